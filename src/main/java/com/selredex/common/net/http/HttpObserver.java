package com.selredex.common.net.http;

import android.content.Context;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Hands a request's reply to onSuccess and any failure (network, HTTP status, or an exception
 * thrown by onSuccess) to onError.
 */
public class HttpObserver<T> implements Observer<T> {

    private final Consumer<T> onSuccess;
    private final Consumer<Throwable> onError;

    public HttpObserver(Consumer<T> onSuccess, Consumer<Throwable> onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    /** Requests run on the io scheduler; replies come on the main thread. */
    public static <T> ObservableTransformer<T, T> schedulers(Context context) {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        try {
            onSuccess.accept(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        try {
            onError.accept(e);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onComplete() {
    }
}
