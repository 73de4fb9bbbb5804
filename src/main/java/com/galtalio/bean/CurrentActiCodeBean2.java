/*
 * Wraps a response whose data is a list of rows, each a CurrentActiCode with its dat value as text
 * and totalPrice as a double. The list stays null when the response has no data key.
 */
package com.galtalio.bean;

import java.util.ArrayList;

public class CurrentActiCodeBean2 extends BaseBean {

    public ArrayList<CurrentActiCode> data;

    public ArrayList<CurrentActiCode> getData() {
        return data;
    }

    public void setData(ArrayList<CurrentActiCode> data) {
        this.data = data;
    }

    public class CurrentActiCode {
        /**
         * dat : 2020-10-19
         * totalPrice : 0.0
         */

        public String dat;
        /**
         * Primitive double: a missing key reads as 0.0, the same as the sample value.
         */
        public double totalPrice;

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getDat() {
            return dat;
        }

        public void setDat(String dat) {
            this.dat = dat;
        }
    }
}
