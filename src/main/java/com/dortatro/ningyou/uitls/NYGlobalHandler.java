/*
 * Runs work on the main thread. executeOnMainThread always posts to the main looper and returns at
 * once, even when called there, so tasks run later and in the order they were posted.
 */
package com.dortatro.ningyou.uitls;

import android.os.Handler;
import android.os.Looper;

public class NYGlobalHandler {

    public static NYGlobalHandler instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static NYGlobalHandler getInstance() {
        if (instance == null) {
            instance = new NYGlobalHandler();
        }
        return instance;
    }

    public void executeOnMainThread(Runnable task) {
        handler.post(task);
    }
}
