package quran.taj.tajquran13linetajweedLearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import bookserver.BookServer;
import quran.taj.tajquran13linetajweedLearn.Activities.PageViewActivity;
import quran.taj.tajquran13linetajweedLearn.Activities.SelectionActivity;
import quran.taj.tajquran13linetajweedLearn.DataBase.SharedPrefManager;
import quran.taj.tajquran13linetajweedLearn.constants.Constants;
import quran.taj.tajquran13linetajweedLearn.services.DownloadService;
import quran.taj.tajquran13linetajweedLearn.utils.Home;

@RunWith(RobolectricTestRunner.class)
public class PageViewActivityTest {

    private static BookServer book;

    @BeforeClass
    public static void serveBook() throws Exception {
        book = BookServer.startForBook();
    }

    static PageViewActivity open(String pageNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageViewActivity.class);
        return Robolectric.buildActivity(PageViewActivity.class, pageNo == null ? intent : intent.putExtra("PAGE_NO", pageNo)).setup().get();
    }

    static ViewPager pager(PageViewActivity activity) {
        return activity.findViewById(R.id.cviewpager);
    }

    @Test
    public void firstStartShowsPageOneFromTheOnlineFolderWithTheBanner() throws Exception {
        PageViewActivity activity = open(null);
        assertEquals("Not exist, Using Online Files", ShadowToast.getTextOfLatestToast());
        assertEquals(847, pager(activity).getCurrentItem());
        User.awaitCurrentPage(pager(activity));
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void theApplicationAttachesAnUrduContext() {
        // A base unlike the one Robolectric's own start used, whose resources it resets afterwards.
        Configuration large = new Configuration();
        large.fontScale = 1.5f;
        Home home = new Home();
        ReflectionHelpers.callInstanceMethod(Application.class, home, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().createConfigurationContext(large)));
        assertEquals("ur", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void pageNoExtraOpensThatPage() {
        assertEquals(848 - 300, pager(open("300")).getCurrentItem());
    }

    @Test
    public void backStoresTheReadingPointAndTheNextStartResumesThere() {
        PageViewActivity activity = open(null);
        View button = activity.findViewById(R.id.moveableFloatingBtn);
        User.drag(button, 10, 10, 110, 160);
        pager(activity).setCurrentItem(848 - 300);
        activity.onBackPressed();

        SharedPrefManager prefs = SharedPrefManager.getmInstance(activity);
        assertEquals("300", prefs.getString(Constants.bookCurrentPage, ""));
        assertEquals("يعتذرون", prefs.getString(Constants.bookCurrentPara, ""));
        assertEquals("يونس", prefs.getString(Constants.bookCurrentSurah, ""));
        View resumed = open(null).findViewById(R.id.moveableFloatingBtn);
        assertEquals(848 - 300, pager((PageViewActivity) resumed.getContext()).getCurrentItem());
        assertEquals(100f, resumed.getX(), 0);
        assertEquals(150f, resumed.getY(), 0);
    }

    @Test
    public void tappingTheButtonTurnsToLandscapeAndBack() {
        PageViewActivity activity = open(null);
        View button = activity.findViewById(R.id.moveableFloatingBtn);
        User.drag(button, 10, 10, 10, 10);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(Color.TRANSPARENT, button.getBackgroundTintList().getDefaultColor());
        activity.findViewById(R.id.rotation_pageView).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void downloadedBookIsUnzippedAndReadFromItsFiles() throws Exception {
        open(null).findViewById(R.id.search_pageView).performClick();
        SelectionActivity index = Robolectric.buildActivity(SelectionActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        index.findViewById(R.id.download).performClick();
        Robolectric.buildService(DownloadService.class, shadowOf(index).getNextStartedService()).create().startCommand(0, 1);
        SharedPrefManager prefs = SharedPrefManager.getmInstance(index);
        for (int tries = 0; tries < 600 && !prefs.getBoolean(Constants.bookDownloadedZub, false); tries++) {
            Thread.sleep(100);
        }
        book.stop();
        book = BookServer.startForBook();
        String folder = prefs.getString(Constants.bookUnzippedDirectoryPathZub, "");
        assertTrue(new File(folder, "tajweed_13_line (848).jpg").isFile());
        User.awaitCurrentPage(pager(open("1")));
        assertEquals("100%", ((TextView) index.findViewById(R.id.download_progress)).getText().toString());
        assertEquals("exist, Using Downloaded Files", ShadowToast.getTextOfLatestToast());
    }
}
