/*
 * Runs a task on a new thread and hands its result to a consumer on the main thread.
 */
package app.client.core.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

public class AsyncRunner {

    public static <T> void run(Context context, Callable<T> task, Consumer<T> result) {
        Handler main = new Handler(context.getMainLooper());
        new Thread(() -> {
            T value = null;
            try {
                // An exception is logged and the consumer still runs, with null.
                value = task.call();
            } catch (Exception e) {
                Log.e("AsyncRunner", "task failed", e);
            }
            T done = value;
            // Delivery goes through the context's main looper, so the consumer can touch views;
            // each call starts a new thread.
            main.post(() -> result.accept(done));
        }).start();
    }
}
