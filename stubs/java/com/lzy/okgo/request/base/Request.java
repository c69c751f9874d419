// Stand-in for OkGo 3.x's base Request: url parameters and tag, then an async call through okhttp with callbacks on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    private final String url;
    private final List<String[]> urlParams = new ArrayList<>();
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(String key, String value) {
        if (key != null && value != null) {
            urlParams.add(new String[]{key, value});
        }
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R addUrlParams(String key, List<String> values) {
        for (String value : values) {
            params(key, value);
        }
        return (R) this;
    }

    protected abstract String method();

    /** null for a request without a body */
    protected abstract RequestBody generateRequestBody();

    /** onStart now, then onSuccess (2xx) or onError (anything else), then onFinish, on the main thread. */
    public void execute(final Callback<T> callback) {
        // onStart runs here on the calling thread, before the call is even built, whereas OkGo
        // posts it to the main thread first.
        callback.onStart(this);
        Call call;
        try {
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            for (String[] param : urlParams) {
                httpUrl.addQueryParameter(param[0], param[1]);
            }
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(httpUrl.build()).tag(tag)
                    .method(method(), generateRequestBody());
            for (Map.Entry<String, String> header : OkGo.getInstance().getCommonHeaders().headersMap.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
        } catch (IllegalArgumentException e) {
            deliver(callback, new Response<T>(null, null, e));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<T>(null, null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                T body = null;
                Throwable error = null;
                try {
                    body = callback.convertResponse(raw);
                    // Any code outside 2xx fails here, even after the body converted, while OkGo
                    // itself reports only 404 and codes from 500 up as errors.
                    if (!raw.isSuccessful()) {
                        error = new IOException("HTTP " + raw.code() + " " + raw.message());
                    }
                } catch (Throwable t) {
                    error = t;
                } finally {
                    raw.close();
                }
                deliver(callback, new Response<>(body, raw, error));
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
