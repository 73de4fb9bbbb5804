/*
 * Holds a list of CsbaoAddress entries, with both a public data field and a getter/setter pair
 * over it. CsbaoAddress is a non-static inner class whose only constructor takes xzqhmc, so it has
 * no no-argument constructor and must be made as bean.new CsbaoAddress(name); its eleven String
 * fields are public and also have accessors.
 */
package com.galtalio.bean;

import java.util.ArrayList;

public class CsbaoAddressBean extends BaseBean {

    /**
     * Public as well as wrapped by getData/setData, so code may assign it directly and skip the
     * setter; both paths reach the same field.
     */
    public ArrayList<CsbaoAddress> data;

    public ArrayList<CsbaoAddress> getData() {
        return data;
    }

    public void setData(ArrayList<CsbaoAddress> data) {
        this.data = data;
    }

    public class CsbaoAddress{

        public String xzqhszDm;
        public String xzqhzmDm;
        public String xzqhmc;
        public String sjxzqhszDm;
        public String xzqhjc;
        public String xybz;
        public String yxbz;
        public String xzqhlmzmDm;
        public String ssxzqmc;
        public String swjgDm;
        public String xzqhlxDm;
        /**
         * Sets xzqhmc only; the other ten fields start null until their setters run or they are
         * assigned directly.
         */
        public CsbaoAddress(String xzqhmc){
            this.xzqhmc = xzqhmc;
        }

        public String getXzqhszDm() {
            return xzqhszDm;
        }

        public String getXzqhzmDm() {
            return xzqhzmDm;
        }

        public String getXzqhmc() {
            return xzqhmc;
        }

        public String getSjxzqhszDm() {
            return sjxzqhszDm;
        }

        public String getXzqhjc() {
            return xzqhjc;
        }

        public String getXybz() {
            return xybz;
        }

        public String getYxbz() {
            return yxbz;
        }

        public String getXzqhlmzmDm() {
            return xzqhlmzmDm;
        }

        public String getSsxzqmc() {
            return ssxzqmc;
        }

        public String getSwjgDm() {
            return swjgDm;
        }

        public String getXzqhlxDm() {
            return xzqhlxDm;
        }

        /**
         * Setters follow the getters and assign without checks, so null or empty values are kept
         * as given.
         */
        public void setXzqhszDm(String xzqhszDm) {
            this.xzqhszDm = xzqhszDm;
        }

        public void setXzqhzmDm(String xzqhzmDm) {
            this.xzqhzmDm = xzqhzmDm;
        }

        public void setXzqhmc(String xzqhmc) {
            this.xzqhmc = xzqhmc;
        }

        public void setSjxzqhszDm(String sjxzqhszDm) {
            this.sjxzqhszDm = sjxzqhszDm;
        }

        public void setXzqhjc(String xzqhjc) {
            this.xzqhjc = xzqhjc;
        }

        public void setXybz(String xybz) {
            this.xybz = xybz;
        }

        public void setYxbz(String yxbz) {
            this.yxbz = yxbz;
        }

        public void setXzqhlmzmDm(String xzqhlmzmDm) {
            this.xzqhlmzmDm = xzqhlmzmDm;
        }

        public void setSsxzqmc(String ssxzqmc) {
            this.ssxzqmc = ssxzqmc;
        }

        public void setSwjgDm(String swjgDm) {
            this.swjgDm = swjgDm;
        }

        public void setXzqhlxDm(String xzqhlxDm) {
            this.xzqhlxDm = xzqhlxDm;
        }
    }
}
