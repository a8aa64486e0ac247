/*
 * VIP is true only while the current user's expiry millisecond is later than now, so an expiry of
 * 0 never qualifies.
 */
package common.app.base.util;

import app.client.core.UserManager;

public class VipUtils {

    public static long getExpireTime() {
        return UserManager.getUserInfo().vipExpireTime;
    }

    public static boolean isVip() {
        return getExpireTime() > System.currentTimeMillis();
    }
}
