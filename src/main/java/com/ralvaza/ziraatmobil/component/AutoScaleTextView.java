package com.ralvaza.ziraatmobil.component;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Single-line TextView whose text size shrinks, 1 px at a time, until the text fits the width.
 * It never grows past the size it was created with and never shrinks below 8sp. For example, a
 * long subscriber number that is 400 px wide at 20 px in a 300 px view is drawn at about 15 px.
 */
public class AutoScaleTextView extends TextView {
    private static final float MIN_TEXT_SIZE_SP = 8;

    /** The size from the layout. Zero while TextView's constructor is still running. */
    private float maxTextSize;

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        setSingleLine(true);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fitText(w);
        }
    }

    private void fitText(int width) {
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (maxTextSize == 0 || available <= 0) {
            return;
        }
        float minTextSize = MIN_TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity;
        String text = getText().toString();
        Paint paint = new Paint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > minTextSize && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
