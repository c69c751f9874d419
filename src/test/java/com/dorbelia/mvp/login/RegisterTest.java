/*
 * Drives sign-up against Backend's server, reusing LoginTest's helpers. a5 goes from the login
 * screen to registration, gets a code through the verify popup and registers with it. a6 sets
 * avatar, nickname and company on the finish screen. answer replies to whatever the screen last
 * started for a result. writeJpeg fills a file URI with a small JPEG, which is how the gallery
 * pick and the uCrop output are produced.
 */
package com.dorbelia.mvp.login;

import static com.dorbelia.mvp.login.LoginTest.awaitMain;
import static com.dorbelia.mvp.login.LoginTest.awaitToast;
import static com.dorbelia.mvp.login.LoginTest.click;
import static com.dorbelia.mvp.login.LoginTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorbelia.Backend;
import com.dorbelia.MPApplication;
import com.dorbelia.R;
import com.dorbelia.Screens;
import com.dorbelia.mvp.login.activity.LoginActivity;
import com.dorbelia.mvp.login.activity.RegisterActivity;
import com.dorbelia.mvp.login.activity.RegisterFinishActivity;
import com.dorbelia.server.Accounts;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Jobs A5 and A6: signing up with a code, then avatar, nickname and company, against the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterTest {


    @Test
    public void a5SignUpWithTheCodeTheServerSent() throws Exception {
        String account = "13800000501";
        LoginActivity login = LoginTest.loginScreen();
        click(login, R.id.tv_go_register);
        RegisterActivity register = Screens.next(RegisterActivity.class);
        click(register, R.id.btn_register);
        assertEquals(register.getString(R.string.account_not_empty), ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_register_account, account);
        type(register, R.id.et_register_password, "secret5");
        // Account and password alone leave the register button disabled; typing the code is what
        // enables it.
        assertFalse(register.findViewById(R.id.btn_register).isEnabled());
        type(register, R.id.et_register_code, "000000");
        click(register, R.id.btn_register);
        // A code typed before any was requested is refused with the vcode-key toast.
        assertEquals(register.getString(R.string.vcode_key_not_empty), ShadowToast.getTextOfLatestToast());

        click(register, R.id.tv_send_code);
        LoginTest.passVerify(register);
        awaitToast(register.getString(R.string.vcode_get_success));
        String code = Backend.SERVER.accounts.sentCodes.get(account);
        // Types a code sure to differ from the one sent: 111111 when the sent code is 000000,
        // otherwise 000000.
        type(register, R.id.et_register_code, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.btn_register);
        awaitToast("Wrong verification code");

        type(register, R.id.et_register_code, code);
        click(register, R.id.btn_register);
        Backend.await(register::isFinishing);
        Screens.next(RegisterFinishActivity.class);
        Accounts.User user = Backend.SERVER.accounts.byLogin(account);
        // The account now exists on the server with the typed password and is the one saved
        // locally.
        assertEquals("secret5", user.password);
        assertEquals(user.id, MPApplication.account.getUserId());
    }

    @Test
    public void a6AvatarNicknameAndCompanyReachTheServer() throws Exception {
        Accounts.User user = Backend.login("13800000601");
        RegisterFinishActivity finish = Robolectric.buildActivity(RegisterFinishActivity.class).setup().get();
        click(finish, R.id.btn_register_finish);
        assertEquals(finish.getString(R.string.upload_avatar_none), ShadowToast.getTextOfLatestToast());

        // The gallery hands a picture back, uCrop writes its square crop: then the app uploads it.
        click(finish, R.id.iv_upload_avatar);
        RecyclerView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // Measuring with 0 specs (UNSPECIFIED) and laying out in a 1000 by 1000 box gives the
        // dialog's list its rows, so item 0 can be clicked.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 1000);
        items.getChildAt(0).performClick();
        File picked = new File(finish.getCacheDir(), "picked.jpg");
        writeJpeg(Uri.fromFile(picked));
        // Answers the gallery pick with a JPEG written to the cache dir.
        answer(finish, new Intent().setData(Uri.fromFile(picked)));
        // The crop request names its output URI in UCrop.EXTRA_OUTPUT_URI. The test writes a JPEG
        // there and answers with that URI, which leads the app to upload it.
        Uri cropped = shadowOf(finish).peekNextStartedActivityForResult().intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        writeJpeg(cropped);
        answer(finish, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        awaitToast(finish.getString(R.string.upload_avatar_success));
        String avatar = user.profile.get("avatar").getAsString();
        assertEquals(avatar, MPApplication.account.getAvatar());
        try (InputStream in = new URL(avatar).openStream()) {
            // A JPEG stream begins with byte 0xFF, so the URL the server returns serves the
            // uploaded image bytes.
            assertEquals((byte) 0xFF, (byte) in.read());
        }

        type(finish, R.id.et_register_nickname, "Ada");
        type(finish, R.id.et_register_company, "Parts Ltd");
        click(finish, R.id.btn_register_finish);
        awaitMain(finish, user);
        assertEquals("Parts Ltd", user.profile.get("company").getAsString());
        assertEquals("Ada", MPApplication.account.getScreenName());
    }

    /** The activity the screen started for a result answers RESULT_OK with data. */
    private static void answer(Activity screen, Intent data) {
        // Takes the next request started for a result and answers it with RESULT_OK. It then idles
        // so the screen's result handling runs before the caller continues.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void writeJpeg(Uri uri) throws Exception {
        // A 64 by 64 single-colour bitmap compressed at quality 90. It is written through
        // uri.getPath(), so uri must be a file URI.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF1467FF);
        try (OutputStream out = new FileOutputStream(uri.getPath())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
