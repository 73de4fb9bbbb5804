/*
 * Groups labelled rows for a details screen: a title plus its BusiInfoMore entries, each a part
 * name and a display type.
 */
package com.galtalio.bean;

import java.util.ArrayList;

public class BusiInfoMoreBean {
    public String title;
    public ArrayList<BusiInfoMore> busiInfoMore;

    /**
     * Stores the list passed in, not a copy, so later changes to that list show up here.
     */
    public BusiInfoMoreBean(String title, ArrayList<BusiInfoMore> busiInfoMores) {
        this.title = title;
        this.busiInfoMore = busiInfoMores;
    }

    /**
     * Static nested class, so rows can be built without an enclosing bean.
     */
    public static class BusiInfoMore {
        public String partName;

        /**
         * 类型  -3 工商吊销、工商注销  -2以上是可以显示的。没有数据的类型是-1
         * 0是有数据显示 点击可以跳转下一页 并摆出数据
         * 1是有数据显示 点击不可以跳转下一页 只显示数量
         * 2是无数据显示
         */
        public int type;

        public BusiInfoMore(String partName, int type) {
            this.partName = partName;
            this.type = type;
        }
    }


}
