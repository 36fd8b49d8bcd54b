package app.network;

import rx.Subscriber;

/**
 * A Subscriber whose three callbacks do nothing; callers override what they need.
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
