/*
 * Reply holding a list of label entries, read through getData and getLabelName; data is null until
 * a reply fills it.
 */
package com.galtalio.base;

import com.galtalio.bean.BaseBean;

import java.util.List;

/** The labels that BusiSearchActivity2 offers as a filter. */
public class BannerItemBean extends BaseBean {
    private List<BannerItem> data;

    public List<BannerItem> getData() {
        return data;
    }

    public static class BannerItem {
        public String labelName;

        public String getLabelName() {
            return labelName;
        }
    }
}
