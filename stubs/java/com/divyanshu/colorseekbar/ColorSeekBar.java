// Stand-in for com.divyanshu.colorseekbar.ColorSeekBar (not served by the registries here): a hue bar whose thumb picks a colour.
package com.divyanshu.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar painted with the hue circle (red, yellow, green, cyan, blue, magenta and red
 * again). A touch or a drag moves the thumb, and the colour under the thumb goes to the
 * OnColorChangeListener.
 */
public class ColorSeekBar extends View {
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.RED};

    public interface OnColorChangeListener {
        void onColorChangeListener(int color);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private float position;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 12 * getResources().getDisplayMetrics().density;
        thumbPaint.setStrokeWidth(radius / 4);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The colour at a place of the bar, from 0 (left end) to 1 (right end), blended between the
     * two nearest hue stops as the painted gradient is.
     */
    private int colorAt(float place) {
        float stop = place * (HUES.length - 1);
        int i = Math.min((int) stop, HUES.length - 2);
        float t = stop - i;
        int from = HUES[i];
        int to = HUES[i + 1];
        return Color.rgb(Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (radius * 3), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        barPaint.setShader(new LinearGradient(radius, 0, Math.max(w - radius, radius + 1), 0, HUES, null,
                Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = getHeight() / 2f;
        canvas.drawRoundRect(radius, middle - radius / 2, getWidth() - radius, middle + radius / 2,
                radius / 2, radius / 2, barPaint);
        float x = radius + position * (getWidth() - 2 * radius);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(colorAt(position));
        canvas.drawCircle(x, middle, radius, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, middle, radius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // keeps a scrolling or dragging parent (a bottom sheet) from taking the drag
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float span = getWidth() - 2 * radius;
                position = span > 0 ? Math.max(0f, Math.min(1f, (event.getX() - radius) / span)) : 0f;
                invalidate();
                if (listener != null) {
                    listener.onColorChangeListener(colorAt(position));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
