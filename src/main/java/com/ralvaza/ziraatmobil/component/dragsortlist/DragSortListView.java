package com.ralvaza.ziraatmobil.component.dragsortlist;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.ralvaza.ziraatmobil.R;

/**
 * ListView whose rows can be reordered and removed; the list itself changes no data, it reports
 * to its listeners and the adapter does the change.
 * <p>
 * Reorder: with a DropListener set, holding a row for the long-press time lifts it, the row then
 * follows the finger, and lifting the finger calls drop(from, to), where to is the row under the
 * finger (the first or last row when the finger is above or below them all).
 * <p>
 * Remove: a click on the view with id iv_click_remove inside a row calls remove(position) with
 * that row's position.
 */
public class DragSortListView extends ListView {
    private DropListener dropListener;
    private RemoveListener removeListener;

    private int touchSlop;
    private float downX;
    private float downY;
    private float lastY;
    private int pressedPosition = INVALID_POSITION;
    /** The lifted row while a drag is on, otherwise null. */
    private View dragView;
    private int dragFrom;

    private final Runnable startDrag = new Runnable() {
        @Override
        public void run() {
            View row = getChildAt(pressedPosition - getFirstVisiblePosition());
            if (row == null) {
                return;
            }
            dragView = row;
            dragFrom = pressedPosition;
            dragView.setAlpha(0.7f);
            dragView.setTranslationY(lastY - downY);
            // A scrolling parent must not take the gesture over, and the list must not scroll or
            // click with it.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            long now = SystemClock.uptimeMillis();
            MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, downX, lastY, 0);
            DragSortListView.super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
    };

    private final OnClickListener removeClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = getPositionForView(v);
            if (removeListener != null && position != INVALID_POSITION) {
                removeListener.remove(position - getHeaderViewsCount());
            }
        }
    };

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface RemoveListener {
        void remove(int which);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    /** Rows are bound here, so every shown row's remove view gets the click. */
    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        for (int i = 0; i < getChildCount(); i++) {
            View removeView = getChildAt(i).findViewById(R.id.iv_click_remove);
            if (removeView != null) {
                removeView.setOnClickListener(removeClick);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastY = downY;
                pressedPosition = pointToPosition((int) downX, (int) downY);
                if (dropListener != null && pressedPosition != INVALID_POSITION) {
                    postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = event.getY();
                if (dragView != null) {
                    dragView.setTranslationY(lastY - downY);
                    return true;
                }
                if (Math.abs(event.getY() - downY) > touchSlop || Math.abs(event.getX() - downX) > touchSlop) {
                    removeCallbacks(startDrag);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startDrag);
                if (dragView != null) {
                    endDrag(event.getActionMasked() == MotionEvent.ACTION_UP, event.getY());
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void endDrag(boolean drop, float y) {
        dragView.setTranslationY(0);
        dragView.setAlpha(1f);
        dragView = null;
        if (drop && dropListener != null) {
            int last = getCount() - getHeaderViewsCount() - getFooterViewsCount() - 1;
            int to = Math.max(0, Math.min(last, rowAt(y) - getHeaderViewsCount()));
            dropListener.drop(dragFrom - getHeaderViewsCount(), to);
        }
    }

    /** The position of the shown row at height y; a divider counts to the row below it. */
    private int rowAt(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            if (y < getChildAt(i).getBottom()) {
                return getFirstVisiblePosition() + i;
            }
        }
        return getLastVisiblePosition();
    }
}
