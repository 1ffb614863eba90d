/*
 * Runs the app's screens under Robolectric, calling BookServer.startForBook once before all tests.
 * It checks navigation, the reading point, the index, downloads, bookmarks, menus and sharing.
 * Robolectric only records started activities and services, so helpers rebuild whatever was last
 * started and drive services by hand. Other helpers open PageViewActivity, wait for a page image
 * and synthesize touches. The tests expect page p at pager item 848 - p, so page 1 is item 847 and
 * page 300 is item 548.
 */
package quran.taj.tajquran13linetajweedLearn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import bookserver.BookServer;
import quran.taj.tajquran13linetajweedLearn.Activities.PageViewActivity;
import quran.taj.tajquran13linetajweedLearn.DataBase.DatabaseHelper;
import quran.taj.tajquran13linetajweedLearn.DataBase.SharedPrefManager;
import quran.taj.tajquran13linetajweedLearn.constants.Constants;
import quran.taj.tajquran13linetajweedLearn.services.DownloadService;
import quran.taj.tajquran13linetajweedLearn.utils.Home;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @BeforeClass
    public static void serveBook() throws Exception {
        BookServer.startForBook();
    }

    /**
     * A null page sends no PAGE_NO extra, which exercises the default start page.
     */
    static PageViewActivity open(String pageNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageViewActivity.class);
        return Robolectric.buildActivity(PageViewActivity.class, pageNo == null ? intent : intent.putExtra("PAGE_NO", pageNo)).setup().get();
    }

    static ViewPager pager(Activity page) {
        return page.findViewById(R.id.cviewpager);
    }

    static void awaitCurrentPage(ViewPager pager) throws InterruptedException {
        // Polls up to 500 times at 20 ms, about 10 seconds, running queued UI tasks each round so
        // that the bitmap posted by the loading thread gets set.
        for (int tries = 0; tries < 500; tries++, Thread.sleep(20)) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            for (int i = 0; i < pager.getChildCount(); i++) {
                ImageView page = (ImageView) pager.getChildAt(i);
                // A width above zero means the page is laid out, and a left edge equal to the
                // scroll position means it is the current page rather than a neighbour kept beside
                // it.
                if (page.getWidth() > 0 && page.getLeft() == pager.getScrollX() && page.getDrawable() != null) {
                    return;
                }
            }
        }
        // Turns the item back into a page number, so item 847 reports page 1.
        fail("page " + (848 - pager.getCurrentItem()) + " did not load");
    }

    static void drag(View view, float x, float y, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        // All three events share one timestamp; equal start and end points make a tap, different
        // ones a one-step drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    static void tapItem(RecyclerView list, int position) {
        View item = list.getLayoutManager().findViewByPosition(position);
        // Touches 5 px inside the item through the list itself, so RecyclerTouchListener sees the
        // tap; the item must already be laid out, or findViewByPosition gives null.
        drag(list, item.getX() + 5, item.getY() + 5, item.getX() + 5, item.getY() + 5);
    }

    static Activity started() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void firstStartShowsPageOneOnlineWithTheBanner() throws Exception {
        PageViewActivity page = open(null);
        // With no saved page, the first start is expected to show page 1 and a toast saying online
        // files are used.
        assertEquals("Not exist, Using Online Files", ShadowToast.getTextOfLatestToast());
        assertEquals(847, pager(page).getCurrentItem());
        awaitCurrentPage(pager(page));
        assertTrue(((ViewGroup) page.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void theApplicationAttachesAnUrduContext() {
        // A base unlike Robolectric's own, whose resources it resets after the start.
        Configuration large = new Configuration();
        large.fontScale = 1.5f;
        Home home = new Home();
        // attach is hidden API, so it is reached by reflection, with that larger-font base
        // context.
        ReflectionHelpers.callInstanceMethod(Application.class, home, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().createConfigurationContext(large)));
        assertEquals("ur", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void pageNoExtraOpensThatPage() {
        assertEquals(848 - 300, pager(open("300")).getCurrentItem());
    }

    @Test
    public void backStoresTheReadingPointAndTheNextStartResumesIt() {
        PageViewActivity page = open(null);
        // Moves the button by 100 and 150 px, the position the resumed page is expected to
        // restore.
        drag(page.findViewById(R.id.moveableFloatingBtn), 10, 10, 110, 160);
        pager(page).setCurrentItem(848 - 300);
        page.onBackPressed();
        SharedPrefManager prefs = SharedPrefManager.getmInstance(page);
        // The stored para and surah are expected to be the titles the index gives for page 300.
        assertEquals("300", prefs.getString(Constants.bookCurrentPage, ""));
        assertEquals("يعتذرون", prefs.getString(Constants.bookCurrentPara, ""));
        assertEquals("يونس", prefs.getString(Constants.bookCurrentSurah, ""));
        PageViewActivity resumed = open(null);
        assertEquals(848 - 300, pager(resumed).getCurrentItem());
        assertEquals(100f, resumed.findViewById(R.id.moveableFloatingBtn).getX(), 0);
        assertEquals(150f, resumed.findViewById(R.id.moveableFloatingBtn).getY(), 0);
    }

    @Test
    public void tappingTheButtonTurnsToLandscapeAndBack() {
        PageViewActivity page = open(null);
        View button = page.findViewById(R.id.moveableFloatingBtn);
        // A drag without movement is a tap, so the button clicks instead of moving.
        drag(button, 10, 10, 10, 10);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        assertEquals(Color.TRANSPARENT, button.getBackgroundTintList().getDefaultColor());
        page.findViewById(R.id.rotation_pageView).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
    }

    @Test
    public void indexListsParasAndSurahsAndOpensTheTappedOne() throws Exception {
        open(null).findViewById(R.id.search_pageView).performClick();
        Activity index = started();
        RecyclerView paras = index.findViewById(R.id.recycler_view_para);
        RecyclerView surahs = index.findViewById(R.id.recycler_view_surah);
        // The counts come from the rows that paras.csv and surahs.csv put into the index.
        assertEquals(30, paras.getAdapter().getItemCount());
        assertEquals(114, surahs.getAdapter().getItemCount());
        // Position 1 is the second row; the test expects the second surah to open page 2 and the
        // second para to open page 30.
        tapItem(surahs, 1);
        assertEquals(848 - 2, pager(started()).getCurrentItem());
        tapItem(paras, 1);
        assertEquals(848 - 30, pager(started()).getCurrentItem());
    }

    @Test
    public void downloadedBookIsReadFromItsFiles() throws Exception {
        open(null).findViewById(R.id.search_pageView).performClick();
        Activity index = started();
        TextView progress = index.findViewById(R.id.download_progress);
        String zip = Constants.bookZipDownloadUrlZub;
        // Pointing the URL at a missing file makes the first download fail. Restoring it right
        // after download() is enough, because the click has already put the URL into the service
        // intent.
        Constants.bookZipDownloadUrlZub = zip + ".gone";
        download(index);
        Constants.bookZipDownloadUrlZub = zip;
        for (int tries = 0; tries < 100 && progress.length() == 0; tries++, Thread.sleep(50)) {
            // The error text arrives through runOnUiThread, so the main looper is idled until it
            // shows, for at most about 5 seconds.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(progress.getText().toString().startsWith("java.io.FileNotFoundException"));
        download(index);
        SharedPrefManager prefs = SharedPrefManager.getmInstance(index);
        // Waits up to 60 seconds for the flag that SelectionActivity sets after unzipping.
        for (int tries = 0; tries < 600 && !prefs.getBoolean(Constants.bookDownloadedZub, false); tries++) {
            Thread.sleep(100);
        }
        String folder = prefs.getString(Constants.bookUnzippedDirectoryPathZub, "");
        // Pages land directly in the folder because unzip keeps only each entry's file name; the
        // spaces in the name are why ViewPagerAdapter encodes them for online pages.
        assertTrue(new File(folder, "tajweed_13_line (848).jpg").isFile());
        awaitCurrentPage(pager(open("1")));
        // 100% was shown before unzipping and stays, since the unzip succeeded.
        assertEquals("100%", progress.getText().toString());
        assertEquals("exist, Using Downloaded Files", ShadowToast.getTextOfLatestToast());
    }

    static void download(Activity index) {
        index.findViewById(R.id.download).performClick();
        // Robolectric does not run started services, so the recorded intent is built into
        // DownloadService and its command is run here, with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, shadowOf(index).getNextStartedService()).create().startCommand(0, 1);
    }

    static BookMarkActivity bookmarks(PageViewActivity page) {
        page.findViewById(R.id.bookmark_pageView).performClick();
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        // The same request code, 5, is passed back to onActivityResult below.
        assertEquals(5, request.requestCode);
        return Robolectric.buildActivity(BookMarkActivity.class, request.intent).setup().get();
    }

    static void remark(BookMarkActivity bookmarks, String text) {
        ((EditText) bookmarks.findViewById(R.id.ayat_no)).setText(text);
        bookmarks.findViewById(R.id.ok).performClick();
    }

    @Test
    public void aTappedBookmarkOpensItsPage() {
        PageViewActivity page = open("12");
        remark(bookmarks(page), "twelve");
        // The second bookmark comes from another page screen; both screens write to the same
        // database.
        remark(bookmarks(open("40")), "forty");
        BookMarkActivity list = bookmarks(page);
        // Bookmarks are listed in id order, so position 1 is the page 40 bookmark.
        tapItem(list.findViewById(R.id.recycler_view_bookMarkList_dialog), 1);
        // Robolectric does not route activity results back, so the bookmark screen's result is
        // handed to the page screen by hand.
        page.onActivityResult(5, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(848 - 40, pager(page).getCurrentItem());
    }

    @Test
    public void anEmptyRemarkIsRefused() {
        BookMarkActivity bookmarks = bookmarks(open("12"));
        remark(bookmarks, "");
        assertNotNull(((EditText) bookmarks.findViewById(R.id.ayat_no)).getError());
        assertTrue(new DatabaseHelper(bookmarks).getAllBookMarks().isEmpty());
    }

    @Test
    public void menuItemsOpenTheirOwnPages() throws Exception {
        PageViewActivity page = open(null);
        String shown = "";
        for (int item : new int[]{R.id.action_copyright, R.id.action_buy, R.id.action_more, R.id.action_contactus, R.id.action_aboutus}) {
            shadowOf(page).clickMenuItem(item);
            Activity setting = started();
            shown += setting.getClass().getSimpleName() + ":" + ((TextView) setting.findViewById(R.id.page_title)).getText() + ",";
        }
        assertEquals("information:Copyright,SettingActivity:Buy,SettingActivity:More apps,"
                + "SettingActivity:Contact us,SettingActivity:About us,", shown);
    }

    @Test
    public void shareAsksThenOpensTheChooser() {
        PageViewActivity page = open(null);
        shadowOf(page).clickMenuItem(R.id.action_share);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the dialog click queued before the started intent
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id="));
    }

    @Test
    public void moreAppsLinksOpenTheirStorePages() {
        PageViewActivity page = open(null);
        Set<String> opened = new HashSet<>();
        for (int link : new int[]{R.id.more_apps, R.id.more_apps1, R.id.more_apps2}) {
            page.findViewById(link).performClick();
            Intent view = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // Set.add returns false on a repeat, so the three links must open three different
            // store pages.
            assertTrue(opened.add(view.getDataString()) && view.getDataString().startsWith("https://play.google.com/store/apps/"));
        }
    }
}
