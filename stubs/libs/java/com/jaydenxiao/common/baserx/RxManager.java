// Stand-in for the com.jaydenxiao.common.baserx.RxManager library class: a screen's bus subscriptions, delivered on the main thread and dropped together.
package com.jaydenxiao.common.baserx;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class RxManager {
    private final RxBus rxBus = RxBus.getInstance();
    private final List<Object[]> registered = new ArrayList<>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public <T> void on(String tag, Action1<T> action) {
        Observable<T> observable = rxBus.register(tag);
        registered.add(new Object[]{tag, observable});
        subscriptions.add(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(action));
    }

    public void post(Object tag, Object content) {
        rxBus.post(tag, content);
    }

    /** Unsubscribes every handler; the manager can register again afterwards. */
    public void clear() {
        subscriptions.clear();
        for (Object[] entry : registered) {
            rxBus.unregister(entry[0], (Observable<?>) entry[1]);
        }
        registered.clear();
    }
}
