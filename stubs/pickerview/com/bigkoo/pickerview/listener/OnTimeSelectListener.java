// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.OnTimeSelectListener.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Receives the date of a TimePickerView when its returnData() runs. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
