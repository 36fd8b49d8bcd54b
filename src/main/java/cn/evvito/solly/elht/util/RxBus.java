package cn.evvito.solly.elht.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Event bus: one per process, from getInstance().
 */
public class RxBus {
    private static final RxBus BUS = new RxBus();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        return BUS;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Receives only events of type eventType.
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
