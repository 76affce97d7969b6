package com.ralvaza.ziraatmobil.component;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Counterpart of ScaleAnimToHideRelative, taking the same numbers: the view is made VISIBLE at
 * once and scales back from (toX, toY) to (fromX, fromY), anchored at its left edge. For example,
 * (1, 0, 1, 1) grows the accordion's left bar from nothing to full width.
 */
public class ScaleAnimToShowRelative extends ScaleAnimation {

    public ScaleAnimToShowRelative(float fromX, float toX, float fromY, float toY, int duration, View view) {
        super(toX, fromX, toY, fromY, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        setDuration(duration);
        // An invisible view is not drawn, so its animation would never run.
        view.setVisibility(View.VISIBLE);
    }
}
