// Stands in for the backend's inquiries and part-number search.
package com.dorbelia.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Inquiries {

    final BackendServer server;
    /** Each the JSON of the app's bean.Inquiry, with "id" (int) and "user_id" (the owner's id). */
    public final List<JsonObject> inquiries = new CopyOnWriteArrayList<>();

    Inquiries(BackendServer server) {
        this.server = server;
    }
}
