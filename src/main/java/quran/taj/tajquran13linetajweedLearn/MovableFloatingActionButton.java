/*
 * Decides between a drag and a click for each gesture. Down resets the state, a move becomes a
 * drag once the finger leaves the system touch slop, and up clicks only when no drag happened.
 */
package quran.taj.tajquran13linetajweedLearn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** A reading point that the user drags within its parent; a tap without a drag still clicks. */
public class MovableFloatingActionButton extends FloatingActionButton {

    private float downRawX, downRawY, offsetX, offsetY;
    private boolean dragging;

    public MovableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // The offset keeps the grabbed point under the finger: with the button at x 100
                // and the finger at raw x 130 the offset is -30, so moving the finger to 230 puts
                // the button at 200.
                offsetX = getX() - downRawX;
                offsetY = getY() - downRawY;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // The |= keeps the drag on for the rest of the gesture, even if the finger comes
                // back inside the slop.
                dragging |= Math.abs(event.getRawX() - downRawX) > slop || Math.abs(event.getRawY() - downRawY) > slop;
                if (dragging) {
                    View parent = (View) getParent();
                    setX(clamp(event.getRawX() + offsetX, parent.getWidth() - getWidth()));
                    setY(clamp(event.getRawY() + offsetY, parent.getHeight() - getHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                return dragging || performClick();
            default:
                return false;
        }
    }

    private static float clamp(float value, int max) {
        // Pins value to the range 0 to max, and a negative max becomes 0; for example, value 250
        // with max 200 gives 200, and value -10 gives 0.
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }
}
