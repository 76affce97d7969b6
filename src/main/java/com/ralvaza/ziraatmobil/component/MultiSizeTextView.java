/*
 * An amount TextView that shrinks the part after the last comma to 85% of the text size. Once it
 * has a width, it searches for the largest text size that fits the text, up to the size it had at
 * construction. setText applies the span and the fit on each call, and onSizeChanged repeats both
 * when the width changes. Text containing a minus sign is drawn in a fixed gray, and the earlier
 * colors return once the minus is gone.
 */
package com.ralvaza.ziraatmobil.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;

public class MultiSizeTextView extends TextView {

    private int strAfterCommaLength = 0, waitingForSpanning = 0;
    /**
     * preferredTextSize is the text size in pixels read at construction and the upper bound of
     * every fit; minTextSize is the lower bound; textSizeAfterComma is the size of the span after
     * the comma.
     */
    private float preferredTextSize, minTextSize, textSizeAfterComma;
    private Paint textPaint;
    private Context context;
    private ColorStateList defaultTextColors;

    public MultiSizeTextView(Context context) {
        // The TextView constructor may call setText before the fields below are set; refitText
        // then sees a zero width and returns, so the null textPaint is never touched.
        super(context);
        textPaint = new Paint();
        preferredTextSize = getTextSize();
        this.context = context;
    }

    public MultiSizeTextView(Context context, float textSize) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The 85% is taken of the value passed in, while setTextSize treats that value as sp;
        // setText recomputes the size from getTextSize whenever the text has a comma.
        if (textSizeAfterComma == 0)
            textSizeAfterComma = 85 * textSize / 100;

        setTextSize(textSize);
        textPaint = new Paint();
        preferredTextSize = getTextSize();
        this.context = context;
        setSingleLine(true);
        // The width is still 0 here, so no fit happens until onSizeChanged.
        setText(context.getResources().getString(R.string.empty_money_string));
    }

    public MultiSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context.obtainStyledAttributes(attrs, com.ralvaza.R.styleable.MultiSizeTextView));
        if (textSizeAfterComma == 0)
            textSizeAfterComma = 85 * getTextSize() / 100;

        textPaint = new Paint();
        preferredTextSize = getTextSize();
        this.context = context;
        setText(context.getResources().getString(R.string.empty_money_string));
    }

    public MultiSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint = new Paint();
        preferredTextSize = getTextSize();
        this.context = context;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        strAfterCommaLength = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == ',') {
                strAfterCommaLength = text.length() - (i + 1);
            }
        }

        // For example, 1.250,75 has 2 characters after the last comma, so 75 is drawn at 85% size;
        // text without a comma, or ending in one, gets no span.
        if (strAfterCommaLength != 0) {
            Spannable spannable = new SpannableString(text);
            textSizeAfterComma = 85 * getTextSize() / 100;

            CharacterStyle cs = new AbsoluteSizeSpan((int) textSizeAfterComma);
            spannable.setSpan(cs, text.length() - strAfterCommaLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            super.setText(spannable, type);
        } else {
            super.setText(text, type);
        }

        // Set on every call, so refitText runs on every setText.
        waitingForSpanning = 1;

        if (waitingForSpanning == 1)
            refitText(text.toString(), getWidth());
    }

    /**
     * Reads the first styleable attribute as a pixel dimension truncated to int, falling back to
     * the current value of 0, which the constructor then replaces with 85% of the text size;
     * recycle hands the TypedArray back, so it must not be read afterwards.
     */
    private void parseAttributes(TypedArray attributes) {
        // The minimum fit size starts at zero, as in the programmatic constructor.
        textSizeAfterComma = (int) attributes.getDimension(0, textSizeAfterComma);

        minTextSize = 0;

        attributes.recycle();
    }

    private void refitText(String text, int textWidth) {
        if (textWidth > 0) {
            if (text != null && text.length() != 0) {
                // Padding is subtracted so the text is fitted to the content area.
                int availableWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();

                // A copy of the view's paint keeps the typeface and style for measuring without
                // changing the paint the view draws with.
                textPaint.set(this.getPaint());

                // binary search for the largest size that still fits
                float lowSize = minTextSize, highSize = preferredTextSize;
                // A wrap_content view is as wide as its own text, so it keeps the preferred size;
                // fitting it to its own width would shrink it again on every layout.
                if (getLayoutParams() != null && getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT)
                    lowSize = highSize;
                // For example, a range of 0 to 40 px is halved to 20, then to 10 or 30, and so on;
                // after 7 halvings the range is 40/128 ≈ 0.31 px, and lowSize is the largest size
                // tried that fit.
                while ((highSize - lowSize) > 0.5f) {
                    float size = (highSize + lowSize) / 2;
                    textPaint.setTextSize(size);
                    // Too wide: the upper bound drops. The loop stops once the bounds are within
                    // 0.5 px. Both bounds are local copies of the fields, so every call searches
                    // the full range.
                    if (textPaint.measureText(text) >= availableWidth) {
                        highSize = size;
                        continue;
                    } else {
                        lowSize = size;
                    }
                }

                // Set in pixels to match the measured sizes; preferredTextSize is left as it is,
                // so a wider view lets later calls grow the text back.
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX, lowSize);

                // The original colors are saved only while none are held, so repeated gray texts
                // do not overwrite them with gray; they are restored once a text without a minus
                // arrives.
                if (getText().toString().contains("-")) {
                    if (defaultTextColors == null)
                        defaultTextColors = getTextColors();
                    setTextColor(context.getResources().getColor(R.color.gray_for_text_light));
                } else if (defaultTextColors != null) {
                    setTextColor(defaultTextColors);
                    defaultTextColors = null;
                }

            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A width change, or any earlier setText, refits the text to the new width and then sets
        // it again as a plain string, which rebuilds the comma span at 85% of the fitted size.
        if (w != oldw || waitingForSpanning == 1) {
            refitText(this.getText().toString(), w);
            setText(getText().toString());
        }
    }

}
