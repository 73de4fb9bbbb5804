// Stand-in for Android-PickerView: the popup that its pickers share.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.PickerOptions;

/**
 * Shows its content at the bottom of the decor view given to the builder (else the activity's
 * content view), over a mask of the builder's colour; a tap on the mask closes it.
 */
public abstract class BasePickerView {
    protected final PickerOptions options;
    private final FrameLayout mask;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        mask = new FrameLayout(options.context);
        mask.setBackgroundColor(options.maskColor);
        mask.setOnClickListener(v -> dismiss());
    }

    protected void setContent(View content) {
        content.setClickable(true);
        mask.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * This stub adds the mask at once, into the content view when no decor view is set; the
     * library slides the picker in, into the window's decor view.
     */
    public void show() {
        if (mask.getParent() != null) {
            return;
        }
        ViewGroup host = options.decorView != null ? options.decorView
                : (ViewGroup) ((Activity) options.context).findViewById(android.R.id.content);
        host.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (mask.getParent() != null) {
            ((ViewGroup) mask.getParent()).removeView(mask);
        }
    }
}
