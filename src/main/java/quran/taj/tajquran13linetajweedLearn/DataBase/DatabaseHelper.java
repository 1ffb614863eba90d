package quran.taj.tajquran13linetajweedLearn.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import quran.taj.tajquran13linetajweedLearn.DataBase.Data.QuranData;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String TYPE_PARA = "para";
    public static final String TYPE_SURAH = "surah";

    private static final String DATABASE_NAME = "tajquran13line.db";
    /** Lines of "type,start page,Arabic title", paras first, each kind in the book's order. */
    private static final String INDEX_FILE = "quran_index.csv";

    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE quran_index (type TEXT, page INTEGER, arabic_title TEXT)");
        db.execSQL("CREATE TABLE bookmarks (id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT,"
                + " page_number TEXT, arabic_title TEXT, title TEXT, status TEXT)");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(INDEX_FILE), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] row = line.split(",");
                ContentValues values = new ContentValues();
                values.put("type", row[0]);
                values.put("page", Integer.parseInt(row[1]));
                values.put("arabic_title", row[2]);
                db.insert("quran_index", null, values);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + INDEX_FILE, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The paras or the surahs, by TYPE_PARA or TYPE_SURAH, with their start pages. */
    public List<QuranData> getIndex(String type) {
        return query("SELECT page, arabic_title FROM quran_index WHERE type = ? ORDER BY rowid", type);
    }

    public String getPaaraByFilterPage(String page) {
        return titleAt(TYPE_PARA, page);
    }

    public String getSurahByFilterPage(String page) {
        return titleAt(TYPE_SURAH, page);
    }

    /** The last para or surah that starts on or before the page. */
    private String titleAt(String type, String page) {
        List<QuranData> rows = query("SELECT page, arabic_title FROM quran_index WHERE type = ?"
                + " AND page <= ? ORDER BY page DESC, rowid DESC LIMIT 1", type, page);
        return rows.isEmpty() ? "" : rows.get(0).getArabicTitle();
    }

    public void insertBookMark(String number, String pageNumber, String arabicTitle, String title, String status) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("page_number", pageNumber);
        values.put("arabic_title", arabicTitle);
        values.put("title", title);
        values.put("status", status);
        getWritableDatabase().insert("bookmarks", null, values);
    }

    public List<QuranData> getAllBookMarks() {
        return query("SELECT page_number, arabic_title FROM bookmarks ORDER BY id");
    }

    private List<QuranData> query(String sql, String... args) {
        List<QuranData> rows = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                rows.add(new QuranData(cursor.getString(0), cursor.getString(1)));
            }
        }
        return rows;
    }
}
