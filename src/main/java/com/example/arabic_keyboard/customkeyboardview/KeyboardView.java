/*
 * Sizes itself to a Keyboards and turns each touch sequence into listener calls. ACTION_DOWN finds
 * the key with keyAt, marks it pressed, calls onPress, shows the preview and posts the long-press
 * runnable. ACTION_MOVE can only cancel that runnable. ACTION_UP types the key unless a long press
 * or a swipe took the stroke, and then always calls onRelease. closing is the one reset used by
 * setKeyboard, down, up and cancel. The preview is a PopupWindow built on first use and anchored
 * to this view, or to popupParent when this view itself lives in a popup.
 */
package com.example.arabic_keyboard.customkeyboardview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Shows a Keyboards and turns touches into keys: the key under the finger gets onPress and a
 * preview, and on release onKey (or onText for a key with output text) and onRelease. A key held
 * for the long-press timeout goes to onLongPress; a quick stroke over a third of the view is a
 * swipe instead of a key. The keys themselves are painted by MyKeyboardView.
 */
public class KeyboardView extends View {
    public interface OnKeyboardActionListener {
        void onPress(int primaryCode);

        void onRelease(int primaryCode);

        void onKey(int primaryCode, int[] keyCodes);

        void onText(CharSequence text);

        void swipeLeft();

        void swipeRight();

        void swipeDown();

        void swipeUp();
    }

    /**
     * Milliseconds. A longer stroke is never a swipe, so on release it types the key first
     * touched.
     */
    private static final long SWIPE_MAX_TIME = 500;

    private Keyboards keyboard;
    private OnKeyboardActionListener listener;

    private boolean previewEnabled = true;
    private Drawable previewBackground;
    private int previewTextColor = Color.BLACK;
    private PopupWindow previewPopup;
    private TextView previewText;
    private View popupParent;
    /**
     * Used instead of this view's window location when popupParent is set, because the popup's own
     * window position is not known here.
     */
    private int popupOffsetX, popupOffsetY;
    /**
     * Reused for every preview so that getLocationInWindow needs no new array.
     */
    private final int[] location = new int[2];

    /**
     * The key found at ACTION_DOWN. Release types this key even if the finger has moved onto
     * another one.
     */
    private Keyboards.Key downKey;
    private float downX, downY;
    private long downTime;
    /**
     * Set only by the long-press runnable, and read at ACTION_UP to skip typing.
     */
    private boolean longPressed;
    private final Runnable longPress = () -> {
        // onLongPress must return true for the press to count. Otherwise the key is still typed on
        // release.
        if (downKey != null && onLongPress(downKey)) {
            longPressed = true;
            hidePreview();
        }
    };

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setKeyboard(Keyboards keyboard) {
        // Resets before the swap, so a key of the old keyboard is not left pressed with its
        // preview showing.
        closing();
        this.keyboard = keyboard;
        // The measured size comes from the keyboard's totalWidth and totalHeight, so a new
        // keyboard needs a new layout pass.
        requestLayout();
        invalidateAllKeys();
    }

    public Keyboards getKeyboard() {
        return keyboard;
    }

    public void setOnKeyboardActionListener(OnKeyboardActionListener listener) {
        this.listener = listener;
    }

    public boolean isShifted() {
        return keyboard != null && keyboard.isShifted();
    }

    public boolean setShifted(boolean shifted) {
        // Keyboards.setShifted answers false when the state is unchanged, so the view redraws only
        // on a real change.
        if (keyboard != null && keyboard.setShifted(shifted)) {
            invalidateAllKeys();
            return true;
        }
        return false;
    }

    public void invalidateAllKeys() {
        invalidate();
    }

    /** Drops the touch in progress and its preview. */
    public void closing() {
        // The pending long press is removed first, so it cannot fire for a touch that has been
        // dropped.
        removeCallbacks(longPress);
        hidePreview();
        if (downKey != null) {
            downKey.pressed = false;
            downKey = null;
        }
    }

    /**
     * A null background only switches the preview on or off; otherwise background and text colour
     * replace the previous ones.
     */
    public void setPreviewEnabled(boolean enabled, Drawable background, int textColor) {
        previewEnabled = enabled;
        // With a null background the text colour passed in is ignored as well.
        if (background != null) {
            previewBackground = background;
            previewTextColor = textColor;
        }
        if (!enabled) {
            hidePreview();
        }
    }

    /** The view whose window shows this (popup) keyboard. */
    public void setPopupParent(View parent) {
        popupParent = parent;
    }

    /** Where this popup keyboard sits in the parent's window. */
    public void setPopupOffset(int x, int y) {
        popupOffsetX = x;
        popupOffsetY = y;
    }

    /** Returns true when it handled the long press, so that the key is not typed on release. */
    protected boolean onLongPress(Keyboards.Key popupKey) {
        // Declines every long press by default, so a held key is typed on release like a tap.
        // Subclasses decide otherwise.
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The keyboard's laid-out size plus padding, or only the padding when there is no
        // keyboard. resolveSize then lets an exact or at-most spec from the parent win.
        int width = getPaddingLeft() + getPaddingRight() + (keyboard == null ? 0 : keyboard.totalWidth);
        int height = getPaddingTop() + getPaddingBottom() + (keyboard == null ? 0 : keyboard.totalHeight);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Returning false here means the view gets none of the gesture's later events.
        if (keyboard == null || listener == null) {
            return false;
        }
        float x = me.getX(), y = me.getY();
        switch (me.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Clears any earlier touch that never received an up or cancel.
                closing();
                downKey = keyAt((int) x, (int) y);
                // A touch outside every row is still consumed. Its later ACTION_UP then finds no
                // key and returns without calling the listener.
                if (downKey == null) {
                    return true;
                }
                downX = x;
                downY = y;
                downTime = me.getEventTime();
                longPressed = false;
                downKey.pressed = true;
                // the listener may switch the preview on or off for this key first
                listener.onPress(downKey.codes[0]);
                showPreview(downKey);
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                invalidateAllKeys();
                break;
            case MotionEvent.ACTION_MOVE:
                // Leaving the key only cancels the long press. downKey is not changed, so a finger
                // slid from one key to the next still types the first key on release.
                if (downKey != null && keyAt((int) x, (int) y) != downKey) {
                    removeCallbacks(longPress);
                }
                break;
            case MotionEvent.ACTION_UP:
                // These are copied before closing() clears downKey.
                Keyboards.Key key = downKey;
                boolean handled = longPressed;
                closing();
                if (key == null) {
                    return true;
                }
                invalidateAllKeys();
                // Example: on a view 900 px wide, a 400 px sideways stroke in 200 ms is more than
                // 300 px and more than twice the vertical move, so swipeRight is called and
                // nothing is typed.
                if (!handled && !swipe(x - downX, y - downY, me.getEventTime() - downTime)) {
                    if (key.text != null) {
                        listener.onText(key.text);
                    } else {
                        listener.onKey(key.codes[0], key.codes);
                    }
                }
                // Called for every press whose key was found, whether that key was typed,
                // long-pressed or swiped.
                listener.onRelease(key.codes[0]);
                break;
            case MotionEvent.ACTION_CANCEL:
                closing();
                invalidateAllKeys();
                break;
        }
        return true;
    }

    private boolean swipe(float dx, float dy, long time) {
        float ax = Math.abs(dx), ay = Math.abs(dy);
        if (time > SWIPE_MAX_TIME) {
            return false;
        } else if (ay > getHeight() / 3f && ay > 2 * ax) {
            if (dy > 0) {
                listener.swipeDown();
            } else {
                listener.swipeUp();
            }
            return true;
        } else if (ax > getWidth() / 3f && ax > 2 * ay) {
            if (dx > 0) {
                listener.swipeRight();
            } else {
                listener.swipeLeft();
            }
            return true;
        }
        return false;
    }

    /** The key of the row under y that is nearest to x. */
    private Keyboards.Key keyAt(int x, int y) {
        Keyboards.Key nearest = null;
        int best = Integer.MAX_VALUE;
        for (Keyboards.Key key : keyboard.getKeys()) {
            if (y >= key.y && y < key.y + key.height) {
                // Zero inside the key's columns, otherwise the gap to its nearer edge. Example:
                // for a key at x 100, width 50, a touch at 160 gives 160 - 149 = 11. Gaps and row
                // ends therefore go to the closest key. With strict < a tie keeps the earlier key.
                int distance = x < key.x ? key.x - x : Math.max(0, x - (key.x + key.width - 1));
                if (distance < best) {
                    best = distance;
                    nearest = key;
                }
            }
        }
        return nearest;
    }

    private void showPreview(Keyboards.Key key) {
        View anchor = popupParent != null ? popupParent : this;
        // No preview for keys without a label, or before the anchor is attached, because
        // showAtLocation needs a window token.
        if (!previewEnabled || key.label == null || anchor.getWindowToken() == null) {
            hidePreview();
            return;
        }
        // Built once and reused for every key after that.
        if (previewPopup == null) {
            previewText = new TextView(getContext());
            previewText.setGravity(Gravity.CENTER);
            previewPopup = new PopupWindow(previewText);
            previewPopup.setTouchable(false);
            previewPopup.setClippingEnabled(false);
        }
        previewText.setText(isShifted() ? key.label.toString().toUpperCase() : key.label);
        previewText.setTextColor(previewTextColor);
        previewText.setBackground(previewBackground);
        // Preview text is 60% of the key height, in pixels.
        previewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, key.height * 0.6f);
        if (popupParent != null) {
            location[0] = popupOffsetX;
            location[1] = popupOffsetY;
        } else {
            getLocationInWindow(location);
        }
        // the preview stands on top of the key, one key high
        int px = location[0] + key.x, py = location[1] + key.y - key.height;
        if (previewPopup.isShowing()) {
            // A preview already showing is moved and resized in place, not dismissed and shown
            // again.
            previewPopup.update(px, py, key.width, key.height);
        } else {
            previewPopup.setWidth(key.width);
            previewPopup.setHeight(key.height);
            previewPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, px, py);
        }
    }

    private void hidePreview() {
        if (previewPopup != null && previewPopup.isShowing()) {
            previewPopup.dismiss();
        }
    }
}
