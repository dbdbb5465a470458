// Stand-in for the iFlytek AITRS SDK (com.iflytek.aitrs, private, not served): runs a request on the
// io thread, delivers on the main thread, and ends it with the given lifecycle binding.
package com.iflytek.aitrs.corelib.httpapi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ResponseTransformer<T> implements ObservableTransformer<T, T> {

    private final ObservableTransformer<T, T> lifecycle;

    public ResponseTransformer(ObservableTransformer<T, T> lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        Observable<T> request = upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return lifecycle != null ? request.compose(lifecycle) : request;
    }
}
