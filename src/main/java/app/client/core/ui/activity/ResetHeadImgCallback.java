/*
 * Handles the server's answer to an avatar reset. On success it goes through showHeadImg, which
 * HeadImgUploadResult also calls after an upload.
 */
package app.client.core.ui.activity;

import android.app.Dialog;

import app.client.core.UserManager;
import app.client.core.ui.dialog.LoadingDialog;
import app.client.core.util.http.HttpManager;

import com.bratebex.shouzhang.data.model.TaskResult;
import com.bratebex.shouzhang.ui.activity.PersonalCenterActivity;

public class ResetHeadImgCallback extends HttpManager.ResultCallback {
    public PersonalCenterActivity activity;
    public LoadingDialog loadingDialog;
    public Dialog headImgDialog;

    public ResetHeadImgCallback(PersonalCenterActivity activity, LoadingDialog loadingDialog, Dialog headImgDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.headImgDialog = headImgDialog;
    }

    @Override
    public void onResult(TaskResult result) {
        // Dismissed for every outcome, including null when offline.
        loadingDialog.dismiss();
        // Refusals were already handled by ResultCallback, so only a success has work left.
        if (result != null && result.isSuccessful()) {
            showHeadImg(activity, headImgDialog, result);
        }
    }

    /** Keeps the user info the server sent, shows its avatar and closes the sheet. */
    public static void showHeadImg(PersonalCenterActivity activity, Dialog headImgDialog, TaskResult result) {
        // The profile is stored before the image loads, because loadHeadImg reads headImg from the
        // stored profile.
        UserManager.setUserInfo(result.data);
        UserManager.loadHeadImg(activity, activity.headImageView);
        headImgDialog.dismiss();
    }
}
