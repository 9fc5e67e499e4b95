package com.albenex.fmplayer;

import android.util.Log;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app-wide event bus: any object posted is handed to every subscriber of toObservable().
 */
public class RxBus {

    private static final String TAG = "RxBus";

    private static volatile RxBus sInstance;

    private final Subject<Object, Object> mEventBus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    public void post(Object event) {
        mEventBus.onNext(event);
    }

    /** Each reader gets its own buffer, so a reader that lags (observeOn) misses no event. */
    public Observable<Object> toObservable() {
        return mEventBus.onBackpressureBuffer();
    }

    /**
     * A subscriber that only logs: the callers do their work in doOnNext, and an error there
     * ends that caller's subscription without reaching the bus.
     */
    public static Subscriber<Object> defaultSubscriber() {
        return new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "event handling failed", e);
            }

            @Override
            public void onNext(Object o) {
            }
        };
    }
}
