// Stand-in for OkGo 3.x's PostRequest: a POST carrying a JSON object or raw bytes (empty otherwise).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private RequestBody body;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(JSONObject json) {
        body = RequestBody.create(JSON, json.toString());
        return this;
    }

    public PostRequest<T> upBytes(byte[] bytes, MediaType mediaType) {
        body = RequestBody.create(mediaType, bytes);
        return this;
    }

    @Override
    protected String method() {
        return "POST";
    }

    @Override
    protected RequestBody generateRequestBody() {
        return body != null ? body : RequestBody.create(null, new byte[0]);
    }
}
