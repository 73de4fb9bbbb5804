/*
 * Watches an amount field and, after each edit, rewrites it with the text MyWatcher.limit returns
 * for the chosen decimal count. The decimal count defaults to 2 and can be changed through the
 * chaining setter before attaching.
 */
package com.galtalio.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Keeps an amount field to a number with at most the given count of decimals. */
public class MoneyTextWatcher implements TextWatcher {
    private final EditText editText;
    private int digits = 2;

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public MoneyTextWatcher setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String limited = MyWatcher.limit(s.toString(), -1, digits);
        // Rewriting only on change ends the loop, since setText calls this watcher again; the
        // cursor then goes to the end.
        if (!limited.equals(s.toString())) {
            editText.setText(limited);
            editText.setSelection(limited.length());
        }
    }
}
