/*
 * Shared base of the app's screens. It tracks each activity in ActivityManager from creation to
 * destruction and runs the subclass's initView, setListener and getData from onPostCreate. It owns
 * one lazily built loading dialog, which fragments and adapters reach through their host. It also
 * holds the sign-in check used by fragments, holders and adapters: when no user token is stored,
 * it opens LoginActivity for a result. Small window, keyboard and text-field helpers complete it.
 */
package com.galtalio.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtalio.R;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.util.ActivityManager;
import com.galtalio.util.InfoConfig;

/**
 * Base of every screen. After the subclass's onCreate (which sets the content view) it runs
 * initView, setListener and getData once, in that order, before the first onResume.
 */
public abstract class CsbaoBaseActivity extends AppCompatActivity implements View.OnClickListener {
    /** Not 11: MainFragment4 reads (11, result 6) as a logout. 12 makes the profile reload. */
    static final int REQUEST_LOGIN = 12;

    /**
     * Lets subclass lambdas and inner classes reach the activity without writing a qualified this.
     */
    protected Activity mActivity;
    /**
     * Built on first show and reused afterwards; loadingText points into it, so the two are set
     * together.
     */
    private Dialog loadingDialog;
    private TextView loadingText;

    public abstract void initView();

    public abstract void setListener();

    public abstract void getData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        ActivityManager.getActivityManager().addActivity(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate comes after the subclass's onCreate, so setContentView has already run and
        // findViewById works inside initView.
        initView();
        setListener();
        getData();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the dialog does not outlive its window.
        dismissLoadingDialog();
        ActivityManager.getActivityManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    public void showLoadingDialog(String msg) {
        showLoading(msg, true);
    }

    /** The same dialog, but Back does not close it (uploads). */
    public void showLoadingDialog2(String msg) {
        showLoading(msg, false);
    }

    private void showLoading(String msg, boolean cancelable) {
        // Posted to the UI thread so that callbacks on other threads can show the dialog.
        runOnUiThread(() -> {
            // Showing a dialog on a finishing or destroyed activity fails, so the request is
            // dropped instead.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (loadingDialog == null) {
                loadingDialog = new Dialog(this, R.style.alert_dialog);
                loadingDialog.setContentView(R.layout.dialog_loading);
                // Taps outside never close the dialog; only Back can, and only when it is
                // cancelable.
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingText = loadingDialog.findViewById(R.id.tv_loading);
            }
            loadingText.setText(msg);
            loadingDialog.setCancelable(cancelable);
            // Repeated calls only update the text and cancelability of the dialog already on
            // screen.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        });
    }

    public void dismissLoadingDialog() {
        runOnUiThread(() -> {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
    }

    /** Shows a download's progress in the loading dialog. */
    public void resetDialogText(int progress) {
        runOnUiThread(() -> {
            // Null until the dialog has been shown once; until then the progress value is simply
            // dropped.
            if (loadingText != null) {
                loadingText.setText("已下载" + progress + "%");
            }
        });
    }

    /** Lets the content draw under a transparent status bar. */
    public void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // Clearing the translucent flag and letting the window draw system bar backgrounds is what
        // allows setStatusBarColor to apply; the layout flags let the content extend beneath the
        // bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Opens the login screen when no user is signed in, and then returns true. */
    public boolean toLogin() {
        return loginIfSignedOut(this);
    }

    static boolean loginIfSignedOut(Activity activity) {
        // An empty or missing userToken means signed out; the login result comes back to the
        // calling activity's onActivityResult under REQUEST_LOGIN.
        if (TextUtils.isEmpty(InfoConfig.getData(activity, "userToken", ""))) {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), REQUEST_LOGIN);
            return true;
        }
        return false;
    }

    public void closeKeyboard() {
        // Falls back to the decor view when nothing has focus, because hideSoftInputFromWindow
        // needs some window's token.
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Shows the clear button only while the field has text. */
    public void initEditTextWithClear(EditText editText, View clear) {
        // Sets the starting state too, since the watcher only reacts to later edits.
        clear.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** Enables the button, at full opacity, only while the field has text. */
    public void initEditTextWithViewAplha(EditText editText, View view) {
        editText.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean hasText = !TextUtils.isEmpty(s.toString());
                if (view.getBackground() != null) {
                    // Alpha 255 is fully opaque and 122 is about half.
                    view.getBackground().setAlpha(hasText ? 255 : 122);
                }
                view.setEnabled(hasText);
            }
        });
    }

    public void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Focus comes first so that typed input reaches this field; the soft-input mode then asks
        // the window to show the keyboard.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        // Looks up the platform's own config_showNavigationBar resource; an id of 0 means the
        // resource is absent, which counts as having no bar.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /**
     * Supplies empty before and on-change callbacks, so the watchers above need only
     * afterTextChanged.
     */
    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
