/*
 * Single-method callback that receives a UserInfoRT result.
 */
package common.app.base.util;

import com.bratebex.shouzhang.data.model.UserInfoRT;

public interface UserInfoCallback {
    void onResult(UserInfoRT userInfoRT);
}
