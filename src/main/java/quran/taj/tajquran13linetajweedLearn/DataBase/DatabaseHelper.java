/*
 * Holds the app's SQLite data: a quran_index table filled once from CSV assets, and a bookmarks
 * table the user adds to. Every read goes through query, which turns the first two columns of each
 * row into a QuranData, so each SELECT must list the page before the title. titleAt uses the same
 * index to find which para or surah a page falls in.
 */
package quran.taj.tajquran13linetajweedLearn.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import quran.taj.tajquran13linetajweedLearn.DataBase.Data.QuranData;

public class DatabaseHelper extends SQLiteOpenHelper {

    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, "tajquran13line.db", null, 1);
        // onCreate runs lazily on the first open of the database, possibly after the creating
        // activity is gone, so only the application context is kept.
        this.context = context.getApplicationContext();
    }

    /** Fills the index from paras.csv and surahs.csv: lines of "start page,Arabic name" in book order. */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE quran_index (type TEXT, page INTEGER, arabic_title TEXT)");
        db.execSQL("CREATE TABLE bookmarks (id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT,"
                + " page_number TEXT, arabic_title TEXT, title TEXT, status TEXT)");
        for (String type : new String[]{"para", "surah"}) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(type + "s.csv"), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Only the first two fields are read; a line without a comma, or with a
                    // non-numeric page, throws and aborts creation.
                    String[] row = line.split(",");
                    db.execSQL("INSERT INTO quran_index VALUES (?, ?, ?)", new Object[]{type, Integer.parseInt(row[0]), row[1]});
                }
            } catch (IOException e) {
                // onCreate cannot throw a checked exception, so a missing asset is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<QuranData> getIndex(String type) {
        return query("SELECT page, arabic_title FROM quran_index WHERE type = ? ORDER BY rowid", type);
    }

    public String getPaaraByFilterPage(String page) {
        return titleAt("para", page);
    }

    public String getSurahByFilterPage(String page) {
        return titleAt("surah", page);
    }

    /** The last para or surah that starts on or before the page. */
    private String titleAt(String type, String page) {
        // The page is bound as text, but SQLite compares it numerically against the INTEGER
        // column, so 9 sorts before 10. For example, with starts at 1, 2 and 5, page 4 gives the
        // row starting at 2. A tie on page picks the later CSV line, and a page before the first
        // start gives "".
        List<QuranData> rows = query("SELECT page, arabic_title FROM quran_index WHERE type = ?"
                + " AND page <= ? ORDER BY page DESC, rowid DESC LIMIT 1", type, page);
        return rows.isEmpty() ? "" : rows.get(0).getArabicTitle();
    }

    public void insertBookMark(String number, String pageNumber, String arabicTitle, String title, String status) {
        getWritableDatabase().execSQL("INSERT INTO bookmarks (number, page_number, arabic_title, title, status)"
                + " VALUES (?, ?, ?, ?, ?)", new Object[]{number, pageNumber, arabicTitle, title, status});
    }

    public List<QuranData> getAllBookMarks() {
        return query("SELECT page_number, arabic_title FROM bookmarks ORDER BY id");
    }

    private List<QuranData> query(String sql, String... args) {
        List<QuranData> rows = new ArrayList<>();
        // getReadableDatabase creates the tables on first use; try-with-resources closes only the
        // cursor, and the helper keeps the database open.
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                rows.add(new QuranData(cursor.getString(0), cursor.getString(1)));
            }
        }
        return rows;
    }
}
