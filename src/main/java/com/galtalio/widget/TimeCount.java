/*
 * A CountDownTimer that ticks once a second. Each tick disables the button and shows the seconds
 * left; the finish enables it again with a fixed label. Colours are optional and should be set
 * with setTextColor before start. Until then both stay 0 and the view keeps its own colour.
 */
package com.galtalio.widget;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** Counts down the seconds on the "get code" button, which stays disabled until the time is up. */
public class TimeCount extends CountDownTimer {
    private final Activity activity;
    private final TextView textView;
    private int finishedColor;
    private int countingColor;

    public TimeCount(Activity activity, long millisInFuture, TextView textView) {
        super(millisInFuture, 1000);
        this.activity = activity;
        this.textView = textView;
    }

    /** Colour resources: the button's colour when it can be tapped, and while counting. */
    public void setTextColor(int finishedColorRes, int countingColorRes) {
        finishedColor = ContextCompat.getColor(activity, finishedColorRes);
        countingColor = ContextCompat.getColor(activity, countingColorRes);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Integer division drops the remainder, so a tick with 59,980 ms left shows 59.
        textView.setText(millisUntilFinished / 1000 + "s后重新获取");
        if (countingColor != 0) {
            textView.setTextColor(countingColor);
        }
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText("重新获取验证码");
        if (finishedColor != 0) {
            textView.setTextColor(finishedColor);
        }
    }
}
