// Stands in for the backend's accounts: users, passwords, bearer tokens.
package com.dorbelia.server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Accounts {

    /** A user as the server keeps it; profile is the JSON of the app's bean.User. */
    public static class User {
        public final String id;
        /** The phone number or e-mail address the user signs in with. */
        public final String login;
        public String password;
        public final JsonObject profile = new JsonObject();
        /** Ids of the users whose quotes / inquiries this user does not want to see. */
        public final Set<String> rejectQuote = ConcurrentHashMap.newKeySet();
        public final Set<String> rejectInquiry = ConcurrentHashMap.newKeySet();

        User(String id, String login) {
            this.id = id;
            this.login = login;
            profile.addProperty("id", id);
            profile.addProperty("screen_name", login);
            profile.addProperty(login.contains("@") ? "email" : "phone_number", login);
            profile.addProperty("is_set_pwd", false);
            JsonObject settings = new JsonObject();
            for (String key : new String[]{"nim", "push_new_inquiry", "push_new_quote", "sms_new_inquiry", "sms_new_quote"}) {
                settings.addProperty(key, true);
            }
            settings.addProperty("hide_phone_number", false);
            profile.add("settings", settings);
        }
    }

    final BackendServer server;
    private final AtomicInteger ids = new AtomicInteger(1000);
    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, User> tokens = new ConcurrentHashMap<>();

    Accounts(BackendServer server) {
        this.server = server;
    }

    public User byToken(String token) {
        return tokens.get(token);
    }

    public User byId(String id) {
        return id == null ? null : users.get(id);
    }

    public User byLogin(String login) {
        for (User user : users.values()) {
            if (user.login.equalsIgnoreCase(login)) return user;
        }
        return null;
    }

    /** A new user signing in with login; null password until one is set. */
    public User create(String login, String password) {
        User user = new User(String.valueOf(ids.incrementAndGet()), login);
        user.password = password;
        user.profile.addProperty("is_set_pwd", password != null);
        users.put(user.id, user);
        return user;
    }

    /** The app's LoginModel for a new session of user: fresh tokens, the user's profile. */
    public JsonObject session(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        JsonObject login = new JsonObject();
        login.addProperty("access_token", token);
        login.addProperty("refresh_token", UUID.randomUUID().toString());
        login.addProperty("expires_in", 7 * 24 * 3600);
        login.addProperty("nim_token", "nim-" + user.id);
        login.add("user_info", user.profile);
        return login;
    }
}
