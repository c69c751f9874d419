// Stands in for the backend's accounts: users, passwords, bearer tokens, the verify page and its
// tickets, the codes sent by SMS / voice / e-mail (written to the log instead), sign-up and the
// logins (WeChat's sign-in is a stand-in: the code is the WeChat identity), avatar, profile, logout.
package com.dorbelia.server;

import static com.dorbelia.server.BackendServer.text;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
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
            // The app takes the e-mail sign-in address (email0) as the account to reset.
            if (login.contains("@")) profile.addProperty("email0", login);
            profile.addProperty("is_set_pwd", false);
            JsonObject settings = new JsonObject();
            for (String key : new String[]{"nim", "push_new_inquiry", "push_new_quote", "sms_new_inquiry", "sms_new_quote"}) {
                settings.addProperty(key, true);
            }
            settings.addProperty("hide_phone_number", false);
            profile.add("settings", settings);
            profile.add("tags", new com.google.gson.JsonArray());
        }
    }

    final BackendServer server;
    /** Ids stay unique across resets, as the chats kept in the app live on. */
    private static final AtomicInteger ids = new AtomicInteger(1000);
    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, User> tokens = new ConcurrentHashMap<>();

    /** Tickets the verify page issued, with their scene; each serves one code request. */
    private final Map<String, Integer> tickets = new ConcurrentHashMap<>();
    /** Codes sent, by key: account, code. */
    private final Map<String, String[]> captchas = new ConcurrentHashMap<>();
    /** The last code sent to each account (what the SMS, call or e-mail would have carried). */
    public final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    private final Map<String, User> wechat = new ConcurrentHashMap<>();
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    Accounts(BackendServer server) {
        this.server = server;
        server.route("POST", "/1.1/captcha/iframe/query", call -> {
            JsonObject url = new JsonObject();
            url.addProperty("url", server.url() + "/1.1/captcha/iframe/page?scene=" + call.json().get("scene").getAsInt());
            return url;
        });
        server.route("GET", "/1.1/captcha/iframe/page", call -> {
            String ticket = UUID.randomUUID().toString();
            tickets.put(ticket, call.intParam("scene", 0));
            return new BackendServer.Raw("text/html", ("<!DOCTYPE html><html><body style=\"text-align:center;padding-top:40px\">"
                    + "<p>Tap to show you are not a robot</p><button onclick=\"window.dorbeliaVerify.onTicket('" + ticket
                    + "')\">I am not a robot</button></body></html>").getBytes(StandardCharsets.UTF_8));
        });
        server.route("POST", "/1.1/captcha/(sms|voice|email)/send", call -> {
            JsonObject body = call.json();
            String account = text(body, "account");
            String ticket = text(body, "ticket");
            Integer scene = ticket == null ? null : tickets.remove(ticket);
            if (scene == null || !body.has("scene") || scene != body.get("scene").getAsInt()) throw new BackendServer.Fail(400, "Verification failed, please try again");
            if (account == null || account.isEmpty()) throw new BackendServer.Fail(400, "Please enter your account");
            String code = String.format("%06d", random.nextInt(1000000));
            String key = UUID.randomUUID().toString();
            captchas.put(key, new String[]{account, code});
            sentCodes.put(account, code);
            BackendServer.LOG.info(call.path.group(1) + " code for " + account + ": " + code);
            JsonObject sent = new JsonObject();
            sent.addProperty("key", key);
            return sent;
        });
        server.route("POST", "/1.1/account/signup", call -> {
            JsonObject body = call.json();
            String account = text(body, "account");
            if (byLogin(account) != null) throw new BackendServer.Fail(400, "This account is already registered");
            if (!checkCaptcha(text(body, "captcha_key"), text(body, "captcha_code"), account)) throw new BackendServer.Fail(400, "Wrong verification code");
            return session(create(account, text(body, "password")));
        });
        server.route("POST", "/1.1/account/login_with_pwd", call -> {
            JsonObject body = call.json();
            User user = byLogin(text(body, "account"));
            if (user == null || user.password == null || !user.password.equals(text(body, "password"))) throw new BackendServer.Fail(400, "Wrong account or password");
            return session(user);
        });
        server.route("POST", "/1.1/account/login_with_captcha", call -> {
            JsonObject body = call.json();
            User user = byLogin(text(body, "account"));
            if (user == null) throw new BackendServer.Fail(400, "This account is not registered");
            if (!checkCaptcha(text(body, "captcha_key"), text(body, "captcha_code"), user.login)) throw new BackendServer.Fail(400, "Wrong verification code");
            return session(user);
        });
        server.route("POST", "/1.0/account/login_with_wx", call -> {
            String code = text(call.json(), "code");
            if (code == null || code.isEmpty()) throw new BackendServer.Fail(400, "WeChat sign-in failed");
            return session(wechat.computeIfAbsent(code, identity -> {
                User user = create("wx_" + identity, null);
                user.profile.remove("phone_number");
                return user;
            }));
        });
        server.route("POST", "/1.0/account/update_avatar", call -> {
            User user = call.requireUser();
            if (call.body.length == 0) throw new BackendServer.Fail(400, "No picture was sent");
            user.profile.addProperty("avatar", storePicture(call.body));
            return user.profile;
        });
        server.route("GET", "/pictures/(\\w+)\\.jpg", call -> {
            byte[] bytes = pictures.get(call.path.group(1));
            if (bytes == null) throw new BackendServer.Fail(404, "No such picture");
            return new BackendServer.Raw("image/jpeg", bytes);
        });
        server.route("POST", "/1.0/account/update_profile", call -> {
            User user = call.requireUser();
            JsonObject body = call.json();
            for (String key : new String[]{"screen_name", "company", "position", "email", "personal_message", "gender", "tags"}) {
                if (body.has(key)) user.profile.add(key, body.get(key));
            }
            return user.profile;
        });
        server.route("GET", "/1.0/logout", call -> {
            call.requireUser();
            tokens.remove(call.header("Authorization").substring("Bearer ".length()).trim());
            return null;
        });
    }

    /** Whether code is the one sent to account under key; a code serves once. */
    public boolean checkCaptcha(String key, String code, String account) {
        String[] sent = key == null ? null : captchas.get(key);
        if (sent == null || !sent[0].equalsIgnoreCase(account) || !sent[1].equals(code)) return false;
        return captchas.remove(key) != null;
    }

    /** Keeps a JPEG and answers the URL it is served at. */
    public String storePicture(byte[] jpeg) {
        String id = UUID.randomUUID().toString().replace("-", "");
        pictures.put(id, jpeg);
        return server.url() + "/pictures/" + id + ".jpg";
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
