package com.tencent.xffects.base;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Hands each posted event to every current subscriber, from any thread.
 */
public class EventBus<T> {
    private final Subject<T, T> subject = new SerializedSubject<>(PublishSubject.<T>create());

    public void post(T event) {
        subject.onNext(event);
    }

    public Observable<T> asObservable() {
        return subject.asObservable();
    }

    public Observable<T> toObservable() {
        return subject;
    }
}
