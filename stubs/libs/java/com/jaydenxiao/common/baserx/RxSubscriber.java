// Stand-in for the com.jaydenxiao.common.baserx.RxSubscriber library class: subscriber that hands data and a readable error message to the screen.
package com.jaydenxiao.common.baserx;

import android.content.Context;

import rx.Subscriber;

public abstract class RxSubscriber<T> extends Subscriber<T> {

    public RxSubscriber(Context context) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    /** A server error passes the server's message; any other failure passes "" so callers use their own text. */
    @Override
    public void onError(Throwable e) {
        String message = e instanceof ApiException && e.getMessage() != null ? e.getMessage() : "";
        _onError(message);
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
