/*
 * Draws one filled circle per adapter page, sized from density-independent constants, with the
 * pager's current item in the darker paint. setViewPager registers this view as the pager's page
 * change listener and reads its current item; setCurrentItem writes through to that pager, so a
 * pager must be set first. Page selections update currentPage and redraw, while scroll callbacks
 * are only forwarded. Measuring asks for just the size the dots need, and drawing centres the row
 * in whatever size the parent grants.
 */
package com.ralvaza.ziraatmobil.component.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of the ViewPager, centred in the view; the current page's dot is
 * dark, the others light. It follows the pager's page changes and passes them on to the listener
 * set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PageIndicator {
    private static final int RADIUS_DP = 4;
    private static final int GAP_DP = 8;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private float radius;
    private float gap;
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = RADIUS_DP * density;
        gap = GAP_DP * density;
        pagePaint.setColor(Color.parseColor("#CCCCCC"));
        currentPaint.setColor(Color.parseColor("#666666"));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Unhooks the previous pager so its page changes no longer move these dots.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        // Set here too so the dark dot moves at once, not only through the pager's callback.
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // The page count may have changed, and the measured width depends on it.
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    private int pageCount() {
        // With no pager or adapter the count is 0: only padding and one dot's height are measured,
        // and nothing is drawn.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        // Three pages at density 2 give radius 8 and gap 16: 3*16 + 2*16 = 80 plus padding. The
        // max keeps zero pages from subtracting a gap, and the +1 covers the float truncation.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * gap) + 1;
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius) + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float rowWidth = count * 2 * radius + (count - 1) * gap;
        // If the view is narrower than the row, left falls inside the padding and the outer dots
        // are cut.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
        float centreY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // With radius 8 and gap 16, centres fall at left+8, left+32, left+56.
            float centreX = left + radius + i * (2 * radius + gap);
            canvas.drawCircle(centreX, centreY, radius, i == currentPage ? currentPaint : pagePaint);
        }
    }
}
