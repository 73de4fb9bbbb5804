/*
 * Uses VipInviterBean.User as the element type, so a matched user here and a single inviter there
 * carry the same four fields.
 */
package com.galtalio.bean;

import java.util.ArrayList;

/**
 * The users an invite code matches, for the invite sheets to choose from.
 */
public class CheckIfHaveInviterBean extends BaseBean {
    public CheckIfHaveInviter data;

    public CheckIfHaveInviter getData() {
        return data;
    }

    public class CheckIfHaveInviter {
        public ArrayList<VipInviterBean.User> users;

        public ArrayList<VipInviterBean.User> getUsers() {
            return users;
        }
    }
}
