/*
 * Robolectric tests of sharing an inquiry or a quote to WeChat, with native graphics so that
 * bitmaps are really drawn and encoded. `recordWeChat` replaces the app's static WeChat API with a
 * proxy that forwards every call and records each `sendReq` request together with its result.
 * `share` checks the card on the share screen and the dialog's labels, presses a button, and then
 * inspects the recorded request. It checks the scene, the transaction prefix, a thumbnail 150
 * pixels wide and a full image the same size as the card. `recordWeChat` must run before anything
 * is shared.
 */
package com.dorbelia.mvp.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbelia.Backend;
import com.dorbelia.MPApplication;
import com.dorbelia.R;
import com.dorbelia.Screens;
import com.dorbelia.bean.Inquiry;
import com.dorbelia.mvp.inquiry.activity.InquirySuccessActivity;
import com.dorbelia.mvp.order.OrderTest;
import com.dorbelia.mvp.quote.QuoteTest;
import com.dorbelia.mvp.quote.activity.QuoteListActivity;
import com.dorbelia.mvp.share.activity.ShareActivity;
import com.dorbelia.server.Accounts;
import com.dorbelia.widget.ShareDialog;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Share an inquiry or a quote to WeChat (X1): the share card's picture in the request handed to the WeChat SDK. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareTest {

    /**
     * Paired lists filled in call order: `share` takes index 0 from both, so each request stays
     * matched with its result.
     */
    private final List<SendMessageToWX.Req> requests = new ArrayList<>();
    private final List<Object> answers = new ArrayList<>();

    /** Keeps each request the app hands to the WeChat SDK, and the SDK's answer to it (no WeChat app here). */
    private void recordWeChat() throws Exception {
        // The real SDK is kept so the proxy can forward each call unchanged; with no WeChat app
        // installed, `sendReq` returns false.
        IWXAPI sdk = MPApplication.getWxApi();
        Field field = MPApplication.class.getDeclaredField("wxApi");
        field.setAccessible(true);
        // `wxApi` is static, so it is set with a null target, and the app's next `getWxApi` call
        // returns the proxy.
        field.set(null, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            Object answer = method.invoke(sdk, args);
            if (method.getName().equals("sendReq")) {
                requests.add((SendMessageToWX.Req) args[0]);
                answers.add(answer);
            }
            return answer;
        }));
    }

    /** Presses a button of the share dialog the share screen opened; returns the picture of the request sent. */
    private Bitmap share(ShareActivity screen, int button, int scene, String line) {
        // The content view's first child holds the card, and the card's first child holds its text
        // lines, one `TextView` each.
        ViewGroup card = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        card = (ViewGroup) card.getChildAt(0);
        boolean shown = false;
        for (int i = 0; i < card.getChildCount(); i++) {
            // Passes if any line of the card reads exactly `line`, e.g. "Part No.: LM358".
            shown |= line.equals(((TextView) card.getChildAt(i)).getText().toString());
        }
        assertTrue(line, shown);
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        // Both buttons and Cancel read whole: no word is broken across lines.
        for (int id : new int[]{R.id.tv_wechat_session, R.id.tv_wechat_moments, R.id.tv_cancel_dialog}) {
            TextView label = dialog.findViewById(id);
            // For each wrapped line, the character just before the line's start must be a space;
            // if a break falls inside a word, it fails.
            for (int row = 1; row < label.getLineCount(); row++) {
                assertEquals(' ', label.getText().charAt(label.getLayout().getLineStart(row) - 1));
            }
        }
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());

        SendMessageToWX.Req req = requests.remove(0);
        // `sendReq` returns false because no WeChat app is installed; the request is still fully
        // built.
        assertEquals(false, answers.remove(0));
        assertEquals(scene, req.scene);
        assertTrue(req.transaction.startsWith("img"));
        assertTrue(req.checkArgs());
        // The thumbnail is 150 pixels wide, and the full image is the card drawn at its laid-out
        // width and height.
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        assertEquals(150, thumb.getWidth());
        byte[] image = ((WXImageObject) req.message.mediaObject).imageData;
        Bitmap picture = BitmapFactory.decodeByteArray(image, 0, image.length);
        assertEquals(card.getWidth(), picture.getWidth());
        assertEquals(card.getHeight(), picture.getHeight());
        return picture;
    }

    @Test
    public void x1SharesAnInquiryToAChatAndAQuoteToMoments() throws Exception {
        Activity app = Robolectric.setupActivity(Activity.class);
        Accounts.User me = Backend.login("13800013001");
        recordWeChat();
        int mine = OrderTest.inquiry(me, "LM358", 100);
        InquirySuccessActivity.start(app, new Gson().fromJson(Backend.SERVER.inquiries.byId(mine), Inquiry.class));
        Screens.next(InquirySuccessActivity.class).findViewById(R.id.tv_share_inquiry).performClick();
        Bitmap picture = share(Screens.next(ShareActivity.class), R.id.tv_wechat_session, SendMessageToWX.Req.WXSceneSession, "Part No.: LM358");
        // Pixel (1,1) is opaque white, so the card is drawn on a white background rather than a
        // transparent one.
        assertEquals(0xFFFFFFFF, picture.getPixel(1, 1));

        QuoteTest.quote(me, OrderTest.inquiry(OrderTest.user(), "NE555", 10), "NE555", 1.5);
        QuoteListActivity.start(app);
        RecyclerView rows = Screens.next(QuoteListActivity.class).findViewById(R.id.recycler_view);
        // Waits until the first row is bound and has its share button.
        Backend.await(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.tv_share_quote) != null);
        View row = rows.getChildAt(0);
        row.findViewById(R.id.tv_share_quote).performClick();
        share(Screens.next(ShareActivity.class), R.id.tv_wechat_moments, SendMessageToWX.Req.WXSceneTimeline, "Part No.: NE555");
        // Both requests were taken by `share`, so the app sent nothing beyond the two shares.
        assertTrue(requests.isEmpty());
    }
}
