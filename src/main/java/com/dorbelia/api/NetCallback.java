// The app's OkGo callback shared by all requests.
package com.dorbelia.api;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dorbelia.R;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.json.JSONObject;

/**
 * String callback made with the screen's Context. An answer with a non-2xx HTTP status never
 * reaches onSuccess (whose callers parse the body as data): it goes to onError, which shows the
 * server's {"msg": ...} as a toast, or a generic network error text when there is none.
 */
public class NetCallback extends StringCallback {

    private final Context context;

    public NetCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
    }

    @Override
    public void onSuccess(Response<String> response) {
    }

    @Override
    public void onError(Response<String> response) {
        Throwable error = response.getException();
        String msg = error instanceof ServerError ? error.getMessage() : null;
        ToastUtils.showShort(TextUtils.isEmpty(msg) ? context.getString(R.string.network_error) : msg);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        int code = response.code();
        String body = super.convertResponse(response);
        if (code < 200 || code > 299) {
            throw new ServerError(msgOf(body));
        }
        return body;
    }

    private static String msgOf(String body) {
        try {
            return new JSONObject(body).optString("msg", null);
        } catch (Exception e) {
            return null;
        }
    }

    /** An error answer of the server; the message is its "msg". */
    static class ServerError extends Exception {
        ServerError(String msg) {
            super(msg);
        }
    }
}
