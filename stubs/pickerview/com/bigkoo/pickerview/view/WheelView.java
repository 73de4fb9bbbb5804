// Stand-in for Android-PickerView's wheel: one column of choices, the chosen one in the middle.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Collections;
import java.util.List;

/**
 * Shows five rows of its items with the current one between two divider lines. Dragging turns it
 * row by row; a tap on a row above or below the middle turns to that row. The listener hears of
 * the user's turns only, not of setCurrentItem.
 */
public class WheelView extends View {
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private List<?> items = Collections.emptyList();
    private int current;
    private String label = "";
    private boolean centerLabel = true;
    private float lineSpacing = 1.6f;
    private int dividerColor = 0xFFD5D5D5;
    private int textXOffset;
    private OnItemSelectedListener listener;
    private float downY, lastY, drag;
    private int downIndex;

    public WheelView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18);
    }

    public void setItems(List<?> items) {
        this.items = items == null ? Collections.emptyList() : items;
        setCurrentItem(current);
    }

    /** While the wheel has no items it keeps the index, for the items that come later. */
    public void setCurrentItem(int index) {
        current = Math.max(0, items.isEmpty() ? index : Math.min(index, items.size() - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setLabel(String label, boolean centerOnly) {
        this.label = label == null ? "" : label;
        this.centerLabel = centerOnly;
        invalidate();
    }

    public void setStyle(float textSizeSp, float lineSpacing, int dividerColor, int textXOffset) {
        setTextSize(textSizeSp);
        this.lineSpacing = lineSpacing;
        this.dividerColor = dividerColor;
        this.textXOffset = textXOffset;
        requestLayout();
    }

    private void setTextSize(float sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
    }

    private float rowHeight() {
        return paint.getTextSize() * lineSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(rowHeight() * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float middle = getHeight() / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, middle - row / 2, getWidth(), middle - row / 2, paint);
        canvas.drawLine(0, middle + row / 2, getWidth(), middle + row / 2, paint);
        float x = getWidth() / 2f + textXOffset;
        // Rows are drawn flat and evenly spaced in this stub; the library's wheel draws them as on
        // a turning drum, squeezed toward the top and bottom.
        for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
            int index = current + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            paint.setColor(i == 0 && Math.abs(drag) < row / 2 ? 0xFF101534 : Color.GRAY);
            String text = String.valueOf(items.get(index)) + (i == 0 || !centerLabel ? label : "");
            float baseline = middle + i * row + drag - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, x, baseline, paint);
        }
    }

    /**
     * A drag in this stub turns the wheel only while the finger moves; the library's wheel also
     * keeps turning after a fling and then settles on a row.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                downIndex = current;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                drag += event.getY() - lastY;
                lastY = event.getY();
                while (drag > row / 2 && current > 0) {
                    current--;
                    drag -= row;
                }
                while (drag < -row / 2 && current < items.size() - 1) {
                    current++;
                    drag += row;
                }
                drag = Math.max(-row / 2, Math.min(row / 2, drag));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    setCurrentItem(current + Math.round((event.getY() - getHeight() / 2f) / row));
                }
                drag = 0;
                invalidate();
                if (current != downIndex && listener != null) {
                    listener.onItemSelected(current);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                drag = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
