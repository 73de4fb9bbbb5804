/*
 * A dialog built from the dialog_twotitlesalert layout. The caller sets the mode, the message and
 * then the button texts together with the listener. Until setAlertDialogListener is called,
 * neither button has a click handler.
 */
package com.galtalio.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galtalio.R;

/** A message with an OK button and, in mode 0, a cancel button; either closes the dialog. */
public class CustomAlertDialog extends Dialog {
    private final TextView tv_content;
    private final TextView tv_cancel;
    private final TextView tv_confirm;

    public interface DialogInterface {
        void OnOkClickListener();

        void OnCancelClickListener();
    }

    public CustomAlertDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_twotitlesalert);
        tv_content = findViewById(R.id.tv_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
    }

    public void setMode(int mode) {
        // Only 0 shows the cancel button; any other value hides it and, as GONE, frees its space.
        tv_cancel.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
    }

    public void setMessage(String message) {
        tv_content.setText(message);
    }

    public void setAlertDialogListener(String cancel, String ok, DialogInterface listener) {
        tv_cancel.setText(cancel);
        tv_confirm.setText(ok);
        tv_cancel.setOnClickListener(v -> {
            // The dialog closes before the listener runs, and the listener must not be null, or
            // the tap throws.
            dismiss();
            listener.OnCancelClickListener();
        });
        tv_confirm.setOnClickListener(v -> {
            dismiss();
            listener.OnOkClickListener();
        });
    }
}
