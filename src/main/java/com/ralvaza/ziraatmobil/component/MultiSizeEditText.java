/*
 * An EditText whose watcher keeps at most one comma and at most two digits after it and drops a
 * non-digit typed at the end. It draws the digits after the comma at a fixed 40 px and moves the
 * cursor to the end after each edit.
 */
package com.ralvaza.ziraatmobil.component;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.widget.EditText;

public class MultiSizeEditText extends EditText {
    /**
     * Digits after the last comma in the current text, recomputed on every edit.
     */
    private int strAfterCommaLength = 0;

    public MultiSizeEditText(Context context) {
        super(context);
        init();
    }

    public MultiSizeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultiSizeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                boolean willRemoveExtraChar = false;
                strAfterCommaLength = 0;

                for (int i = 0; i < getText().toString().length(); i++) {
                    if (getText().toString().charAt(i) == ',') {
                        strAfterCommaLength = getText().toString().length() - (i + 1);
                    }
                }

                // For example, 12,345 has 3 digits after the comma, so its last character is
                // removed, giving 12,34.
                if (strAfterCommaLength > 2) {
                    willRemoveExtraChar = true;
                } else if (s.toString().length() > 0) {
                    Character lastChar = s.toString().charAt(s.length() - 1);
                    if (!Character.isDigit(lastChar) && lastChar != ',') {
                        willRemoveExtraChar = true;
                    } else if (lastChar == ',' && s.toString().substring(0, s.length() - 1).contains(",")) {
                        willRemoveExtraChar = true;
                    }
                }

                // The span size is in absolute pixels, not scaled by density or by the view's text
                // size; the span starts after the comma, so the comma keeps the normal size.
                int px = 40;
                Spannable spannable = new SpannableString(s);
                for (AbsoluteSizeSpan oldSpan : spannable.getSpans(0, spannable.length(), AbsoluteSizeSpan.class)) {
                    spannable.removeSpan(oldSpan);
                }
                CharacterStyle characterStyle = new AbsoluteSizeSpan(px);
                spannable.setSpan(characterStyle, s.toString().length() - strAfterCommaLength, s.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Detached during setText so the change does not call this watcher again.
                removeTextChangedListener(this);
                setText(spannable.subSequence(0, spannable.length() - (willRemoveExtraChar ? 1 : 0)));

                addTextChangedListener(this);
                setSelection(getText().toString().length());

            }
        });
    }
}
