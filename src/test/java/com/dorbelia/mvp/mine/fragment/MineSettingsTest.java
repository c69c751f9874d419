/*
 * Walks the settings menu and the screens its rows open against the in-process Backend: personal
 * info and its edit, version and cache size, clearing the cache and the materials, the
 * notification and privacy switches, the blacklists, three password flows and the about page.
 * open() taps a row, checks which activity was started and builds that activity from the captured
 * intent, because Robolectric records a start rather than performing it. Most tests sign in
 * through Backend.login. Results are checked on screen and in the server's account record: profile
 * settings, reject lists and password.
 */
package com.dorbelia.mvp.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.Backend;
import com.dorbelia.MPApplication;
import com.dorbelia.R;
import com.dorbelia.bean.User;
import com.dorbelia.mvp.login.activity.LoginActivity;
import com.dorbelia.mvp.login.model.LoginModel;
import com.dorbelia.mvp.main.activity.VerifyPopupActivity;
import com.dorbelia.mvp.mine.activity.BlacklistActivity;
import com.dorbelia.mvp.mine.activity.MineAboutUsActivity;
import com.dorbelia.mvp.mine.activity.MineAccountSafetyActivity;
import com.dorbelia.mvp.mine.activity.MineBlacklistActivity;
import com.dorbelia.mvp.mine.activity.MineModInfoActivity;
import com.dorbelia.mvp.mine.activity.MineModPasswordActivity;
import com.dorbelia.mvp.mine.activity.MineNotificationActivity;
import com.dorbelia.mvp.mine.activity.MinePrivacyActivity;
import com.dorbelia.mvp.mine.activity.MineSettingActivity;
import com.dorbelia.mvp.mine.activity.MineUserInfoActivity;
import com.dorbelia.server.Accounts;
import com.dorbelia.utils.AccountManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The settings menu and its screens (P5 to P13), each from the row that opens it. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest {

    /** Lets ButterKnife's click debouncing (a static flag) re-enable before the next test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a row, then builds the activity the app started, as the system would. */
    private static <T extends Activity> ActivityController<T> open(Activity from, int row, Class<T> type) {
        // Idles before tapping so earlier posted work has run; if the tap starts nothing, the
        // intent is null and getComponent throws.
        shadowOf(Looper.getMainLooper()).idle();
        from.findViewById(row).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Idles after setup so the first loads the new screen posted on the main looper finish
        // before the caller reads it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static Activity settings() {
        return Robolectric.buildActivity(MineSettingActivity.class).setup().get();
    }

    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private static boolean setting(Accounts.User user, String key) {
        // Reads the flag from the "settings" object in the account's server-side profile.
        return user.profile.getAsJsonObject("settings").get(key).getAsBoolean();
    }

    @Test
    public void personalInfoShowsTheAccountAndFollowsAnEdit() {
        Backend.login("13800070005");
        ActivityController<MineUserInfoActivity> info = open(settings(), R.id.rl_user_info, MineUserInfoActivity.class);
        assertEquals("13800070005", text(info.get(), R.id.tv_phone));

        // Stopping the info screen while the editor is in front, and restarting it after the save,
        // makes it reload on return and show the new company.
        MineModInfoActivity edit = open(info.get(), R.id.ll_company_layout, MineModInfoActivity.class).get();
        info.pause().stop();
        ((EditText) edit.findViewById(R.id.et_user_company)).setText("Dorbelia Components");
        ViewGroup right = edit.findViewById(R.id.ll_title_right);
        // The save button is the last child of the title's right area.
        right.getChildAt(right.getChildCount() - 1).performClick();
        Backend.await(edit::isFinishing);
        info.restart().start().resume();

        assertEquals("Dorbelia Components", text(info.get(), R.id.tv_company));
    }

    private static File cacheFile(int bytes) throws IOException {
        // Writes zero bytes of the given size to a fixed name in the external cache folder, so the
        // settings screen has a known size to report.
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void settingsShowVersionAndCacheSize() throws IOException {
        cacheFile(2048);
        Activity settings = settings();
        assertEquals("v2.1.3", text(settings, R.id.tv_version_name));
        // 2048 bytes are shown as "2.000KB", that is, divided by 1024 with three decimals.
        assertEquals("2.000KB", text(settings, R.id.tv_cache_size));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws IOException {
        File cached = cacheFile(4096);
        Activity settings = settings();
        click(settings, R.id.rl_clear_cache);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // After the positive answer, the file is gone and the size reads "0.000B".
        assertFalse(cached.exists());
        assertEquals("0.000B", text(settings, R.id.tv_cache_size));
    }

    /**
     * Adds a bare record with only an id and an owner straight into the server's material list.
     */
    private static JsonObject material(int id, String owner) {
        JsonObject material = new JsonObject();
        material.addProperty("id", id);
        material.addProperty("user_id", owner);
        Backend.SERVER.materials.materials.add(material);
        return material;
    }

    @Test
    public void clearMaterialsOnlyAfterTheTypedConfirmation() {
        Accounts.User me = Backend.login("13800070007");
        JsonObject mine = material(70071, me.id);
        JsonObject others = material(70072, "someone-else");
        Activity settings = settings();
        click(settings, R.id.rl_clear_material);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();

        // Any confirmation text other than the app's "sure" string is refused with the input_ok
        // toast, and the dialog stays open.
        dialog.getInputEditText().setText("yes");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(ShadowToast.showedToast(string(R.string.input_ok)));
        assertTrue(dialog.isShowing());

        dialog.getInputEditText().setText(string(R.string.sure));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Only the signed-in user's material is removed; the other owner's record stays.
        Backend.await(() -> !dialog.isShowing());
        assertTrue(ShadowToast.showedToast(string(R.string.material_clear_over)));
        assertFalse(Backend.SERVER.materials.materials.contains(mine));
        assertTrue(Backend.SERVER.materials.materials.contains(others));
    }

    @Test
    public void notificationSwitchesSaveAndAFailedSaveFlipsBack() {
        Accounts.User me = Backend.login("13800070009");
        Activity screen = open(settings(), R.id.rl_set_notification, MineNotificationActivity.class).get();
        SwitchCompat quotes = screen.findViewById(R.id.switch_system_quote);
        // The quote push setting starts switched on for this account.
        assertTrue(quotes.isChecked());

        quotes.performClick();
        // Waits until the app's cached account shows the change, then checks that the server
        // profile holds it too.
        Backend.await(() -> !MPApplication.account.getSettings().isPushNewQuote());
        assertFalse(setting(me, "push_new_quote"));

        // The session ends on the server: the save is answered 401 and the switch goes back.
        OkGo.getInstance().addCommonHeaders(new HttpHeaders("Authorization", "Bearer expired"));
        // With the expired token in place, the tap turns the switch off at once; the refused save
        // turns it back on, and the server value stays true.
        SwitchCompat sms = screen.findViewById(R.id.switch_sms_inquiry);
        sms.performClick();
        assertFalse(sms.isChecked());
        Backend.await(sms::isChecked);
        assertTrue(setting(me, "sms_new_inquiry"));
    }

    @Test
    public void privacyHidesThePhoneNumber() {
        Accounts.User me = Backend.login("13800070010");
        Activity screen = open(settings(), R.id.rl_set_privacy, MinePrivacyActivity.class).get();

        screen.findViewById(R.id.switch_hide_phone).performClick();

        // Both the app's cached account and the server profile must show the phone hidden.
        Backend.await(() -> MPApplication.account.getSettings().isHidePhoneNumber());
        assertTrue(setting(me, "hide_phone_number"));
    }

    /** The blacklist screen, once the server's list has arrived. */
    private static RecyclerView blacklist(Activity menu, int row) {
        // Waits for at least one row, so this helper suits only a blacklist with one or more
        // entries.
        RecyclerView list = open(menu, row, BlacklistActivity.class).get().findViewById(R.id.recycler_view);
        Backend.await(() -> !rows(list).isEmpty());
        return list;
    }

    private static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    @Test
    public void blacklistsShowBlockedUsersAndRemoveOne() {
        Accounts.User me = Backend.login("13800070011");
        // Created without a password.
        Accounts.User seller = Backend.SERVER.accounts.create("13800070111", null);
        Accounts.User buyer = Backend.SERVER.accounts.create("13800070112", null);
        // Each blacklist is a list of user ids on the account: quotes refused from the seller,
        // inquiries refused from the buyer.
        me.rejectQuote.add(seller.id);
        me.rejectInquiry.add(buyer.id);
        Activity menu = open(settings(), R.id.rl_set_blacklist, MineBlacklistActivity.class).get();

        RecyclerView quotes = blacklist(menu, R.id.rl_blacklist_quote);
        quotes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_remove).performClick();
        Backend.await(() -> rows(quotes).isEmpty());
        // Removing from the quote blacklist empties the server's rejectQuote, while the inquiry
        // blacklist still holds the buyer.
        assertTrue(me.rejectQuote.isEmpty());

        RecyclerView inquiries = blacklist(menu, R.id.rl_blacklist_inquiry);
        assertEquals(buyer.id, ((User) rows(inquiries).get(0)).getId());
        assertEquals(1, me.rejectInquiry.size());
    }

    private static ActivityController<MineModPasswordActivity> passwordScreen(int row) {
        Activity safety = open(settings(), R.id.rl_account_safety, MineAccountSafetyActivity.class).get();
        return open(safety, row, MineModPasswordActivity.class);
    }

    /**
     * Sets the text without idling; click() idles before its tap.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void setPasswordOnAnAccountWithoutOne() {
        // The account has no password, so the login goes through AccountManager with its server
        // session parsed as a LoginModel instead of through Backend.login.
        Accounts.User me = Backend.SERVER.accounts.create("13800070120", null);
        AccountManager.login(RuntimeEnvironment.getApplication(),
                new Gson().fromJson(Backend.SERVER.accounts.session(me), LoginModel.class));
        Activity screen = passwordScreen(R.id.rl_set_password).get();

        type(screen, R.id.et_new_password, "abc123");
        type(screen, R.id.et_sure_password, "abc124");
        click(screen, R.id.btn_reset_password);
        // Different new and confirm passwords give the no-equals toast.
        assertTrue(ShadowToast.showedToast(string(R.string.mod_password_no_equals)));

        type(screen, R.id.et_sure_password, "abc123");
        click(screen, R.id.btn_reset_password);
        Backend.await(screen::isFinishing);
        assertEquals("abc123", me.password);
    }

    @Test
    public void changePasswordChecksTheOldOne() {
        Accounts.User me = Backend.login("13800070121");
        Activity screen = passwordScreen(R.id.rl_mod_password).get();
        type(screen, R.id.et_new_password, "n3wpass");
        type(screen, R.id.et_sure_password, "n3wpass");

        type(screen, R.id.et_old_password, "wrong");
        click(screen, R.id.btn_reset_password);
        // A wrong old password brings the server's "Wrong password" toast; the screen stays open
        // and the stored password is still "secret1".
        Backend.await(() -> ShadowToast.showedToast("Wrong password"));
        assertFalse(screen.isFinishing());
        assertEquals("secret1", me.password);

        type(screen, R.id.et_old_password, "secret1");
        click(screen, R.id.btn_reset_password);
        Backend.await(screen::isFinishing);
        assertEquals("n3wpass", me.password);
    }

    @Test
    public void resetPasswordWithAnEmailedCodeThenBackToLogin() throws IOException {
        // The login is an email address, and the reset code the server sends is recorded under it
        // in sentCodes.
        Accounts.User me = Backend.login("reset@example.com");
        Activity screen = passwordScreen(R.id.rl_reset_password).get();

        click(screen, R.id.tv_send_code);
        Intent verify;
        // Sending a code starts activities for a result; loops until the one started is
        // VerifyPopupActivity.
        do {
            Backend.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
            verify = shadowOf(screen).getNextStartedActivityForResult().intent;
        } while (!VerifyPopupActivity.class.getName().equals(verify.getComponent().getClassName()));
        // The verify page hands its ticket back, as VerifyPopupActivity does when it is passed.
        String page;
        // Loads the page named by "jsurl" and takes the ticket from its onTicket('...') call.
        try (InputStream in = new URL(verify.getStringExtra("jsurl")).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher ticket = Pattern.compile("onTicket\\('([^']+)'\\)").matcher(page);
        assertTrue(ticket.find());
        // Returns the ticket as the verify screen's OK result, after which the code request goes
        // ahead.
        shadowOf(screen).receiveResult(verify, Activity.RESULT_OK, new Intent().putExtra("ticket", ticket.group(1)));
        Backend.await(() -> ShadowToast.showedToast(string(R.string.vcode_get_success)));

        // Types the code the server recorded for this login.
        type(screen, R.id.et_security_code, Backend.SERVER.accounts.sentCodes.get(me.login));
        type(screen, R.id.et_new_password, "r3set99");
        type(screen, R.id.et_sure_password, "r3set99");
        click(screen, R.id.btn_reset_password);

        Backend.await(screen::isFinishing);
        assertEquals("r3set99", me.password);
        // A successful reset signs the app out, so the cached account is null.
        assertNull(MPApplication.account);
        Intent next;
        // Skips other started intents until a LoginActivity start turns up, or none remain, in
        // which case next is null and the test fails.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
    }

    @Test
    public void aboutUsOpensTheSiteAndTheDialer() {
        Activity about = open(settings(), R.id.rl_about_us, MineAboutUsActivity.class).get();

        // The website row opens the site's URL, and the phone row starts the dialer with a tel:
        // URI.
        click(about, R.id.rl_website);
        assertEquals("https://www.company.example", shadowOf(about).getNextStartedActivity().getDataString());
        click(about, R.id.rl_phone_number);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
