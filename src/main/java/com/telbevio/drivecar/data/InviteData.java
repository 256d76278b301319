/*
 * Holds one parentInviteUser and two lists, vipInviteList and normalInviteList, all built from the
 * same VipInviteListBean type.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class InviteData {
    public VipInviteListBean parentInviteUser;
    public List<VipInviteListBean> vipInviteList;
    public List<VipInviteListBean> normalInviteList;

    public static class VipInviteListBean {
        public String inviteUserNickName;
        public int inviteUserVipLevel;
        public String inviteUserIcon;
        public int id;
        public int userId;
        public String userNickName;
        public String userIcon;
        public int inviteUserId;
        public int userVipLevel;
        /**
         * inviteTime is a long, so large values fit without int overflow.
         */
        public long inviteTime;


    }
}
