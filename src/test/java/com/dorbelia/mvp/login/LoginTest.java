/*
 * Runs the login flows under Robolectric against Backend's server: password and code logins, the
 * WeChat SDK login, the forgot-password screen and logout. Its package-visible helpers are shared
 * with RegisterTest. awaitMain checks a successful login three ways: the screen finishes,
 * MainActivity is started, and MPApplication.account holds the user's id and a token the server
 * maps back to that user. Flows with a verify step go through passVerify, which fetches the
 * popup's page and calls its JavaScript bridge with the ticket found there.
 */
package com.dorbelia.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.dorbelia.Backend;
import com.dorbelia.MPApplication;
import com.dorbelia.R;
import com.dorbelia.Screens;
import com.dorbelia.mvp.login.activity.LoginActivity;
import com.dorbelia.mvp.login.activity.LoginCodeActivity;
import com.dorbelia.mvp.login.activity.ResetPasswordActivity;
import com.dorbelia.mvp.main.activity.MainActivity;
import com.dorbelia.mvp.main.activity.VerifyPopupActivity;
import com.dorbelia.mvp.mine.activity.MineSettingActivity;
import com.dorbelia.server.Accounts;
import com.dorbelia.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Jobs A2 to A4, A7 and A8: the logins, the forgot-password screen and logging out, against the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {


    static void click(Activity screen, int id) {
        // Idling after the click runs the handlers it posted before the test checks toasts or
        // started screens.
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void awaitToast(String text) {
        // Used where the toast follows a server round trip. Toasts shown at once are checked with
        // a plain assertEquals instead.
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The verify popup the screen opened: its page, fetched from the server, hands its ticket to the app. */
    static void passVerify(Activity screen) throws Exception {
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        VerifyPopupActivity popup = Screens.next(VerifyPopupActivity.class);
        // The popup's WebView is the first child of its content frame.
        WebView page = (WebView) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
        String html;
        // Reads the whole page from the URL the WebView last loaded. The \A delimiter makes
        // Scanner return the stream as one token.
        try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // The page's script passes the ticket to window.dorbeliaVerify.onTicket in single quotes;
        // group 1 captures it.
        Matcher call = Pattern.compile("window\\.dorbeliaVerify\\.onTicket\\('([^']+)'\\)").matcher(html);
        assertTrue(call.find());
        // The script does not run here, so the test calls onTicket on the registered interface
        // object by reflection. setAccessible allows the call even when the bridge class is not
        // public.
        Object bridge = shadowOf(page).getJavascriptInterface("dorbeliaVerify");
        Method onTicket = bridge.getClass().getMethod("onTicket", String.class);
        onTicket.setAccessible(true);
        onTicket.invoke(bridge, call.group(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isFinishing());
        // The popup's own result code and intent are delivered to the screen, which then goes on
        // to send the code.
        shadowOf(screen).receiveResult(popup.getIntent(), shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
    }

    static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** The screen finished into the main screen, logged in as user. */
    static void awaitMain(Activity screen, Accounts.User user) {
        Backend.await(screen::isFinishing);
        // getNextStartedActivity removes the intent it reads, so this check consumes the screen
        // change.
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user.id, MPApplication.account.getUserId());
        // The token saved locally must resolve on the server to the same user, not only carry the
        // same id.
        assertEquals(user, Backend.SERVER.accounts.byToken(MPApplication.account.getAccessToken()));
    }

    @Test
    public void a2PasswordLoginChecksThePasswordOnTheServer() {
        Accounts.User user = Backend.SERVER.accounts.create("13800000201", "secret1");
        // Putting the login under account in the account SharedPreferences makes the screen open
        // with it filled in, so the first click fails only on the empty password.
        SPUtils.getInstance("account").put("account", user.login);
        LoginActivity login = loginScreen();
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.password_not_empty), ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_login_password, "wrong");
        click(login, R.id.btn_login);
        awaitToast("Wrong account or password");
        // After a wrong password no account is held in the app.
        assertNull(MPApplication.account);

        type(login, R.id.et_login_password, "secret1");
        click(login, R.id.btn_login);
        awaitMain(login, user);
    }

    @Test
    public void a3CodeLoginWithTheCodeTheServerSent() throws Exception {
        Accounts.User user = Backend.SERVER.accounts.create("a3-login@example.com", "secret1");
        LoginActivity login = loginScreen();
        click(login, R.id.tv_code_login);
        LoginCodeActivity code = Screens.next(LoginCodeActivity.class);
        type(code, R.id.et_account_name, user.login);
        click(code, R.id.tv_send_code);
        passVerify(code);
        awaitToast(code.getString(R.string.vcode_get_success));

        // The code the server recorded in sentCodes for this login is typed back.
        type(code, R.id.et_login_code, Backend.SERVER.accounts.sentCodes.get(user.login));
        click(code, R.id.btn_code_login);
        awaitMain(code, user);
    }

    @Test
    public void a4WeChatLoginSignsTheWeChatIdentityUp() throws Exception {
        // A fresh bus, as in a fresh process: the login screens of earlier tests are still registered.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        click(controller.get(), R.id.btn_wx_login);
        // No WeChat app is present, so the click shows only the not-installed toast.
        assertEquals(controller.get().getString(R.string.wechat_not_installed), ShadowToast.getTextOfLatestToast());

        // WeChat is in front while the user confirms; then it answers the app's WXEntryActivity.
        controller.pause().stop();
        // The response carries the code and state; toBundle writes them into the bundle that
        // MMessageActV2 delivers to WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        resp.state = "example_social_login";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The wrapper overrides only getPackageName, so the message goes out with the WeChat
        // package name as sender while using the app's context.
        Context weChat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        assertTrue(MMessageActV2.send(weChat, args));
        // WXEntryActivity takes the response and finishes at once.
        assertTrue(Screens.next(WXEntryActivity.class).isFinishing());

        // Bringing the login screen back to the front lets it act on the response. It finishes
        // once the server has logged the WeChat user in.
        controller.restart().resume();
        Backend.await(controller.get()::isFinishing);
        Accounts.User user = Backend.SERVER.accounts.byToken(MPApplication.account.getAccessToken());
        // The server signs the WeChat code up under login wx_ plus the code, so wx-code-1 becomes
        // wx_wx-code-1.
        assertEquals("wx_wx-code-1", user.login);
        awaitMain(controller.get(), user);
    }

    @Test
    public void a7ForgotPasswordScreenOpensAndGoesBack() {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_find_password);
        ResetPasswordActivity reset = Screens.next(ResetPasswordActivity.class);
        click(reset, R.id.iv_back);
        assertTrue(reset.isFinishing());
    }

    @Test
    public void a8LogoutEndsTheSessionOnTheServerAndHere() {
        Backend.login("13800000801");
        String token = MPApplication.account.getAccessToken();
        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        click(settings, R.id.tv_logout);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Screens.next(LoginActivity.class);
        assertNull(Backend.SERVER.accounts.byToken(token));
        assertNull(MPApplication.account);
        // Besides the server dropping the token and the in-memory account clearing, the account
        // table in the local DAO store must be empty.
        assertEquals(0, MPApplication.getDaoSession().getAccountDao().count());
    }
}
