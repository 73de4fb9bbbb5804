/*
 * Nests the invite list two levels down, at data.inviteList, with InviteList an inner class of
 * InviteRecord. Each entry names the invited user, with avatar and phone, and records when the
 * invite was made.
 */
package com.galtalio.bean;

import java.util.ArrayList;

/**
 * Function: 邀请记录一页
 */
public class InviteRecordBean extends BaseBean {

    public InviteRecord data;

    public class InviteRecord {
        public ArrayList<InviteList> inviteList;

        /**
         * createTime starts with "yyyy-MM-dd".
         */
        public class InviteList {
            public String avatar;
            public String nickName;
            /**
             * Taking the first ten characters of this value yields the date part alone.
             */
            public String createTime;
            public String phone;

            public String getAvatar() {
                return avatar;
            }

            public String getNickName() {
                return nickName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
