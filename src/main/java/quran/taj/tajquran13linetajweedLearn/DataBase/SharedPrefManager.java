/*
 * Wraps the private preferences file tajquran13line. getmInstance builds a new wrapper on every
 * call, and all of them share that one file.
 */
package quran.taj.tajquran13linetajweedLearn.DataBase;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager {

    private final SharedPreferences preferences;

    private SharedPrefManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("tajquran13line", Context.MODE_PRIVATE);
    }

    public static SharedPrefManager getmInstance(Context context) {
        return new SharedPrefManager(context);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getKeyRemoveAds() {
        return getString("removeAds", "0");
    }

    /**
     * The reading-point coordinates are stored as strings and read back as "0" when never set.
     */
    public String getKeyReadingPointx() {
        return getString("readingPointX", "0");
    }

    public void setKeyReadingPointx(String x) {
        setString("readingPointX", x);
    }

    public String getKeyReadingPointy() {
        return getString("readingPointY", "0");
    }

    public void setKeyReadingPointy(String y) {
        setString("readingPointY", y);
    }
}
