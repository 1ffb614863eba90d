/*
 * Application subclass that passes its base context through LocaleHelper.onAttach with "urdu"
 * before the superclass attaches it.
 */
package quran.taj.tajquran13linetajweedLearn.utils;

import android.app.Application;
import android.content.Context;

public class Home extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base, "urdu"));
    }
}
