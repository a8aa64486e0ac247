/*
 * Event that holds a reference to a UserInfoRT. The constructor assigns it as is, so the object is
 * shared and not copied.
 */
package com.bratebex.shouzhang.data.events;

import com.bratebex.shouzhang.data.model.UserInfoRT;

public class UpdateUserInfoEvent {
    public UserInfoRT userInfo;

    public UpdateUserInfoEvent(UserInfoRT userInfo) {
        this.userInfo = userInfo;
    }
}
