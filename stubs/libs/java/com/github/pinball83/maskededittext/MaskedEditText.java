// Stand-in for the com.github.pinball83 MaskedEditText library, which no registry here serves:
// just the members this app calls.
package com.github.pinball83.maskededittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * A phone field with the fixed mask "+7 (***) ***-**-**": the digits typed (or set) fill the
 * '*' places in order; the mask's literals are shown up to the last filled place; the cursor goes
 * to the end. Text that starts with the mask's own "+7" has that prefix skipped.
 */
public class MaskedEditText extends AppCompatEditText {

    private static final String MASK = "+7 (***) ***-**-**";
    private static final String PREFIX = "+7";
    private static final char PLACE = '*';

    private boolean formatting;

    public MaskedEditText(Context context) {
        super(context);
        init();
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                formatting = true;
                try {
                    String masked = format(s.toString());
                    if (!TextUtils.equals(masked, s)) {
                        s.replace(0, s.length(), masked);
                    }
                    setSelection(s.length());
                } finally {
                    formatting = false;
                }
            }
        });
        if (getText() != null && getText().length() > 0) {
            setText(getText().toString()); // text from the layout XML
        }
    }

    /** The digits standing in the mask's '*' places, e.g. "9161234567"; "" when empty. */
    public String getUnmaskedText() {
        CharSequence text = getText();
        StringBuilder digits = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (int i = 0; i < text.length() && i < MASK.length(); i++) {
            char c = text.charAt(i);
            if (MASK.charAt(i) == PLACE && c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    private static String format(String text) {
        String source = text.startsWith(PREFIX) ? text.substring(PREFIX.length()) : text;
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        StringBuilder out = new StringBuilder();
        int used = 0;
        for (int i = 0; i < MASK.length() && used < digits.length(); i++) {
            char m = MASK.charAt(i);
            out.append(m == PLACE ? digits.charAt(used++) : m);
        }
        return out.toString();
    }
}
