// Stands in for the backend's Q&A: rewards (paid questions), answers, payments, cash.
// Payment is a billing service that is not here: orders stay unpaid (only a test marks one paid).
package com.dorbelia.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Rewards {

    /** The price of listening to (viewing) the answers of a closed question, in cents. */
    static final long LISTEN_PRICE = 100;
    static final int PAGE = 10;
    private static final String PAY_APP_ID = "wx0000000000000000", PAY_PARTNER = "1900000000", PAY_KEY = "q&a-billing-key";

    /** A question with a bounty; money in cents. */
    public static class Question {
        public final int id;
        final String userId, title, content, createdAt = now();
        final long bounty;
        final List<Answer> answers = new CopyOnWriteArrayList<>();
        Answer adopted;

        Question(int id, String userId, String title, String content, long bounty) {
            this.id = id;
            this.userId = userId;
            this.title = title;
            this.content = content;
            this.bounty = bounty;
        }
    }

    static class Answer {
        final int id;
        final String userId, content, createdAt = now();

        Answer(int id, String userId, String content) {
            this.id = id;
            this.userId = userId;
            this.content = content;
        }
    }

    /** An order to pay a question's bounty, or (view) to view a closed question's answers. */
    public static class Order {
        public final int id;
        public final String userId;
        public final Question question;
        public final boolean view;
        public final long payment;
        public String prepayId;
        /** Set by WeChat Pay's notification only, which is not here. */
        public boolean paid;

        Order(int id, String userId, Question question, boolean view, long payment) {
            this.id = id;
            this.userId = userId;
            this.question = question;
            this.view = view;
            this.payment = payment;
        }
    }

    /** A user's Q&A cash, in cents. */
    static class Cash {
        long balance, income, withdrawn;
        final List<JsonObject> withdrawals = new ArrayList<>();
    }

    final BackendServer server;
    public final List<Question> questions = new CopyOnWriteArrayList<>();
    public final List<Order> orders = new CopyOnWriteArrayList<>();
    final Map<String, Cash> cash = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger();

    Rewards(BackendServer server) {
        this.server = server;
        server.route("GET", "/1.0/question/reward/", call -> rewards(call.requireUser(), null, call.intParam("page", 1)));
        server.route("GET", "/1.0/i/reward/(\\w+)", call -> rewards(call.requireUser(), call.path.group(1), call.intParam("page", 1)));
        server.route("POST", "/1.0/question/reward/new/", call -> {
            Accounts.User user = call.requireUser();
            JsonObject body = call.json();
            String title = body.has("title") ? body.get("title").getAsString().trim() : "";
            long bounty = body.has("reward") ? Math.round(body.get("reward").getAsDouble() * 100) : 0;
            if (title.isEmpty()) throw new BackendServer.Fail(400, "The question needs a title");
            if (bounty <= 0) throw new BackendServer.Fail(400, "The bounty must be above zero");
            return json(post(user, title, body.has("content") ? body.get("content").getAsString() : "", bounty), user, false);
        });
        server.route("POST", "/1.0/question/reward/orders/new/", call -> {
            Accounts.User user = call.requireUser();
            Question q = question(call.json().get("reward_id").getAsInt());
            if (!q.userId.equals(user.id)) throw new BackendServer.Fail(403, "Only the asker pays the bounty");
            if (paid(q)) throw new BackendServer.Fail(400, "The bounty is paid already");
            return json(order(user, q, false, q.bounty));
        });
        server.route("POST", "/1.0/question/view/orders/new/", call -> {
            Accounts.User user = call.requireUser();
            Question q = question(call.json().get("reward_id").getAsInt());
            if (q.adopted == null || q.userId.equals(user.id) || joined(user, q) || answered(user, q)) {
                throw new BackendServer.Fail(400, "The answers are not for sale to you");
            }
            return json(order(user, q, true, LISTEN_PRICE));
        });
        server.route("POST", "/1.0/question/orders/pay", call -> pay(call.requireUser(), call.json()));
        server.route("GET", "/1.0/question/reward/(\\d+)/ident", call -> {
            Accounts.User user = call.requireUser();
            Question q = question(Integer.parseInt(call.path.group(1)));
            if (!paid(q) && !q.userId.equals(user.id)) throw new BackendServer.Fail(404, "No such question");
            return json(q, user, true);
        });
        server.route("POST", "/1.0/question/reward/(\\d+)/comment/", call -> {
            JsonObject body = call.json();
            return answer(call.requireUser(), question(Integer.parseInt(call.path.group(1))),
                    body.has("content") ? body.get("content").getAsString().trim() : "");
        });
        server.route("POST", "/1.0/question/reward/comment/(\\d+)/adopt/", call -> adopt(call.requireUser(), Integer.parseInt(call.path.group(1))));
        server.route("GET", "/1.0/i/cash/", call -> cashInfo(call.requireUser()));
        server.route("GET", "/1.0/i/cash/withdraw/", call -> {
            Accounts.User user = call.requireUser();
            JsonObject data = new JsonObject();
            synchronized (this) {
                data.add("cash_outs", BackendServer.pageOf(new ArrayList<>(cash(user).withdrawals), call.intParam("page", 1), PAGE));
            }
            return data;
        });
        server.route("POST", "/1.0/i/cash/withdraw/new/", call -> {
            Accounts.User user = call.requireUser();
            JsonObject body = call.json();
            withdraw(user, Math.round(body.get("cash_out").getAsDouble() * 100), body.get("phone_number").getAsString());
            // The app shows this answer's msg as the result.
            JsonObject envelope = new JsonObject();
            envelope.add("data", null);
            envelope.addProperty("msg", "Withdrawal requested, under review");
            return new BackendServer.Raw("application/json", envelope.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.route("GET", "/1.0/expert/", call -> {
            JsonObject data = new JsonObject();
            data.add("experts", BackendServer.pageOf(BackendServer.GSON.fromJson(BackendServer.data("experts"), List.class),
                    call.intParam("page", 1), PAGE));
            return data;
        });
    }

    public Question post(Accounts.User user, String title, String content, long bounty) {
        Question q = new Question(ids.incrementAndGet(), user.id, title, content, bounty);
        questions.add(0, q);
        return q;
    }

    public Order order(Accounts.User user, Question q, boolean view, long payment) {
        Order order = new Order(ids.incrementAndGet(), user.id, q, view, payment);
        orders.add(order);
        return order;
    }

    /** WeChat Pay's prepay fields for an unpaid order of the user's (the app hands them to WeChat). */
    private JsonObject pay(Accounts.User user, JsonObject body) throws Exception {
        Order order = null;
        for (Order o : orders) {
            if (String.valueOf(o.id).equals(body.get("order_id").getAsString()) && o.userId.equals(user.id)) order = o;
        }
        if (order == null) throw new BackendServer.Fail(404, "No such order");
        if (order.paid) throw new BackendServer.Fail(400, "The order is paid already");
        if (!"wxpay".equals(body.get("method").getAsString())) throw new BackendServer.Fail(400, "Only WeChat Pay is available");
        // WeChat Pay hands out a real prepay id from its unified order API, but this stub makes
        // one up from a random UUID and signs with fixed merchant values, so WeChat would not
        // accept these fields.
        order.prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", PAY_APP_ID);
        fields.put("partnerid", PAY_PARTNER);
        fields.put("prepayid", order.prepayId);
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        JsonObject data = new JsonObject();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            signed.append(field.getKey()).append('=').append(field.getValue()).append('&');
            data.addProperty(field.getKey(), field.getValue());
        }
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(signed.append("key=").append(PAY_KEY).toString().getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02X", b));
        }
        data.addProperty("sign", sign.toString());
        return data;
    }

    public synchronized JsonObject answer(Accounts.User user, Question q, String content) {
        if (status(q) != 2) throw new BackendServer.Fail(400, "The question is not open for answers");
        if (q.userId.equals(user.id)) throw new BackendServer.Fail(400, "You cannot answer your own question");
        if (content.isEmpty()) throw new BackendServer.Fail(400, "The answer is empty");
        Answer answer = new Answer(ids.incrementAndGet(), user.id, content);
        q.answers.add(answer);
        return json(answer);
    }

    /** The asker adopts an answer of an open question: the bounty goes to the answerer's cash. */
    public synchronized Object adopt(Accounts.User user, int answerId) {
        for (Question q : questions) {
            for (Answer answer : q.answers) {
                if (answer.id != answerId) continue;
                if (!q.userId.equals(user.id)) throw new BackendServer.Fail(403, "Only the asker adopts an answer");
                if (status(q) != 2) throw new BackendServer.Fail(400, "The question is not open");
                q.adopted = answer;
                Cash to = cash(server.accounts.byId(answer.userId));
                to.balance += q.bounty;
                to.income += q.bounty;
                return null;
            }
        }
        throw new BackendServer.Fail(404, "No such answer");
    }

    public synchronized void withdraw(Accounts.User user, long cents, String phone) {
        Cash c = cash(user);
        if (cents <= 0) throw new BackendServer.Fail(400, "The amount must be above zero");
        if (cents > c.balance) throw new BackendServer.Fail(400, "The amount is above your balance");
        c.balance -= cents;
        c.withdrawn += cents;
        JsonObject row = new JsonObject();
        row.addProperty("id", ids.incrementAndGet());
        row.addProperty("cash_out", cents / 100.0);
        row.addProperty("status", 1);
        row.addProperty("created_at", now());
        row.addProperty("withdraw_method", 1);
        row.addProperty("withdraw_account", phone);
        row.add("user", user.profile);
        c.withdrawals.add(0, row);
    }

    private synchronized JsonObject cashInfo(Accounts.User user) {
        Cash c = cash(user);
        JsonObject data = new JsonObject();
        data.addProperty("balance", c.balance / 100.0);
        data.addProperty("total_income", c.income / 100.0);
        data.addProperty("cash_out", c.withdrawn / 100.0);
        data.add("user", user.profile);
        data.addProperty("created_count", mine(user, "create").size());
        data.addProperty("answered_count", mine(user, "answer").size());
        data.addProperty("adopted_count", mine(user, "adopt").size());
        data.addProperty("joined_count", mine(user, "join").size());
        return data;
    }

    private JsonObject rewards(Accounts.User user, String category, int page) {
        List<JsonObject> items = new ArrayList<>();
        for (Question q : category == null ? listed() : mine(user, category)) {
            items.add(json(q, user, false));
        }
        JsonObject data = new JsonObject();
        data.add("question_rewards", BackendServer.pageOf(items, page, PAGE));
        return data;
    }

    private List<Question> listed() {
        List<Question> found = new ArrayList<>();
        for (Question q : questions) {
            if (paid(q)) found.add(q);
        }
        return found;
    }

    private List<Question> mine(Accounts.User user, String category) {
        List<Question> found = new ArrayList<>();
        for (Question q : questions) {
            boolean in;
            switch (category) {
                case "create": in = q.userId.equals(user.id); break;
                case "answer": in = answered(user, q); break;
                case "adopt": in = q.adopted != null && q.adopted.userId.equals(user.id); break;
                case "join": in = joined(user, q); break;
                default: throw new BackendServer.Fail(404, "No such category");
            }
            if (in) found.add(q);
        }
        return found;
    }

    /** The app's bean.Reward; with answers, only those the user may see (the asker and those who joined see all, others their own). */
    private JsonObject json(Question q, Accounts.User user, boolean withAnswers) {
        // The asker and those who answered have joined a closed question, as a paid viewer has.
        boolean author = q.userId.equals(user.id), joined = joined(user, q) || q.adopted != null && (author || answered(user, q));
        int joiners = 0;
        for (Order o : orders) {
            if (o.question == q && o.view && o.paid) joiners++;
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", q.id);
        json.add("author", server.accounts.byId(q.userId).profile);
        json.addProperty("created_at", q.createdAt);
        json.addProperty("title", q.title);
        json.addProperty("content", q.content);
        json.addProperty("commenter_count", q.answers.size());
        json.addProperty("joined_count", joiners);
        json.addProperty("reward", q.bounty / 100.0);
        json.addProperty("status", status(q));
        json.addProperty("is_author", author);
        json.addProperty("has_joined", joined);
        json.addProperty("has_answered", answered(user, q));
        json.addProperty("has_adopted", q.adopted != null);
        if (withAnswers) {
            List<JsonObject> comments = new ArrayList<>();
            for (Answer answer : q.answers) {
                boolean visible = author || joined || answer.userId.equals(user.id);
                if (answer == q.adopted) {
                    if (visible) json.add("adopt_comment", json(answer));
                } else if (visible) {
                    comments.add(json(answer));
                }
            }
            json.add("comments", BackendServer.GSON.toJsonTree(comments));
        }
        return json;
    }

    /** The app's bean.RewardOrder. */
    private static JsonObject json(Order order) {
        JsonObject json = new JsonObject();
        json.addProperty("id", order.id);
        json.addProperty("payment", order.payment / 100.0);
        return json;
    }

    private JsonObject json(Answer answer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", answer.id);
        json.add("user", server.accounts.byId(answer.userId).profile);
        json.addProperty("created_at", answer.createdAt);
        json.addProperty("content", answer.content);
        return json;
    }

    /** 1 waiting for its bounty to be paid, 2 open for answers, 3 closed (an answer adopted; others pay to view). */
    private int status(Question q) {
        return !paid(q) ? 1 : q.adopted == null ? 2 : 3;
    }

    private boolean paid(Question q) {
        for (Order o : orders) {
            if (o.question == q && !o.view && o.paid) return true;
        }
        return false;
    }

    private boolean joined(Accounts.User user, Question q) {
        for (Order o : orders) {
            if (o.question == q && o.view && o.paid && o.userId.equals(user.id)) return true;
        }
        return false;
    }

    private static boolean answered(Accounts.User user, Question q) {
        for (Answer answer : q.answers) {
            if (answer.userId.equals(user.id)) return true;
        }
        return false;
    }

    private Question question(int id) {
        for (Question q : questions) {
            if (q.id == id) return q;
        }
        throw new BackendServer.Fail(404, "No such question");
    }

    private synchronized Cash cash(Accounts.User user) {
        return cash.computeIfAbsent(user.id, id -> new Cash());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
