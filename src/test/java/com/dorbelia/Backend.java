package com.dorbelia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorbelia.constant.ApiUrls;
import com.dorbelia.mvp.login.model.LoginModel;
import com.dorbelia.server.Accounts;
import com.dorbelia.server.BackendServer;
import com.dorbelia.utils.AccountManager;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * The backend replacement for the tests: one server per test class loader, started (and
 * ApiUrls.baseUrl pointed at it) before the app's classes read the URLs; FreshStart empties it
 * before each test.
 */
public final class Backend {

    public static final BackendServer SERVER;

    static {
        try {
            SERVER = new BackendServer(0).start();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("dorbelia.baseUrl", SERVER.url());
        // Each Robolectric sandbox has its own ApiUrls and server: bind this one's URLs now.
        if (!ApiUrls.baseUrl.equals(SERVER.url())) {
            throw new ExceptionInInitializerError("ApiUrls was read before the backend started");
        }
    }

    private Backend() {
    }

    /** Runs the main looper until done holds: the server's answers arrive from OkGo's threads. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs a new user up on the server and logs the app in as that user, as a login answer would. */
    public static Accounts.User login(String login) {
        Accounts.User user = SERVER.accounts.create(login, "secret1");
        LoginModel model = new Gson().fromJson(SERVER.accounts.session(user), LoginModel.class);
        AccountManager.login(RuntimeEnvironment.getApplication(), model);
        return user;
    }
}
