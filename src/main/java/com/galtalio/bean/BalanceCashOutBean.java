/*
 * Reply holder for one withdrawal's progress: a numeric status plus account, cash and service
 * amounts, the modification time and the WeChat name. The amounts are kept as received strings.
 */
package com.galtalio.bean;

/**
 * Function: 提现进度
 */
public class BalanceCashOutBean extends BaseBean {

    public BalanceCashOut data;

    public BalanceCashOut getData() {
        return data;
    }

    /**
     * status: 0 处理中, 1 到账, 2 失败.
     */
    public class BalanceCashOut {
        /**
         * Only 0, 1 and 2 are described above; the code gives no meaning to any other value.
         */
        public int status;
        public String accountAmount;
        public String cashAmount;
        public String serverAmount;
        public String modifyTime;
        public String weixinName;

        public int getStatus() {
            return status;
        }

        public String getAccountAmount() {
            return accountAmount;
        }

        public String getCashAmount() {
            return cashAmount;
        }

        public String getServerAmount() {
            return serverAmount;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public String getWeixinName() {
            return weixinName;
        }
    }
}
