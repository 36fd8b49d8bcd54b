package app.network;

import rx.Subscriber;

/**
 * 三个回调都不做事的 Subscriber，调用处只重写需要的方法。
 */
public class EmptySubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
