/*
 * Mutable profile of the current user, in which userId 0 means logged out. clear resets every
 * field and removes the stored KEY_USER_INFO copy.
 */
package com.bratebex.shouzhang.data.model;

import app.module.common.feature.page.home.Helpers;

import java.util.ArrayList;
import java.util.List;

public class UserInfoRT {
    public long userId;
    public long createTs;
    public String phoneNum;
    public String wxNickname;
    public String headImg;
    public long vipExpireTime;
    /**
     * Starts empty and clear empties it in place, so the same list instance is kept unless the
     * field is reassigned.
     */
    public List<PayHistory> payHistoryList = new ArrayList<>();

    public boolean isLogin() {
        return userId != 0;
    }

    public long getCreateTs() {
        return createTs;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getWxNickname() {
        return wxNickname;
    }

    public List<PayHistory> getPayHistoryList() {
        return payHistoryList;
    }

    public void clear() {
        // A chained assignment zeroes all three longs. userId 0 is what makes isLogin false.
        userId = createTs = vipExpireTime = 0;
        phoneNum = wxNickname = headImg = null;
        payHistoryList.clear();
        // Removing the stored copy keeps a logged-out state after the next load.
        Helpers.getPrefs().remove("KEY_USER_INFO", true);
    }
}
