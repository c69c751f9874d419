// The app's API envelope {"code": ..., "msg": "...", "data": T}; presenters
// parse it with Gson and a TypeToken<Resp<X>> and read data, or msg.
package com.dorbelia.api;

public class Resp<T> {
    private String msg;
    private T data;

    public T getData() { return data; }
    public String getMsg() { return msg; }
}
