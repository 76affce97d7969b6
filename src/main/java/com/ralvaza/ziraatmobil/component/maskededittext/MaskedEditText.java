package com.ralvaza.ziraatmobil.component.maskededittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Toast;

/**
 * EditText that keeps its text in the shape of a mask. In the mask '#' takes a digit, '&' a letter
 * or digit and '?' a letter; every other character is written as it stands. Typed characters fill
 * the slots from the left, and slots not yet filled show '_'. With mask "(###) ###-####", typing
 * 532 gives "(532) ___-____" and ten digits give "(532) 123-4567". An empty field stays "" so its
 * hint shows. Characters that do not fit their slot are dropped, and a typed or pasted character
 * equal to the mask character at its place is taken as that mask character. getText() answers the
 * shaped text, placeholders included; callers strip what they do not need.
 * <p>
 * setInfoText adds an info icon at the right edge; lifting a finger on it shows the text.
 */
public class MaskedEditText extends EditText {
    private static final char EMPTY_SLOT = '_';

    private String mask;
    /** The characters in the slots, from the first slot on, with no gaps. */
    private StringBuilder slots = new StringBuilder();
    private String infoText;
    private Drawable infoIcon;

    /** True while the field rewrites its own text, so the watcher leaves that change alone. */
    private boolean formatting;
    private int editStart;
    private int editBefore;
    private int editCount;

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!formatting) {
                    editStart = start;
                    editBefore = before;
                    editCount = count;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!formatting && mask != null) {
                    applyEdit(s);
                }
            }
        });
    }

    /**
     * Reshapes what is already typed into the new mask. Text set while there was no mask is taken
     * as typed. A null mask leaves a plain EditText.
     */
    public void setMaskText(String mask) {
        if (this.mask == null) {
            slots = new StringBuilder(getText().toString());
        }
        this.mask = mask;
        if (mask != null) {
            fitSlots();
            show(getText(), slots.length());
        }
    }

    public String getMaskText() {
        return mask;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
        if (infoIcon == null) {
            infoIcon = getResources().getDrawable(android.R.drawable.ic_dialog_info);
            int size = Math.round(getTextSize() * 1.5f);
            infoIcon.setBounds(0, 0, size, size);
        }
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], infoIcon, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onIcon = infoText != null && event.getX() >= getWidth() - getPaddingRight() - infoIcon.getBounds().width();
        if (onIcon) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Toast.makeText(getContext(), infoText, Toast.LENGTH_LONG).show();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Turns the last change of the shaped text into a change of the slots. Mask characters in the
     * removed range are ignored; a delete that hit only mask characters (a backspace over "-")
     * removes the typed character before it instead.
     */
    private void applyEdit(Editable s) {
        int firstSlot = slotsBefore(editStart);
        int from = Math.min(firstSlot, slots.length());
        int to = Math.min(slotsBefore(editStart + editBefore), slots.length());
        if (editBefore > 0 && editCount == 0 && from == to && from > 0) {
            from--;
        }
        slots.delete(from, to);

        CharSequence inserted = s.subSequence(editStart, editStart + editCount);
        StringBuilder taken = new StringBuilder();
        int position = editStart;
        for (int i = 0; i < inserted.length(); i++) {
            char c = inserted.charAt(i);
            if (position < mask.length() && !isSlot(mask.charAt(position)) && c == mask.charAt(position)) {
                position++;
                continue;
            }
            while (position < mask.length() && !isSlot(mask.charAt(position))) {
                position++;
            }
            if (c == EMPTY_SLOT) {
                continue;
            }
            taken.append(c);
            position++;
        }
        slots.insert(from, taken);
        fitSlots();
        show(s, Math.min(from + taken.length(), slots.length()));
    }

    /** Drops the characters that do not fit their slot and those past the last slot. */
    private void fitSlots() {
        StringBuilder fitted = new StringBuilder();
        int slot = 0;
        for (int i = 0; i < slots.length() && slot < slotCount(); i++) {
            if (fits(slots.charAt(i), slotChar(slot))) {
                fitted.append(slots.charAt(i));
                slot++;
            }
        }
        slots = fitted;
    }

    /**
     * Writes the shaped text and puts the cursor where the next slot waits. The field's filters
     * (inputType="number" makes its key listener one) would drop the mask's own characters, so
     * they are set aside while the text is written.
     */
    private void show(Editable s, int cursorSlot) {
        String text = slots.length() == 0 ? "" : shape();
        InputFilter[] filters = s.getFilters();
        formatting = true;
        s.setFilters(new InputFilter[0]);
        s.replace(0, s.length(), text);
        s.setFilters(filters);
        formatting = false;
        setSelection(Math.min(positionOfSlot(cursorSlot), text.length()));
    }

    private String shape() {
        StringBuilder text = new StringBuilder();
        int slot = 0;
        for (int i = 0; i < mask.length(); i++) {
            char m = mask.charAt(i);
            if (isSlot(m)) {
                text.append(slot < slots.length() ? slots.charAt(slot) : EMPTY_SLOT);
                slot++;
            } else {
                text.append(m);
            }
        }
        return text.toString();
    }

    private static boolean isSlot(char m) {
        return m == '#' || m == '&' || m == '?';
    }

    private static boolean fits(char c, char m) {
        if (m == '#') {
            return Character.isDigit(c);
        } else if (m == '?') {
            return Character.isLetter(c);
        }
        return Character.isLetterOrDigit(c);
    }

    private int slotCount() {
        return slotsBefore(mask.length());
    }

    /** How many slots the mask has before the given place. */
    private int slotsBefore(int position) {
        int count = 0;
        for (int i = 0; i < Math.min(position, mask.length()); i++) {
            if (isSlot(mask.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    private char slotChar(int slot) {
        for (int i = 0; i < mask.length(); i++) {
            if (isSlot(mask.charAt(i)) && slot-- == 0) {
                return mask.charAt(i);
            }
        }
        return '&';
    }

    /** The place of the given slot in the text; past the last slot, the end of the mask. */
    private int positionOfSlot(int slot) {
        for (int i = 0; i < mask.length(); i++) {
            if (isSlot(mask.charAt(i)) && slot-- == 0) {
                return i;
            }
        }
        return mask.length();
    }
}
