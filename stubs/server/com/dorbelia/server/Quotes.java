// Stands in for the backend's quotes and orders.
package com.dorbelia.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Quotes {

    final BackendServer server;
    /** Each the JSON of the app's bean.Quote, with "id" (int) and "user_id" (the owner's id). */
    public final List<JsonObject> quotes = new CopyOnWriteArrayList<>();

    Quotes(BackendServer server) {
        this.server = server;
    }
}
