/*
 * Supplies an Executor that runs work on the Android main thread through a Handler bound to the
 * main Looper.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

final class MainThreadExecutors
{
    // Posts each runnable to the Android main thread.
    static Executor uiExecutor() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }

    private MainThreadExecutors() {}
}
