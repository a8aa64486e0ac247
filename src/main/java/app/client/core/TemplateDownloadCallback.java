/*
 * OkHttp callback that saves the body of a successful response into the app's files directory. The
 * file is named after the last path segment of the url the callback was built with. Failed calls
 * and non-2xx responses leave no file.
 */
package app.client.core;

import android.net.Uri;

import com.bratebex.shouzhang.InitApp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TemplateDownloadCallback implements Callback {
    public String url;

    public TemplateDownloadCallback(String url) {
        this.url = url;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // For a url whose path ends in /tpl/a.zip the bytes go to filesDir/a.zip. They
            // overwrite any earlier file of that name, and the whole body is held in memory first.
            Files.write(new File(InitApp.getContext().getFilesDir(), Uri.parse(url).getLastPathSegment()).toPath(), response.body().bytes());
        }
    }
}
