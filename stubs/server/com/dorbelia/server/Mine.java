// Stands in for the backend's mine tab: summary, cover, settings, blacklists, passwords, clearing materials.
package com.dorbelia.server;

import static com.dorbelia.server.BackendServer.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Mine {

    final BackendServer server;

    Mine(BackendServer server) {
        this.server = server;
        server.route("GET", "/1.0/account/summary", call -> summary(call.requireUser()));
        server.route("POST", "/1.0/account/update_cover", call -> {
            Accounts.User user = call.requireUser();
            if (call.body.length == 0) throw new BackendServer.Fail(400, "No picture");
            user.profile.addProperty("cover", server.accounts.storePicture(call.body));
            return user.profile;
        });
        // The notification switches and the privacy switch: {key: bool, ...}.
        server.route("POST", "/1.0/account/set/msg", call -> {
            Accounts.User user = call.requireUser();
            JsonObject settings = user.profile.getAsJsonObject("settings");
            JsonObject body = call.json();
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (!settings.has(e.getKey()) || !e.getValue().isJsonPrimitive()) {
                    throw new BackendServer.Fail(400, "Unknown setting: " + e.getKey());
                }
            }
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                settings.addProperty(e.getKey(), e.getValue().getAsBoolean());
            }
            return user.profile;
        });
        server.route("GET", "/1.0/bl/(reject_quote|reject_inquiry)", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (String id : rejects(call.requireUser(), call.path.group(1))) {
                Accounts.User blocked = server.accounts.byId(id);
                if (blocked == null) continue;
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "screen_name", "avatar"}) {
                    if (blocked.profile.has(key)) row.add(key, blocked.profile.get(key));
                }
                list.add(row);
            }
            return list;
        });
        // newBlUrl and delBlUrl are the main shell's (Shell), on the same Accounts.User sets.
        server.route("POST", "/1.0/account/set_pwd", call -> {
            Accounts.User user = call.requireUser();
            if (user.password != null) throw new BackendServer.Fail(400, "A password is already set");
            user.password = required(call.json(), "password");
            user.profile.addProperty("is_set_pwd", true);
            return user.profile;
        });
        server.route("POST", "/1.0/account/change_pwd", call -> {
            Accounts.User user = call.requireUser();
            JsonObject body = call.json();
            if (user.password == null || !user.password.equals(text(body, "password"))) {
                throw new BackendServer.Fail(400, "Wrong password");
            }
            user.password = required(body, "new_password");
            return user.profile;
        });
        server.route("POST", "/1.1/account/reset_pwd", call -> {
            JsonObject body = call.json();
            Accounts.User user = server.accounts.byLogin(required(body, "account"));
            if (user == null) throw new BackendServer.Fail(404, "No such account");
            if (!server.accounts.checkCaptcha(text(body, "captcha_key"), text(body, "captcha_code"), user.login)) {
                throw new BackendServer.Fail(400, "Wrong code");
            }
            user.password = required(body, "password");
            user.profile.addProperty("is_set_pwd", true);
            return null;
        });
        server.route("POST", "/1.0/material/cleanup", call -> {
            String id = call.requireUser().id;
            server.materials.materials.removeIf(m -> owns(m, id));
            return null;
        });
    }

    /** The user's profile with the counts of their inquiries, quotes and materials. */
    JsonObject summary(Accounts.User user) {
        user.profile.addProperty("inquiry_count", String.valueOf(count(server.inquiries.inquiries, user.id)));
        user.profile.addProperty("quote_count", String.valueOf(count(server.quotes.quotes, user.id)));
        user.profile.addProperty("material_count", String.valueOf(count(server.materials.materials, user.id)));
        return user.profile;
    }

    private static long count(List<JsonObject> list, String userId) {
        return list.stream().filter(o -> owns(o, userId)).count();
    }

    private static boolean owns(JsonObject o, String userId) {
        return o.has("user_id") && userId.equals(o.get("user_id").getAsString());
    }

    private static Set<String> rejects(Accounts.User user, String type) {
        if ("reject_quote".equals(type)) return user.rejectQuote;
        if ("reject_inquiry".equals(type)) return user.rejectInquiry;
        throw new BackendServer.Fail(400, "Unknown list: " + type);
    }

    private static String required(JsonObject body, String key) {
        String value = text(body, key);
        if (value == null || value.isEmpty()) throw new BackendServer.Fail(400, key + " is missing");
        return value;
    }
}
