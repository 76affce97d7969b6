package com.ralvaza.ziraatmobil.component;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

/**
 * As ScaleAnimToHideFrame, for a view laid out in a RelativeLayout such as the accordion's left
 * bar: the scaling is anchored at the view's left edge, so (1, 0, 1, 1) shrinks the bar towards
 * the left. With hideAtEnd the view turns INVISIBLE when the animation reaches its end.
 */
public class ScaleAnimToHideRelative extends ScaleAnimation {
    private View view;
    private boolean hideAtEnd;
    /** Set once the view is hidden, so a filled-after end does not hide it again on later draws. */
    private boolean hidden;

    public ScaleAnimToHideRelative(float fromX, float toX, float fromY, float toY, int duration, View view, boolean hideAtEnd) {
        super(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        setDuration(duration);
        this.view = view;
        this.hideAtEnd = hideAtEnd;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        hidden = false;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (hideAtEnd && !hidden && interpolatedTime >= 1.0f) {
            hidden = true;
            view.setVisibility(View.INVISIBLE);
        }
    }
}
