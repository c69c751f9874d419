/*
 * Drives the main screen, the global search, the in-app browser and the messages tab through their
 * real activities under Robolectric, against the Backend test server whose records the tests fill
 * in directly before acting. Each screen is opened from a throwaway host activity, and
 * Screens.next hands back the activity that the start call launched. Results that arrive
 * asynchronously are checked through Backend.await conditions. Before each test a fresh account is
 * logged in, and the shared counter keeps each test's phone number distinct.
 */
package com.dorbelia.mvp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.Backend;
import com.dorbelia.R;
import com.dorbelia.Screens;
import com.dorbelia.bean.Vendor;
import com.dorbelia.event.UnreadCountEvent;
import com.dorbelia.mvp.main.activity.BrowserActivity;
import com.dorbelia.mvp.main.activity.MainActivity;
import com.dorbelia.mvp.main.activity.SearchActivity;
import com.dorbelia.mvp.main.activity.UserDetailActivity;
import com.dorbelia.mvp.market.activity.MarketChipDetailActivity;
import com.dorbelia.mvp.market.fragment.MarketFragment;
import com.dorbelia.server.Accounts;
import com.dorbelia.utils.BadgerUtil;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.Predicate;

/** The main screen (M1), the global search (M2), the in-app browser (M3), the messages tab and a chat (M6, M7). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenTest {

    /**
     * Static, so it keeps counting across every test in this class; each login raises it by one
     * and it feeds the phone numbers made by logIn and the messages test.
     */
    private static int logins;
    private final Application app = RuntimeEnvironment.getApplication();

    /** The screen the user starts from. */
    private static Activity host() {
        // A plain activity that is built and set up only to serve as the caller that the screens'
        // start helpers need.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
    private Accounts.User me;

    @Before
    public void logIn() {
        // The counter is raised before it is formatted, so the first test logs in as "1350000" +
        // "0001" = "13500000001" and the second as "13500000002".
        me = Backend.login("1350000" + String.format("%04d", ++logins));
    }

    private MainActivity main() {
        // Starts the real MainActivity from a new host each call, so calling it twice gives two
        // separate main screens, which the reminder test relies on.
        MainActivity.start(host());
        return Screens.next(MainActivity.class);
    }

    private static View title(MainActivity main, int tab) {
        // The indicator's first child is its CommonNavigator, and getPagerTitleView takes the tab
        // index from 0 to 4 in the order of the main_tag array.
        MagicIndicator indicator = main.findViewById(R.id.magic_indicator);
        return (View) ((CommonNavigator) indicator.getChildAt(0)).getPagerTitleView(tab);
    }

    /** Taps a tab; the messages tab's title sits inside its badge frame. */
    private static void tap(MainActivity main, int tab) {
        // A plain title takes the click itself; the messages tab's badge frame has no listener, so
        // the click goes to its first child, the actual title.
        View title = title(main, tab);
        (title.hasOnClickListeners() ? title : ((ViewGroup) title).getChildAt(0)).performClick();
    }

    private static TextView badge(MainActivity main) {
        // Tab 3 is the messages tab, whose title is a BadgePagerTitleView; its badge view is the
        // TextView that shows the unread count.
        return (TextView) ((BadgePagerTitleView) title(main, 3)).getBadgeView();
    }

    /** A click once ButterKnife's debounce of the last one has passed. */
    private static void click(SearchActivity search, int id) {
        // Idling the main looper runs the pending task that ends the previous click's debounce, so
        // this click is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(id).performClick();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Predicate<View> test) {
        // Depth-first and pre-order: the view itself is tested before its children, and the
        // children in index order, so the first match wins; null means nothing in the tree
        // matched. The cast is unchecked, so the caller's T must fit what the predicate selects.
        if (test.test(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return (T) found;
            }
        }
        return null;
    }

    @Test
    public void fiveTabsSwitchPagesTheBadgeFollowsUnreadAndTheReminderWaitsAWeek() {
        // With notifications off, the main screen shows the notification-settings reminder when it
        // opens.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        MainActivity main = main();

        // The newest dialog is the reminder, because no other dialog has been shown yet in this
        // test.
        MaterialDialog reminder = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.notification_settings), reminder.getContentView().getText().toString());
        // The negative button dismisses the reminder and stamps check_notification_time, which the
        // next assertion needs to be above 0.
        reminder.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(SPUtils.getInstance("common_preferences").getLong("check_notification_time", 0) > 0);

        String[] tags = app.getResources().getStringArray(R.array.main_tag);
        // The tab bar has exactly five titles, and each one must show the main_tag entry at the
        // same index.
        assertEquals(5, tags.length);
        for (int i = 0; i < 5; i++) {
            assertEquals(tags[i], ((TextView) title(main, i).findViewById(R.id.iv_tag_text)).getText().toString());
        }
        // Tapping tab 3 moves the pager to page 3 and swaps the icons: the messages icon turns
        // selected and the market icon goes back to normal.
        tap(main, 3);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.home_view_pager)).getCurrentItem());
        // getCreatedFromResId tells which drawable resource the icon was made from, so the check
        // needs no pixel comparison.
        assertEquals(R.drawable.tab_message_selected, shadowOf(((ImageView) title(main, 3).findViewById(R.id.iv_tag_img)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.tab_market_normal, shadowOf(((ImageView) title(main, 0).findViewById(R.id.iv_tag_img)).getDrawable()).getCreatedFromResId());

        // The unread count reaches the tab through EventBus: 5 shows the badge with "5" and sets
        // BadgerUtil.extraCount to 5, while 0 hides the badge.
        EventBus.getDefault().post(new UnreadCountEvent(5));
        assertEquals(View.VISIBLE, badge(main).getVisibility());
        assertEquals("5", badge(main).getText().toString());
        assertEquals(5, BadgerUtil.extraCount);
        EventBus.getDefault().post(new UnreadCountEvent(0));
        assertEquals(View.GONE, badge(main).getVisibility());

        // Within the week the reminder stays away; after it, it comes back.
        Dialog shown = ShadowDialog.getLatestDialog();
        // Reopening within the week must show no dialog, so the newest dialog stays the very
        // instance captured above.
        main.finish();
        main();
        assertSame(shown, ShadowDialog.getLatestDialog());
        // Moves the stamp back 8 days (8 * 24 * 3600 * 1000 = 691,200,000 ms), which is past the
        // one-week window, so the next main screen shows the reminder again.
        SPUtils.getInstance("common_preferences").put("check_notification_time", System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
        main();
        assertNotSame(shown, ShadowDialog.getLatestDialog());
        assertEquals(app.getString(R.string.notification_settings), ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void searchFromTheMarketBarWithItsFourActions() {
        // One material and one inquiry are seeded for this user, both with part numbers that match
        // "stm32".
        JsonObject material = new JsonObject();
        material.addProperty("id", 1);
        material.addProperty("user_id", me.id);
        material.addProperty("part_no", "STM32F103C8T6");
        material.addProperty("brand", "ST");
        Backend.SERVER.materials.materials.add(material);
        JsonObject inquiry = new JsonObject();
        inquiry.addProperty("id", 1);
        inquiry.addProperty("user_id", me.id);
        inquiry.addProperty("part_no", "STM32F407VGT6");
        Backend.SERVER.inquiries.inquiries.add(inquiry);

        MainActivity main = main();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            // The market tab's search bar lives in the MarketFragment page, so the pager's
            // fragments are searched for that page.
            if (page instanceof MarketFragment) page.getView().findViewById(R.id.ll_market_search).performClick();
        }
        SearchActivity search = Screens.next(SearchActivity.class);
        RecyclerView list = search.findViewById(R.id.rv_search_list);
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("stm32");
        // Setting the text alone starts the search, with no IME action; the adapter is read inside
        // the lambda because the list may swap it.
        Backend.await(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 3);
        BaseQuickAdapter results = (BaseQuickAdapter) list.getAdapter();
        // Idling lets the RecyclerView lay out its rows; without it,
        // findViewHolderForAdapterPosition(1) could return null.
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping result row 1 fills the header with that part, STM32F103C8T6; the header's four
        // actions below (details, follow, datasheet, vendors) act on this part.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_header).getVisibility());
        assertEquals("STM32F103C8T6", ((TextView) search.findViewById(R.id.tv_market_part_no)).getText().toString());

        click(search, R.id.ll_search_details);
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // activity started after it.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(MarketChipDetailActivity.class.getName(), detail.getComponent().getClassName());

        click(search, R.id.tv_market_follow);
        Backend.await(() -> app.getString(R.string.market_follow_success).equals(ShadowToast.getTextOfLatestToast()));
        // The follow reaches the server, which stores the part as the first entry in this user's
        // follow list.
        assertEquals("STM32F103C8T6", Backend.SERVER.shell.follows.get(me.id).get(0));

        click(search, R.id.ll_search_data);
        Intent datasheet = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), datasheet.getComponent().getClassName());
        // The datasheet opens in the in-app browser, with the part number as the query's last
        // parameter.
        assertTrue(datasheet.getStringExtra("url").endsWith("Searchword=STM32F103C8T6"));

        // Vendors of the part number (by its prefix), then a keyword with more than one page of them.
        click(search, R.id.ll_search_vendor);
        // Comparing against results makes sure the check reads the new vendor adapter, not the old
        // result list that might also hold one row.
        Backend.await(() -> list.getAdapter() != results && ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1);
        BaseQuickAdapter vendors = (BaseQuickAdapter) list.getAdapter();
        assertEquals("STMicroelectronics", ((Vendor) vendors.getItem(0)).getName());
        EditText box = search.findViewById(R.id.et_search_keyword);
        box.setText("semi");
        // Pressing the IME search action submits the new keyword before the vendor action runs
        // again.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        click(search, R.id.ll_search_vendor);
        // The first page holds 10 vendors; scrolling to the last row triggers loading more, and
        // idling for 100 ms lets that load start, so the total grows to 13.
        Backend.await(() -> vendors.getData().size() == 10);
        list.scrollToPosition(vendors.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Backend.await(() -> vendors.getData().size() == 13);

        // Scrolled down, the row first on screen gets its own line only, not the list's leading one.
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(3, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Canvas canvas = new Canvas();
        // Drawing the first item decoration on a shadowed canvas records each rectangle it paints;
        // the count must equal the number of child rows on screen, which is one line per visible
        // row and no extra leading line.
        list.getItemDecorationAt(0).onDraw(canvas, list, new RecyclerView.State());
        assertEquals(list.getChildCount(), ((ShadowLegacyCanvas) Shadow.extract(canvas)).getRectPaintHistoryCount());
    }

    @Test
    public void browserLoadsItsPageWithTitleButtonsJsBridgeAndDownloads() {
        // The URL points at an APK on the test server, so the same page also drives the download
        // listener below.
        String url = Backend.SERVER.url() + "/download/dorbelia-2.2.0.apk";
        BrowserActivity.start(host(), "Update", url);
        BrowserActivity browser = Screens.next(BrowserActivity.class);
        assertEquals("Update", ((TextView) browser.findViewById(R.id.tv_title)).getText().toString());
        // The WebView is found by its type in the window's tree, so the check does not depend on
        // its id.
        WebView web = find(browser.getWindow().getDecorView(), v -> v instanceof WebView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        ((ViewGroup) browser.findViewById(R.id.ll_title_right)).getChildAt(0).performClick();
        Intent outside = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(url, outside.getDataString());

        // The page's JavaScript bridge is registered under the name "moerpai"; an empty account
        // gives the customer-service error toast, while "1002" opens a chat with that account.
        DorbeLiaInterface bridge = (DorbeLiaInterface) shadowOf(web).getJavascriptInterface("moerpai");
        bridge.mixpoolContactHandler("");
        assertEquals(app.getString(R.string.error_customer_service), ShadowToast.getTextOfLatestToast());
        bridge.mixpoolContactHandler("1002");
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1002", chat.getStringExtra(MessageActivity.EXTRA_ACCOUNT));

        // Simulates the page starting a download of the APK. The file must land in the public
        // Downloads folder under the URL's file name, with the start toast showing.
        shadowOf(web).getDownloadListener().onDownloadStart(url, "agent", null, "application/vnd.android.package-archive", 75);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "dorbelia-2.2.0.apk");
        Backend.await(() -> saved.length() > 0 && app.getString(R.string.start_download).equals(ShadowToast.getTextOfLatestToast()));

        ((ViewGroup) browser.findViewById(R.id.ll_title_left)).getChildAt(0).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void messagesTabListsChatsCarriesTheUnreadCountAndAChatAvatarOpensTheProfile() {
        // The other account reuses the current counter without raising it, so its number is
        // "1350009" + three digits and differs from this test's own login.
        Accounts.User other = Backend.SERVER.accounts.create("1350009" + String.format("%03d", logins), "secret1");
        AuthService auth = NIMClient.getService(AuthService.class);
        // Logging into the IM as the other account and sending one P2P message to this user leaves
        // exactly one unread chat waiting for it.
        auth.login(new LoginInfo(other.id, "nim-" + other.id));
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage(me.id, SessionTypeEnum.P2P, "hello", null), false);
        auth.logout();

        // The main screen's network watch logs the messages tab in to the IM.
        BadgerUtil.extraCount = 0;
        // The permission is granted before the main screen starts, so the screen's network watch
        // is registered and shows up among the callbacks.
        shadowOf(app).grantPermissions(Manifest.permission.CHANGE_NETWORK_STATE);
        MainActivity main = main();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()) {
            // Reporting the network as available on every registered callback makes the messages
            // tab log in to the IM as this user.
            callback.onAvailable(null);
        }
        assertEquals(me.id, NIMClient.getCurrentAccount());
        tap(main, 3);
        // The one waiting message gives a badge of "1" and sets extraCount to 1.
        assertEquals("1", badge(main).getText().toString());
        assertEquals(View.VISIBLE, badge(main).getVisibility());
        assertEquals(1, BadgerUtil.extraCount);

        ListView chats = main.findViewById(R.id.recent_contacts_fragment);
        assertEquals(1, chats.getCount());
        // Opening the only chat marks it read; idling 100 ms lets that reach the tab, which hides
        // the badge and sets extraCount back to 0.
        chats.performItemClick(null, 0, 0);
        MessageActivity chat = Screens.next(MessageActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(other.id, chat.getIntent().getStringExtra(MessageActivity.EXTRA_ACCOUNT));
        assertEquals(View.GONE, badge(main).getVisibility());
        assertEquals(0, BadgerUtil.extraCount);

        // The chat's avatar is found as a clickable TextView showing the other account's id, and
        // tapping it opens that user's profile.
        View avatar = find(chat.getWindow().getDecorView(), v -> v instanceof TextView && v.hasOnClickListeners() && other.id.equals(((TextView) v).getText().toString()));
        assertNotNull(avatar);
        avatar.performClick();
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(other.id, profile.getStringExtra("user_id"));

        // A main screen turned (recreated) and then closed leaves no network watch behind.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Baseline count of callbacks. Building and then recreating a main screen adds exactly
        // one, so the replaced instance's callback is gone, and destroying it brings the count
        // back to the baseline.
        int watches = shadowOf(connectivity).getNetworkCallbacks().size();
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        assertEquals(watches + 1, shadowOf(connectivity).getNetworkCallbacks().size());
        turned.destroy();
        assertEquals(watches, shadowOf(connectivity).getNetworkCallbacks().size());
    }
}
