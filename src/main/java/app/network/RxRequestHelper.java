package app.network;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 在 io 线程执行请求，在主线程把 Response 交给 subscriber；请求失败走 onError。
 */
public class RxRequestHelper {

    public static void executeRequest(Context context, final Request<String> request, Subscriber<? super Response<String>> subscriber) {
        Observable.fromCallable(new Callable<Response<String>>() {
            @Override
            public Response<String> call() throws Exception {
                return NoHttp.startRequestSync(request);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
