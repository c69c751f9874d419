// Stand-in helper for NIM SDK futures: in-process calls finish at once, so the callback answers when set.
package com.netease.nimlib.sdk;

public class DoneFuture<T> implements AbortableFuture<T> {
    private final T result;
    private final int code;

    private DoneFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public static <T> DoneFuture<T> success(T result) {
        return new DoneFuture<>(result, 200);
    }

    public static <T> DoneFuture<T> failed(int code) {
        return new DoneFuture<>(null, code);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
