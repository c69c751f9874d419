/*
 * Tests the update check and push handling against the Backend test server, running in the zh-rCN
 * locale. The update test edits the server's shell.latest record (policy, file and version) to
 * steer each step and puts values back where later steps or tests depend on them. Push tests feed
 * messages straight into PushReceiver the way JPush would, then check the EventBus refresh events
 * and the screens that tapped notifications open.
 */
package com.dorbelia.mvp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dorbelia.Backend;
import com.dorbelia.R;
import com.dorbelia.Screens;
import com.dorbelia.event.FollowChipRefreshEvent;
import com.dorbelia.event.InquiryUpdateEvent;
import com.dorbelia.event.QuoteUpdateEvent;
import com.dorbelia.mvp.main.activity.MainActivity;
import com.dorbelia.mvp.main.activity.SplashActivity;
import com.dorbelia.mvp.market.activity.MarketChipDetailActivity;
import com.dorbelia.mvp.mine.activity.MineSettingActivity;
import com.dorbelia.mvp.order.activity.OrderDetailActivity;
import com.dorbelia.mvp.quote.activity.QuoteDetailActivity;
import com.dorbelia.receiver.PushReceiver;
import com.dorbelia.utils.BadgerUtil;
import com.dorbelia.utils.UpdateUtil;
import com.dorbelia.widget.UpdateDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

/** The update check (M8) and push messages (M9). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class UpdateAndPushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The screen the user starts from. */
    private static Activity host() {
        // A plain activity built and set up only to act as the caller for the start helpers.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Waits on wall-clock time through Backend.await, so background work has the full span in
     * which it could still show a dialog.
     */
    private static void waitMillis(long millis) {
        long until = System.currentTimeMillis() + millis;
        Backend.await(() -> System.currentTimeMillis() > until);
    }

    @Test
    public void updateCheckOffersTheNewerVersionKeepsTheRemindRuleAndSaysWhenLatest() {
        Backend.login("13300000001");
        MainActivity.start(host());
        MainActivity main = Screens.next(MainActivity.class);
        // On start, the main screen's own check finds a newer version and shows the update dialog
        // with "V2.2.0".
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        UpdateDialog offer = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("V2.2.0", ((TextView) offer.findViewById(R.id.tv_new_version)).getText().toString());
        // Cancelling stores remind_frequency more than 6 days ahead: 6 * 24 * 3600 * 1000 =
        // 518,400,000 ms past the current time.
        offer.findViewById(R.id.tv_cancel_update).performClick();
        long remind = SPUtils.getInstance("common_preferences").getLong("remind_frequency", 0);
        assertTrue(remind > System.currentTimeMillis() + 6 * 24 * 3600 * 1000L);

        // Weekly: the automatic check keeps quiet until then; the one from settings does not.
        UpdateUtil.newInstance(main).checkUpdate(true);
        waitMillis(1500);
        assertSame(offer, ShadowDialog.getLatestDialog());
        MineSettingActivity.start(main);
        MineSettingActivity settings = Screens.next(MineSettingActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_check_update).getVisibility());
        // A forced update from here on: its dialog has no cancel button.
        Backend.SERVER.shell.latest.addProperty("update_policy", "force");
        settings.findViewById(R.id.rl_check_update).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != offer);
        UpdateDialog manual = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, manual.findViewById(R.id.tv_cancel_update).getVisibility());

        // Without the storage permission, "Update now" asks for it; once it is granted, a tap downloads.
        manual.findViewById(R.id.tv_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, the public Download folder lies in the external storage.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // A failed download of a forced update keeps the dialog, and "Update now" tries again.
        String file = Backend.SERVER.shell.latest.get("file").getAsString();
        Backend.SERVER.shell.latest.addProperty("file", "gone.apk");
        manual.findViewById(R.id.tv_update).performClick();
        Backend.await(() -> app.getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()));
        Backend.SERVER.shell.latest.addProperty("file", file);
        assertTrue(manual.isShowing());
        // Idling lets the previous click's debounce end, so the retry tap is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        manual.findViewById(R.id.tv_update).performClick();
        // A successful download closes the dialog and starts the installer for the APK's MIME
        // type; the policy goes back to optional for later checks.
        Backend.await(() -> !manual.isShowing());
        Backend.SERVER.shell.latest.addProperty("update_policy", "optional");
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        String version = Backend.SERVER.shell.latest.get("version").getAsString();
        // Version 2.1.3 is not newer than the app, so a manual check shows the already-latest
        // toast; finally puts the real version back even if the wait fails.
        Backend.SERVER.shell.latest.addProperty("version", "2.1.3");
        try {
            settings.findViewById(R.id.rl_check_update).performClick();
            Backend.await(() -> app.getString(R.string.already_latest_version).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Backend.SERVER.shell.latest.addProperty("version", version);
        }
    }

    /** Stands where the lists' own subscribers are: which refresh the last push asked for. */
    public static class Lists {
        Class<?> refreshed;

        @Subscribe
        public void on(QuoteUpdateEvent event) {
            refreshed = event.getClass();
        }

        @Subscribe
        public void on(InquiryUpdateEvent event) {
            refreshed = event.getClass();
        }

        @Subscribe
        public void on(FollowChipRefreshEvent event) {
            refreshed = event.getClass();
        }
    }

    /**
     * Creates the receiver directly, with JPush's receive action, the app's package as category,
     * and the message and event as extras; idling then runs whatever the receiver posted to the
     * main thread.
     */
    private void deliver(Serializable message, String event) {
        // As JPush hands a message to the receiver the manifest names for its action.
        new PushReceiver().onReceive(app, new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE")
                .addCategory(app.getPackageName()).putExtra("message", message).putExtra("event", event));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An arriving notification must raise BadgerUtil.unreadCount to 1 and opening it must bring it
     * back to 0; the screen is started with FLAG_ACTIVITY_NEW_TASK because a receiver's context is
     * not an activity.
     */
    private Intent opened(String extras) {
        NotificationMessage notification = new NotificationMessage();
        notification.notificationExtras = extras;
        deliver(notification, "arrived");
        assertEquals(1, BadgerUtil.unreadCount);
        deliver(notification, "opened");
        assertEquals(0, BadgerUtil.unreadCount);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    @Test
    public void pushMessagesRefreshTheListsTheyNameAndTappedNotificationsOpenTheirScreens() {
        // The two arrays are index-aligned: each custom message type must produce the event class
        // at the same index.
        String[] types = {"new_quote", "new_inquiry", "chip_update"};
        Class<?>[] events = {QuoteUpdateEvent.class, InquiryUpdateEvent.class, FollowChipRefreshEvent.class};
        Lists lists = new Lists();
        EventBus.getDefault().register(lists);
        for (int i = 0; i < types.length; i++) {
            CustomMessage message = new CustomMessage();
            message.extra = "{\"type\":\"" + types[i] + "\"}";
            deliver(message, null);
            // The type string is the failure message, so a mismatch names the push that went
            // wrong.
            assertEquals(types[i], events[i], lists.refreshed);
        }
        EventBus.getDefault().unregister(lists);

        // unreadCount is static, and opened asserts exactly 1 and then 0, so it starts this part
        // from zero.
        BadgerUtil.unreadCount = 0;
        // quote_update opens the quote detail with its id (7), inquiry_update opens the order
        // detail with the order's id (8), chip_update opens the chip detail with its pro_name, and
        // any other type such as news falls back to the splash screen.
        Intent quote = opened("{\"type\":\"quote_update\",\"quote\":{\"id\":7}}");
        assertEquals(QuoteDetailActivity.class.getName(), quote.getComponent().getClassName());
        assertEquals(7, quote.getIntExtra("quote_id", 0));
        Intent order = opened("{\"type\":\"inquiry_update\",\"order\":{\"id\":8}}");
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(8, order.getIntExtra("order_id", 0));
        Intent chip = opened("{\"type\":\"chip_update\",\"chip\":{\"pro_name\":\"LM358\"}}");
        assertEquals(MarketChipDetailActivity.class.getName(), chip.getComponent().getClassName());
        assertEquals("LM358", chip.getStringExtra("pro_name"));
        Intent other = opened("{\"type\":\"news\"}");
        assertEquals(SplashActivity.class.getName(), other.getComponent().getClassName());
    }
}
