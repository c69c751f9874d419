/*
 * Robolectric tests that open the main screen on its mine tab against the in-process Backend
 * server and check what the profile card shows and what edits reach the user's stored profile.
 * Each test logs in a fresh phone number before it calls openMineTab. openMineTab stores the
 * activity controller and the MainActivity in fields, and the helpers and lifecycle steps later in
 * the test use them. pickAndCrop, jpeg and served stand in for the gallery and the crop screen
 * with generated JPEG files, then read back the size of the image the server stored. confirmButton
 * and addTag drive the edit screen.
 */
package com.dorbelia.mvp.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorbelia.Backend;
import com.dorbelia.DorbeLiaConfig;
import com.dorbelia.MPApplication;
import com.dorbelia.R;
import com.dorbelia.Screens;
import com.dorbelia.mvp.main.activity.BrowserActivity;
import com.dorbelia.mvp.main.activity.MainActivity;
import com.dorbelia.mvp.mine.activity.MineModInfoActivity;
import com.dorbelia.mvp.mine.activity.MineUserInfoActivity;
import com.dorbelia.server.Accounts;
import com.dorbelia.widget.TagAddDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** The mine tab (P1 to P4, P14): the profile card, avatar, cover, profile fields and tags. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTabTest {

    /**
     * Set by openMineTab; coverIsPickedCroppedAndUploaded uses it to pause and restart the main
     * screen around another activity.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Null until openMineTab runs; pickAndCrop reads started intents from it and delivers results
     * to it.
     */
    private MainActivity main;

    /** The main screen on its fifth tab, the card drawn from the server's summary. */
    private View openMineTab() {
        // setup() takes the activity through create, start and resume, so the pager and its
        // fragments exist before the tab is switched.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((ViewPager) main.findViewById(R.id.home_view_pager)).setCurrentItem(4);
        // Only the first MineFragment found is used; its root view is the card every assertion
        // reads.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                View card = fragment.getView();
                // A non-null material count on the account means the summary answer has arrived,
                // so the counts on the card are filled before any test asserts them.
                Backend.await(() -> MPApplication.account.getMaterialCount() != null);
                return card;
            }
        }
        // Reached only when no attached fragment is a MineFragment.
        throw new AssertionError("no mine tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cardShowsCountsAndCertification() {
        Accounts.User me = Backend.login("13800070001");
        // A certification list holding one quality entry shows the certification frame with only
        // the quality icon.
        me.profile.add("property", JsonParser.parseString("{\"certification\": [{\"type\": \"品质认证\"}]}"));
        JsonObject material = new JsonObject();
        material.addProperty("id", 70001);
        material.addProperty("user_id", me.id);
        // One material owned by this user on the server makes the card's material count "1".
        Backend.SERVER.materials.materials.add(material);

        View card = openMineTab();

        // One seeded material gives "1"; no inquiry was seeded, so the inquiry count stays "0".
        assertEquals("1", text(card, R.id.tv_material_count));
        assertEquals("0", text(card, R.id.tv_inquiry_count));
        assertEquals(View.VISIBLE, card.findViewById(R.id.fl_certification).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_quality).getVisibility());
        // The certification list has no agent entry, so the agent icon stays hidden.
        assertEquals(View.GONE, card.findViewById(R.id.iv_agent).getVisibility());
        // No cover picture: the white links stay readable on the placeholder.
        Bitmap drawn = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(drawn));
        // Pixel (1,1) is the card's top-left corner; luminance under 0.18 counts as dark.
        assertTrue(Color.luminance(drawn.getPixel(1, 1)) < 0.18f);
    }

    @Test
    public void certificationPageOpensInTheBrowser() {
        // This user has no certification, so the card shows the empty-auth block with its link.
        Backend.login("13800070014");
        View card = openMineTab();
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_auth_empty).getVisibility());

        card.findViewById(R.id.tv_go_auth).performClick();

        BrowserActivity browser = Screens.next(BrowserActivity.class);
        // The browser screen takes its address from the "url" extra.
        assertEquals(DorbeLiaConfig.AUTH_URL, browser.getIntent().getStringExtra("url"));
        // The title, padded clear of the title buttons, shows whole.
        TextView title = browser.findViewById(R.id.tv_title);
        assertEquals(main.getString(R.string.mine_auth), title.getText().toString());
        assertEquals(0, title.getLayout().getEllipsisCount(0));
    }

    /** Picks a photo in the gallery (dialog item 0) and crops it to width x height, as uCrop would. */
    private void pickAndCrop(View button, int width, int height) throws IOException {
        button.performClick();
        // Runs pending main-looper work so the chooser dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        // The pick request is the next started-for-result intent; the same intent must be passed
        // back so the result matches its request.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The 800x600 gallery photo only has to be a readable JPEG; the crop result sets the final
        // size.
        File photo = jpeg(new File(main.getCacheDir(), "gallery.jpg"), 800, 600);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        // The faked crop output goes where the crop request asked, so the app finds a width x
        // height image at the URI it chose.
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        jpeg(new File(out.getPath()), width, height);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
    }

    private static File jpeg(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid fill is enough, because only the size and format of the image are checked.
        bitmap.eraseColor(0xFF1467FF);
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return file;
    }

    /** The size of the JPEG the server serves at url. */
    private static BitmapFactory.Options served(String url) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding bounds only fills outWidth, outHeight and outMimeType without building a
        // bitmap.
        options.inJustDecodeBounds = true;
        try (InputStream in = new URL(url).openStream()) {
            BitmapFactory.decodeStream(in, null, options);
        }
        return options;
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws IOException {
        Accounts.User me = Backend.login("13800070002");
        View card = openMineTab();

        // The 256x256 crop is the width the stored avatar must have on the server.
        pickAndCrop(card.findViewById(R.id.iv_user_avatar), 256, 256);

        String success = RuntimeEnvironment.getApplication().getString(R.string.mod_user_avatar_success);
        // The success toast shows that the upload answer has been handled before the profile is
        // read.
        Backend.await(() -> ShadowToast.showedToast(success));
        String avatar = me.profile.get("avatar").getAsString();
        assertEquals(avatar, MPApplication.account.getAvatar());
        assertEquals("image/jpeg", served(avatar).outMimeType);
        assertEquals(256, served(avatar).outWidth);
    }

    @Test
    public void coverIsPickedCroppedAndUploaded() throws IOException {
        Accounts.User me = Backend.login("13800070003");
        View card = openMineTab();
        // The personal info page (from settings) takes PicCrop's callback; the tab gets it back.
        controller.pause().stop();
        Robolectric.buildActivity(MineUserInfoActivity.class).setup().pause().stop().destroy();
        controller.restart().start().resume();

        // A 1080x432 crop; the height 432 is checked on the stored cover.
        pickAndCrop(card.findViewById(R.id.iv_change_cover), 1080, 432);

        Backend.await(() -> MPApplication.account.getCover() != null);
        String cover = me.profile.get("cover").getAsString();
        assertEquals(cover, MPApplication.account.getCover());
        assertEquals(432, served(cover).outHeight);
        // The cover upload must not set the avatar field.
        assertFalse(me.profile.has("avatar"));
    }

    private static View confirmButton(Activity activity) {
        ViewGroup right = activity.findViewById(R.id.ll_title_right);
        return right.getChildAt(right.getChildCount() - 1);
    }

    @Test
    public void nameIsEditedFromTheCard() {
        Accounts.User me = Backend.login("13800070004");
        View card = openMineTab();

        card.findViewById(R.id.iv_change_name).performClick();
        MineModInfoActivity edit = Screens.next(MineModInfoActivity.class);
        EditText name = edit.findViewById(R.id.et_user_name);
        View confirm = confirmButton(edit);
        // With an empty name the confirm button must be disabled.
        name.setText("");
        assertFalse(confirm.isEnabled());
        name.setText("Ada Chen");
        confirm.performClick();

        // The edit screen finishes once the save answer arrives, so the profile and card are read
        // only after that.
        Backend.await(edit::isFinishing);
        assertEquals("Ada Chen", me.profile.get("screen_name").getAsString());
        // The card picks up the new name without being opened again.
        assertEquals("Ada Chen", text(card, R.id.tv_user_name));
    }

    private static void addTag(ViewGroup tags, String name) {
        // The last child of the tag layout is clicked to open the add dialog; every added tag is
        // placed before it.
        tags.getChildAt(tags.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TagAddDialog dialog = (TagAddDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_tag_name)).setText(name);
        dialog.findViewById(R.id.tv_add_tag).performClick();
        // Lets the dialog's add step and the layout update run before the next tag or assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tagsAreAddedAndRemoved() {
        Accounts.User me = Backend.login("13800070040");
        openMineTab();

        // Tab 4 opens the tag editor.
        MineModInfoActivity.start(main, 4);
        MineModInfoActivity edit = Screens.next(MineModInfoActivity.class);
        ViewGroup tags = edit.findViewById(R.id.tag_flow_layout);
        addTag(tags, "MCU");
        addTag(tags, "DSP");
        assertEquals("MCU", ((TextView) tags.getChildAt(0)).getText().toString());
        // Tapping the first tag (MCU) removes it, which leaves only DSP to save.
        tags.getChildAt(0).performClick();
        // A second tap before the answer saves the same tags; the saves reach the server in turn.
        okhttp3.Dispatcher dispatcher = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        int perHost = dispatcher.getMaxRequestsPerHost();
        // One request per host makes OkHttp queue the second save behind the first.
        dispatcher.setMaxRequestsPerHost(1);
        try {
            confirmButton(edit).performClick();
            confirmButton(edit).performClick();
            // Waits until the screen is finishing and no call is running or queued, so both saves
            // have reached the server.
            Backend.await(() -> edit.isFinishing() && dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        } finally {
            // Restores the shared client's limit so later tests keep the usual concurrency.
            dispatcher.setMaxRequestsPerHost(perHost);
        }
        JsonArray saved = me.profile.getAsJsonArray("tags");
        // After MCU is removed and both saves land, one tag remains, DSP, stored with a colour
        // that starts with "#".
        assertEquals(1, saved.size());
        assertEquals("DSP", saved.get(0).getAsJsonObject().get("value").getAsString());
        assertTrue(saved.get(0).getAsJsonObject().get("color").getAsString().startsWith("#"));
    }
}
