package com.ralvaza.ziraatmobil.component;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Counterpart of ScaleAnimToHideFrame, taking the same numbers: the view is made VISIBLE at once
 * and scales back from (toX, toY) to (fromX, fromY) around its centre. For example, (1.0f, 0.4f,
 * 1.0f, 1.0f) grows the width from 40% back to full.
 */
public class ScaleAnimToShowFrame extends ScaleAnimation {

    public ScaleAnimToShowFrame(float fromX, float toX, float fromY, float toY, int duration, View view) {
        super(toX, fromX, toY, fromY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        setDuration(duration);
        // An invisible view is not drawn, so its animation would never run.
        view.setVisibility(View.VISIBLE);
    }
}
