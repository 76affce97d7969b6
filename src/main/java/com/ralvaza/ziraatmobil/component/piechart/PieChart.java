package com.ralvaza.ziraatmobil.component.piechart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Pie chart of its slices, drawn clockwise from twelve o'clock in the order they were added. One
 * slice at a time is open: drawn pulled out of the circle along its middle. Slice 0 is open from
 * the start, and each openNextWithAnimate() slides the open slice back in while the next one
 * comes out, wrapping after the last.
 * <p>
 * getActiveSlice() answers the slice that the next openNextWithAnimate() opens, so a caller that
 * reads it just before that call shows the texts of the slice that is coming out.
 */
public class PieChart extends View {
    private static final int ANIMATION_DURATION = 400;
    /** How far the open slice comes out, as a share of the chart's size. */
    private static final float OPEN_DISTANCE = 0.06f;

    private final ArrayList<PieSlice> slices = new ArrayList<PieSlice>();
    private int openSlice;
    private int closingSlice = -1;
    /** Runs from 0 to 1 while the open slice comes out and the closing one goes in. */
    private float openProgress = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrayList<PieSlice> getSlices() {
        return slices;
    }

    public void addSlice(PieSlice slice) {
        slices.add(slice);
        invalidate();
    }

    public int getActiveSlice() {
        return slices.isEmpty() ? 0 : (openSlice + 1) % slices.size();
    }

    public void openNextWithAnimate() {
        if (slices.isEmpty()) {
            return;
        }
        closingSlice = openSlice;
        openSlice = getActiveSlice();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                openProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double total = 0;
        for (PieSlice slice : slices) {
            total += slice.getValue();
        }
        if (total <= 0) {
            return;
        }
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float openDistance = size * OPEN_DISTANCE;
        float radius = size / 2 - openDistance;
        float centreX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centreY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        float start = -90;
        for (int i = 0; i < slices.size(); i++) {
            PieSlice slice = slices.get(i);
            float sweep = (float) (slice.getValue() / total * 360);
            float out = 0;
            if (i == openSlice) {
                out = openDistance * openProgress;
            } else if (i == closingSlice) {
                out = openDistance * (1 - openProgress);
            }
            double middle = Math.toRadians(start + sweep / 2);
            float dx = (float) Math.cos(middle) * out;
            float dy = (float) Math.sin(middle) * out;
            oval.set(centreX - radius + dx, centreY - radius + dy, centreX + radius + dx, centreY + radius + dy);
            paint.setColor(slice.getColor());
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }
}
