package com.ralvaza.ziraatmobil.component.tablefixheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Table that scrolls in both directions while its header row stays at the top and its header
 * column stays at the left. Row -1 and column -1 of the adapter are the headers; every cell is
 * taken from the adapter once, sized by getWidth(column) and getHeight(row), and rebuilt when the
 * adapter reports a change.
 */
public class TableFixHeaders extends ViewGroup {
    private TableAdapter adapter;
    /** widths[0] is the header column, widths[c + 1] column c; heights likewise for rows. */
    private int[] widths = new int[0];
    private int[] heights = new int[0];
    /** cells[r + 1][c + 1] is the cell of row r and column c. */
    private View[][] cells = new View[0][0];
    private int offsetX;
    private int offsetY;

    private int touchSlop;
    private float lastX;
    private float lastY;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(TableAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        offsetX = 0;
        offsetY = 0;
        if (adapter == null) {
            widths = new int[0];
            heights = new int[0];
            cells = new View[0][0];
            requestLayout();
            return;
        }
        int rows = adapter.getRowCount();
        int columns = adapter.getColumnCount();
        widths = new int[columns + 1];
        heights = new int[rows + 1];
        for (int c = -1; c < columns; c++) {
            widths[c + 1] = adapter.getWidth(c);
        }
        for (int r = -1; r < rows; r++) {
            heights[r + 1] = adapter.getHeight(r);
        }
        cells = new View[rows + 1][columns + 1];
        for (int r = -1; r < rows; r++) {
            for (int c = -1; c < columns; c++) {
                View cell = adapter.getView(r, c, null, this);
                cells[r + 1][c + 1] = cell;
                addView(cell);
            }
        }
        requestLayout();
    }

    private int sum(int[] sizes) {
        int total = 0;
        for (int size : sizes) {
            total += size;
        }
        return total;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int r = 0; r < heights.length; r++) {
            for (int c = 0; c < widths.length; c++) {
                cells[r][c].measure(MeasureSpec.makeMeasureSpec(widths[c], MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(heights[r], MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(resolveSize(sum(widths), widthMeasureSpec), resolveSize(sum(heights), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutCells();
    }

    /** Headers keep their place; the body and the headers' other direction move by the offsets. */
    private void layoutCells() {
        int top = 0;
        for (int r = 0; r < heights.length; r++) {
            int y = r == 0 ? 0 : top - offsetY;
            int left = 0;
            for (int c = 0; c < widths.length; c++) {
                int x = c == 0 ? 0 : left - offsetX;
                cells[r][c].layout(x, y, x + widths[c], y + heights[r]);
                left += widths[c];
            }
            top += heights[r];
        }
    }

    /**
     * The body is drawn first, clipped to the area right of and below the headers, then the header
     * row, the header column and the corner over it.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (cells.length == 0) {
            return;
        }
        long drawingTime = getDrawingTime();
        drawCells(canvas, 1, heights.length, 1, widths.length, widths[0], heights[0], drawingTime);
        drawCells(canvas, 0, 1, 1, widths.length, widths[0], 0, drawingTime);
        drawCells(canvas, 1, heights.length, 0, 1, 0, heights[0], drawingTime);
        drawCells(canvas, 0, 1, 0, 1, 0, 0, drawingTime);
    }

    private void drawCells(Canvas canvas, int fromRow, int toRow, int fromColumn, int toColumn, int clipLeft, int clipTop,
            long drawingTime) {
        canvas.save();
        canvas.clipRect(clipLeft, clipTop, getWidth(), getHeight());
        for (int r = fromRow; r < toRow; r++) {
            for (int c = fromColumn; c < toColumn; c++) {
                drawChild(canvas, cells[r][c], drawingTime);
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - lastX) > touchSlop || Math.abs(event.getY() - lastY) > touchSlop) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollCells(lastX - event.getX(), lastY - event.getY());
                lastX = event.getX();
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return true;
    }

    /** Moves the body by (dx, dy), no further than to show its last row and column. */
    private void scrollCells(float dx, float dy) {
        int maxX = Math.max(0, sum(widths) - getWidth());
        int maxY = Math.max(0, sum(heights) - getHeight());
        offsetX = Math.max(0, Math.min(maxX, offsetX + Math.round(dx)));
        offsetY = Math.max(0, Math.min(maxY, offsetY + Math.round(dy)));
        layoutCells();
        invalidate();
    }
}
