/*
 * Tests a user's profile screen, its full-screen photo and the switches that block that user's
 * quotes or inquiries, all against the Backend test server. Before each test a fresh account logs
 * in and a second account is created as the profile to view, with phone numbers taken from a
 * shared counter. Profile data is seeded on the server records before the screen opens, and the
 * screen's results are waited for through Backend.await.
 */
package com.dorbelia.mvp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.dorbelia.Backend;
import com.dorbelia.R;
import com.dorbelia.Screens;
import com.dorbelia.mvp.main.activity.UserDetailActivity;
import com.dorbelia.mvp.main.activity.ViewPhotoActivity;
import com.dorbelia.server.Accounts;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Someone's profile and photo (M4), blocking and unblocking their quotes or inquiries (M5). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserDetailTest {

    /**
     * Static counter raised once per test, so "1340000" + "0001" = "13400000001" is the first
     * login and each later test's numbers differ.
     */
    private static int logins;
    private final Application app = RuntimeEnvironment.getApplication();

    /** The screen the user starts from. */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
    private Accounts.User me;
    private Accounts.User other;

    @Before
    public void logIn() {
        me = Backend.login("1340000" + String.format("%04d", ++logins));
        // The profile owner's number uses the same counter value with a different prefix and three
        // digits, so it never equals the logged-in number.
        other = Backend.SERVER.accounts.create("1340009" + String.format("%03d", logins), "secret1");
    }

    private static String text(UserDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private UserDetailActivity open(String userId) {
        UserDetailActivity.start(host(), userId);
        return Screens.next(UserDetailActivity.class);
    }

    @Test
    public void profileShowsWhatTheServerKnowsAndThePhotoOpensFullScreen() {
        // The seeded profile hides its phone number and has one quote; this user already rejects
        // that owner's quotes, so the quote switch should start checked.
        other.profile.addProperty("company", "Acme Components");
        other.profile.addProperty("avatar", Backend.SERVER.url() + "/avatars/" + other.id + ".png");
        other.profile.getAsJsonObject("settings").addProperty("hide_phone_number", true);
        JsonObject quote = new JsonObject();
        quote.addProperty("id", 1);
        quote.addProperty("user_id", other.id);
        quote.addProperty("part_no", "LM358");
        Backend.SERVER.quotes.quotes.add(quote);
        me.rejectQuote.add(other.id);

        UserDetailActivity profile = open(other.id);
        // The company text showing up marks the end of the load, so the checks after it read the
        // finished screen.
        Backend.await(() -> "Acme Components".equals(text(profile, R.id.tv_user_company)));
        assertEquals(other.login, text(profile, R.id.tv_user_name));
        assertEquals("1", text(profile, R.id.tv_quote_count));
        assertEquals("0", text(profile, R.id.tv_inquiry_count));
        // With hide_phone_number set, the phone shows the mine_empty placeholder, the same one
        // used for the position the profile lacks.
        assertEquals(app.getString(R.string.mine_empty), text(profile, R.id.tv_user_phone));
        assertEquals(app.getString(R.string.mine_empty), text(profile, R.id.tv_user_position));
        assertTrue(((SwitchCompat) profile.findViewById(R.id.switch_quote)).isChecked());
        assertFalse(((SwitchCompat) profile.findViewById(R.id.switch_inquiry)).isChecked());

        // The avatar opens the photo viewer with the avatar URL, and tapping the photo closes it.
        profile.findViewById(R.id.iv_user_avatar).performClick();
        ViewPhotoActivity photo = Screens.next(ViewPhotoActivity.class);
        assertEquals(Backend.SERVER.url() + "/avatars/" + other.id + ".png", photo.getIntent().getStringExtra("photo_url"));
        photo.findViewById(R.id.photo_view).performClick();
        assertTrue(photo.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();

        // No cover picture: the white "Back" link reads on the placeholder and closes the profile.
        View screen = profile.getWindow().getDecorView();
        // getLocationInWindow fills at with the back view's x and y in window pixels.
        int[] at = new int[2];
        profile.findViewById(R.id.iv_mine_back).getLocationInWindow(at);
        // With native graphics mode the whole window is really drawn into the bitmap, so pixels
        // can be sampled.
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        // The pixel one step inside the back view's top-left corner must be dark, with luminance
        // under 0.18 on a 0 to 1 scale, so the white link stands out on the placeholder cover.
        assertTrue(Color.luminance(drawn.getPixel(at[0] + 1, at[1] + 1)) < 0.18f);
        profile.findViewById(R.id.iv_mine_back).performClick();
        assertTrue(profile.isFinishing());
        // Lets ButterKnife's click debounce end here rather than in the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchesBlockAndUnblockOnTheServerAndAFailureFlipsTheSwitchBack() {
        UserDetailActivity profile = open(other.id);
        Backend.await(() -> other.login.equals(text(profile, R.id.tv_user_name)));
        SwitchCompat inquiries = profile.findViewById(R.id.switch_inquiry);
        // Turning the inquiry switch on adds the owner only to this user's rejectInquiry list,
        // leaving rejectQuote empty; a second tap removes the owner again.
        inquiries.performClick();
        Backend.await(() -> me.rejectInquiry.contains(other.id));
        assertTrue(me.rejectQuote.isEmpty());
        inquiries.performClick();
        Backend.await(() -> !me.rejectInquiry.contains(other.id));

        // Opening user "404" fails on the server, which shows the "User not found" toast and must
        // also close the loading dialog.
        UserDetailActivity nobody = open("404");
        Backend.await(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
        // The failed load takes its loading indicator away.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The toast count is taken before the tap so the failure's toast can be spotted. The
        // switch flips on right away and goes back off once the server call fails.
        int toasts = ShadowToast.shownToastCount();
        SwitchCompat quotes = nobody.findViewById(R.id.switch_quote);
        quotes.performClick();
        assertTrue(quotes.isChecked());
        Backend.await(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(quotes.isChecked());
    }
}
