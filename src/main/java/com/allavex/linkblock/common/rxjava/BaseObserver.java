package com.allavex.linkblock.common.rxjava;

import com.allavex.linkblock.common.util.DebugUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Subscribers implement onNext and onComplete. An error is logged here; subclasses that override
 * onError call super.onError first.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        DebugUtil.exception(e);
    }
}
