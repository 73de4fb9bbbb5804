/*
 * Gives text views one shared medium-weight typeface, built once when the class loads; setMedium2
 * and setMediumEdit only pass their view on to setMedium, so all three apply the same face.
 */
package com.galtalio.util;

import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.TextView;

/** Sets the app's medium font on text views: the system's sans-serif medium. */
public class OtfUtils {
    private static final Typeface MEDIUM = Typeface.create("sans-serif-medium", Typeface.NORMAL);

    public static void setMedium(TextView textView) {
        textView.setTypeface(MEDIUM);
    }

    public static void setMedium2(TextView textView) {
        setMedium(textView);
    }

    public static void setMediumEdit(EditText editText) {
        setMedium(editText);
    }
}
