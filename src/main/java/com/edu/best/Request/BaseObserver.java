/*
 * Implements every Observer method so subclasses override only the ones they need.
 */
package com.edu.best.Request;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer the screens extend for their requests. It only logs a failure; showing it is left to
 * the subclass, which calls super on every method.
 */
public class BaseObserver<T> implements Observer<T> {
    private static final String TAG = "BaseObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        // Passing the throwable logs its stack trace as well as the message.
        Log.w(TAG, "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
