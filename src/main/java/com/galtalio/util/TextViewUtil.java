/*
 * Colours a keyword inside a TextView's current text by wrapping that text in a SpannableString
 * and adding one span per match.
 */
package com.galtalio.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextViewUtil {
    /** Colours every occurrence of the keyword in the text the view already shows, keeping its other styles. */
    public static void setSpecifiedText(TextView textView, String keyword, String colorHex) {
        CharSequence text = textView.getText();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        String plain = text.toString();
        // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException otherwise, before any span is set.
        int color = Color.parseColor(colorHex);
        // The search resumes at the end of each match, so matches never overlap: "aa" in "aaaa"
        // colours 0–2 and 2–4, and in "aaa" only 0–2. Each match gets a new span, because setting
        // the same span again would move it.
        for (int start = plain.indexOf(keyword); start >= 0; start = plain.indexOf(keyword, start + keyword.length())) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }
}
