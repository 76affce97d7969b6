package com.ralvaza.ziraatmobil.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView whose section headers stick. A view in the content tagged "sticky" (as FxTradingActivity
 * and GoldTradingActivity tag their currency headers) stays drawn at the top once it is scrolled
 * past, until the next sticky view reaches it and pushes it up and out.
 */
public class StickyScrollView extends ScrollView {
    private static final String STICKY_TAG = "sticky";

    private View stickyView;
    /** 0, or how far the next sticky view has pushed the stuck one up (negative). */
    private int stickyPush;

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateSticky();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateSticky();
    }

    /** The last sticky view whose top is scrolled past is stuck; the one after it may push it. */
    private void updateSticky() {
        View stuck = null;
        int push = 0;
        if (getChildCount() > 0) {
            for (View view : findSticky(getChildAt(0), new ArrayList<View>())) {
                if (view.getVisibility() != VISIBLE) {
                    continue;
                }
                int top = topInContent(view);
                if (top <= getScrollY()) {
                    stuck = view;
                } else {
                    if (stuck != null) {
                        push = Math.min(0, top - getScrollY() - stuck.getHeight());
                    }
                    break;
                }
            }
        }
        if (stuck != stickyView || push != stickyPush) {
            stickyView = stuck;
            stickyPush = push;
            invalidate();
        }
    }

    /** Sticky views in the order they are laid out, top to bottom. */
    private List<View> findSticky(View view, List<View> found) {
        if (STICKY_TAG.equals(view.getTag())) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findSticky(group.getChildAt(i), found);
            }
        }
        return found;
    }

    private int topInContent(View view) {
        int top = 0;
        for (View v = view; v != this; v = (View) v.getParent()) {
            top += v.getTop();
        }
        return top;
    }

    private int leftInContent(View view) {
        int left = 0;
        for (View v = view; v != this; v = (View) v.getParent()) {
            left += v.getLeft();
        }
        return left;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (stickyView != null) {
            canvas.save();
            canvas.translate(leftInContent(stickyView), getScrollY() + stickyPush);
            canvas.clipRect(0, 0, stickyView.getWidth(), stickyView.getHeight());
            stickyView.draw(canvas);
            canvas.restore();
        }
    }
}
