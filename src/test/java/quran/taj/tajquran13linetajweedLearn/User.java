package quran.taj.tajquran13linetajweedLearn;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.shadows.ShadowLooper;

/** What a user does: waits for the page on screen, drags, taps a list item. */
public class User {

    public static ImageView awaitCurrentPage(ViewPager pager) throws InterruptedException {
        for (int tries = 0; tries < 500; tries++) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            for (int i = 0; i < pager.getChildCount(); i++) {
                ImageView page = (ImageView) pager.getChildAt(i);
                if (page.getWidth() > 0 && page.getLeft() == pager.getScrollX() && page.getDrawable() != null) {
                    return page;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("page " + (848 - pager.getCurrentItem()) + " did not load");
    }

    /** Presses at (x, y), moves to (toX, toY) if that is elsewhere, and lets go there. */
    public static void drag(View view, float x, float y, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        if (x != toX || y != toY) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    public static void tapItem(RecyclerView list, int position) {
        View item = list.getLayoutManager().findViewByPosition(position);
        drag(list, item.getX() + 5, item.getY() + 5, item.getX() + 5, item.getY() + 5);
    }
}
