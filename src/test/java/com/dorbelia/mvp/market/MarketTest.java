/*
 * Exercises the chip market screens against the in-process Backend: the common-chips list in the
 * market tab, the followed-chips tab, the chip detail with its chart, early warning, follow and
 * inquiry actions, and the datasheet lookup with its history. Before each test, logIn signs in a
 * new account. quote() writes another seller's quote straight into the server's quotes store
 * before a screen loads. The helpers find a list inside a tab fragment, fetch rows after idling
 * the main looper, and read the next started intent. Backend.await waits for asynchronous loads
 * before each assertion.
 */
package com.dorbelia.mvp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.Backend;
import com.dorbelia.R;
import com.dorbelia.Screens;
import com.dorbelia.bean.Chip;
import com.dorbelia.bean.Quote;
import com.dorbelia.mvp.inquiry.activity.InquiryMakeActivity;
import com.dorbelia.mvp.inquiry.activity.InquiryMakeSingleActivity;
import com.dorbelia.mvp.main.activity.BrowserActivity;
import com.dorbelia.mvp.main.activity.MainActivity;
import com.dorbelia.mvp.main.activity.SearchActivity;
import com.dorbelia.mvp.market.activity.MarketChipAddActivity;
import com.dorbelia.mvp.market.activity.MarketChipDataActivity;
import com.dorbelia.mvp.market.activity.MarketChipDetailActivity;
import com.dorbelia.mvp.market.fragment.MarketFollowFragment;
import com.dorbelia.mvp.market.fragment.MarketFragment;
import com.dorbelia.mvp.qa.activity.QAMainActivity;
import com.dorbelia.mvp.vendor.activity.VendorActivity;
import com.dorbelia.server.Accounts;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The chip market (jobs K1 to K6), from the market tab, the followed-chips tab and the chip detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MarketTest {

    /**
     * Static, so the count carries across the tests of the class; logIn and quote() both increment
     * it, so every account created gets its own phone number.
     */
    private static int logins;
    private Accounts.User user;

    @Before
    public void logIn() {
        // %04d pads the counter to four digits: on the third increment the login is "1370000" +
        // "0003" = "13700000003".
        user = Backend.login("1370000" + String.format("%04d", ++logins));
    }

    /** A quote of someone else for the part number, stored as the quotes domain keeps it. */
    private static void quote(String partNo, double price) {
        // Sellers use a different prefix from the logged-in users, so a seller never reuses the
        // user's number.
        Accounts.User seller = Backend.SERVER.accounts.create("1360000" + String.format("%04d", ++logins), "secret1");
        JsonObject q = new JsonObject();
        // The id follows the shared counter, so quotes seeded in one run get distinct ids, for
        // example 9005 after the fifth increment.
        q.addProperty("id", 9000 + logins);
        q.addProperty("user_id", seller.id);
        q.addProperty("inquiry_id", 0);
        q.addProperty("quote_type", 1);
        q.addProperty("part_no", partNo);
        q.addProperty("quantity", 100);
        q.addProperty("price", price);
        q.addProperty("currency_type", "CNY");
        // The store keeps creation times in seconds, hence the milliseconds divided by 1000.
        q.addProperty("created_at", System.currentTimeMillis() / 1000);
        Backend.SERVER.quotes.quotes.add(q);
    }

    /** The chip list inside the given home tab of the main screen. */
    private static RecyclerView chipList(MainActivity main, Class<? extends Fragment> tab) {
        // Only fragments attached to the main activity's manager are checked; the chip list sits
        // in the tab's first child fragment, so a tab with no child fragments makes get(0) throw
        // IndexOutOfBoundsException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
            }
        }
        // Reached when no attached fragment is of the requested class.
        throw new AssertionError(tab + " not shown");
    }

    private static View tabView(MainActivity main, int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Every id is looked up inside the MarketFragment's view only, so this suits only
            // views of the market tab.
            if (f instanceof MarketFragment) return f.getView().findViewById(id);
        }
        throw new AssertionError("no market tab");
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView rv) {
        return (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    private static View row(RecyclerView rv, int position) {
        // Idling first lets pending layout and adapter updates run;
        // findViewHolderForAdapterPosition returns null for a position not laid out, and the
        // itemView access would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // start, or null once none are pending.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void type(View view, String text) {
        ((EditText) view).setText(text);
        // Idling after setText lets work that text watchers posted, such as a search, run before
        // the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void marketTabButtonsOpenTheirScreens() {
        MainActivity main = main();
        List<Object[]> buttons = Arrays.asList(new Object[][]{{R.id.ll_market_search, SearchActivity.class},
                {R.id.tv_inquiry, InquiryMakeActivity.class}, {R.id.tv_brand, VendorActivity.class},
                {R.id.tv_chip_data, MarketChipDataActivity.class}, {R.id.tv_qa, QAMainActivity.class}});
        while (started() != null) ;
        for (Object[] button : buttons) {
            // Each button id must start exactly the activity class paired with it.
            tabView(main, (Integer) button[0]).performClick();
            assertEquals(((Class<?>) button[1]).getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void commonChipsShowLatestPricesPageAndOpenTheDetail() {
        // Gives LM358DR a latest price of 0.45, which the first page of chips should then show.
        quote("LM358DR", 0.45);
        RecyclerView rv = chipList(main(), MarketFragment.class);
        Backend.await(() -> adapter(rv).getData().size() == 10);
        View lm358 = row(rv, 1);
        assertEquals("0.45", ((TextView) lm358.findViewById(R.id.tv_latest_price)).getText().toString());
        // The detail receives the change as a fraction, and the row shows it as a percentage:
        // -0.0625 × 100 is shown as "-6.25%".
        assertEquals("-6.25%", ((TextView) lm358.findViewById(R.id.tv_min_uds)).getText().toString());
        lm358.findViewById(R.id.item_content).performClick();
        Intent detail = started();
        assertEquals(MarketChipDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("LM358DR", detail.getStringExtra("pro_name"));
        assertEquals(0.45, detail.getDoubleExtra("price", 0), 1e-9);
        assertEquals(-0.0625, detail.getDoubleExtra("uds", 0), 1e-9);

        // Laying out the last row triggers loading the next page, which grows the data from 10 to
        // 12 chips.
        rv.scrollToPosition(adapter(rv).getItemCount() - 1);
        row(rv, adapter(rv).getItemCount() - 1);
        Backend.await(() -> adapter(rv).getData().size() == 12);
        rv.scrollToPosition(9);
        // The chip in row 9 has an incomplete part number: tapping it starts nothing, and its
        // price field shows the incomplete-part message.
        row(rv, 9).findViewById(R.id.item_content).performClick();
        assertEquals(null, started());
        assertEquals(getString(R.string.market_part_no_incomplete),
                ((TextView) row(rv, 9).findViewById(R.id.tv_latest_price)).getText().toString());
    }

    @Test
    public void followedChipsUnfollowThenFollowByPartNumberRefreshesTheTab() {
        // The server's follow list needs to be mutable, because the unfollow removes from it and
        // the list from Arrays.asList alone is fixed-size.
        Backend.SERVER.shell.follows.put(user.id, new java.util.concurrent.CopyOnWriteArrayList<>(Arrays.asList("NE555P")));
        MainActivity main = main();
        RecyclerView rv = chipList(main, MarketFollowFragment.class);
        Backend.await(() -> adapter(rv).getData().size() == 1);

        // The row's delete menu item unfollows on the server; the tab then reloads to an empty
        // list.
        row(rv, 0).findViewById(R.id.item_menu_delete).performClick();
        Backend.await(() -> adapter(rv).getData().isEmpty());
        assertTrue(Backend.SERVER.shell.follows.get(user.id).isEmpty());

        // The empty view of the tab carries its own follow button, which opens the add screen.
        adapter(rv).getEmptyView().findViewById(R.id.btn_follow).performClick();
        MarketChipAddActivity add = Screens.next(MarketChipAddActivity.class);
        // Tapping follow with no part number shows the add-empty toast and keeps the screen open.
        add.findViewById(R.id.btn_follow).performClick();
        assertEquals(getString(R.string.market_add_empty), ShadowToast.getTextOfLatestToast());
        type(add.findViewById(R.id.et_part_no), "CH340G");
        add.findViewById(R.id.btn_follow).performClick();
        Backend.await(add::isFinishing);
        assertEquals(getString(R.string.market_follow_success), ShadowToast.getTextOfLatestToast());
        // The server list now holds only the new part, and the followed tab reloads to show it as
        // its one row.
        assertEquals(Arrays.asList("CH340G"), Backend.SERVER.shell.follows.get(user.id));
        Backend.await(() -> adapter(rv).getData().size() == 1);
        assertEquals("CH340G", ((Chip) adapter(rv).getData().get(0)).getProName());
    }

    @Test
    public void chipDetailDrawsHistoryListsQuotesAndActs() {
        // The seeded 9.5 quote becomes the last chart point and the only latest quote in the
        // detail.
        quote("STM32F103C8T6", 9.5);
        RecyclerView rv = chipList(main(), MarketFragment.class);
        Backend.await(() -> adapter(rv).getData().size() == 10);
        // Row 0 here is STM32F103C8T6, as the later checks on the detail confirm.
        row(rv, 0).findViewById(R.id.item_content).performClick();
        MarketChipDetailActivity detail = Screens.next(MarketChipDetailActivity.class);
        LineChart chart = detail.findViewById(R.id.line_chart);
        RecyclerView quotes = detail.findViewById(R.id.rv_quote_lasted);
        // The chart and the latest-quotes list load separately, so the wait covers both before
        // anything is read.
        Backend.await(() -> chart.getData() != null && adapter(quotes).getData().size() == 1);
        // Three history points: the first is 9.8 and the last is the seeded price of 9.5.
        assertEquals(3, chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(9.8f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 1e-6);
        assertEquals(9.5f, chart.getData().getDataSetByIndex(0).getEntryForIndex(2).getY(), 1e-6);
        assertEquals("STM32F103C8T6", ((Quote) adapter(quotes).getData().get(0)).getPartNo());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.group_quote_latest).getVisibility());

        // The datasheet icon opens BrowserActivity with a search URL that ends in the part number.
        detail.findViewById(R.id.iv_view_pdf).performClick();
        Intent browser = started();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://www.alldatasheet.com/view.jsp?Searchword=STM32F103C8T6", browser.getStringExtra("url"));

        detail.findViewById(R.id.switch_warning).performClick();
        // Early warnings are stored per user and then per part number; this switch sets that
        // part's "stock_early_warning" to 1.
        Backend.await(() -> Backend.SERVER.market.earlyWarnings.containsKey(user.id));
        assertEquals(1, Backend.SERVER.market.earlyWarnings.get(user.id).get("STM32F103C8T6").get("stock_early_warning").getAsInt());

        View follow = detail.findViewById(R.id.tv_follow);
        follow.performClick();
        // The follow button disables itself once the follow succeeds, which is the signal the
        // server list has changed.
        Backend.await(() -> !follow.isEnabled());
        assertEquals(Arrays.asList("STM32F103C8T6"), Backend.SERVER.shell.follows.get(user.id));

        detail.findViewById(R.id.tv_inquiry).performClick();
        // The single inquiry screen opens with the part number filled in and package text that
        // contains "LQFP48".
        InquiryMakeSingleActivity inquiry = Screens.next(InquiryMakeSingleActivity.class);
        assertEquals("STM32F103C8T6", ((TextView) inquiry.findViewById(R.id.et_part_no)).getText().toString());
        assertTrue(((TextView) inquiry.findViewById(R.id.tv_package_brand)).getText().toString().contains("LQFP48"));
    }

    @Test
    public void earlyWarningTheServerRefusesTurnsTheSwitchBack() {
        // Opens the detail directly with a part number the server does not know, so any
        // early-warning save is refused.
        MarketChipDetailActivity detail = Robolectric.buildActivity(MarketChipDetailActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), MarketChipDetailActivity.class).putExtra("pro_name", "NOSUCHPART")).setup().get();
        Backend.await(() -> ((LineChart) detail.findViewById(R.id.line_chart)).getData() != null);
        TextView warning = detail.findViewById(R.id.switch_discount_notice);
        warning.performClick();
        // The switch flips at once on the tap and flips back when the server's refusal arrives;
        // the refusal message is shown as a toast and nothing is stored.
        assertTrue(((android.widget.Checkable) warning).isChecked());
        Backend.await(() -> !((android.widget.Checkable) warning).isChecked());
        assertEquals("No such part number: NOSUCHPART", ShadowToast.getTextOfLatestToast());
        assertFalse(Backend.SERVER.market.earlyWarnings.containsKey(user.id));
    }

    @Test
    public void datasheetLookupOpensTheBrowserAndKeepsItsHistory() {
        // Gives TL431AIDBZR a quote so that the keyword search can find it.
        quote("TL431AIDBZR", 0.2);
        tabView(main(), R.id.tv_chip_data).performClick();
        MarketChipDataActivity lookup = Screens.next(MarketChipDataActivity.class);
        RecyclerView rv = lookup.findViewById(R.id.rv_data_list);
        type(lookup.findViewById(R.id.et_search_keyword), "TL431");
        // The keyword "TL431" returns two rows, and row 1 is TL431AIDBZR.
        Backend.await(() -> adapter(rv).getData().size() == 2);
        row(rv, 1).performClick();
        assertEquals("https://www.alldatasheet.com/view.jsp?Searchword=TL431AIDBZR", started().getStringExtra("url"));

        // A new lookup screen shows the part opened last as the first history entry, and tapping
        // it opens the same URL.
        MarketChipDataActivity.start(lookup);
        MarketChipDataActivity again = Screens.next(MarketChipDataActivity.class);
        ViewGroup history = again.findViewById(R.id.fl_search_history);
        assertEquals("TL431AIDBZR", ((TextView) history.getChildAt(0)).getText().toString());
        history.getChildAt(0).performClick();
        assertEquals("https://www.alldatasheet.com/view.jsp?Searchword=TL431AIDBZR", started().getStringExtra("url"));

        // After the history is cleared, a newly opened lookup screen has no history entries.
        again.findViewById(R.id.tv_clear_history).performClick();
        MarketChipDataActivity.start(lookup);
        assertEquals(0, ((ViewGroup) Screens.next(MarketChipDataActivity.class).findViewById(R.id.fl_search_history)).getChildCount());
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
