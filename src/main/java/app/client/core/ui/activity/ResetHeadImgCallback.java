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
        loadingDialog.dismiss();
        if (result != null && result.isSuccessful()) {
            UserManager.setUserInfo(result.data);
            UserManager.loadHeadImg(activity, activity.headImageView);
            headImgDialog.dismiss();
        }
    }
}
