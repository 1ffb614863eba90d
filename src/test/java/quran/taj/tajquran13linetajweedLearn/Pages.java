package quran.taj.tajquran13linetajweedLearn;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.shadows.ShadowLooper;

/** Waits, as a reader does, until the pager's current page shows its image. */
public class Pages {

    public static ImageView awaitCurrentPage(ViewPager pager) throws InterruptedException {
        for (int tries = 0; tries < 500; tries++) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                if (child.getWidth() > 0 && child.getLeft() == pager.getScrollX()
                        && ((ImageView) child).getDrawable() != null) {
                    return (ImageView) child;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("page " + (848 - pager.getCurrentItem()) + " did not load");
    }
}
