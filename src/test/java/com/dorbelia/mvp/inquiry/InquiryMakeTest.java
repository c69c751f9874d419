/*
 * Drives the inquiry screens under Robolectric against Backend's server. Each test logs a user in,
 * opens a screen with open, types into its fields and clicks. It then checks the next screen and
 * the inquiries the server stored for that user, read through inquiriesOf. next waits for a
 * started activity before handing it over, and layout sizes a view tree to the configured screen
 * so list and dialog rows exist as children before a test reaches into them. The photo tests share
 * identify, which draws a table into an image, answers the pick and crop requests with it, and
 * uploads it.
 */
package com.dorbelia.mvp.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorbelia.Backend;
import com.dorbelia.R;
import com.dorbelia.Screens;
import com.dorbelia.bean.Inquiry;
import com.dorbelia.bean.Material;
import com.dorbelia.mvp.inquiry.activity.InquiryIdentifyActivity;
import com.dorbelia.mvp.inquiry.activity.InquiryMakeActivity;
import com.dorbelia.mvp.inquiry.activity.InquiryMakeSingleActivity;
import com.dorbelia.mvp.inquiry.activity.InquirySuccessActivity;
import com.dorbelia.mvp.inquiry.adapter.InquiryBatchAdapter;
import com.dorbelia.mvp.inquiry.fragment.InquiryBatchFragment;
import com.dorbelia.mvp.inquiry.fragment.InquiryMakeFragment;
import com.dorbelia.mvp.inquiry.fragment.InquirySingleFragment;
import com.dorbelia.server.Accounts;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** I3 the hub, I4 a single inquiry, I5 the full form, I6 batch rows typed, I7 rows from a photo, I8 success. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InquiryMakeTest {

    /**
     * Aims the intent at type within the test application and runs the activity through setup, so
     * it is created, started and resumed before the test touches its views. Callers pass a bare
     * new Intent() or one carrying extras.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Lets ButterKnife's debounced clicks (one flag for all) take clicks again for the next test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app starts once the server has answered. */
    private static <T extends Activity> T next(Class<T> type) {
        // The screen change comes only after the server's answer, so this waits until the app has
        // queued a started activity. peekNextStartedActivity leaves that intent in place for
        // Screens.next to read.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Screens.next(type);
    }

    private static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    private static void layout(View root) {
        // 720 by 1280 pixels at the class's xhdpi qualifier (2 pixels per dp) is the configured
        // 360dp by 640dp screen. The measure and layout pass binds and places the rows the tests
        // later reach through getChildAt.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        // Idling afterwards runs whatever the layout pass posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stored inquiries of user, as the server keeps them. */
    private static List<JsonObject> inquiriesOf(Accounts.User user) {
        List<JsonObject> mine = new ArrayList<>();
        // Keeps the stored inquiries whose user_id string equals the user's id, in the order the
        // server holds them, so get(0) in the tests is the first one this user sent.
        for (JsonObject inquiry : Backend.SERVER.inquiries.inquiries) {
            if (inquiry.get("user_id").getAsString().equals(user.id)) mine.add(inquiry);
        }
        return mine;
    }

    @Test
    public void hubSingleTabInquiresThenSuccessContinues() {
        Accounts.User me = Backend.login("13800008031");
        InquiryMakeActivity hub = open(InquiryMakeActivity.class, new Intent());
        ViewPager pager = hub.findViewById(R.id.view_pager);
        // The hub has three pages, used by these tests as 0 the batch fragment, 1 the single form
        // and 2 the full form.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof InquiryBatchFragment);
        pager.setCurrentItem(1);
        View single = ((InquirySingleFragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        View send = single.findViewById(R.id.btn_quick_inquiry);
        ((EditText) single.findViewById(R.id.et_part_no)).setText("LM358DR");
        // A part number alone leaves the send button disabled; typing the quantity next is what
        // lets the click go through.
        assertTrue(!send.isEnabled());
        ((EditText) single.findViewById(R.id.et_quantity)).setText("300");
        send.performClick();

        InquirySuccessActivity success = next(InquirySuccessActivity.class);
        assertTrue(hub.isFinishing());
        assertEquals("LM358DR", ((TextView) success.findViewById(R.id.tv_part_no)).getText().toString());
        assertEquals("300", ((TextView) success.findViewById(R.id.tv_quantity)).getText().toString());
        // The quantity typed as the text 300 reaches the server's store as the number 300.
        assertEquals(300, inquiriesOf(me).get(0).get("quantity").getAsInt());
        // Continue starts a new hub and closes the success screen.
        success.findViewById(R.id.tv_continue).performClick();
        next(InquiryMakeActivity.class);
        assertTrue(success.isFinishing());
    }

    @Test
    public void singleInquiryPrefilledWithAMaterial() {
        Accounts.User me = Backend.login("13800008041");
        // Passed as the material extra, this Material prefills the form, so the click can send
        // without anything being typed.
        Material material = new Gson().fromJson("{\"part_no\":\"STM32F103C8T6\",\"quantity\":50,\"brand\":\"ST\",\"package\":\"LQFP48\"}", Material.class);
        InquiryMakeSingleActivity form = open(InquiryMakeSingleActivity.class, new Intent().putExtra("material", material));
        assertEquals("50", ((TextView) form.findViewById(R.id.et_quantity)).getText().toString());
        // With both package and brand present in the material, their line is shown.
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_package_brand).getVisibility());
        form.findViewById(R.id.btn_quick_inquiry).performClick();

        InquirySuccessActivity success = next(InquirySuccessActivity.class);
        assertEquals("LQFP48", ((TextView) success.findViewById(R.id.tv_package)).getText().toString());
        // The stored inquiry carries the brand and quantity taken from the extra.
        JsonObject stored = inquiriesOf(me).get(0);
        assertEquals("ST", stored.get("brand").getAsString());
        assertEquals(50, stored.get("quantity").getAsInt());
    }

    @Test
    public void hubFullFormTabSendsTypeBrandPackageAndNotes() {
        Accounts.User me = Backend.login("13800008051");
        InquiryMakeActivity hub = open(InquiryMakeActivity.class, new Intent());
        ViewPager pager = hub.findViewById(R.id.view_pager);
        // The third title view of the indicator's CommonNavigator is the tab for page 2. Clicking
        // it switches pages the way a user would, unlike the setCurrentItem call in the first
        // test.
        TextView tab = (TextView) ((CommonNavigator) ((MagicIndicator) hub.findViewById(R.id.magic_indicator)).getChildAt(0)).getPagerTitleView(2);
        assertEquals("Full inquiry", tab.getText().toString());
        tab.performClick();
        View form = ((InquiryMakeFragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        // Choosing rb_futures is what the stored inquiry_type of 2 below checks.
        form.findViewById(R.id.rb_futures).performClick();
        ((EditText) form.findViewById(R.id.et_part_no)).setText("CH340G");
        ((EditText) form.findViewById(R.id.et_quantity)).setText("20");
        ((EditText) form.findViewById(R.id.et_brand)).setText("WCH");
        ((EditText) form.findViewById(R.id.et_package)).setText("SOP16");
        ((EditText) form.findViewById(R.id.et_notes)).setText("original only");
        form.findViewById(R.id.tv_quick_inquiry).performClick();

        next(InquirySuccessActivity.class);
        JsonObject stored = inquiriesOf(me).get(0);
        assertEquals(2, stored.get("inquiry_type").getAsInt());
        assertEquals("WCH|SOP16|original only", stored.get("brand").getAsString() + "|" + stored.get("package").getAsString() + "|" + stored.get("notes").getAsString());
    }

    @Test
    public void batchRowsTypedHandBackTheUnsentOnes() {
        Accounts.User me = Backend.login("13800008061");
        InquiryMakeActivity hub = open(InquiryMakeActivity.class, new Intent());
        RecyclerView rows = hub.findViewById(R.id.rv_chip_list);
        InquiryBatchAdapter adapter = (InquiryBatchAdapter) rows.getAdapter();
        // Lays the hub out first so the batch tab and its list have sizes before any click.
        layout(hub);
        // With no rows, sending is refused with the input-data toast.
        hub.findViewById(R.id.btn_batch_inquiry).performClick();
        assertEquals(hub.getString(R.string.make_inquiry_input_data), ShadowToast.getTextOfLatestToast());

        ((EditText) hub.findViewById(R.id.et_batch_info)).setText("NE555P 100\nLM358DR\n\u7535\u963b 5");
        // Confirming turns the pasted lines into rows, and tv_batch_add appends one more. After
        // layout, the third child row gets quantity 7.
        hub.findViewById(R.id.tv_confirmation).performClick();
        hub.findViewById(R.id.tv_batch_add).performClick();
        layout(hub);
        ((EditText) rows.getChildAt(2).findViewById(R.id.et_quantity)).setText("7");
        hub.findViewById(R.id.btn_batch_inquiry).performClick();
        // The partial-failure toast marks that the answer to the first send has been handled. Only
        // then are the rows left in the adapter checked.
        Backend.await(() -> hub.getString(R.string.make_inquiry_batch_failed_partly).equals(ShadowToast.getTextOfLatestToast()));
        // The adapter is given back only the rows the server did not take: 2 remain, the part
        // typed without a quantity first and then the row set to 7. Meanwhile 1 inquiry was
        // stored.
        assertEquals(2, adapter.getData().size());
        assertEquals("LM358DR", adapter.getData().get(0).getPartNo());
        assertEquals(7, adapter.getData().get(1).getQuantity());
        assertEquals(1, inquiriesOf(me).size());

        // Lays out again so the list's children match the two rows left.
        layout(hub);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_quantity)).setText("20");
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_part_no)).setText("CH340G");
        hub.findViewById(R.id.btn_batch_inquiry).performClick();
        Backend.await(hub::isFinishing);
        assertEquals(hub.getString(R.string.make_inquiry_batch_success), ShadowToast.getTextOfLatestToast());
        // 1 inquiry from the first send plus the 2 completed rows gives 3.
        assertEquals(3, inquiriesOf(me).size());
    }

    /** Photographs table from the hub's batch tab and uploads it: the screen that shows the rows read. */
    private static InquiryIdentifyActivity identify(InquiryMakeActivity hub, String[][] table) throws Exception {
        hub.findViewById(R.id.tv_photo_recognition).performClick();
        // The photo button opens a MaterialDialog of sources. Its list must be laid out before its
        // first item can be clicked.
        MaterialDialog choice = (MaterialDialog) ShadowDialog.getLatestDialog();
        layout(choice.getWindow().getDecorView());
        choice.getRecyclerView().getChildAt(0).performClick();
        // That item starts a pick for a result with ACTION_PICK, which the test then answers
        // itself.
        ShadowActivity.IntentForResult pick = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The image goes to picture/picture_corp.jpg under the external cache dir, and that file's
        // URI is the answer to the pick.
        File picture = new File(hub.getExternalCacheDir(), "picture/picture_corp.jpg");
        picture.getParentFile().mkdirs();
        // A 900 by 200 white canvas with bold 40-point black text. Cell (row, col) is drawn at x =
        // 40 + 300·col and y = 70 + 70·row. So the first row of the two-row, three-column table
        // lands at x 40, 340 and 640 on baseline 70, and the second row at baseline 140.
        BufferedImage image = new BufferedImage(900, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 900, 200);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 40));
        for (int row = 0; row < table.length; row++) {
            for (int col = 0; col < table[row].length; col++) g.drawString(table[row][col], 40 + col * 300, 70 + row * 70);
        }
        ImageIO.write(image, "png", picture);
        // Answering the pick makes the app start a crop for a result. Answering that with an empty
        // RESULT_OK intent brings up the identify screen.
        shadowOf(hub).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(hub).getNextStartedActivityForResult();
        shadowOf(hub).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        InquiryIdentifyActivity identify = next(InquiryIdentifyActivity.class);
        identify.findViewById(R.id.btn_upload).performClick();
        // The quantity spinner appears once the recognised columns are shown, so its presence
        // marks that the upload's answer has arrived.
        Backend.await(() -> identify.findViewById(R.id.spinner_quantity) != null);
        layout(identify);
        return identify;
    }

    @Test
    public void batchRowsFromAPhotoOfATable() throws Exception {
        Backend.login("13800008071");
        InquiryMakeActivity hub = open(InquiryMakeActivity.class, new Intent());
        InquiryIdentifyActivity identify = identify(hub, new String[][]{{"NE555P", "ON", "1000"}, {"LM358DR", "ST", "2500"}});
        Spinner quantity = identify.findViewById(R.id.spinner_quantity);
        // Entry 0 as the quantity column brings the column-different toast. Entry 2 is the third
        // drawn column, whose 1000 and 2500 come back as the row quantities.
        quantity.setSelection(0);
        layout(identify);
        assertEquals(hub.getString(R.string.make_inquiry_column_different), ShadowToast.getTextOfLatestToast());
        quantity.setSelection(2);
        layout(identify);
        // Confirming closes the identify screen and hands the rows to the hub's batch list, read
        // below through its adapter.
        identify.findViewById(R.id.btn_sure).performClick();
        assertTrue(identify.isFinishing());

        List<Inquiry> rows = ((InquiryBatchAdapter) ((RecyclerView) hub.findViewById(R.id.rv_chip_list)).getAdapter()).getData();
        assertEquals(2, rows.size());
        assertEquals("NE555P", rows.get(0).getPartNo());
        assertEquals(1000, rows.get(0).getQuantity());
        assertEquals("LM358DR", rows.get(1).getPartNo());
        assertEquals(2500, rows.get(1).getQuantity());
    }

    @Test
    public void aPhotoOfOnePartNoColumnGivesRowsWithoutQuantities() throws Exception {
        Backend.login("13800008081");
        InquiryMakeActivity hub = open(InquiryMakeActivity.class, new Intent());
        InquiryIdentifyActivity identify = identify(hub, new String[][]{{"NE555P"}, {"LM358DR"}});
        // With a single drawn column, confirming still yields one row per line, each with quantity
        // 0.
        identify.findViewById(R.id.btn_sure).performClick();
        assertTrue(identify.isFinishing());

        List<Inquiry> rows = ((InquiryBatchAdapter) ((RecyclerView) hub.findViewById(R.id.rv_chip_list)).getAdapter()).getData();
        assertEquals(2, rows.size());
        assertEquals("LM358DR", rows.get(1).getPartNo());
        assertEquals(0, rows.get(1).getQuantity());
    }

    @Test
    public void aQuantityPastTheIntRangeIsRefused() {
        Backend.login("13800008091");
        InquiryMakeSingleActivity form = open(InquiryMakeSingleActivity.class, new Intent());
        ((EditText) form.findViewById(R.id.et_part_no)).setText("NE555P");
        ((EditText) form.findViewById(R.id.et_quantity)).setText("12345678901");
        form.findViewById(R.id.btn_quick_inquiry).performClick();
        assertEquals(form.getString(R.string.make_inquiry_quantity_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
