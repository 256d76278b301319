package com.telbevio.drivecar.util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HandlerUtils {

    public static void runOnIOThread(Runnable runnable) {
        if (runnable != null) {
            Observable.create(e -> {
                runnable.run();
            }).subscribeOn(Schedulers.io())
                    .subscribe();
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        if (runnable != null) {
            Observable.create(e -> {
                runnable.run();
            }).subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }
}
