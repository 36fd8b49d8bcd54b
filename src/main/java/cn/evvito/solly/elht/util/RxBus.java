package cn.evvito.solly.elht.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线：一个进程只有一条总线，getInstance() 与 getDefault() 返回同一个对象。
 */
public class RxBus {
    private static final RxBus BUS = new RxBus();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        return BUS;
    }

    public static RxBus getDefault() {
        return BUS;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * 只收到 eventType 类型的事件。
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
