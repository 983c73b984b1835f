/*
 * Builds a movable sticker frame. It holds a bordered content area inset by half a control on each
 * side, a delete control at the top left that removes the sticker from its parent, and a resize
 * handle at the bottom right that changes the layout size. The body drag and the handle both keep
 * the last raw screen position in the shared lastX and lastY, so each move applies only the change
 * since the previous recorded event. setInEdit shows or hides the border and both controls
 * together.
 */
package selrarex.photogliter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A sticker on the photo with its controls: a border, a delete control at the top left and a
 * resize handle at the bottom right. A drag moves it, a tap performs its click.
 */
public class StickerView extends FrameLayout {
    /** Size of a control in pixels; the content is inset by half of it. */
    static final int CONTROL = 48;
    private final View border;
    private final TextView delete;
    private final TextView resize;
    private final DemoStickerView.OnTouchSticker onTouchSticker;
    /**
     * Raw screen coordinates are used because setX moves this view, and view-local coordinates
     * would shift under the finger during a drag.
     */
    private float lastX, lastY;
    /**
     * Set once a gesture passes the touch slop; after that every move is applied, and the final up
     * is not treated as a click.
     */
    private boolean moved;

    public StickerView(Context context, DemoStickerView.OnTouchSticker onTouchSticker) {
        super(context);
        this.onTouchSticker = onTouchSticker;
        border = new View(context);
        border.setBackgroundResource(R.drawable.image_border);
        addView(border, inset(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)));
        // Children are added in order: border, delete, resize. StickerImageView then inserts its
        // image at index 0, which puts delete at 2 and resize at 3.
        delete = control("X", Color.rgb(198, 40, 40), Gravity.TOP | Gravity.LEFT);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        resize = control("\u2198", Color.rgb(21, 101, 192), Gravity.BOTTOM | Gravity.RIGHT);
        resize.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // With a width of 144, a move 20 pixels to the right gives 164. The floor of
                    // CONTROL * 2 = 96 keeps both controls from overlapping, however far left the
                    // handle goes.
                    params.width = Math.max(CONTROL * 2, params.width + Math.round(event.getRawX() - lastX));
                    params.height = Math.max(CONTROL * 2, params.height + Math.round(event.getRawY() - lastY));
                    setLayoutParams(params);
                }
                // These are updated on every event, including the handle's down, so the first move
                // measures from where the finger landed and not from the last body drag.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            }
        });
    }

    /**
     * Each margin is 24, so in a sticker 144 wide the content area is 96 wide.
     */
    static LayoutParams inset(LayoutParams params) {
        params.setMargins(CONTROL / 2, CONTROL / 2, CONTROL / 2, CONTROL / 2);
        return params;
    }

    private TextView control(String word, int color, int gravity) {
        TextView control = new TextView(getContext());
        control.setText(word);
        control.setTextColor(Color.WHITE);
        control.setGravity(Gravity.CENTER);
        control.setBackgroundColor(color);
        addView(control, new LayoutParams(CONTROL, CONTROL, gravity));
        return control;
    }

    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? GONE : VISIBLE;
        border.setVisibility(visibility);
        delete.setVisibility(visibility);
        resize.setVisibility(visibility);
    }

    public void setInEdit(boolean inEdit) {
        setControlItemsHidden(!inEdit);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reports each touch down to the owner, including a touch that later becomes a
                // click.
                onTouchSticker.onTouchedSticker();
                lastX = event.getRawX();
                lastY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                // lastX and lastY stay at the down point until the slop is passed, so small moves
                // add up. With a slop of 8, a 5 pixel move is ignored, and a later 10 pixel move
                // shifts the sticker by the full 10 from the down point.
                if (moved || Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                    setX(getX() + dx);
                    setY(getY() + dy);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
        }
        // Consuming every event keeps the gesture from reaching views beneath the sticker.
        return true;
    }
}
