// Stands in for the backend's inquiries and part-number search: inquiries made and listed, the
// quotes made on them (server.quotes), the offers search, and a picture's table read by tesseract.
package com.dorbelia.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public class Inquiries {

    static final int PAGE_SIZE = 20;

    final BackendServer server;
    /** Each the JSON of the app's bean.Inquiry, with "id" (int) and "user_id" (the owner's id). */
    public final List<JsonObject> inquiries = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger();

    Inquiries(BackendServer server) {
        this.server = server;
        server.route("POST", "/1.0/inquiry/new", this::create);
        server.route("GET", "/1.0/inquiry", call -> {
            String me = call.requireUser().id;
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject inquiry : inquiries) {
                if (me.equals(str(inquiry, "user_id"))) mine.add(inquiry);
            }
            return paged(call, "inquiry_list", mine, this::withCount);
        });
        server.route("GET", "/1.0/inquiry/(\\d+)/ident", call -> {
            call.requireUser();
            return withCount(find(Integer.parseInt(call.path.group(1))));
        });
        server.route("GET", "/1.0/inquiry/(\\d+)/quotation_list", call -> {
            JsonObject inquiry = find(Integer.parseInt(call.path.group(1)));
            if (!call.requireUser().id.equals(str(inquiry, "user_id"))) throw new BackendServer.Fail(403, "Not your inquiry");
            return paged(call, "quotation_list", quotesOn(inquiry), server.quotes::view);
        });
        server.route("GET", "/1.1/quote/latest", call -> {
            String me = call.requireUser().id;
            List<JsonObject> quotes = new ArrayList<>();
            for (JsonObject inquiry : inquiries) {
                if (me.equals(str(inquiry, "user_id"))) quotes.addAll(quotesOn(inquiry));
            }
            return paged(call, "quote_list", quotes, server.quotes::view);
        });
        server.route("POST", "/part_no/search", call -> raw("part_no", partNos(str(call.json(), "keyword"))));
        server.route("GET", "/search", call -> raw("ret", offers(call.param("q"))));
        server.route("POST", "/1.0/inquiry/upload_picture", call -> {
            call.requireUser();
            if (call.body.length == 0) throw new BackendServer.Fail(400, "No picture");
            return readTable(call.body);
        });
    }

    /** The stored inquiry of that id, or null. */
    public JsonObject byId(int id) {
        for (JsonObject inquiry : inquiries) {
            if (inquiry.get("id").getAsInt() == id) return inquiry;
        }
        return null;
    }

    private JsonObject find(int id) {
        JsonObject inquiry = byId(id);
        if (inquiry == null) throw new BackendServer.Fail(404, "No such inquiry");
        return inquiry;
    }

    private Object create(BackendServer.Call call) {
        Accounts.User user = call.requireUser();
        JsonObject body = call.json();
        String partNo = str(body, "part_no").trim();
        int quantity = body.has("quantity") ? body.get("quantity").getAsInt() : 0;
        if (partNo.isEmpty()) throw new BackendServer.Fail(400, "Part number missing");
        if (quantity <= 0) throw new BackendServer.Fail(400, "Quantity missing");
        JsonObject inquiry = new JsonObject();
        inquiry.addProperty("id", ids.incrementAndGet());
        inquiry.addProperty("user_id", user.id);
        inquiry.addProperty("inquiry_type", body.has("inquiry_type") ? body.get("inquiry_type").getAsInt() : 1);
        inquiry.addProperty("part_no", partNo);
        inquiry.addProperty("quantity", quantity);
        inquiry.addProperty("brand", str(body, "brand"));
        inquiry.addProperty("package", str(body, "package"));
        inquiry.addProperty("notes", str(body, "notes"));
        inquiry.addProperty("created_at", System.currentTimeMillis() / 1000);
        inquiries.add(inquiry);
        return withCount(inquiry);
    }

    /** The quotes made on the inquiry that its inquirer sees (not of the quoters they blacklisted). */
    private List<JsonObject> quotesOn(JsonObject inquiry) {
        Accounts.User owner = server.accounts.byId(str(inquiry, "user_id"));
        List<JsonObject> quotes = new ArrayList<>();
        for (JsonObject quote : server.quotes.quotes) {
            if (quote.get("inquiry_id").getAsInt() == inquiry.get("id").getAsInt() && server.quotes.shownTo(owner, quote)) quotes.add(quote);
        }
        return quotes;
    }

    /** The app's bean.Inquiry: the inquirer and the number of quotes made on it. */
    private JsonObject withCount(JsonObject inquiry) {
        JsonObject view = server.quotes.inquiryView(inquiry);
        view.addProperty("quotation_number", quotesOn(inquiry).size());
        return view;
    }

    /** {key: {items, pagination}}: the entries shown, newest first, page "page". */
    private static JsonObject paged(BackendServer.Call call, String key, List<JsonObject> all, Function<JsonObject, JsonObject> show) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : all) list.add(show.apply(item));
        list.sort(Comparator.comparingInt((JsonObject item) -> item.get("id").getAsInt()).reversed());
        JsonObject data = new JsonObject();
        data.add(key, BackendServer.pageOf(list, call.intParam("page", 1), call.intParam("per_page", PAGE_SIZE)));
        return data;
    }

    /** Part numbers starting with the keyword: the market's chips and those users stored, each once. */
    private List<JsonObject> partNos(String keyword) throws IOException {
        String prefix = keyword.trim().toUpperCase(Locale.ROOT);
        Map<String, JsonObject> found = new LinkedHashMap<>();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement chip : BackendServer.data("chips").getAsJsonArray()) {
            JsonObject item = chip.getAsJsonObject().deepCopy();
            item.add("part_no", item.get("pro_name"));
            all.add(item);
        }
        all.addAll(server.materials.materials);
        all.addAll(inquiries);
        all.addAll(server.quotes.quotes);
        for (JsonObject item : all) {
            String partNo = str(item, "part_no");
            if (prefix.isEmpty() || !partNo.toUpperCase(Locale.ROOT).startsWith(prefix)) continue;
            JsonObject entry = new JsonObject();
            entry.addProperty("part_no", partNo);
            entry.addProperty("brand", str(item, "brand"));
            entry.addProperty("package", str(item, "package"));
            found.putIfAbsent(entry.toString(), entry);
        }
        return new ArrayList<>(found.values()).subList(0, Math.min(10, found.size()));
    }

    /** The offers of the part numbers containing q: stored materials and quotes, with their users. */
    private List<JsonObject> offers(String q) {
        List<JsonObject> ret = new ArrayList<>();
        String part = q == null ? "" : q.trim().toUpperCase(Locale.ROOT);
        if (part.isEmpty()) return ret;
        List<JsonObject> all = new ArrayList<>(server.materials.materials);
        all.addAll(server.quotes.quotes);
        for (JsonObject item : all) {
            Accounts.User user = server.accounts.byId(str(item, "user_id"));
            if (user == null || !str(item, "part_no").toUpperCase(Locale.ROOT).contains(part)) continue;
            JsonObject offer = new JsonObject();
            offer.add("user", user.profile.deepCopy());
            for (String key : new String[]{"part_no", "brand", "quantity", "package", "price", "currency_type"}) {
                if (item.has(key)) offer.add(key, item.get(key));
            }
            ret.add(offer);
        }
        return ret;
    }

    /** {key: list} answered as it is, without the envelope (the app parses these bodies directly). */
    private static BackendServer.Raw raw(String key, List<JsonObject> list) {
        JsonObject json = new JsonObject();
        json.add(key, BackendServer.GSON.toJsonTree(list));
        return new BackendServer.Raw("application/json", BackendServer.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The picture's table: tesseract's words (TSV) grouped into its text lines (the rows), a line
     * cut into cells where the gap between two words is wider than the line is high; rows padded
     * to the widest with "".
     */
    static List<List<String>> readTable(byte[] picture) throws IOException, InterruptedException {
        File file = File.createTempFile("inquiry", ".jpg");
        try {
            Files.write(file.toPath(), picture);
            Process process = new ProcessBuilder("tesseract", file.getPath(), "stdout", "--psm", "6", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            Map<String, List<String[]>> lines = new LinkedHashMap<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] f = line.split("\t", -1);
                    if (f.length == 12 && f[0].equals("5") && !f[11].trim().isEmpty()) {
                        lines.computeIfAbsent(f[2] + "." + f[3] + "." + f[4], k -> new ArrayList<>()).add(f);
                    }
                }
            }
            if (!process.waitFor(60, TimeUnit.SECONDS)) process.destroy();
            List<List<String>> rows = new ArrayList<>();
            int width = 0;
            for (List<String[]> words : lines.values()) {
                words.sort(Comparator.comparingInt(w -> Integer.parseInt(w[6])));
                int height = 0;
                for (String[] w : words) height = Math.max(height, Integer.parseInt(w[9]));
                List<String> cells = new ArrayList<>();
                StringBuilder cell = new StringBuilder();
                int right = Integer.MIN_VALUE;
                for (String[] w : words) {
                    int left = Integer.parseInt(w[6]);
                    if (cell.length() > 0 && left - right > height) {
                        cells.add(cell.toString());
                        cell.setLength(0);
                    }
                    cell.append(cell.length() > 0 ? " " : "").append(w[11].trim());
                    right = left + Integer.parseInt(w[8]);
                }
                cells.add(cell.toString());
                rows.add(cells);
                width = Math.max(width, cells.size());
            }
            for (List<String> row : rows) {
                while (row.size() < width) row.add("");
            }
            return rows;
        } finally {
            file.delete();
        }
    }

    private static String str(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
