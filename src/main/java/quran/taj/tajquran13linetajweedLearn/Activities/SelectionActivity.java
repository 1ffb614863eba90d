/*
 * Lists the book's paras and surahs from DatabaseHelper, and opens PageViewActivity at the start
 * page of the tapped entry, closing itself. The download button starts DownloadService with the
 * book's zip URL and a ResultReceiver. Each result carries a progress value or an error, which
 * showProgress displays. At 100 it unzips the book into a folder and stores that folder's path and
 * a downloaded flag in SharedPrefManager.
 */
package quran.taj.tajquran13linetajweedLearn.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import quran.taj.tajquran13linetajweedLearn.Adapters.BaseAdapter;
import quran.taj.tajquran13linetajweedLearn.DataBase.Data.QuranData;
import quran.taj.tajquran13linetajweedLearn.DataBase.DatabaseHelper;
import quran.taj.tajquran13linetajweedLearn.DataBase.SharedPrefManager;
import quran.taj.tajquran13linetajweedLearn.R;
import quran.taj.tajquran13linetajweedLearn.constants.Constants;
import quran.taj.tajquran13linetajweedLearn.services.DownloadService;
import quran.taj.tajquran13linetajweedLearn.utils.RecyclerTouchListener;

public class SelectionActivity extends AppCompatActivity {

    /**
     * Written only through runOnUiThread, because showProgress runs on whatever thread delivers
     * the result.
     */
    private TextView downloadProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);
        DatabaseHelper db = new DatabaseHelper(this);
        // getIndex orders by rowid, so both lists keep their CSV order and positions follow the
        // book.
        showIndex(R.id.recycler_view_para, db.getIndex("para"));
        showIndex(R.id.recycler_view_surah, db.getIndex("surah"));

        downloadProgress = findViewById(R.id.download_progress);
        findViewById(R.id.download).setOnClickListener(v -> {
            Intent intent = new Intent(this, DownloadService.class);
            intent.putExtra("url", Constants.bookZipDownloadUrlZub);
            intent.putExtra(Constants.BOOK_NAME, Constants.bookName);
            // Without a handler the receiver runs on the service's thread.
            intent.putExtra("receiver", new ResultReceiver(null) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    // A missing key reads as 0 and null, so a result holding only progress shows a
                    // percentage and one holding an error shows the error text.
                    showProgress(resultData.getInt("progress"), resultData.getString("error"));
                }
            });
            startService(intent);
        });
    }

    private void showIndex(int listId, final List<QuranData> items) {
        RecyclerView list = findViewById(listId);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new BaseAdapter(items, this));
        list.addOnItemTouchListener(new RecyclerTouchListener(this, list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getApplicationContext(), PageViewActivity.class);
                // The start page is stored as text and goes out as a String extra; finish() drops
                // this list from the back stack, so Back from the page does not return here.
                intent.putExtra("PAGE_NO", items.get(position).getPageNumber());
                startActivity(intent);
                finish();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /** Shows the progress, or the download's error; at 100 unzips the book and records where its pages are. */
    private void showProgress(int progress, String error) {
        // The percentage is posted before unzipping starts, so 100% shows while the unzip runs on
        // the delivering thread; if the unzip fails, the exception text replaces it.
        runOnUiThread(() -> downloadProgress.setText(error != null ? error : progress + "%"));
        if (progress == 100) {
            File folder = new File(getFilesDir(), Constants.bookName);
            try {
                unzip(new File(getFilesDir(), Constants.bookZipNameZub), folder);
                SharedPrefManager prefs = SharedPrefManager.getmInstance(getApplicationContext());
                // Both values are written only after unzip returns, so a failed unzip never sets
                // the flag or the path.
                prefs.setString(Constants.bookUnzippedDirectoryPathZub, folder.getAbsolutePath());
                prefs.setBoolean(Constants.bookDownloadedZub, true);
            } catch (IOException e) {
                runOnUiThread(() -> downloadProgress.setText(e.toString()));
            }
        }
    }

    private static void unzip(File zip, File folder) throws IOException {
        folder.mkdirs();
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                // Only the last part of each entry name is kept, so every file lands directly in
                // folder, and an entry whose name matches an earlier one overwrites it.
                try (FileOutputStream out = new FileOutputStream(new File(folder, new File(entry.getName()).getName()))) {
                    int count;
                    // read returns -1 at the end of the current entry, not of the whole zip, so
                    // each output file gets only its own entry's bytes.
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
            }
        }
    }
}
