/*
 * Trims what is typed into a number field and passes the result on. afterTextChanged runs limit
 * over the whole text. If limit changed it, the field is given the trimmed text, which makes the
 * field call afterTextChanged again. That second pass finds nothing to trim and is the one that
 * reports to the listener, so each edit is reported once.
 */
package com.galtalio.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.galtalio.csbaointerface.On2StringListener;

/**
 * Keeps a number field to at most the given counts of whole digits and decimals (-1: no limit)
 * and reports the text to the listener after each change, as onClick(text, "").
 */
public class MyWatcher implements TextWatcher {
    private final EditText editText;
    private final int integers;
    private final int decimals;
    private final On2StringListener listener;

    public MyWatcher(EditText editText, int integers, int decimals, On2StringListener listener) {
        this.editText = editText;
        this.integers = integers;
        this.decimals = decimals;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String limited = limit(s.toString(), integers, decimals);
        if (!limited.equals(s.toString())) {
            // setText puts the cursor back at the start of the text, so setSelection moves it to
            // the end again.
            editText.setText(limited);
            editText.setSelection(limited.length());
            return;
        }
        listener.onClick(limited, "");
    }

    /** A leading dot gets a 0 before it, a second dot goes, and digits past the limits are cut. */
    static String limit(String text, int integers, int decimals) {
        if (text.startsWith(".")) {
            text = "0" + text;
        }
        int dot = text.indexOf('.');
        String whole = dot < 0 ? text : text.substring(0, dot);
        // Dots after the first are dropped rather than cut at: "1.2.3" keeps "1" and gives the
        // fraction "23".
        String fraction = dot < 0 ? null : text.substring(dot + 1).replace(".", "");
        if (integers >= 0 && whole.length() > integers) {
            whole = whole.substring(0, integers);
        }
        if (fraction != null && decimals >= 0 && fraction.length() > decimals) {
            fraction = fraction.substring(0, decimals);
        }
        // With integers 3 and decimals 2, "1234.567" becomes "123.56". With no decimal limit,
        // "12." keeps its dot. With decimals 0 the dot goes too, so "12.5" becomes "12".
        return fraction == null || decimals == 0 ? whole : whole + "." + fraction;
    }
}
