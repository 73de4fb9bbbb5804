package com.galtalio.bean;

import java.util.List;

/**
 * The inviters found for an invite code, each as VipInviterBean shows one.
 */
public class CheckIfHaveInviterBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<VipInviterBean.Inviter> users;

        public List<VipInviterBean.Inviter> getUsers() {
            return users;
        }
    }
}
