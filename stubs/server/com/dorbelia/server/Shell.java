// Stands in for the backend's part-number search, chip follow, vendors, public profiles, blacklist and update check.
package com.dorbelia.server;

import static com.dorbelia.server.BackendServer.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Shell {

    static final int PAGE_SIZE = 10;

    final BackendServer server;
    /** Followed chips: per user id the part numbers ("pro_name") the user follows, in follow order. */
    public final Map<String, List<String>> follows = new ConcurrentHashMap<>();
    /** The latest version the app is offered (stubs/server/data/latest.json); "file" names the update file beside it. */
    public JsonObject latest;
    private final List<JsonObject> vendors = new ArrayList<>();

    Shell(BackendServer server) throws java.io.IOException {
        this.server = server;
        latest = BackendServer.data("latest").getAsJsonObject();
        for (JsonElement vendor : BackendServer.data("vendors").getAsJsonArray()) {
            vendors.add(vendor.getAsJsonObject());
            // The logo file (stubs/server/data/logos) is answered as the URL it is served at.
            vendor.getAsJsonObject().addProperty("logo", server.url() + "/logos/" + text(vendor.getAsJsonObject(), "logo"));
        }
        server.route("POST", "/1.0/resources/part_no/search", call -> searchPartNos(call.json().has("keyword") ? text(call.json(), "keyword") : ""));
        server.route("GET", "/1.0/chip/follow_chip", call -> {
            String partNo = call.param("pro_name");
            if (partNo == null || partNo.trim().isEmpty()) throw new BackendServer.Fail(400, "pro_name is required");
            List<String> followed = follows.computeIfAbsent(call.requireUser().id, id -> new CopyOnWriteArrayList<>());
            if (!followed.contains(partNo)) followed.add(partNo);
            return null;
        });
        server.route("GET", "/1.0/vendor/", call -> vendorPage(vendors, call.intParam("page", 1)));
        server.route("GET", "/1.0/vendor/search", call -> {
            String q = call.param("q") == null ? "" : call.param("q").toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject vendor : vendors) {
                if (matches(vendor, q)) found.add(vendor);
            }
            return vendorPage(found, call.intParam("page", 1));
        });
        server.route("GET", "/logos/([\\w-]+\\.png)", call -> new BackendServer.Raw("image/png",
                Files.readAllBytes(Paths.get("stubs/server/data/logos", call.path.group(1)))));
        server.route("GET", "/1.0/users/([^/]+)", call -> profile(call.requireUser(), call.path.group(1)));
        server.route("POST", "/1.0/bl/(new|del)", call -> {
            JsonObject body = call.json();
            Accounts.User user = call.requireUser();
            String type = body.has("_t") ? body.get("_t").getAsString() : "";
            if (!type.equals("reject_quote") && !type.equals("reject_inquiry")) throw new BackendServer.Fail(400, "Unknown blacklist type");
            String other = body.has("user_id") ? body.get("user_id").getAsString() : null;
            if (server.accounts.byId(other) == null) throw new BackendServer.Fail(404, "User not found");
            java.util.Set<String> list = type.equals("reject_quote") ? user.rejectQuote : user.rejectInquiry;
            if (call.path.group(1).equals("new")) list.add(other);
            else list.remove(other);
            return null;
        });
        server.route("GET", "/1.0/check_update", call -> {
            String client = call.header("X-ClientInfo");
            JsonObject answer = new JsonObject();
            answer.addProperty("latest", compare(client == null ? "" : client.replaceAll("[^0-9.]", ""), latest.get("version").getAsString()) >= 0);
            JsonObject version = latest.deepCopy();
            version.remove("file");
            version.addProperty("url", server.url() + "/download/" + latest.get("file").getAsString());
            answer.add("latest_version", version);
            return answer;
        });
        server.route("GET", "/download/([^/]+)", call -> {
            if (!call.path.group(1).equals(latest.get("file").getAsString())) throw new BackendServer.Fail(404, "No such file");
            return new BackendServer.Raw("application/vnd.android.package-archive",
                    Files.readAllBytes(Paths.get("stubs/server/data", call.path.group(1))));
        });
    }

    /** Distinct part numbers (with brand and package) of the stored materials, inquiries and quotes containing keyword. */
    private List<JsonObject> searchPartNos(String keyword) {
        String kw = keyword == null ? "" : keyword.trim().toUpperCase(Locale.ROOT);
        Map<String, JsonObject> found = new LinkedHashMap<>();
        List<JsonObject> stored = new ArrayList<>(server.materials.materials);
        stored.addAll(server.inquiries.inquiries);
        stored.addAll(server.quotes.quotes);
        for (JsonObject item : stored) {
            String partNo = text(item, "part_no");
            if (kw.isEmpty() || partNo == null || !partNo.toUpperCase(Locale.ROOT).contains(kw)) continue;
            JsonObject row = found.computeIfAbsent(partNo.toUpperCase(Locale.ROOT), k -> new JsonObject());
            row.addProperty("part_no", partNo);
            for (String key : new String[]{"brand", "package"}) {
                if (!row.has(key) && text(item, key) != null) row.addProperty(key, text(item, key));
            }
        }
        return new ArrayList<>(found.values()).subList(0, Math.min(found.size(), 20));
    }

    /** A vendor matches by name or note, or when q is a part number beginning with one of its prefixes. */
    private static boolean matches(JsonObject vendor, String q) {
        if (text(vendor, "name").toLowerCase(Locale.ROOT).contains(q) || text(vendor, "note").toLowerCase(Locale.ROOT).contains(q)) return true;
        for (JsonElement prefix : vendor.getAsJsonArray("prefixes")) {
            if (q.startsWith(prefix.getAsString().toLowerCase(Locale.ROOT))) return true;
        }
        return false;
    }

    private static JsonObject vendorPage(List<JsonObject> list, int page) {
        JsonObject data = new JsonObject();
        data.add("vendors", BackendServer.pageOf(list, page, PAGE_SIZE));
        return data;
    }

    /** Someone's public profile for the caller: counts of what they stored, the caller's blacklist flags; no settings. */
    private JsonObject profile(Accounts.User caller, String id) {
        Accounts.User user = server.accounts.byId(id);
        if (user == null) throw new BackendServer.Fail(404, "User not found");
        JsonObject profile = user.profile.deepCopy();
        JsonObject settings = profile.has("settings") ? profile.remove("settings").getAsJsonObject() : new JsonObject();
        profile.remove("is_set_pwd");
        if (settings.has("hide_phone_number") && settings.get("hide_phone_number").getAsBoolean()) profile.remove("phone_number");
        profile.addProperty("inquiry_count", String.valueOf(countOf(server.inquiries.inquiries, id)));
        profile.addProperty("quote_count", String.valueOf(countOf(server.quotes.quotes, id)));
        profile.addProperty("material_count", String.valueOf(countOf(server.materials.materials, id)));
        JsonObject bl = new JsonObject();
        bl.addProperty("reject_quote", caller.rejectQuote.contains(id));
        bl.addProperty("reject_inquiry", caller.rejectInquiry.contains(id));
        profile.add("bl", bl);
        return profile;
    }

    private static int countOf(List<JsonObject> list, String userId) {
        int n = 0;
        for (JsonObject item : list) {
            if (userId.equals(text(item, "user_id"))) n++;
        }
        return n;
    }

    /** Compares dotted version numbers part by part ("2.10" is after "2.9"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
