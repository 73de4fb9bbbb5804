// Stand-in for me.shaohui.bottomdialog.BottomDialog (bottomdialog library).
package me.shaohui.bottomdialog;

import android.view.View;

import androidx.fragment.app.FragmentManager;

/** Builds and shows a bottom dialog: BottomDialog.create(fm).setLayoutRes(...)....show(). */
public class BottomDialog extends BaseBottomDialog {
    public interface ViewListener {
        void bindView(View v);
    }

    /**
     * Unlike the library's BottomDialog, this stub has no setHeight or setCancelOutside, and its
     * settings live only in fields rather than in saved instance state.
     */
    private FragmentManager fragmentManager;

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.fragmentManager = manager;
        return dialog;
    }

    /** Gets the inflated layout, to find and wire its views. */
    public BottomDialog setViewListener(ViewListener listener) {
        viewListener = listener;
        return this;
    }

    public BottomDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BottomDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BottomDialog setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public BaseBottomDialog show() {
        show(fragmentManager, tag);
        return this;
    }
}
