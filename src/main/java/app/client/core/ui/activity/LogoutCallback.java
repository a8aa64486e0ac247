/*
 * Handles the server's answer to a logout. On success it removes the stored user id, posts a
 * cleared profile so screens reset, then closes the confirm dialog and the page. On any other
 * outcome only the loading dialog closes.
 */
package app.client.core.ui.activity;

import app.client.core.BaseActivity;
import app.client.core.UserManager;
import app.client.core.ui.dialog.ConfirmDialog;
import app.client.core.ui.dialog.LoadingDialog;
import app.client.core.util.http.HttpManager;
import app.module.common.feature.page.home.Helpers;

import com.bratebex.shouzhang.data.events.UpdateUserInfoEvent;
import com.bratebex.shouzhang.data.model.TaskResult;
import com.bratebex.shouzhang.data.model.UserInfoRT;

import org.greenrobot.eventbus.EventBus;

public class LogoutCallback extends HttpManager.ResultCallback {
    public BaseActivity activity;
    public LoadingDialog loadingDialog;
    public ConfirmDialog confirmDialog;

    public LogoutCallback(BaseActivity activity, LoadingDialog loadingDialog, ConfirmDialog confirmDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onResult(TaskResult result) {
        // Runs for every outcome, including null when offline, so the spinner never stays up.
        loadingDialog.dismiss();
        if (result != null && result.isSuccessful()) {
            // commit writes synchronously, so the id is gone before any later request reads it for
            // the user_id field.
            Helpers.getPrefs().remove("KEY_USER_ID", true);
            UserInfoRT info = UserManager.getUserInfo();
            info.clear();
            EventBus.getDefault().post(new UpdateUserInfoEvent(info));
            // On failure this dialog stays open, so the user can confirm again; ResultCallback has
            // already handled any refusal code.
            confirmDialog.dismiss();
            activity.exitPage(true);
        }
    }
}
