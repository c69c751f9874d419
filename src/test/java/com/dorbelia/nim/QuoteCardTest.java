/*
 * Tests the quote card in a one-to-one chat through the app's screens and the chat SDK's services.
 * The first test builds a quoter with profile fields, an inquiry and a quote. It opens the chat
 * from the inquiry detail's quote list, checks the unsent card, sends it and reads it back from
 * the quoter's side. It then adds cards from the quote detail and sends one while its row is
 * rebound. The second test sends a card parsed from JSON with no user and checks that its other
 * fields still show. Both tests read rows through the shared layout and text helpers.
 */
package com.dorbelia.nim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbelia.Backend;
import com.dorbelia.R;
import com.dorbelia.Screens;
import com.dorbelia.bean.User;
import com.dorbelia.mvp.inquiry.activity.InquiryDetailActivity;
import com.dorbelia.mvp.order.OrderTest;
import com.dorbelia.mvp.quote.activity.QuoteDetailActivity;
import com.dorbelia.mvp.quote.QuoteTest;
import com.dorbelia.nim.attachment.CustomAttachParser;
import com.dorbelia.nim.attachment.CustomAttachmentType;
import com.dorbelia.nim.attachment.InquiryAttachment;
import com.dorbelia.server.Accounts;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgStore;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The quote card in a chat with the quoter (X2): saved by "contact", sent, and opening the quote. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuoteCardTest {

    private static RecyclerView layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the view
     * does not contain that id.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The chat screen the app opened, with the quoter, as its list of messages. */
    private static RecyclerView chat(Accounts.User quoter) {
        // The chat must be with the quoter, and its message list is taken as the first child of
        // the content view, so the cast fails if the chat layout's root is anything else.
        MessageActivity chat = Screens.next(MessageActivity.class);
        assertEquals(quoter.id, chat.getIntent().getStringExtra(MessageActivity.EXTRA_ACCOUNT));
        return layout((RecyclerView) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0));
    }

    /**
     * Returns the stored one-to-one session with account with, as read by whichever account is
     * logged in at the time.
     */
    private static List<IMMessage> messages(String with) {
        return MsgStore.INSTANCE.queryMessages(with, SessionTypeEnum.P2P);
    }

    @Test
    public void x2ContactSavesTheQuoteCardWhichIsSentAndOpensTheQuote() {
        // A bare Activity serves as the Context that starts the screens and resolves the
        // quote_info string.
        Activity app = Robolectric.setupActivity(Activity.class);
        Accounts.User quoter = OrderTest.user();
        // Company is later checked on the card, and the whole profile is compared with the
        // received user at 250.
        quoter.profile.addProperty("company", "Acme");
        quoter.profile.addProperty("gender", 2);
        quoter.profile.add("tags", JsonParser.parseString("[{\"color\":\"red\",\"value\":\"ICs\"}]"));
        Accounts.User me = Backend.login("13800013101");
        int inquiry = OrderTest.inquiry(me, "LM358", 100);
        // A price of 2.5 is expected to show as "$ 2.50", with two decimals.
        int quoteId = QuoteTest.quote(quoter, inquiry, "LM358", 2.5).get("id").getAsInt();

        InquiryDetailActivity.start(app, inquiry);
        InquiryDetailActivity detail = Screens.next(InquiryDetailActivity.class);
        RecyclerView quotes = detail.findViewById(R.id.rv_quote_users);
        // Waits for both the quote rows and the loaded part number, so the detail is complete
        // before the chat button is clicked.
        Backend.await(() -> quotes.getAdapter().getItemCount() > 0 && "LM358".equals(text(detail.getWindow().getDecorView(), R.id.tv_part_no)));
        layout(quotes).getChildAt(0).findViewById(R.id.tv_chat).performClick();
        RecyclerView list = chat(quoter);
        View card = list.getChildAt(0);
        assertEquals("Acme", text(card, R.id.tv_company));
        assertEquals("LM358", text(card, R.id.tv_part_no));
        assertEquals("10", text(card, R.id.tv_quantity));
        assertEquals("$ 2.50", text(card, R.id.tv_price));

        // After the send there must be exactly one stored message, so the card shown before the
        // send is not kept alongside it.
        card.findViewById(R.id.tv_send_msg).performClick();
        List<IMMessage> sent = messages(quoter.id);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).getAttachment() instanceof InquiryAttachment);
        assertEquals(app.getString(R.string.quote_info), NimUIKit.getRecentCustomization().getDefaultDigest(MsgStore.INSTANCE.queryRecentContacts().get(0)));
        // The list is laid out again so its row is rebound to the sent message, whose send button
        // is gone.
        card = layout(list).getChildAt(0);
        assertEquals(1, list.getChildCount());
        assertEquals(View.GONE, card.findViewById(R.id.tv_send_msg).getVisibility());
        assertEquals("$ 2.50", text(card, R.id.tv_price));
        ((View) card.findViewById(R.id.custom_message_layout).getParent()).performClick();
        // Lets the row's click run its startActivity before the next started Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuoteDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(quoteId, open.getIntExtra("quote_id", 0));

        // The quoter got the card through CustomAttachParser's JSON, with every field of the user.
        AuthService auth = NIMClient.getService(AuthService.class);
        // Logging in as the quoter makes messages(me.id) read the chat from the quoter's side;
        // logging back in at 248 is needed because the later steps read messages(quoter.id) as me.
        auth.login(new LoginInfo(quoter.id, "nim-" + quoter.id));
        InquiryAttachment got = (InquiryAttachment) messages(me.id).get(0).getAttachment();
        auth.login(new LoginInfo(me.id, "nim-" + me.id));
        Gson gson = new Gson();
        // Both sides go through Gson and User, so only the fields that User maps are compared, in
        // the same JSON form.
        assertEquals(gson.toJson(gson.fromJson(quoter.profile, User.class)), gson.toJson(got.getValue().getUser()));
        assertEquals(quoteId, got.getValue().getQuoteId());
        assertEquals(inquiry, got.getValue().getInquiryId());

        // From the quote detail, "contact" adds a new local card to the same chat.
        QuoteDetailActivity.start(app, quoteId, 1);
        QuoteDetailActivity quote = Screens.next(QuoteDetailActivity.class);
        Backend.await(() -> "LM358".equals(text(quote.getWindow().getDecorView(), R.id.tv_part_no)));
        quote.findViewById(R.id.tv_contact).performClick();
        list = chat(quoter);
        // Row 0 is the sent card and row 1 is the new unsent one.
        assertEquals(2, list.getChildCount());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_send_msg).getVisibility());
        assertEquals("Acme", text(list.getChildAt(1), R.id.tv_company));

        // With two unsent cards, the row sending the first is bound to the second (a scroll) before
        // the send answers: the first card leaves, the second stays.
        shadowOf(Looper.getMainLooper()).idle();
        quote.findViewById(R.id.tv_contact).performClick();
        RecyclerView rows = chat(quoter);
        // Index 0 is the card already sent, so indexes 1 and 2 are the two unsent cards.
        IMMessage first = messages(quoter.id).get(1), second = messages(quoter.id).get(2);
        // Rebinds the view showing the first unsent card to position 2, as recycling would on a
        // scroll; observe(…, true) registers it with MsgStore, and 273 removes it after the click.
        Runnable scrolled = () -> rows.getAdapter().bindViewHolder(rows.getChildViewHolder(rows.getChildAt(1)), 2);
        MsgStore.INSTANCE.observe(scrolled, true);
        rows.getChildAt(1).findViewById(R.id.tv_send_msg).performClick();
        MsgStore.INSTANCE.observe(scrolled, false);
        // The message removed is the one whose button was clicked, even though the row shows the
        // second card when the send answers.
        assertFalse(messages(quoter.id).contains(first));
        assertTrue(messages(quoter.id).contains(second));
    }

    @Test
    public void aCardThatCameWithoutItsUserKeepsItsOtherFields() {
        Activity app = Robolectric.setupActivity(Activity.class);
        Accounts.User quoter = OrderTest.user();
        Accounts.User me = Backend.login("13800013102");
        // The data has no user, and the type is QuoteToInquiryInfo, the same kind of card as in
        // the first test.
        MsgAttachment card = new CustomAttachParser().parse("{\"type\":" + CustomAttachmentType.QuoteToInquiryInfo
                + ",\"data\":{\"quote_id\":7,\"part_no\":\"LM358\",\"quantity\":10}}");
        AuthService auth = NIMClient.getService(AuthService.class);
        // The card is sent by the quoter to me, and then me logs back in to open the chat at 289.
        auth.login(new LoginInfo(quoter.id, "nim-" + quoter.id));
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage(me.id, SessionTypeEnum.P2P, "quote", card), false);
        auth.login(new LoginInfo(me.id, "nim-" + me.id));
        NimUIKit.startP2PSession(app, quoter.id);
        View row = chat(quoter).getChildAt(0);
        assertEquals("LM358", text(row, R.id.tv_part_no));
        assertEquals("10", text(row, R.id.tv_quantity));
        // A card with no user shows an empty name rather than failing to bind.
        assertEquals("", text(row, R.id.tv_user_name));
    }
}
