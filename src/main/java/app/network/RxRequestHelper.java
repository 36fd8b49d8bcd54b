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
 * Runs the request on the io thread and hands the Response to the subscriber on the main thread; a failed request goes to onError.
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
