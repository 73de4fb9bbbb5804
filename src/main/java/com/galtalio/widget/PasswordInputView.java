/*
 * An EditText set up in its constructor for numeric input capped at CODE_LENGTH characters, with a
 * watcher that checks the length after every change. The listener is optional and may be set at
 * any time, but edits made before it is set are not reported later.
 */
package com.galtalio.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The field for an SMS code: digits only, and the listener hears the code once it is complete. */
public class PasswordInputView extends AppCompatEditText {
    /** The length of the codes that the backend sends. */
    private static final int CODE_LENGTH = 6;
    private InputListener inputListener;

    public interface InputListener {
        void onInputCompleted(String text);
    }

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These calls run after super has applied the layout's attributes, so they replace any
        // inputType or filters, maxLength included, that the layout gave.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length filter keeps the text at 6 or fewer, so this fires each time the text
                // reaches exactly 6. Typing the sixth digit reports, and so does pasting six
                // digits or deleting one and typing it again.
                if (s.length() == CODE_LENGTH && inputListener != null) {
                    inputListener.onInputCompleted(s.toString());
                }
            }
        });
    }

    public void setInputListener(InputListener listener) {
        inputListener = listener;
    }
}
