// Stands in for the backend's the material (BOM) library and companies.
package com.dorbelia.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Materials {

    final BackendServer server;
    /** Each the JSON of the app's bean.Material, with "id" (int) and "user_id" (the owner's id). */
    public final List<JsonObject> materials = new CopyOnWriteArrayList<>();

    Materials(BackendServer server) {
        this.server = server;
    }
}
