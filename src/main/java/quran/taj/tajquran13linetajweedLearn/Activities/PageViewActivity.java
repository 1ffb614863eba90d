/*
 * Shows an 848-page book as images in a paging view, built from either downloaded files or online
 * URLs depending on a stored flag, and opens at a page taken from the launching intent or from the
 * last saved reading position. Page numbers and pager positions are mirror images: page n sits at
 * position totalPages - n, and every jump, bookmark and save converts with that formula. onCreate
 * fills the adapter before initialize runs, because initialize moves the pager and then
 * saveReadingPage reads the pager position and the floating button's coordinates. The reading
 * page, its para and surah, and the button position are written to shared preferences, which this
 * screen reads back on its next launch.
 */
package quran.taj.tajquran13linetajweedLearn.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import quran.taj.tajquran13linetajweedLearn.Adapters.BaseAdapter;
import quran.taj.tajquran13linetajweedLearn.Adapters.CustomViewPager;
import quran.taj.tajquran13linetajweedLearn.Adapters.ViewPagerAdapter;
import quran.taj.tajquran13linetajweedLearn.BookMarkActivity;
import quran.taj.tajquran13linetajweedLearn.DataBase.Data.QuranData;
import quran.taj.tajquran13linetajweedLearn.DataBase.DatabaseHelper;
import quran.taj.tajquran13linetajweedLearn.DataBase.SharedPrefManager;
import quran.taj.tajquran13linetajweedLearn.MovableFloatingActionButton;
import quran.taj.tajquran13linetajweedLearn.R;
import quran.taj.tajquran13linetajweedLearn.SettingActivity;
import quran.taj.tajquran13linetajweedLearn.constants.Constants;
import quran.taj.tajquran13linetajweedLearn.utils.RecyclerTouchListener;

public class PageViewActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout mainLayout;
    MovableFloatingActionButton movableFloatingActionButton;

    ImageView search;

    DatabaseHelper db;
    CustomViewPager viewPager;
    ViewPagerAdapter adapter;

    /**
     * Sets the size of imageUrls and is the constant in every page/position conversion, so
     * changing it moves every mapping.
     */
    int totalPages = 848;
    /**
     * Shared by both loaders, which overwrite it in place and hand the same array to the adapter.
     */
    private String[] imageUrls = new String[totalPages];
    /**
     * One-based page number kept as a string; it must parse as an integer wherever it is converted
     * to a pager position.
     */
    String pgNo = "1";

    /**
     * Default title; the bookmark dialog replaces it with the user's text before anything is
     * stored.
     */
    String bookmarkTitle = "Bookmark Page no.";
    Typeface typeface;
    String unzippedDirectoryPath = "";
    private RecyclerView recyclerViewDialog;
    private List<QuranData> bookmarkList;
    Dialog myDialog;
    private BaseAdapter bookmarkAdapter;
    ImageView bookmark;
    /**
     * Starts as true, so the first floatClick takes the closing branch.
     */
    boolean isFABOpen = true;
    ImageView rotationIV;
    Toolbar toolbar;

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_view);

        toolbar = findViewById(R.id.toolbar_pageView);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        changeStatusBarColor();
        try {
            // Banners load only when the stored remove-ads value is exactly "0"; any exception
            // thrown while reading it is swallowed, and the screen then opens without ads.
            String removeAdsStatus = SharedPrefManager.getmInstance(getApplicationContext()).getKeyRemoveAds();
            if (removeAdsStatus.equals("0")) {
                loadBanner();
            }
        } catch (Exception e) {
        }

        db = new DatabaseHelper(this);
        viewPager = findViewById(R.id.cviewpager);

        // An intent with any extras is treated as a jump request, so it must carry PAGE_NO;
        // without extras the last saved page is used, defaulting to "1".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pgNo = bundle.getString("PAGE_NO");

        } else {
            pgNo = SharedPrefManager.getmInstance(this.getApplicationContext()).getString(Constants.bookCurrentPage, "1");
        }

        unzippedDirectoryPath = SharedPrefManager.getmInstance(PageViewActivity.this).
                getString(Constants.bookUnzippedDirectoryPathZub, "");

        // The boolean passed as the adapter's last argument matches the source chosen here: false
        // for local files, true for online URLs.
        if (SharedPrefManager.getmInstance(PageViewActivity.this).
                getBoolean(Constants.bookDownloadedZub, false)) {
            Toast.makeText(this, "exist, Using Downloaded Files", Toast.LENGTH_SHORT).show();
            adapter = new ViewPagerAdapter(PageViewActivity.this, loadImagesListDownloaded(), false);

        } else {

            Toast.makeText(this, "Not exist, Using Online Files", Toast.LENGTH_SHORT).show();
            adapter = new ViewPagerAdapter(PageViewActivity.this, loadImagesListOnline(), true);
        }

        viewPager.setAdapter(adapter);

        screenAlwaysOn();

        // Must run after setAdapter, since it positions the pager and then saves the reading state
        // derived from that position.
        initialize();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void screenAlwaysOn() {
        // Full-screen is requested only below Jelly Bean; keeping the screen on applies on every
        // version.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void loadBanner() {
        // The banner is created in code and added to the layout's banner_container; adView stays
        // null when ads are off, which onDestroy checks.
        adView = new AdView(this, Constants.ad_banner_id, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Builds local paths for pages 1 to 848 in ascending order, then reverses the list so that
     * index i holds page totalPages - i: index 0 is page 848 and index 847 is page 1.
     */
    private String[] loadImagesListDownloaded() {
        List<String> listImages = new ArrayList<>();

        for (int itemP = 0; itemP < imageUrls.length; itemP++) {
            int page = itemP + 1;
            // Each path is the unzipped directory plus the shared file name with the page number
            // in parentheses and a .jpg suffix; an empty stored directory leaves the path starting
            // with "/".
            listImages.add(unzippedDirectoryPath + "/" +
                    Constants.fileName + " (" + page + ")" + ".jpg");
        }
        Collections.reverse(listImages);

        for (int i = 0; i < imageUrls.length; i++) {
            imageUrls[i] = listImages.get(i);
        }
        return imageUrls;
    }

    /**
     * Same layout as loadImagesListDownloaded, but with URLs under the online folder. Page n ends up
     * at index totalPages - n.
     */
    private String[] loadImagesListOnline() {
        List<String> listImages = new ArrayList<>();

        for (int itemP = 0; itemP < imageUrls.length; itemP++) {
            int page = itemP + 1;
            listImages.add(Constants.bookFolderUrlZub + Constants.fileName +
                    " (" + page + ")" + ".jpg");
        }
        Collections.reverse(listImages);
        for (int i = 0; i < imageUrls.length; i++) {
            imageUrls[i] = listImages.get(i);
        }
        return imageUrls;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_copyright) {
            Intent i = new Intent(this, information.class);
            i.putExtra("PAGE_STATUS", "copyright");
            startActivity(i);
        }
        if (itemId == R.id.action_buy) {
            Intent i = new Intent(this, SettingActivity.class);
            i.putExtra("PAGE_STATUS", "buyproducts");
            startActivity(i);
        }

        if (itemId == R.id.action_more) {
            Intent i = new Intent(this, SettingActivity.class);
            i.putExtra("PAGE_STATUS", "moreapps");
            startActivity(i);
        }

        if (itemId == R.id.action_contactus) {
            Intent i = new Intent(this, SettingActivity.class);
            i.putExtra("PAGE_STATUS", "contact");
            startActivity(i);
        }

        if (itemId == R.id.action_aboutus) {
            Intent i = new Intent(this, SettingActivity.class);
            i.putExtra("PAGE_STATUS", "about");
            startActivity(i);
        }

        // Share asks for confirmation first; only the positive button builds the text intent and
        // shows the system chooser, and any exception there ends in a short toast.
        if (itemId == R.id.action_share) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("تصدیق");
            builder.setMessage("کیا آپ تاج کمپنی کا مستند قران کریم دوست احباب کو تجویز کرنا چاھیں گے؟");
            builder.setPositiveButton("ھاں", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_SUBJECT, "القران کریم (رنگین تجویدی)");
                        String sAux = "\n" + "میں آپ کو تاج کمپنی کی مستند قران کریم(رنگین تجویدی) ایپ تجویز کرتا ھوں" + "\n\n";
                        sAux = sAux + "https://play.google.com/store/apps/details?id=" + "quran.taj.tajquran13linetajweed" + "\n\n";
                        i.putExtra(Intent.EXTRA_TEXT, sAux);
                        startActivity(Intent.createChooser(i, "انتخاب کریں"));
                    } catch (Exception e) {
                        Toast.makeText(PageViewActivity.this, "تجویز", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            builder.setNegativeButton("نھیں", null);
            builder.show();
        }

        // The superclass result is returned even when an item was handled above.
        return super.onOptionsItemSelected(item);
    }

    private void initialize() {
        mainLayout = findViewById(R.id.page_View_layout);
        movableFloatingActionButton = findViewById(R.id.moveableFloatingBtn);
        // Restores the floating button to the coordinates saved by saveReadingPage; they are
        // stored as strings, so a value that does not parse as a float throws here.
        movableFloatingActionButton.setX(Float.parseFloat(SharedPrefManager.getmInstance(this.getApplicationContext()).getKeyReadingPointx()));
        movableFloatingActionButton.setY(Float.parseFloat(SharedPrefManager.getmInstance(this.getApplicationContext()).getKeyReadingPointy()));

        search = findViewById(R.id.search_pageView);
        bookmark = findViewById(R.id.bookmark_pageView);
        rotationIV = findViewById(R.id.rotation_pageView);

        search.setOnClickListener(this);
        bookmark.setOnClickListener(this);

        // This font is reused by the bookmark dialog and the snackbar, so both rely on initialize
        // having run.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/quran_majeed_fontt.ttf");

        // pages are shown in reverse order, so the page number maps from the end
        viewPager.setCurrentItem(totalPages - Integer.valueOf(pgNo));

        // Saves straight away, so the opening page is stored even if the user leaves without
        // turning pages.
        saveReadingPage();
    }

    void changeStatusBarColor() {
        Window window = this.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from Lollipop, hence the version check; on older
            // versions the flag changes above still run.
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.tcl_color));
        }
    }

    @Override
    public void onClick(View v) {
        // Search replaces this screen with SelectionActivity; bookmark keeps it open and waits for
        // a result under request code 5.
        switch (v.getId()) {
            case R.id.search_pageView:
                Intent intent = new Intent(getApplicationContext(), SelectionActivity.class);
                startActivity(intent);
                this.finish();
                break;
            case R.id.bookmark_pageView:
                Intent i = new Intent(getApplicationContext(), BookMarkActivity.class);
                // Converts the pager position back to a page number; for example, position 847
                // gives page 1.
                i.putExtra("PAGE_NO", String.valueOf(totalPages - viewPager.getCurrentItem()));
                startActivityForResult(i, 5);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted; the page is read from the returned intent whenever one is
        // supplied, and PAGE_NO must then hold a numeric string.
        if (requestCode == 5) {
            if (data != null) {
                pgNo = data.getStringExtra("PAGE_NO");
                Toast.makeText(this, "done" + pgNo, Toast.LENGTH_SHORT).show();
                // Same mapping as initialize: returning page 10 moves the pager to position 838.
                viewPager.setCurrentItem(totalPages - Integer.valueOf(pgNo));
            }
        }
    }

    /**
     * Builds a dialog that both adds a bookmark for the current page and lists the stored ones; it
     * can be closed only with its cancel button or by a successful OK.
     */
    private void bookmarkDialog() {
        myDialog = new Dialog(this);
        myDialog.setContentView(R.layout.custom_dialog);
        myDialog.setTitle("Custom Dialog");

        TextView heading = myDialog.findViewById(R.id.heading);
        TextView enter_text = myDialog.findViewById(R.id.enter_text);
        TextView range_hint = myDialog.findViewById(R.id.range_hint);

        heading.setTypeface(typeface, Typeface.BOLD);
        enter_text.setTypeface(typeface, Typeface.BOLD);
        range_hint.setTypeface(typeface);

        final EditText ayat_no = myDialog.findViewById(R.id.ayat_no);

        Button ok = myDialog.findViewById(R.id.ok);
        Button cancel = myDialog.findViewById(R.id.cancel);

        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty remark is rejected with an error on the field, and the dialog stays
                // open for another try.
                if (TextUtils.isEmpty(ayat_no.getText())) {
                    ayat_no.setError("Enter Bookmark Remarks");
                    ayat_no.requestFocus();

                } else {
                    bookmarkTitle = ayat_no.getText().toString();
                    myDialog.dismiss();

                    // The current page number is passed for both of the first two arguments and
                    // the remark text for the next two, with "0" last; the snackbar reports the
                    // same page number.
                    db.insertBookMark(String.valueOf(totalPages - viewPager.getCurrentItem())
                            , String.valueOf(totalPages - viewPager.getCurrentItem())
                            , bookmarkTitle, bookmarkTitle, "0");
                    customSnackBar("صفحہ " + String.valueOf(totalPages - viewPager.getCurrentItem()) + " یاداشت میں محفو ظ کردیا");
                }
            }
        });

        recyclerViewDialog = myDialog.findViewById(R.id.recycler_view_bookMarkList_dialog);
        bookmarkList = new ArrayList<>();
        // Copies the stored bookmarks once when the dialog opens, so one added through OK does not
        // appear in the list until the dialog is built again.
        bookmarkList.addAll(db.getAllBookMarks());
        bookmarkAdapter = new BaseAdapter(bookmarkList, this);

        RecyclerView.LayoutManager layoutManagers = new LinearLayoutManager(this);
        recyclerViewDialog.setLayoutManager(layoutManagers);
        recyclerViewDialog.setItemAnimator(new DefaultItemAnimator());
        recyclerViewDialog.setAdapter(bookmarkAdapter);

        recyclerViewDialog.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerViewDialog, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // Tapping a bookmark starts a new instance of this activity with that bookmark's
                // page and title rather than moving the current pager.
                Intent intent = new Intent(getApplicationContext(), PageViewActivity.class);
                intent.putExtra("PAGE_NO", bookmarkList.get(position).getPageNumber());
                intent.putExtra("PARA", bookmarkList.get(position).getArabicTitle());
                startActivity(intent);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    private void customSnackBar(String msg) {
        // Anchored to the content root and restyled: white background, black bold text in the book
        // font at size 20, with no gravity.
        Snackbar mySnackbar = Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG);
        View snackBarView = mySnackbar.getView();
        snackBarView.setBackgroundColor(Color.WHITE);
        TextView mainTextView = snackBarView.findViewById(R.id.snackbar_text);
        mainTextView.setTextColor(Color.BLACK);
        mainTextView.setTypeface(typeface, Typeface.BOLD);
        mainTextView.setTextSize(20);
        mainTextView.setGravity(Gravity.NO_GRAVITY);
        mySnackbar.show();
    }


    // default back pressed
    @Override
    public void onBackPressed() {
        // The reading state is saved first, then the activity finishes itself directly instead of
        // handing the event to the superclass.
        saveReadingPage();

        this.finish();
    }

    private void saveReadingPage() {
        // Every value is derived from the current pager position; the para and surah come from
        // database lookups on that page number.
        SharedPrefManager.getmInstance(getApplicationContext()).setString
                (Constants.bookCurrentPage, String.valueOf(totalPages - viewPager.getCurrentItem()));
        SharedPrefManager.getmInstance(getApplicationContext()).setString
                (Constants.bookCurrentPara, db.getPaaraByFilterPage(String.valueOf(totalPages - viewPager.getCurrentItem())));
        SharedPrefManager.getmInstance(getApplicationContext()).setString
                (Constants.bookCurrentSurah, db.getSurahByFilterPage(String.valueOf(totalPages - viewPager.getCurrentItem())));

        // Button coordinates are stored as strings, and initialize parses them back with
        // Float.parseFloat.
        SharedPrefManager.getmInstance(getApplicationContext()).setKeyReadingPointx
                (String.valueOf(movableFloatingActionButton.getX()));
        SharedPrefManager.getmInstance(getApplicationContext()).setKeyReadingPointy
                (String.valueOf(movableFloatingActionButton.getY()));
    }

    // method for Float Click
    public void floatClick(View view) {
        // Opening locks portrait orientation and tints the button blue; closing switches to
        // landscape and makes the tint transparent.
        if (!isFABOpen) {
            showFABMenu();
            view.setBackgroundTintList(view.getResources().getColorStateList(R.color.tcl_blue));
        } else {
            closeFABMenu();
            view.setBackgroundTintList(view.getResources().getColorStateList(R.color.tcl_transparent));
        }
    }

    private void showFABMenu() {
        isFABOpen = true;

        setScreenRotation(true);
    }

    private void closeFABMenu() {
        isFABOpen = false;

        setScreenRotation(false);
    }

    /**
     * Scales only the Y axis, from startScale to endScale, pivoting on the view's bottom edge over
     * 500 ms; X stays at 1.
     */
    public void scaleView(View v, float startScale, float endScale) {
        Animation anim = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                startScale, endScale, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 1f); // Pivot point of Y scaling
        // Without fill-after the view would snap back to its original size once the animation
        // ends.
        anim.setFillAfter(true); // Needed to keep the result of the animation
        anim.setDuration(500);
        v.startAnimation(anim);
    }

    public void moreApps(View v) {

        Uri uri = null;
        String myPackageName = this.getPackageName();
        try {

            // Opens the store page for this developer; if no activity can handle the link, it
            // falls back to this app's own store listing.
            uri = Uri.parse("https://play.google.com/store/apps/developer?id=Taj+Company+Ltd");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {

            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + myPackageName);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    public void moreApps1(View v) {

        Uri uri = null;
        String myPackageName = this.getPackageName();
        try {
            {
                // Same pattern as moreApps, opening another app's store listing, with this app's
                // listing as the fallback.
                uri = Uri.parse("https://play.google.com/store/apps/details?id=quran.taj.tajquran15line");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));

            }
        } catch (ActivityNotFoundException e) {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + myPackageName);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    public void moreApps2(View v) {

        Uri uri = null;
        String myPackageName = this.getPackageName();
        try {
            {
                // Same pattern again for a third listing, falling back to this app's own page.
                uri = Uri.parse("https://play.google.com/store/apps/details?id=quran.taj.tajquranapp");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));

            }
        } catch (ActivityNotFoundException e) {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + myPackageName);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    private void setScreenRotation(boolean modeRotate) {
        // True locks portrait and false locks landscape; floatClick is the only caller and toggles
        // it through showFABMenu and closeFABMenu.
        if (modeRotate) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
