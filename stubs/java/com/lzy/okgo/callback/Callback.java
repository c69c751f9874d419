// Stand-in for OkGo 3.x's Callback: the request's life cycle, and turning the raw answer into T.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void downloadProgress(Progress progress);

    /** Runs on okhttp's thread; also for a non-2xx answer, whose body then goes to onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
