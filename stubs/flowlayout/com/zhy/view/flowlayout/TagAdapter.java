// Stand-in for com.zhy.view.flowlayout.TagAdapter (flowlayout-lib).
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/** Makes the view of each item of its list for a TagFlowLayout; it reads the list it was given. */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Makes the layout's views again from the list as it is now. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.showTags();
        }
    }

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }
}
