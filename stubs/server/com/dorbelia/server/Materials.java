// Stands in for the backend's material (BOM) library and companies.
package com.dorbelia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Materials {

    final BackendServer server;
    /** Each the JSON of the app's bean.Material, with "id" (int) and "user_id" (the owner's id). */
    public final List<JsonObject> materials = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger();
    private static final String[] FIELDS = {"part_no", "quantity", "brand", "package", "is_aq", "currency_type", "price"};

    Materials(BackendServer server) {
        this.server = server;
        server.route("GET", "/1.0/material", call -> {
            JsonObject data = new JsonObject();
            data.add("material_list", BackendServer.pageOf(owned(call.requireUser(), call.param("q")),
                    call.intParam("page", 1), call.intParam("per_page", 40)));
            return data;
        });
        server.route("POST", "/1.0/material/new", call -> add(call.requireUser(), call.json()));
        server.route("GET", "/1.0/material/(\\d+)/ident", call -> find(call.requireUser(), Integer.parseInt(call.path.group(1))));
        server.route("POST", "/1.0/material/(\\d+)/ident", call -> {
            JsonObject material = find(call.requireUser(), Integer.parseInt(call.path.group(1)));
            JsonObject body = call.json();
            check(body, material);
            for (String field : FIELDS) {
                if (body.has(field)) material.add(field, body.get(field));
            }
            material.addProperty("updated_at", now());
            return material;
        });
        server.route("POST", "/1.0/material/del", call -> {
            materials.remove(find(call.requireUser(), call.json().get("material_id").getAsInt()));
            return null;
        });
        server.route("GET", "/1.0/resources/company", call -> {
            Accounts.User user = call.requireUser();
            String q = call.param("q");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject company : companies(user).values()) {
                if (company.getAsJsonArray("materials").size() > 0 && (q == null || q.isEmpty() || holds(company, q))) {
                    JsonObject row = new JsonObject();
                    row.add("id", company.get("id"));
                    row.add("name", company.get("name"));
                    row.addProperty("material_count", company.getAsJsonArray("materials").size());
                    found.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("company_list", BackendServer.pageOf(found, call.intParam("page", 1), call.intParam("per_page", 40)));
            return data;
        });
        server.route("POST", "/1.0/material/import_by_company", call -> {
            Accounts.User user = call.requireUser();
            int id = call.json().get("company_id").getAsInt();
            for (JsonObject company : companies(user).values()) {
                if (company.get("id").getAsInt() != id) continue;
                int count = 0;
                for (JsonElement held : company.getAsJsonArray("materials")) {
                    String partNo = held.getAsJsonObject().get("part_no").getAsString();
                    if (!owned(user, null).stream().anyMatch(m -> m.get("part_no").getAsString().equalsIgnoreCase(partNo))) {
                        JsonObject copy = held.getAsJsonObject().deepCopy();
                        copy.addProperty("is_aq", false);
                        add(user, copy);
                        count++;
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("count", count);
                return data;
            }
            throw new BackendServer.Fail(404, "Company not found");
        });
    }

    /** The user's materials, newest first, whose part number contains q (any case) when q is given. */
    public List<JsonObject> owned(Accounts.User user, String q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : materials) {
            if (m.get("user_id").getAsString().equals(user.id) && (q == null || contains(m.get("part_no").getAsString(), q))) {
                list.add(m);
            }
        }
        return list;
    }

    /** Stores a new material of user from the app's fields. */
    public JsonObject add(Accounts.User user, JsonObject body) {
        check(body, null);
        JsonObject material = new JsonObject();
        material.addProperty("id", ids.incrementAndGet());
        material.addProperty("user_id", user.id);
        material.addProperty("quantity", 0);
        material.addProperty("is_aq", false);
        material.addProperty("price", 0.0);
        for (String field : FIELDS) {
            if (body.has(field)) material.add(field, body.get(field));
        }
        material.addProperty("created_at", now());
        material.addProperty("updated_at", material.get("created_at").getAsString());
        materials.add(0, material);
        return material;
    }

    private JsonObject find(Accounts.User user, int id) {
        for (JsonObject m : materials) {
            if (m.get("id").getAsInt() == id && m.get("user_id").getAsString().equals(user.id)) return m;
        }
        throw new BackendServer.Fail(404, "Material not found");
    }

    /** A part number is required (on update: when sent); a quantity may not be negative. */
    private static void check(JsonObject body, JsonObject existing) {
        if ((existing == null || body.has("part_no")) && (!body.has("part_no") || body.get("part_no").getAsString().trim().isEmpty())) {
            throw new BackendServer.Fail(400, "Part number is required");
        }
        if (body.has("quantity") && body.get("quantity").getAsInt() < 0) {
            throw new BackendServer.Fail(400, "Quantity may not be negative");
        }
    }

    /**
     * The companies by name: those of the data file, joined by the materials of every other user
     * whose profile names a company (a company not in the file takes that user's id).
     */
    private Map<String, JsonObject> companies(Accounts.User except) throws Exception {
        Map<String, JsonObject> byName = new LinkedHashMap<>();
        for (JsonElement e : BackendServer.data("companies").getAsJsonArray()) {
            JsonObject company = e.getAsJsonObject().deepCopy();
            byName.put(company.get("name").getAsString(), company);
        }
        List<Accounts.User> users = new ArrayList<>(server.accounts.users.values());
        users.sort((a, b) -> Integer.compare(Integer.parseInt(a.id), Integer.parseInt(b.id)));
        for (Accounts.User user : users) {
            JsonElement name = user.profile.get("company");
            if (user == except || name == null || name.isJsonNull() || name.getAsString().isEmpty()) continue;
            JsonObject company = byName.get(name.getAsString());
            if (company == null) {
                company = new JsonObject();
                company.addProperty("id", Integer.parseInt(user.id));
                company.add("name", name);
                company.add("materials", new JsonArray());
                byName.put(name.getAsString(), company);
            }
            for (JsonObject m : owned(user, null)) {
                company.getAsJsonArray("materials").add(m);
            }
        }
        return byName;
    }

    private static boolean holds(JsonObject company, String q) {
        for (JsonElement m : company.getAsJsonArray("materials")) {
            if (contains(m.getAsJsonObject().get("part_no").getAsString(), q)) return true;
        }
        return false;
    }

    private static boolean contains(String text, String q) {
        return text.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
