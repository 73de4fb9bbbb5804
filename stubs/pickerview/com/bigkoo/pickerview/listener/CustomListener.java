// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.CustomListener.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Gets the root of the caller's own picker layout once it is inflated, to wire its buttons. */
public interface CustomListener {
    void customLayout(View v);
}
