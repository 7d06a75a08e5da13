/*
 * Relays events to subscribers through a serialized RxJava PublishSubject, so emit may be called
 * from several threads; subscribers receive only later events.
 */
package com.tencent.ptu.xffects.common;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class EventRelay<T> {
    public void emit(T e) {
        subject.onNext(e);
    }

    public Observable<T> asObservable() {
        return subject;
    }

    private final Subject<T, T> subject = new SerializedSubject<>(PublishSubject.<T>create());
}
