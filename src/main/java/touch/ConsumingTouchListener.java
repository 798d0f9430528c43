package touch;

import android.view.MotionEvent;
import android.view.View;

/** The band sliders' touch listener: keeps the scroll view from taking a slider's drag; the slider still handles the touch. */
public final class ConsumingTouchListener implements View.OnTouchListener {
    public final int kind;

    public ConsumingTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Asked on ACTION_DOWN only, since the parent keeps the request until the gesture ends.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && view.getParent() != null) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // False leaves the event to the slider's own touch handling.
        return false;
    }
}
