/*
 * Robolectric tests of the take-orders list, the order detail screen and the quote dialog against
 * Backend's in-process server, with one user inquiring and another quoting. inquiry and user seed
 * the server directly: inquiries go into its list, and new accounts use phone numbers from a
 * shared counter. send and quote fill in and submit the dialog that is showing. clear empties the
 * inquiry and quote lists before each test, so each test sees only its own seeds. IDS and PHONES
 * are static and keep counting across tests, so each id and number is used once.
 */
package com.dorbelia.mvp.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbelia.Backend;
import com.dorbelia.R;
import com.dorbelia.Screens;
import com.dorbelia.bean.Order;
import com.dorbelia.mvp.main.activity.UserDetailActivity;
import com.dorbelia.mvp.order.activity.OrderDetailActivity;
import com.dorbelia.mvp.order.activity.OrderListActivity;
import com.dorbelia.mvp.order.adapter.OrderAdapter;
import com.dorbelia.mvp.quote.activity.QuoteSuccessActivity;
import com.dorbelia.server.Accounts;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/** Take orders (Q5), order detail (Q6) and quoting on an order from both (Q4): one user inquires, another quotes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderTest {

    /**
     * The first inquiry gets id 9001, because incrementAndGet runs before the value is used.
     */
    private static final AtomicInteger IDS = new AtomicInteger(9000);
    /**
     * Public and static, so other test classes draw from the same sequence; the first number
     * handed out is 13900000001.
     */
    public static final AtomicLong PHONES = new AtomicLong(13900000000L);
    /** The screen the jobs start from (their start methods want an activity). */
    private final Activity app = Robolectric.setupActivity(Activity.class);

    /** An inquiry of owner on the server, as the inquiry screens leave it. */
    public static int inquiry(Accounts.User owner, String partNo, int quantity) {
        JsonObject inquiry = new JsonObject();
        inquiry.addProperty("id", IDS.incrementAndGet());
        inquiry.addProperty("user_id", owner.id);
        inquiry.addProperty("part_no", partNo);
        inquiry.addProperty("quantity", quantity);
        inquiry.addProperty("brand", "TI");
        // The creation time is stored in whole seconds.
        inquiry.addProperty("created_at", System.currentTimeMillis() / 1000);
        Backend.SERVER.inquiries.inquiries.add(inquiry);
        return inquiry.get("id").getAsInt();
    }

    public static Accounts.User user() {
        return Backend.SERVER.accounts.create(String.valueOf(PHONES.incrementAndGet()), null);
    }

    @Before
    public void clear() {
        Backend.SERVER.inquiries.inquiries.clear();
        Backend.SERVER.quotes.quotes.clear();
    }

    /** Fills in the open QuoteDialog (the button stays off until there is a price), sends it, and returns the success screen. */
    static QuoteSuccessActivity quote(String price) {
        // quote waits for the dialog to close, then returns the screen that opens next.
        Dialog dialog = send(price);
        Backend.await(() -> !dialog.isShowing());
        return Screens.next(QuoteSuccessActivity.class);
    }

    static Dialog send(String price) {
        shadowOf(Looper.getMainLooper()).idle(); // lets the last click's debouncing end
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The submit button is disabled while the price is empty.
        assertFalse(dialog.findViewById(R.id.tv_issues_quote).isEnabled());
        ((EditText) dialog.findViewById(R.id.et_price)).setText(price);
        assertTrue(dialog.findViewById(R.id.tv_issues_quote).isEnabled());
        // Picking USD is what makes the stored quote's currency_type "USD".
        dialog.findViewById(R.id.rb_currency_usd).performClick();
        dialog.findViewById(R.id.tv_issues_quote).performClick();
        return dialog;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void takeOrdersPagesOthersInquiriesAndMarksTheQuotedOne() {
        Accounts.User inquirer = user();
        Accounts.User blocked = user();
        // Eleven inquiries LM0 to LM10 with quantities 100 to 110, one more than a first page of
        // ten.
        for (int n = 0; n < 11; n++) {
            inquiry(inquirer, "LM" + n, 100 + n);
        }
        inquiry(blocked, "NE555", 5);
        Accounts.User me = Backend.login(String.valueOf(PHONES.incrementAndGet()));
        // The blocked user's inquiry must not be listed, and neither must the user's own OWN1.
        me.rejectInquiry.add(blocked.id);
        inquiry(me, "OWN1", 1);

        OrderListActivity.start(app);
        OrderListActivity list = Screens.next(OrderListActivity.class);
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        OrderAdapter adapter = (OrderAdapter) recycler.getAdapter();
        Backend.await(() -> adapter.getData().size() == 10);
        // The newest seed, LM10, comes first.
        assertEquals("LM10", adapter.getData().get(0).getInquiry().getPartNo());

        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_quote).performClick();
        // The dialog pre-fills LM10's quantity, 100 + 10 = 110, and the stored quote keeps it.
        assertEquals("110", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_quantity)).getText().toString());
        QuoteSuccessActivity success = quote("1.25");
        assertEquals("LM10", text(success, R.id.tv_part_no));
        JsonObject stored = Backend.SERVER.quotes.quotes.get(0);
        assertEquals(me.id, stored.get("user_id").getAsString());
        assertEquals("USD", stored.get("currency_type").getAsString());
        assertEquals(110, stored.get("quantity").getAsInt());

        // The row is marked as quoted once the list hears of the quote; after that its button
        // reads "quote again".
        Backend.await(() -> adapter.getData().get(0).isQuoted());
        assertEquals(list.getString(R.string.order_quote_again),
                ((TextView) recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_quote)).getText().toString());

        // Scrolling to the last row loads the next page, which brings LM0 and makes eleven rows.
        recycler.scrollToPosition(adapter.getItemCount() - 1);
        Backend.await(() -> adapter.getData().size() == 11);
        // Every listed order belongs to the inquirer, so the blocked and own inquiries stayed out
        // across both pages.
        for (Order order : adapter.getData()) {
            assertEquals(inquirer.id, order.getInquiry().getUser().getId());
        }
    }

    @Test
    public void orderDetailShowsTheInquiryAndQuotesOnIt() {
        Accounts.User inquirer = user();
        int id = inquiry(inquirer, "STM32F103", 42);
        Backend.login(String.valueOf(PHONES.incrementAndGet()));

        OrderDetailActivity.start(app, id);
        OrderDetailActivity detail = Screens.next(OrderDetailActivity.class);
        // Waits for the detail answer before reading the fields.
        Backend.await(() -> text(detail, R.id.tv_part_no).equals("STM32F103"));
        assertEquals("42", text(detail, R.id.tv_quantity));
        assertEquals("TI", text(detail, R.id.tv_brand));
        // The seeded inquiry has no package or notes, so both fields show their empty-state
        // strings.
        assertEquals(detail.getString(R.string.order_empty_info), text(detail, R.id.tv_package));
        assertEquals(detail.getString(R.string.order_empty_notes), text(detail, R.id.tv_notes));

        detail.findViewById(R.id.iv_avatar).performClick();
        // Tapping the avatar opens the inquirer's page, with their id in the "user_id" extra.
        assertEquals(inquirer.id, Screens.next(UserDetailActivity.class).getIntent().getStringExtra("user_id"));

        detail.findViewById(R.id.tv_issues_quote).performClick();
        assertEquals("STM32F103", text(quote("0.8"), R.id.tv_part_no));
        // The quote is stored against the inquiry shown on the detail screen.
        assertEquals(id, Backend.SERVER.quotes.quotes.get(0).get("inquiry_id").getAsInt());
    }

    @Test
    public void orderDetailLeftBeforeItsAnswerStaysClosed() {
        int id = inquiry(user(), "STM32F103", 42);
        Backend.login(String.valueOf(PHONES.incrementAndGet()));
        CountDownLatch left = new CountDownLatch(1);
        // The interceptor holds every request on the latch, so the detail request is still pending
        // when the screen is destroyed.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        }).build());
        // The screen is created and destroyed before any answer can arrive.
        Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("order_id", id)).setup().pause().stop().destroy();
        // Releasing the latch lets the held request finish after the screen has gone.
        left.countDown();
        // Passes once no call is still running, so the late answer has come back to a destroyed
        // screen.
        Backend.await(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    @Test
    public void quotingOnOnesOwnInquiryIsRefused() {
        Accounts.User me = Backend.login(String.valueOf(PHONES.incrementAndGet()));
        OrderDetailActivity.start(app, inquiry(me, "OWN2", 3));
        OrderDetailActivity detail = Screens.next(OrderDetailActivity.class);
        Backend.await(() -> text(detail, R.id.tv_part_no).equals("OWN2"));
        detail.findViewById(R.id.tv_issues_quote).performClick();
        // "." enables the button but is not a number, so the dialog shows the wrong-number toast
        // instead of sending.
        Dialog dialog = send(".");
        assertEquals(detail.getString(R.string.quote_number_wrong), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_price)).setText("2");
        // Without idling, the click debounce from the first send would swallow this click.
        shadowOf(Looper.getMainLooper()).idle(); // lets the last click's debouncing end
        dialog.findViewById(R.id.tv_issues_quote).performClick();
        // A valid price reaches the server, which refuses a quote on one's own inquiry, and its
        // message shows as a toast.
        Backend.await(() -> "You cannot quote on your own inquiry".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the dialog stays open, no quote is stored and no screen is started.
        assertTrue(dialog.isShowing());
        assertTrue(Backend.SERVER.quotes.quotes.isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
