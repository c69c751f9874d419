// Stands in for the backend's chip market: chips, prices, follows, early warnings.
package com.dorbelia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Market {

    /** The app's own rate for a USD price (MarketListFragment). */
    static final double USD_RATE = 6.8;
    static final int PAGE_SIZE = 10;

    final BackendServer server;
    /** User id -> part number -> {"stock_early_warning", "price_reminder"} (1 on, 2 off). */
    public final Map<String, Map<String, JsonObject>> earlyWarnings = new ConcurrentHashMap<>();

    Market(BackendServer server) {
        this.server = server;
        server.route("GET", "/1\\.0/chip/get_common_data", call -> {
            List<JsonObject> chips = new ArrayList<>();
            for (JsonElement chip : server.data("chips").getAsJsonArray()) {
                chips.add(chipOf(chip.getAsJsonObject().get("pro_name").getAsString()));
            }
            return chipPage(chips, call.intParam("page", 1));
        });
        server.route("GET", "/1\\.0/chip/get_follow_chip", call -> {
            List<JsonObject> chips = new ArrayList<>();
            for (String proName : follows(call.requireUser())) {
                chips.add(chipOf(proName));
            }
            return chipPage(chips, call.intParam("page", 1));
        });
        server.route("GET", "/1\\.0/chip/cancel_follow_chip", call -> {
            if (!follows(call.requireUser()).removeIf(p -> p.equalsIgnoreCase(call.param("pro_name")))) {
                throw new BackendServer.Fail(404, "Not followed: " + call.param("pro_name"));
            }
            return null;
        });
        server.route("GET", "/1\\.1/chip/get_chip_detail", call -> {
            Accounts.User user = call.requireUser();
            String proName = call.param("pro_name");
            JsonObject chip = chipOf(proName);
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Double> day : dailyMin(points(proName), null).descendingMap().entrySet()) {
                JsonObject point = new JsonObject();
                point.addProperty("price", day.getValue());
                point.addProperty("date", day.getKey());
                list.add(point);
            }
            data.add("list", list);
            JsonObject known = known(proName);
            if (known != null) {
                JsonObject partNo = new JsonObject();
                partNo.addProperty("part_no", known.get("pro_name").getAsString());
                partNo.add("brand", known.get("brand"));
                partNo.add("package", known.get("package"));
                data.add("data_part_no", partNo);
            }
            JsonObject warning = earlyWarnings.getOrDefault(user.id, new ConcurrentHashMap<>()).get(proName);
            data.add("early_warning", warning != null ? warning : warning(0, 0));
            data.addProperty("follow_chip", follows(user).stream().anyMatch(p -> p.equalsIgnoreCase(proName)));
            data.add("manual_price", chip.get("manual_price"));
            data.add("manual_price_uds", chip.get("manual_price_uds"));
            return data;
        });
        server.route("POST", "/1\\.0/chip/new_early_warning", call -> {
            Accounts.User user = call.requireUser();
            JsonObject body = call.json();
            String proName = body.has("pro_name") ? body.get("pro_name").getAsString() : "";
            if (known(proName) == null && points(proName).isEmpty()) {
                throw new BackendServer.Fail(404, "No such part number: " + proName);
            }
            JsonObject warning = earlyWarnings.computeIfAbsent(user.id, id -> new ConcurrentHashMap<>())
                    .computeIfAbsent(proName, p -> warning(0, 0));
            for (String key : new String[]{"stock_early_warning", "price_reminder"}) {
                if (body.has(key)) {
                    warning.add(key, body.get(key));
                }
            }
            return warning;
        });
    }

    /** The user's followed part numbers, kept by the shell's follow endpoint. */
    List<String> follows(Accounts.User user) {
        return server.shell.follows.computeIfAbsent(user.id, id -> new CopyOnWriteArrayList<>());
    }

    static JsonObject warning(int stock, int price) {
        JsonObject warning = new JsonObject();
        warning.addProperty("stock_early_warning", stock);
        warning.addProperty("price_reminder", price);
        return warning;
    }

    static JsonObject chipPage(List<JsonObject> chips, int page) {
        JsonObject result = BackendServer.pageOf(chips, page, PAGE_SIZE);
        result.add("list", result.remove("items"));
        return result;
    }

    /** The chip of the data file with this part number, or null. */
    JsonObject known(String proName) throws Exception {
        for (JsonElement chip : server.data("chips").getAsJsonArray()) {
            if (chip.getAsJsonObject().get("pro_name").getAsString().equalsIgnoreCase(proName)) {
                return chip.getAsJsonObject();
            }
        }
        return null;
    }

    /** Price points {date, price, currency}: the data file's and those of the quotes for the part number. */
    List<JsonObject> points(String proName) throws Exception {
        List<JsonObject> points = new ArrayList<>();
        JsonObject known = known(proName);
        if (known != null && known.has("prices")) {
            for (JsonElement point : known.getAsJsonArray("prices")) {
                points.add(point.getAsJsonObject());
            }
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (JsonObject quote : server.quotes.quotes) {
            if (quote.has("part_no") && quote.get("part_no").getAsString().equalsIgnoreCase(proName)
                    && quote.get("price") != null && quote.get("price").isJsonPrimitive() && quote.get("price").getAsDouble() > 0) {
                JsonObject point = new JsonObject();
                point.addProperty("date", day.format(new Date(quote.get("created_at").getAsLong() * 1000)));
                point.add("price", quote.get("price"));
                point.addProperty("currency", quote.has("currency_type") ? quote.get("currency_type").getAsString() : "CNY");
                points.add(point);
            }
        }
        return points;
    }

    /** The lowest price of each day in one currency, or over both in RMB when currency is null. */
    static TreeMap<String, Double> dailyMin(List<JsonObject> points, String currency) {
        TreeMap<String, Double> days = new TreeMap<>();
        for (JsonObject point : points) {
            boolean usd = "USD".equals(point.get("currency").getAsString());
            if (currency == null || currency.equals(point.get("currency").getAsString())) {
                double price = point.get("price").getAsDouble() * (currency == null && usd ? USD_RATE : 1);
                days.merge(point.get("date").getAsString(), price, Math::min);
            }
        }
        return days;
    }

    /** The app's Chip JSON: the latest lowest prices and their change against the day before. */
    JsonObject chipOf(String proName) throws Exception {
        JsonObject known = known(proName);
        List<JsonObject> points = points(proName);
        JsonObject chip = new JsonObject();
        chip.addProperty("pro_name", known != null ? known.get("pro_name").getAsString() : proName);
        chip.addProperty("status", known != null ? known.get("status").getAsInt() : points.isEmpty() ? 2 : 1);
        chip.add("manual_price", known != null ? known.get("manual_price") : null);
        chip.add("manual_price_uds", known != null ? known.get("manual_price_uds") : null);
        String[][] currencies = {{"CNY", "rmb_min"}, {"USD", "usd_min"}};
        for (String[] currency : currencies) {
            TreeMap<String, Double> days = dailyMin(points, currency[0]);
            if (!days.isEmpty()) {
                double latest = days.lastEntry().getValue();
                Map.Entry<String, Double> before = days.lowerEntry(days.lastKey());
                chip.addProperty(currency[1], latest);
                chip.addProperty(currency[1] + "_uds", before == null ? 0
                        : Math.round((latest - before.getValue()) / before.getValue() * 10000) / 10000.0);
            }
        }
        return chip;
    }
}
