package com.example.lockscreen;

import android.content.Context;

import io.reactivex.subjects.PublishSubject;

/** Carries the overlay permission's answer from the home screen to whoever waits for it. */
public class Rabada_LockscreenUtil {
    private static Rabada_LockscreenUtil instance;
    private final PublishSubject<Boolean> permissionCheckSubject = PublishSubject.create();

    public static synchronized Rabada_LockscreenUtil getInstance(Context context) {
        if (instance == null) {
            instance = new Rabada_LockscreenUtil();
        }
        return instance;
    }

    public PublishSubject<Boolean> getPermissionCheckSubject() {
        return permissionCheckSubject;
    }
}
