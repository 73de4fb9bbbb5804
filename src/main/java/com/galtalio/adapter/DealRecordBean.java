/*
 * A response model whose data field holds a list of DealRecord entries that declare no fields of
 * their own.
 */
package com.galtalio.adapter;

import com.galtalio.bean.BaseBean;

import java.util.ArrayList;

public class DealRecordBean extends BaseBean {
    public ArrayList<DealRecord> data;

    public ArrayList<DealRecord> getData() {
        return data;
    }

    public void setData(ArrayList<DealRecord> data) {
        this.data = data;
    }

    public class DealRecord {

    }

}
