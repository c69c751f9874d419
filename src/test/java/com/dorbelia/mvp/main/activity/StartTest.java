/*
 * Drives the app's start from the launcher under Robolectric, on a fixed phone screen, for two
 * cases: a fresh install and an account that is already signed in. launch() builds the splash
 * activity from a launcher-style intent. Each test then follows the screens it opens with
 * Screens.next and captures them with Screens.shot. The "request_permission" flag in the
 * "common_preferences" store decides whether the permission screen comes first, and Backend.login
 * prepares a stored account.
 */
package com.dorbelia.mvp.main.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.dorbelia.Backend;
import com.dorbelia.DorbeLiaConfig;
import com.dorbelia.R;
import com.dorbelia.Screens;
import com.dorbelia.mvp.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The app's start (job A1), as a user starts it from the launcher; also the README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    /**
     * Uses the MAIN action and the LAUNCHER category so SplashActivity gets the same intent as a
     * tap on the home screen; setup() runs it through create, start and resume.
     */
    private ActivityController<SplashActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.dorbelia", SplashActivity.class.getName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    @Test
    public void freshInstallGoesThroughPermissionsToLogin() throws Exception {
        ActivityController<SplashActivity> splash = launch();
        Screens.shot(splash.get(), "1-splash");

        // On a fresh install no flag is stored yet, so the splash hands off to the permission
        // screen first.
        PermissionActivity permissions = Screens.next(PermissionActivity.class);
        Screens.shot(permissions, "2-permissions");
        permissions.findViewById(R.id.btn_request_permission).performClick();
        // Java zero-fills the new array, and zero is PackageManager.PERMISSION_GRANTED, so every
        // requested permission comes back as granted.
        int[] granted = new int[DorbeLiaConfig.PERMISSIONS.length];
        permissions.onRequestPermissionsResult(0, DorbeLiaConfig.PERMISSIONS, granted);
        assertTrue(permissions.isFinishing());
        // getBoolean returns the default true when the key is absent, so reading false proves the
        // permission screen wrote the flag.
        assertFalse(SPUtils.getInstance("common_preferences").getBoolean("request_permission", true));

        // Brings the splash back to the front, as after returning from the permission screen, so
        // it carries on with its start.
        splash.pause().stop().restart().start().resume();
        // Moves the main looper's clock on by one second so any step the splash posted with a
        // delay up to that time runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        LoginActivity login = Screens.next(LoginActivity.class);
        Screens.shot(login, "3-login");
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void storedAccountGoesToTheMainScreen() throws Exception {
        // Both a signed-in account and an already-cleared permission flag exist, so the splash
        // should go straight to the main screen.
        Backend.login("13800000001");
        SPUtils.getInstance("common_preferences").put("request_permission", false);

        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        MainActivity main = Screens.next(MainActivity.class);
        Screens.shot(main, "4-main");
    }
}
