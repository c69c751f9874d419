// Stands in for the backend's quotes and orders (an order is another user's inquiry one may quote on).
package com.dorbelia.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

public class Quotes {

    static final int PAGE_SIZE = 10;

    final BackendServer server;
    /** Each the JSON of the app's bean.Quote, with "id" (int), "user_id" (the quoter's id) and "inquiry_id". */
    public final List<JsonObject> quotes = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger();

    Quotes(BackendServer server) {
        this.server = server;
        server.route("GET", "/1\\.0/quote", call -> {
            Accounts.User me = call.requireUser();
            return list("quote_list", newest(quotes, q -> q.get("user_id").getAsString().equals(me.id)), call, this::view);
        });
        server.route("GET", "/1\\.0/quote/(\\d+)/ident", call -> {
            Accounts.User me = call.requireUser();
            JsonObject quote = byId(Integer.parseInt(call.path.group(1)));
            JsonObject inquiry = quote == null ? null : inquiry(quote.get("inquiry_id").getAsInt());
            if (quote == null || inquiry == null || !shownTo(me, quote)) throw new BackendServer.Fail(404, "Quote not found");
            if (owner(inquiry).equals(me.id)) quote.addProperty("has_read", true);
            JsonObject detail = new JsonObject();
            detail.add("inquiry", inquiryView(inquiry));
            detail.add("quote", view(quote));
            return detail;
        });
        server.route("GET", "/1\\.1/quote/quote_info_list", call -> {
            Accounts.User me = call.requireUser();
            JsonObject inquiry = inquiry(call.intParam("inquiry_id", 0));
            if (inquiry == null) throw new BackendServer.Fail(404, "Inquiry not found");
            String partNo = inquiry.get("part_no").getAsString();
            return list("quote_list", newest(quotes, q -> q.get("part_no").getAsString().equalsIgnoreCase(partNo)
                    && !q.get("user_id").getAsString().equals(me.id) && shownTo(me, q)), call, this::recommend);
        });
        server.route("GET", "/1\\.1/quote/quote_chain_list", call -> {
            Accounts.User me = call.requireUser();
            String partNo = String.valueOf(call.param("part_no"));
            return list("quote_list", newest(quotes, q -> q.get("part_no").getAsString().equalsIgnoreCase(partNo)
                    && shownTo(me, q)), call, this::view);
        });
        server.route("GET", "/1\\.0/order/recommend", call -> {
            Accounts.User me = call.requireUser();
            return list("order_list", newest(server.inquiries.inquiries, i -> !owner(i).equals(me.id)
                    && !me.rejectInquiry.contains(owner(i))), call, i -> order(me, i));
        });
        server.route("GET", "/1\\.0/order/(\\d+)/ident", call -> {
            Accounts.User me = call.requireUser();
            JsonObject inquiry = inquiry(Integer.parseInt(call.path.group(1)));
            if (inquiry == null) throw new BackendServer.Fail(404, "Order not found");
            return order(me, inquiry);
        });
        server.route("POST", "/1\\.0/quote/new", call -> {
            Accounts.User me = call.requireUser();
            JsonObject body = call.json();
            JsonObject inquiry = inquiry(body.get("order_id").getAsInt());
            if (inquiry == null) throw new BackendServer.Fail(404, "Order not found");
            if (owner(inquiry).equals(me.id)) throw new BackendServer.Fail(400, "You cannot quote on your own inquiry");
            JsonObject quote = new JsonObject();
            quote.addProperty("id", ids.incrementAndGet());
            quote.addProperty("user_id", me.id);
            quote.addProperty("inquiry_id", inquiry.get("id").getAsInt());
            quote.addProperty("quote_type", 1);
            quote.add("part_no", inquiry.get("part_no"));
            for (String key : new String[]{"stock_type", "quantity", "currency_type", "price", "notes"}) {
                quote.add(key, body.get(key));
            }
            quote.addProperty("created_at", System.currentTimeMillis() / 1000);
            quote.addProperty("has_read", false);
            quotes.add(quote);
            return view(quote);
        });
    }

    /** Whether the inquirer of the quote's inquiry (when that is user) has not blacklisted the quoter. */
    public boolean shownTo(Accounts.User user, JsonObject quote) {
        JsonObject inquiry = inquiry(quote.get("inquiry_id").getAsInt());
        return inquiry == null || !owner(inquiry).equals(user.id) || !user.rejectQuote.contains(quote.get("user_id").getAsString());
    }

    JsonObject byId(int id) {
        for (JsonObject quote : quotes) {
            if (quote.get("id").getAsInt() == id) return quote;
        }
        return null;
    }

    JsonObject inquiry(int id) {
        for (JsonObject inquiry : server.inquiries.inquiries) {
            if (inquiry.get("id").getAsInt() == id) return inquiry;
        }
        return null;
    }

    static String owner(JsonObject item) {
        return item.get("user_id").getAsString();
    }

    /** The app's bean.User of a user; the phone number left out when the user hides it. */
    JsonObject user(String id) {
        Accounts.User user = server.accounts.byId(id);
        if (user == null) return null;
        JsonObject profile = user.profile.deepCopy();
        JsonElement settings = profile.get("settings");
        if (settings != null && settings.isJsonObject() && settings.getAsJsonObject().has("hide_phone_number")
                && settings.getAsJsonObject().get("hide_phone_number").getAsBoolean()) {
            profile.remove("phone_number");
        }
        return profile;
    }

    JsonObject inquiryView(JsonObject inquiry) {
        JsonObject view = inquiry.deepCopy();
        view.add("user", user(owner(inquiry)));
        return view;
    }

    /** A quote as the app's bean.Quote: with the quoter and the inquiry it answers. */
    JsonObject view(JsonObject quote) {
        JsonObject view = quote.deepCopy();
        view.add("user", user(owner(quote)));
        JsonObject inquiry = inquiry(quote.get("inquiry_id").getAsInt());
        view.add("inquiry", inquiry == null ? null : inquiryView(inquiry));
        return view;
    }

    /** A quote as the app's bean.QuoteRecommend. */
    JsonObject recommend(JsonObject quote) {
        JsonObject user = user(owner(quote));
        JsonObject item = new JsonObject();
        item.add("user_name", user.get("screen_name"));
        item.add("company", user.get("company"));
        item.add("phone_number", user.get("phone_number"));
        for (String key : new String[]{"quantity", "currency_type", "price", "created_at", "notes"}) {
            item.add(key, quote.get(key));
        }
        return item;
    }

    /** An inquiry as the app's bean.Order for user: quoted, and user's last quote on it. */
    JsonObject order(Accounts.User me, JsonObject inquiry) {
        JsonObject last = null;
        for (JsonObject quote : quotes) {
            if (quote.get("inquiry_id").getAsInt() == inquiry.get("id").getAsInt() && owner(quote).equals(me.id)) last = quote;
        }
        JsonObject order = new JsonObject();
        order.add("id", inquiry.get("id"));
        order.add("inquiry", inquiryView(inquiry));
        order.addProperty("quoted", last != null);
        order.add("last_quotation", last == null ? null : view(last));
        return order;
    }

    static List<JsonObject> newest(List<JsonObject> all, Predicate<JsonObject> keep) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject item : all) {
            if (keep.test(item)) result.add(0, item);
        }
        return result;
    }

    interface View {
        JsonObject of(JsonObject item);
    }

    static JsonObject list(String key, List<JsonObject> items, BackendServer.Call call, View view) {
        JsonObject page = BackendServer.pageOf(items, call.intParam("page", 1), PAGE_SIZE);
        List<JsonObject> shown = new ArrayList<>();
        for (JsonElement item : page.getAsJsonArray("items")) {
            shown.add(view.of(item.getAsJsonObject()));
        }
        page.add("items", BackendServer.GSON.toJsonTree(shown));
        JsonObject result = new JsonObject();
        result.add(key, page);
        return result;
    }
}
