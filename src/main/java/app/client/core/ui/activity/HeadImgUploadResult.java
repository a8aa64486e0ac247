/*
 * Main-thread step after HeadImgUploadTask. It shares the one-slot file array with that task and
 * uses the slot to tell whether the upload succeeded.
 */
package app.client.core.ui.activity;

import android.app.Dialog;
import android.content.ContextWrapper;

import com.bratebex.shouzhang.data.model.TaskResult;
import com.bratebex.shouzhang.ui.activity.PersonalCenterActivity;

import java.io.File;
import java.util.function.Consumer;

public class HeadImgUploadResult implements Consumer<TaskResult> {
    public Dialog headImgDialog;
    public File[] imgFile;

    public HeadImgUploadResult(Dialog headImgDialog, File[] imgFile) {
        this.headImgDialog = headImgDialog;
        this.imgFile = imgFile;
    }

    @Override
    public void accept(TaskResult result) {
        // The task fills the slot only on success, so null means the server refused the upload or
        // the task threw; a thrown task gives a null result.
        if (imgFile[0] == null) {
            if (result != null) {
                result.handleStatusCode();
            }
            return;
        }
        // Requires that the dialog's context wraps a PersonalCenterActivity, since the base
        // context is cast to that class.
        ResetHeadImgCallback.showHeadImg((PersonalCenterActivity) ((ContextWrapper) headImgDialog.getContext()).getBaseContext(), headImgDialog, result);
    }
}
