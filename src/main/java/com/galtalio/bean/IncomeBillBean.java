/*
 * Holds one page of income bill rows under data, with every field of a row kept as a string. The
 * codes in type and direction are therefore text such as "4" or "1", not numbers, and amount needs
 * parsing before any arithmetic.
 */
package com.galtalio.bean;

import java.util.ArrayList;

/**
 * Function: 收益账单一页
 */
public class IncomeBillBean extends BaseBean {

    public ArrayList<IncomeBill> data;

    public ArrayList<IncomeBill> getData() {
        return data;
    }

    /**
     * type: 0 出售, 1 购买, 2 分红, 3 提成, 4 提现; direction: 0 支出, 1 收入.
     */
    public class IncomeBill {
        public String type;
        public String direction;
        public String amount;
        public String createTime;
        public String remark;

        public String getType() {
            return type;
        }

        public String getDirection() {
            return direction;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRemark() {
            return remark;
        }
    }
}
