/*
 * Uploads a picture file as the new avatar. It runs on a worker thread and leaves its success mark
 * in a shared one-slot array for HeadImgUploadResult.
 */
package app.client.core.ui.activity;

import android.util.Base64;

import app.client.core.util.http.HttpManager;
import app.module.common.feature.page.home.Helpers;

import com.bratebex.shouzhang.data.model.TaskResult;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;

public class HeadImgUploadTask implements Callable<TaskResult> {
    public String path;
    public File[] imgFile;

    public HeadImgUploadTask(String path, File[] imgFile) {
        this.path = path;
        this.imgFile = imgFile;
    }

    @Override
    public TaskResult call() throws Exception {
        File file = new File(path);
        // Encodes the whole file as a JPEG data URI on one line; the file is read fully into
        // memory.
        String image = "data:image/jpeg;base64," + Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP);
        HttpManager http = HttpManager.Holder.INSTANCE;
        // execute() blocks until the server answers, which is why this task must run off the main
        // thread. The request still carries the user_id form field.
        String body = http.getClient().newCall(http.request("https://account.example/api/user/update_user_head_img/", Collections.singletonMap("head_img", image))).execute().body().string();
        TaskResult result = Helpers.getGson().fromJson(body, TaskResult.class);
        // Only a successful answer fills the slot, so the result step can tell a success apart
        // from a refusal.
        if (result.isSuccessful()) {
            imgFile[0] = file;
        }
        return result;
    }
}
