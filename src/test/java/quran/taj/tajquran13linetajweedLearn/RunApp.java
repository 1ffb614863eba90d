/*
 * Runs one Robolectric test from a plain main method. The test starts the book server, builds the
 * app's launcher activity through its lifecycle, waits for the view pager's current page and
 * prints which page is shown. The exit code is 0 only when the test passed.
 */
package quran.taj.tajquran13linetajweedLearn;

import android.app.Activity;
import android.app.Application;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bookserver.BookServer;

/** Starts the app's launcher activity under Robolectric against the book server stand-in. */
public class RunApp {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = JUnitCore.runClasses(Launch.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            // This must run before the activity is built, because it points the book's folder and
            // zip URLs at the loopback server.
            BookServer.startForBook();
            Application app = RuntimeEnvironment.getApplication();
            // The launcher class comes from the manifest's launch intent rather than a fixed name;
            // this throws if no launcher activity is declared.
            String launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName();
            Activity a = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class)).setup().get();
            ViewPager pager = a.findViewById(R.id.cviewpager);
            AppTest.awaitCurrentPage(pager);
            // The printed page counts back from the last item: item 0 prints page 848, and item
            // 847 prints page 1.
            System.out.println("Started " + launcher + ": page " + (848 - pager.getCurrentItem()) + " is shown");
        }
    }
}
