/*
 * Drives the inquiry and quote screens end to end under Robolectric against the test backend. Each
 * test signs a user in, seeds inquiries, quotes or materials through direct HTTP posts, opens a
 * screen and waits with Backend.await until the adapters hold the server's data. It then clicks
 * rows and buttons and checks which activity each click starts and with which extras. Lists are
 * laid out by hand so RecyclerView creates child views to click and reaches the end that loads a
 * next page.
 */
package com.dorbelia.mvp.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.widget.TextView;

import com.dorbelia.Backend;
import com.dorbelia.R;
import com.dorbelia.Screens;
import com.dorbelia.bean.Material;
import com.dorbelia.event.InquiryUpdateEvent;
import com.dorbelia.event.QuoteUpdateEvent;
import com.dorbelia.mvp.inquiry.activity.InquiryDetailActivity;
import com.dorbelia.mvp.inquiry.activity.InquiryListActivity;
import com.dorbelia.mvp.inquiry.activity.InquiryMakeActivity;
import com.dorbelia.mvp.inquiry.activity.InquiryMakeSingleActivity;
import com.dorbelia.mvp.inquiry.activity.InquirySearchActivity;
import com.dorbelia.mvp.inquiry.adapter.InquiryAdapter;
import com.dorbelia.mvp.inquiry.adapter.InquirySearchAdapter;
import com.dorbelia.mvp.main.activity.MainActivity;
import com.dorbelia.mvp.order.activity.OrderListActivity;
import com.dorbelia.mvp.quote.activity.QuoteDetailActivity;
import com.dorbelia.mvp.quote.activity.QuoteListActivity;
import com.dorbelia.mvp.quote.adapter.QuotationAdapter;
import com.dorbelia.mvp.quote.adapter.QuoteLatestAdapter;
import com.dorbelia.server.Accounts;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.business.session.activity.MessageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** I1 the latest quotes, I2 part-number search, I9 my inquiries, I10 an inquiry with its quotes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InquiryListsTest {

    /** Lets ButterKnife's debounced clicks (one flag for all) take clicks again for the next test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** POSTs JSON to the server as user, as the app would; answers the envelope's data. */
    static JsonObject post(Accounts.User user, String path, String json) throws IOException {
        // Bypasses the app's network stack, so seeding is finished before any screen opens and
        // shows up in its first load.
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.SERVER.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The bearer token is the access_token of a session the server issues for user.
        c.setRequestProperty("Authorization", "Bearer " + Backend.SERVER.accounts.session(user).get("access_token").getAsString());
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Only the envelope's data object is returned. A non-2xx answer makes getInputStream
        // throw, which fails the test.
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
    }

    /**
     * Creates a single-part inquiry and returns its server id. partNo is placed into the JSON as
     * written, so it holds no quote characters.
     */
    static int inquire(Accounts.User user, String partNo, int quantity) throws IOException {
        return post(user, "/1.0/inquiry/new", "{\"inquiry_type\":1,\"part_no\":\"" + partNo + "\",\"quantity\":" + quantity + "}").get("id").getAsInt();
    }

    static int quote(Accounts.User user, int inquiryId, double price) throws IOException {
        // Every quote is for 100 units in CNY at the given price on inquiryId; the returned id
        // lets tests match rows.
        return post(user, "/1.0/quote/new", "{\"order_id\":" + inquiryId + ",\"stock_type\":1,\"quantity\":100,\"currency_type\":\"CNY\",\"price\":" + price + ",\"notes\":\"\"}").get("id").getAsInt();
    }

    /**
     * Clicks, runs the main looper so the click handler fires, then checks the next intent
     * recorded on the application. The started activity itself is not created.
     */
    private static Intent started(Class<?> type, View click) {
        click.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * 720×1280 px matches the 360×640 dp xhdpi qualifiers. Without a layout pass a RecyclerView
     * has no child views to click and never reaches its end.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    @Test
    public void latestQuotesPageAndFollowTheEvents() throws Exception {
        Accounts.User me = Backend.login("13800008001");
        Accounts.User quoter = Backend.SERVER.accounts.create("13800008002", "secret1");
        int inquiry = inquire(me, "NE555P", 1000);
        // 21 quotes are one more than a first page of 20, so the list must load a second page to
        // show them all.
        for (int i = 0; i < 21; i++) quote(quoter, inquiry, 1 + i);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.home_view_pager)).setCurrentItem(1);
        RecyclerView list = main.findViewById(R.id.rv_newest_quote);
        QuoteLatestAdapter adapter = (QuoteLatestAdapter) list.getAdapter();
        Backend.await(() -> adapter.getData().size() == 20);
        // Scrolling to the last row and laying out lets the list reach its end and ask for the
        // next page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        layout(list);
        Backend.await(() -> adapter.getData().size() == 21);
        // The 21st row comes from the second page; every quote here belongs to the NE555P inquiry.
        assertEquals("NE555P", adapter.getData().get(20).getPartNo());

        // The inquiry event shows the orders dot at once, since the check follows straight after
        // the post. The quote event makes the list reload, so the newest quote comes first.
        EventBus.getDefault().postSticky(new InquiryUpdateEvent());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_order_point).getVisibility());
        int newest = quote(quoter, inquiry, 99);
        EventBus.getDefault().postSticky(new QuoteUpdateEvent());
        // Waits until the reload puts the quote created last at the top.
        Backend.await(() -> adapter.getData().get(0).getId() == newest);

        started(InquirySearchActivity.class, main.findViewById(R.id.ll_inquiry_search));
        started(InquiryMakeActivity.class, main.findViewById(R.id.tv_inquiry));
        started(OrderListActivity.class, main.findViewById(R.id.rl_take_orders));
        // Opening the take-orders screen clears the dot.
        assertEquals(View.GONE, main.findViewById(R.id.iv_order_point).getVisibility());
        started(InquiryListActivity.class, main.findViewById(R.id.tv_historical_inquiry));
        started(QuoteListActivity.class, main.findViewById(R.id.tv_my_quote));
    }

    @Test
    public void partNoSearchShowsOffersThenInquires() throws Exception {
        Backend.login("13800008011");
        Accounts.User seller = Backend.SERVER.accounts.create("13800008012", "secret1");
        // A seller's stock offer, which the part-number search should find by its prefix.
        post(seller, "/1.0/material/new", "{\"part_no\":\"TL431AIDBZR\",\"quantity\":5000,\"brand\":\"TI\",\"package\":\"SOT23\",\"currency_type\":\"CNY\",\"price\":0.12}");

        InquirySearchActivity search = Robolectric.buildActivity(InquirySearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InquirySearchActivity.class)).setup().get();
        AppCompatAutoCompleteTextView keyword = search.findViewById(R.id.et_search_keyword);
        keyword.setText("TL43");
        // Typing a prefix fetches suggestions. The wait lasts until the dropdown is open with at
        // least one entry.
        Backend.await(() -> keyword.isPopupShowing() && keyword.getAdapter().getCount() > 0);
        // Committing the first suggestion fills in the full part number and runs the search for
        // it.
        keyword.onCommitCompletion(new CompletionInfo(0, 0, null));
        assertEquals("TL431AIDBZR", keyword.getText().toString());

        InquirySearchAdapter results = (InquirySearchAdapter) ((RecyclerView) search.findViewById(R.id.rv_search_list)).getAdapter();
        Backend.await(() -> results.getData().size() == 1);
        // The seller was created without a name, and its login is expected as its screen name.
        assertEquals("13800008012", results.getData().get(0).getUser().getScreenName());
        assertEquals(5000, results.getData().get(0).getQuantity());

        // Inquiring from a search result passes the offer on as a Parcelable material extra. The
        // intent is read from the search activity's shadow.
        search.findViewById(R.id.tv_inquiry).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(InquiryMakeSingleActivity.class.getName(), intent.getComponent().getClassName());
        Material material = intent.getParcelableExtra("material");
        assertEquals("TL431AIDBZR", material.getPartNo());
        assertEquals("TI", material.getBrand());
    }

    @Test
    public void myInquiriesOpenTheirQuotations() throws Exception {
        Accounts.User me = Backend.login("13800008021");
        Accounts.User other = Backend.SERVER.accounts.create("13800008022", "secret1");
        int first = inquire(me, "LM358DR", 300);
        int second = inquire(me, "AMS1117-3.3", 5000);
        // Another user's inquiry, which must not appear in my list.
        inquire(other, "CH340G", 10);
        int quote = quote(other, second, 0.5);
        quote(other, second, 0.4);

        InquiryListActivity list = Robolectric.buildActivity(InquiryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InquiryListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        InquiryAdapter inquiries = (InquiryAdapter) rows.getAdapter();
        // Only my two inquiries are expected, newest first, and the second one reports its two
        // quotes.
        Backend.await(() -> inquiries.getData().size() == 2);
        assertEquals(second, inquiries.getData().get(0).getId());
        assertEquals(first, inquiries.getData().get(1).getId());
        assertEquals(2, inquiries.getData().get(0).getQuotationNumber());
        layout(rows);
        rows.getChildAt(0).performClick();

        InquiryDetailActivity detail = Screens.next(InquiryDetailActivity.class);
        Backend.await(() -> "AMS1117-3.3".contentEquals(((TextView) detail.findViewById(R.id.tv_part_no)).getText()));
        assertTrue(((TextView) detail.findViewById(R.id.tv_quotation_number)).getText().toString().contains("2"));
        RecyclerView quotes = detail.findViewById(R.id.rv_quote_users);
        QuotationAdapter quotations = (QuotationAdapter) quotes.getAdapter();
        Backend.await(() -> quotations.getData().size() == 2);
        layout(quotes);
        // The second row is expected to be the first quote posted (price 0.5); its id travels as
        // quote_id.
        assertEquals(quote, started(QuoteDetailActivity.class, quotes.getChildAt(1)).getIntExtra("quote_id", 0));
        // The chat button on a quotation row must start some activity; only that a start happened
        // is checked.
        quotes.getChildAt(0).findViewById(R.id.tv_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void quotationsPageAndChatWhileTheInquiryItselfFailsToLoad() throws Exception {
        Accounts.User me = Backend.login("13800008025");
        Accounts.User other = Backend.SERVER.accounts.create("13800008026", "secret1");
        int inquiry = inquire(me, "NE555P", 100);
        for (int i = 0; i < 21; i++) quote(other, inquiry, 1 + i);
        // Rebuilds OkGo's shared client with an interceptor. Every request whose path ends in
        // /ident fails as a network error, while the quotation requests still reach the server.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("/ident")) throw new IOException("no network");
            return chain.proceed(chain.request());
        }).build());

        // Opened straight from an intent that carries only the inquiry id.
        InquiryDetailActivity detail = Robolectric.buildActivity(InquiryDetailActivity.class,
                new Intent().putExtra("inquiry_id", inquiry)).setup().get();
        RecyclerView quotes = detail.findViewById(R.id.rv_quote_users);
        QuotationAdapter quotations = (QuotationAdapter) quotes.getAdapter();
        Backend.await(() -> quotations.getData().size() == 20);
        quotes.scrollToPosition(quotations.getItemCount() - 1);
        layout(quotes);
        Backend.await(() -> quotations.getData().size() == 21);
        // Scrolls back to the top and lays out again so row 0 exists as a child view for the chat
        // click.
        quotes.scrollToPosition(0);
        layout(quotes);
        quotes.getChildAt(0).findViewById(R.id.tv_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Chat opens a conversation with the quoter's account id even though the inquiry itself
        // never loaded.
        assertEquals(other.id, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(MessageActivity.EXTRA_ACCOUNT));
    }
}
