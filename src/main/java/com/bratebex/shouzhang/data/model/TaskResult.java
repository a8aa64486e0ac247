/*
 * Envelope for a server reply. isSuccessful is true only when code is 0, and handleStatusCode
 * toasts msg on the main thread.
 */
package com.bratebex.shouzhang.data.model;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bratebex.shouzhang.InitApp;
import com.google.gson.JsonElement;

public class TaskResult {
    /**
     * Starting at -1 keeps a reply whose code is never set unsuccessful.
     */
    public int code = -1;
    public String msg;
    public JsonElement data;

    public boolean isSuccessful() {
        return code == 0;
    }

    public void handleStatusCode() {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(InitApp.getContext(), msg, Toast.LENGTH_SHORT).show());
    }
}
