package com.galtalio.util;

import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.galtalio.R;

/** Sets the app's medium font (res/font/medium.otf) on text views. */
public class OtfUtils {
    public static void setMedium(TextView textView) {
        textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), R.font.medium));
    }

    public static void setMedium2(TextView textView) {
        setMedium(textView);
    }

    public static void setMediumEdit(EditText editText) {
        setMedium(editText);
    }
}
