/*
 * Provides one shared instance for toasts and for a simple tips dialog.
 */
package com.galtalio.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galtalio.R;

public class DialogUtil {
    private static final DialogUtil instance = new DialogUtil();

    public static DialogUtil getInstance() {
        return instance;
    }

    /** A short message; an empty one shows nothing. Safe from any thread. */
    public void makeToast(Context context, String msg) {
        if (TextUtils.isEmpty(msg) || context == null) {
            return;
        }
        // The application context keeps the toast from holding on to a screen, and posting to the
        // main looper lets background callbacks call this.
        Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show());
    }

    /** A tips dialog with one message and its confirm button (tv_confirm), which calls the listener. */
    public void showTipsDialog(Dialog dialog, Activity activity, View.OnClickListener listener, String msg) {
        // The caller owns the dialog. Nothing here dismisses it, so the listener has to.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_tips, null);
        ((TextView) view.findViewById(R.id.tv_content)).setText(msg);
        view.findViewById(R.id.tv_confirm).setOnClickListener(listener);
        dialog.setContentView(view);
        dialog.show();
    }
}
