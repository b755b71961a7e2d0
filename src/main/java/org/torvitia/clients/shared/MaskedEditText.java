package org.torvitia.clients.shared;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * An EditText that keeps its text in the shape of a mask such as "+7 (###) ###-##-##": each
 * placeholder char takes one typed digit, the other chars are shown as they are, and placeholders
 * not yet filled show a space ("+7 (912) 3  -  -"). getText() returns the masked text.
 */
public class MaskedEditText extends AppCompatEditText {
    private String mask;
    private char charRepresentation = '#';
    private boolean formatting = false;

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!formatting && mask != null) {
                    applyMask(s);
                }
            }
        });
    }

    public void setCharRepresentation(char charRepresentation) {
        this.charRepresentation = charRepresentation;
    }

    public void setMask(String mask) {
        this.mask = mask;
        applyMask(getText());
    }

    /**
     * Takes the digits of the text, leaving out the mask's own chars where they stand in place
     * (the 7 of "+7"), and lays them into the placeholders in order. Extra digits are dropped.
     * The cursor goes after the last digit.
     */
    private void applyMask(Editable text) {
        String typed = text.toString();
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < typed.length(); i++) {
            char c = typed.charAt(i);
            boolean maskChar = i < mask.length() && mask.charAt(i) != charRepresentation && mask.charAt(i) == c;
            if (!maskChar && Character.isDigit(c)) {
                digits.append(c);
            }
        }

        StringBuilder shown = new StringBuilder();
        int used = 0;
        int cursor = -1;
        for (int i = 0; i < mask.length(); i++) {
            char m = mask.charAt(i);
            if (m == charRepresentation) {
                if (cursor < 0 && used == 0) {
                    cursor = i;
                }
                if (used < digits.length()) {
                    shown.append(digits.charAt(used));
                    used++;
                    cursor = i + 1;
                } else {
                    shown.append(' ');
                }
            } else {
                shown.append(m);
            }
        }
        if (cursor < 0) {
            cursor = shown.length();
        }

        formatting = true;
        text.replace(0, text.length(), shown);
        formatting = false;
        setSelection(cursor);
    }
}
