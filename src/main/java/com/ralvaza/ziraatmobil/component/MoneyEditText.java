/*
 * Builds an amount input from a right-aligned EditText and a small label pinned to its
 * bottom-right corner inside a FrameLayout. A key listener limits typing to digits, comma and dot.
 * A text watcher rewrites each edit: it keeps one decimal separator with at most two digits after
 * it, draws the separator and decimals at 70% of the text size, puts a zero before a leading
 * separator and moves the cursor to the end. A second watcher widens the EditText's right padding
 * to fit the label whenever the label text changes. getValue turns the text into a double,
 * accepting either separator.
 */
package com.ralvaza.ziraatmobil.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.util.Util;

public class MoneyEditText extends FrameLayout {
    private Context mContext;
    private EditText amount;
    private DecimalKeyListener myDecimalKeyListener = new DecimalKeyListener();
    private TextView rightText;
    private float textSizeAfterComma;

    public MoneyEditText(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public MoneyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public void init() {
        amount = new EditText(mContext);
        LayoutParams lpForAmount = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpForAmount.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        amount.setGravity(Gravity.RIGHT);
        // The label text below is set before its watcher is added, so this 40 dp right padding
        // holds until the label text changes through setRightText or the returned TextView.
        amount.setPadding(0, 0, Util.dpToPx(40, mContext), Util.dpToPx(10, mContext));
        amount.setSingleLine(true);
        amount.setTextColor(mContext.getResources().getColor(
                R.color.gray_for_text_light));
        amount.setHintTextColor(mContext.getResources().getColor(
                R.color.gray_for_text_light_with_alpha50));
        amount.setTextSize(16);

        addView(amount, lpForAmount);

        rightText = new TextView(mContext);
        LayoutParams lpForRight = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpForRight.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        lpForRight.setMargins(0, 0, Util.dpToPx(10, mContext), Util.dpToPx(12, mContext));

        rightText.setText(mContext.getString(R.string.amount));
        rightText.setTextSize(12);
        rightText.setTextColor(Color.parseColor("#B8B8B8"));

        addView(rightText, lpForRight);

        Util.changeFontGothamBook(amount, mContext, Typeface.NORMAL);
        Util.changeFontGothamBook(rightText, mContext, Typeface.NORMAL);
        rightText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label is measured without constraints to get its natural width; the right
                // padding becomes that width plus 15 dp, so the typed digits end to the left of
                // the label.
                rightText.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                amount.setPadding(0, 0, rightText.getMeasuredWidth() + Util.dpToPx(15, mContext), Util.dpToPx(10, mContext));

            }
        });

        amount.setKeyListener(myDecimalKeyListener);
        amount.setFocusable(true);
        amount.setFocusableInTouchMode(true);
        amount.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        amount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean willRemoveExtraChar = false;
                int strAfterCommaLength = 0;

                // Counts the characters after the last comma or dot; the count is 0 when there is
                // no separator or it is the final character.
                for (int i = 0; i < s.toString().length(); i++) {
                    if (s.toString().charAt(i) == ',' || s.toString().charAt(i) == '.') {
                        strAfterCommaLength = s.toString().length() - (i + 1);
                    }
                }

                // The last character is marked for removal when there are more than two decimals,
                // when it is neither a digit nor a separator, or when it is a second separator.
                // For example, 12,345 has 3 decimals, so the 5 is dropped, and 1,2, loses its
                // trailing comma.
                if (strAfterCommaLength > 2) {
                    willRemoveExtraChar = true;
                } else if (s.toString().length() > 0) {
                    Character lastChar = s.toString().charAt(s.length() - 1);
                    if (!Character.isDigit(lastChar) && lastChar != ',' && lastChar != '.') {
                        willRemoveExtraChar = true;
                    } else if ((lastChar == ',' || lastChar == '.'))
                        if ((s.toString().substring(0, s.length() - 1).contains(",") || s.toString().substring(0, s.length() - 1).contains("."))) {
                            willRemoveExtraChar = true;
                        }

                }

                // The span is widened to include the separator, so in 12,34 the run ,34 is shrunk
                // as a whole.
                if (s.toString().contains(",") || s.toString().contains("."))
                    strAfterCommaLength = strAfterCommaLength + 1;


                // getTextSize is in pixels, so the separator and decimals are drawn at 70% of the
                // current size.
                textSizeAfterComma = 7 * amount.getTextSize() / 10;
                Spannable spannable = new SpannableString(s);
                // Earlier size spans are removed first so repeated edits do not stack spans.
                for (AbsoluteSizeSpan oldSpan : spannable.getSpans(0, spannable.length(), AbsoluteSizeSpan.class)) {
                    spannable.removeSpan(oldSpan);
                }
                CharacterStyle characterStyle = new AbsoluteSizeSpan((int) textSizeAfterComma);
                spannable.setSpan(characterStyle, s.toString().length() - strAfterCommaLength, s.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The watcher is detached while the text is replaced, otherwise setText would
                // re-enter this method.
                amount.removeTextChangedListener(this);
                // Drops the final character when it was marked; the size span set above is carried
                // over by subSequence.
                amount.setText(spannable.subSequence(0, spannable.length() - (willRemoveExtraChar ? 1 : 0)));
                amount.addTextChangedListener(this);
                amount.setSelection(amount.getText().length());

                String amountText = amount.getText().toString();
                // With more than one separator left, as when 1.234,56 is set in one go, every
                // separator before the last is removed: 1.234 becomes 1234 and ,56 is kept, giving
                // 1234,56. This setText runs with the watcher attached, so the method runs again
                // on the new text.
                if (amountText.length() - amountText.replace(".", "").replace(",", "").length() > 1) {
                    String integerPart = amountText.substring(0, amountText.length() - strAfterCommaLength).replace(".", "").replace(",", "");
                    String decimalPart = amountText.substring(amountText.length() - strAfterCommaLength, amountText.length());

                    amount.setText(integerPart + decimalPart);
                }

                amountText = amount.getText().toString();
                if (amountText.length() > 0) {
                    // A leading separator gets a zero in front, so ,5 becomes 0,5.
                    if (amountText.charAt(0) == '.' || amountText.charAt(0) == ',') {
                        amount.setText(amountText.replace(".", "0.").replace(",", "0,"));
                    }
                }

            }
        });
    }

    public EditText getAmountEditText() {
        return amount;
    }

    public String getAmount() {
        return amount.getText().toString();
    }

    public String getRightText() {
        return rightText.getText().toString();
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText.setText(rightText);
    }

    /**
     * Accepts digits, comma and dot; the decimal number input type asks the soft keyboard for a
     * numeric layout.
     */
    public class DecimalKeyListener extends DigitsKeyListener {
        private final char[] acceptedCharacters = {'0', '1', '2', '3', '4',
                '5', '6', '7', '8', '9', ',', '.'};

        @Override
        protected char[] getAcceptedChars() {
            return acceptedCharacters;
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_NUMBER
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
    }

    /**
     * Parses only when there is at most one separator, after turning a comma into a dot, so 12,5
     * gives 12.5. Two or more separators, an empty field or any parse failure give 0.
     */
    public double getValue() {
        double value = 0;
        try {
            int dotCount = amount.getText().toString().length()
                    - amount.getText().toString().replace(".", "").length();

            int commaCount = amount.getText().toString().length()
                    - amount.getText().toString().replace(",", "").length();

            if (dotCount + commaCount <= 1)
                value = Double.valueOf(amount.getText().toString()
                        .replace(",,", ".").replace(",", ".").replace("..", "."));
        } catch (Exception e) {

        }
        return value;
    }
}
