/*
 * Works on DatabaseHelper's bookmarks table. OK stores a row whose number and page both hold the
 * page this screen was given, and whose Arabic title and title both hold the remark. The list
 * shows every stored bookmark in insertion order through BaseAdapter, with the remark as its
 * title.
 */
package quran.taj.tajquran13linetajweedLearn;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import quran.taj.tajquran13linetajweedLearn.Adapters.BaseAdapter;
import quran.taj.tajquran13linetajweedLearn.DataBase.Data.QuranData;
import quran.taj.tajquran13linetajweedLearn.DataBase.DatabaseHelper;
import quran.taj.tajquran13linetajweedLearn.utils.RecyclerTouchListener;

/** Stores a bookmark of the page it is given and returns the PAGE_NO of the bookmark tapped. */
public class BookMarkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        String pageNo = getIntent().getStringExtra("PAGE_NO");
        DatabaseHelper db = new DatabaseHelper(this);
        EditText remark = findViewById(R.id.ayat_no);

        // Cancel finishes without setting a result, which the caller sees as RESULT_CANCELED.
        findViewById(R.id.cancel).setOnClickListener(v -> finish());
        findViewById(R.id.ok).setOnClickListener(v -> {
            // Only an empty field is refused; a remark made only of spaces passes.
            if (TextUtils.isEmpty(remark.getText())) {
                remark.setError("Enter Bookmark Remarks");
                remark.requestFocus();
            } else {
                String title = remark.getText().toString();
                db.insertBookMark(pageNo, pageNo, title, title, "0");
                finish();
            }
        });

        // Read once when the screen opens; a new bookmark never appears here because OK closes the
        // screen right after inserting it.
        List<QuranData> bookmarkList = db.getAllBookMarks();
        RecyclerView list = findViewById(R.id.recycler_view_bookMarkList_dialog);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new BaseAdapter(bookmarkList, this));
        list.addOnItemTouchListener(new RecyclerTouchListener(this, list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The page goes back as a String extra under the same PAGE_NO key this screen
                // reads.
                setResult(RESULT_OK, new Intent().putExtra("PAGE_NO", bookmarkList.get(position).getPageNumber()));
                finish();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }
}
