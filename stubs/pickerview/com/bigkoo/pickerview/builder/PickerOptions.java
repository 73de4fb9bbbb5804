// Stand-in for Android-PickerView: the settings that its builders collect for the picker views.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Plain public fields with defaults hold what a builder fills in; TimePickerBuilder sets the time
 * fields and hands this object to TimePickerView.
 */
public class PickerOptions {
    public final Context context;
    public ViewGroup decorView;
    public int maskColor = 0x60000000;
    public float textSizeSp = 18;
    public float lineSpacing = 1.6f;
    public int dividerColor = 0xFFD5D5D5;
    public boolean centerLabel = true;

    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsChangeListener;
    public String title = "";
    public int option1, option2;
    public int bgColor = Color.WHITE, titleBgColor = 0xFFF5F5F5;
    public int titleColor = Color.BLACK, cancelColor = 0xFF057DFF, submitColor = 0xFF057DFF;

    public OnTimeSelectListener timeSelectListener;
    public Calendar date, startDate, endDate;
    public int layoutRes;
    public CustomListener customListener;
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"", "", "", "", "", ""};
    public int[] textXOffsets = new int[6];

    PickerOptions(Context context) {
        this.context = context;
    }
}
