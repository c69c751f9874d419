/*
 * Robolectric tests of the quote screens (quote detail, recommended quotes and my quotes) against
 * `Backend.SERVER`. Users and inquiries come from `OrderTest`'s helpers, and `quote` writes quote
 * records straight into the server's list. `clear` empties inquiries and quotes before each test
 * so that list sizes are exact. Screens are started from a plain launcher activity and fetched
 * with `Screens.next`. Intents the app starts are read through `started`.
 */
package com.dorbelia.mvp.quote;

import static com.dorbelia.mvp.order.OrderTest.PHONES;
import static com.dorbelia.mvp.order.OrderTest.inquiry;
import static com.dorbelia.mvp.order.OrderTest.text;
import static com.dorbelia.mvp.order.OrderTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.Backend;
import com.dorbelia.R;
import com.dorbelia.Screens;
import com.dorbelia.bean.QuoteRecommend;
import com.dorbelia.mvp.main.activity.UserDetailActivity;
import com.dorbelia.mvp.order.activity.OrderListActivity;
import com.dorbelia.mvp.quote.activity.QuoteDetailActivity;
import com.dorbelia.mvp.quote.activity.QuoteListActivity;
import com.dorbelia.mvp.quote.activity.QuoteRecommendActivity;
import com.dorbelia.server.Accounts;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.activity.MessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** Quote detail (Q1), recommended quotes (Q2) and my quotes (Q3): one user inquires, others quote. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuoteTest {

    /**
     * Quote ids start at 5001 and keep growing across tests, because `clear` empties the server's
     * list but does not reset this counter.
     */
    private static final AtomicInteger IDS = new AtomicInteger(5000);
    /**
     * A plain activity that the screens' `start` methods use as their starting context.
     */
    private final Activity launcher = Robolectric.setupActivity(Activity.class);

    /** A quote of quoter on an inquiry, as the quote dialog leaves it on the server. */
    public static JsonObject quote(Accounts.User quoter, int inquiryId, String partNo, double price) {
        JsonObject quote = new JsonObject();
        quote.addProperty("id", IDS.incrementAndGet());
        quote.addProperty("user_id", quoter.id);
        quote.addProperty("inquiry_id", inquiryId);
        quote.addProperty("quote_type", 1);
        quote.addProperty("part_no", partNo);
        quote.addProperty("quantity", 10);
        quote.addProperty("stock_type", 1);
        quote.addProperty("currency_type", "USD");
        quote.addProperty("price", price);
        quote.addProperty("created_at", System.currentTimeMillis() / 1000);
        Backend.SERVER.quotes.quotes.add(quote);
        return quote;
    }

    static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle(); // lets the last click's debouncing end
        activity.findViewById(id).performClick();
    }

    /**
     * Idles first so that starts posted by a click are recorded; returns null when nothing was
     * started, which the hidden-phone test relies on.
     */
    static Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Before
    public void clear() {
        Backend.SERVER.inquiries.inquiries.clear();
        Backend.SERVER.quotes.quotes.clear();
    }

    @Test
    public void quoteDetailLetsTheInquirerCallChatWithAndSeeTheQuoter() {
        Accounts.User quoter = user();
        // The quoter's company lives in their profile, and the detail shows it.
        quoter.profile.addProperty("company", "Acme");
        // `Backend.login` creates the inquirer and makes them the app's current user, so the
        // detail opens from the inquirer's side.
        Accounts.User me = Backend.login(String.valueOf(PHONES.incrementAndGet()));
        JsonObject quote = quote(quoter, inquiry(me, "LM358", 100), "LM358", 2.5);

        QuoteDetailActivity.start(launcher, quote.get("id").getAsInt(), 1);
        QuoteDetailActivity detail = Screens.next(QuoteDetailActivity.class);
        // The quoter's phone appears once the detail has loaded, so later reads see filled-in
        // fields.
        Backend.await(() -> text(detail, R.id.tv_quote_phone).equals(quoter.login));
        assertEquals("LM358", text(detail, R.id.tv_part_no));
        assertEquals("Acme", text(detail, R.id.tv_quote_company));
        assertEquals(detail.getString(R.string.quote_stock_type_cash_sale), text(detail, R.id.tv_quote_type));
        // Opening the detail as the inquirer marks the quote read on the server.
        assertTrue(quote.get("has_read").getAsBoolean());

        // Tapping the phone dials the quoter's login through `ACTION_DIAL`, which only fills in
        // the dialler.
        click(detail, R.id.tv_quote_phone);
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + quoter.login, dial.getDataString());
        // The avatar opens the quoter's profile, passing their id as `user_id`.
        click(detail, R.id.iv_quote_avatar);
        assertEquals(quoter.id, Screens.next(UserDetailActivity.class).getIntent().getStringExtra("user_id"));
        // Contact opens the chat screen with the quoter's id as the chat account.
        click(detail, R.id.tv_contact);
        Intent chat = started();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(quoter.id, chat.getStringExtra(MessageActivity.EXTRA_ACCOUNT));
    }

    @Test
    public void quoteDetailKeepsHiddenPhonesAndBlacklistedQuotersFromTheInquirer() {
        Accounts.User shy = user();
        // The `hide_phone_number` setting makes the detail show the empty placeholder instead of
        // the number, and tapping it starts nothing.
        shy.profile.getAsJsonObject("settings").addProperty("hide_phone_number", true);
        Accounts.User blocked = user();
        Accounts.User me = Backend.login(String.valueOf(PHONES.incrementAndGet()));
        // Adding the quoter to the inquirer's `rejectQuote` list blocks their quotes.
        me.rejectQuote.add(blocked.id);
        int inquiry = inquiry(me, "NE555", 5);

        QuoteDetailActivity.startWithFlags(RuntimeEnvironment.getApplication(),
                quote(shy, inquiry, "NE555", 1).get("id").getAsInt(), 0, Intent.FLAG_ACTIVITY_NEW_TASK);
        QuoteDetailActivity detail = Screens.next(QuoteDetailActivity.class);
        Backend.await(() -> text(detail, R.id.tv_part_no).equals("NE555"));
        assertEquals(detail.getString(R.string.mine_empty), text(detail, R.id.tv_quote_phone));
        click(detail, R.id.tv_quote_phone);
        assertNull(started());

        // For a blocked quoter the server answers "Quote not found": the toast appears and the
        // loading dialog is dismissed rather than left spinning.
        QuoteDetailActivity.start(launcher, quote(blocked, inquiry, "NE555", 1).get("id").getAsInt(), 1);
        Screens.next(QuoteDetailActivity.class);
        Backend.await(() -> "Quote not found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void recommendedQuotesListOthersQuotesOnThePartNumberWithACallButton() {
        Accounts.User early = user();
        Accounts.User late = user();
        Accounts.User blocked = user();
        Accounts.User me = Backend.login(String.valueOf(PHONES.incrementAndGet()));
        me.rejectQuote.add(blocked.id);
        int mine = inquiry(me, "LM358", 100);
        // Quotes are matched on part number regardless of case, so "lm358" counts. The blocked
        // quoter, my own quote and the NE555 quote are left out, which leaves two.
        quote(early, inquiry(user(), "lm358", 7), "lm358", 1.1);
        quote(late, mine, "LM358", 1.2);
        quote(blocked, mine, "LM358", 0.9);
        quote(me, inquiry(user(), "LM358", 8), "LM358", 1.0);
        quote(late, inquiry(user(), "NE555", 9), "NE555", 0.5);

        QuoteRecommendActivity.start(launcher, "LM358", String.valueOf(mine));
        QuoteRecommendActivity screen = Screens.next(QuoteRecommendActivity.class);
        RecyclerView recycler = screen.findViewById(R.id.rv_recommend_quote);
        BaseQuickAdapter<QuoteRecommend, ?> adapter = (BaseQuickAdapter<QuoteRecommend, ?>) recycler.getAdapter();
        Backend.await(() -> adapter.getData().size() == 2);
        // Later's quote was made after early's and comes first.
        assertEquals(late.login, adapter.getData().get(0).getUserName());
        assertEquals(early.login, adapter.getData().get(1).getUserName());
        assertTrue(text(screen, R.id.tv_part_no).contains("LM358"));

        // The call button on a row dials that quoter's login.
        recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_call).performClick();
        assertEquals("tel:" + early.login, started().getDataString());
    }

    @Test
    public void myQuotesListTheQuotedInquiriesOrLeadToTakingOrders() {
        Accounts.User inquirer = user();
        Accounts.User me = Backend.login(String.valueOf(PHONES.incrementAndGet()));
        // Only quotes made by me are listed, so the inquirer's own TL431 quote is left out and two
        // rows remain.
        quote(me, inquiry(inquirer, "LM358", 100), "LM358", 1.5);
        quote(me, inquiry(inquirer, "NE555", 50), "NE555", 0.3);
        quote(inquirer, inquiry(user(), "TL431", 1), "TL431", 0.1);

        QuoteListActivity.start(launcher);
        QuoteListActivity list = Screens.next(QuoteListActivity.class);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter();
        Backend.await(() -> adapter.getData().size() == 2);
        // The first row shown is the NE555 quote, the newer of the two.
        assertEquals("NE555", text(list, R.id.tv_part_no));
        assertEquals("50", text(list, R.id.tv_quantity));

        // A new user with no quotes gets the empty view, and its button leads to the order list.
        Backend.login(String.valueOf(PHONES.incrementAndGet()));
        QuoteListActivity.start(launcher);
        QuoteListActivity empty = Screens.next(QuoteListActivity.class);
        Backend.await(() -> empty.findViewById(R.id.tv_go_quote) != null && empty.findViewById(R.id.tv_go_quote).isShown());
        click(empty, R.id.tv_go_quote);
        Screens.next(OrderListActivity.class);
    }
}
