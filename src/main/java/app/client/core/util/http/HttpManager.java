/*
 * Shared OkHttp client for form POSTs. Every request carries the stored user_id. The callback
 * variants parse the body as TaskResult, report refusals, and hop to the main thread before the
 * caller's code runs.
 */
package app.client.core.util.http;

import android.os.Handler;
import android.os.Looper;

import app.module.common.feature.page.home.Helpers;

import com.bratebex.shouzhang.data.model.TaskResult;

import java.io.IOException;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The HTTP client. The system property "shouzhang.server" takes the place of the *.example hosts. */
public class HttpManager {

    public static class Holder {
        /**
         * Built on first access to Holder, which the class loader does once.
         */
        public static final HttpManager INSTANCE = new HttpManager();
    }

    public OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
        Request request = chain.request();
        String server = System.getProperty("shouzhang.server");
        // Only hosts ending in .example are redirected. The property value replaces the scheme,
        // host and port, and only the encoded path is kept, so any query string is dropped.
        if (server != null && request.url().host().endsWith(".example")) {
            request = request.newBuilder().url(server + request.url().encodedPath()).build();
        }
        return chain.proceed(request);
    }).build();

    public OkHttpClient getClient() {
        return client;
    }

    public Request request(String url, Map<String, String> params) {
        // Sends 0 when no user id is stored; user_id always comes first.
        FormBody.Builder form = new FormBody.Builder().add("user_id", "" + Helpers.getPrefs().getLong("KEY_USER_ID"));
        // Caller parameters follow, so a caller key named user_id would add a second field.
        params.forEach(form::add);
        return new Request.Builder().url(url).post(form.build()).build();
    }

    public void post(String url, Map<String, String> params, Callback callback) {
        client.newCall(request(url, params)).enqueue(callback);
    }

    /**
     * Offline failures and refusals never reach onSuccess; a refusal has already been reported by
     * deliver.
     */
    public void post(String url, Map<String, String> params, Consumer<TaskResult> onSuccess) {
        post(url, params, new ResultCallback() {
            @Override
            public void onResult(TaskResult result) {
                if (result != null && result.isSuccessful()) {
                    onSuccess.accept(result);
                }
            }
        });
    }

    /** onResult gets the answer on the main thread, null when offline; a refusal is told. */
    public abstract static class ResultCallback implements Callback {

        @Override
        public void onFailure(Call call, IOException e) {
            deliver(null);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Non-2xx bodies are parsed the same way; the server's own status field decides
            // success.
            deliver(Helpers.getGson().fromJson(response.body().string(), TaskResult.class));
        }

        public void deliver(TaskResult result) {
            // handleStatusCode runs on the OkHttp thread, before the hop to the main thread.
            if (result != null && !result.isSuccessful()) {
                result.handleStatusCode();
            }
            // onResult always runs on the main thread, whatever the outcome.
            new Handler(Looper.getMainLooper()).post(() -> onResult(result));
        }

        public abstract void onResult(TaskResult result);
    }
}
