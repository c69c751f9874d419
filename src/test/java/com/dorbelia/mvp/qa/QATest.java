/*
 * Robolectric UI tests of the Q&A-with-rewards screens, run against the in-process
 * `Backend.SERVER` rather than a network. Helpers create users, log the app in with a session the
 * server issues, and seed questions, answers and adoptions on the server directly. The tests then
 * start activities and use `Backend.await` to wait for asynchronous loads. A question only counts
 * as paid after a test sets its order's `paid` flag. Payment runs through `payWithWeChat`, which
 * picks the first method in the payment dialog, and then `weChatAnswers`, which delivers WeChat's
 * result to `WXPayEntryActivity` the way the WeChat SDK does. `as` must run before a screen opens,
 * because screens load with whatever session is current.
 */
package com.dorbelia.mvp.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.Backend;
import com.dorbelia.R;
import com.dorbelia.Screens;
import com.dorbelia.bean.Expert;
import com.dorbelia.bean.Reward;
import com.dorbelia.mvp.login.model.LoginModel;
import com.dorbelia.mvp.main.activity.MainActivity;
import com.dorbelia.mvp.qa.activity.QAAnswerActivity;
import com.dorbelia.mvp.qa.activity.QAExtractHistoryActivity;
import com.dorbelia.mvp.qa.activity.QAExtractMoneyActivity;
import com.dorbelia.mvp.qa.activity.QAListenActivity;
import com.dorbelia.mvp.qa.activity.QAMainActivity;
import com.dorbelia.mvp.qa.activity.QAMineActivity;
import com.dorbelia.mvp.qa.activity.QAMineRewardListActivity;
import com.dorbelia.mvp.qa.activity.QAQuizActivity;
import com.dorbelia.mvp.qa.activity.QARewardDetailsActivity;
import com.dorbelia.mvp.qa.fragment.QAExpertFragment;
import com.dorbelia.mvp.qa.fragment.QARewardFragment;
import com.dorbelia.mvp.qa.model.QAAnswerMultiItemEntity;
import com.dorbelia.mvp.qa.model.QAAnswerTitle;
import com.dorbelia.server.Accounts;
import com.dorbelia.server.Rewards;
import com.dorbelia.utils.AccountManager;
import com.dorbelia.utils.UIUtils;
import com.dorbelia.widget.PaymentDialog;
import com.dorbelia.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Q&A with rewards (jobs R1 to R12), an asker and an answerer against the server; only a test marks an order paid. */
@RunWith(RobolectricTestRunner.class)
public class QATest {

    /**
     * Counter behind `user()`; it is pre-incremented, so the first user made while the class is
     * loaded gets suffix 0001 and later users never repeat a login.
     */
    private static int users;

    /**
     * Login is a fixed seven-digit prefix plus the counter padded to four digits, so the third
     * call ends in "0003". Past 9999 the padding no longer caps the width and the number grows a
     * digit. Every user shares one password.
     */
    private static Accounts.User user() {
        return Backend.SERVER.accounts.create("1371200" + String.format("%04d", ++users), "secret1");
    }

    /** Logs the app in as user. */
    private static Accounts.User as(Accounts.User user) {
        // The server's session JSON is parsed into the app's `LoginModel` and stored through
        // `AccountManager`, so the app holds this user's session without going through the login
        // screen.
        AccountManager.login(RuntimeEnvironment.getApplication(), new Gson().fromJson(Backend.SERVER.accounts.session(user), LoginModel.class));
        return user;
    }

    /** A question whose bounty WeChat Pay's notification has reported paid. */
    private static Rewards.Question paidQuestion(Accounts.User asker, String title, long cents) {
        // The question is posted with an empty description and the bounty in cents, e.g. 800 for
        // 8.00.
        Rewards.Question q = Backend.SERVER.rewards.post(asker, title, "", cents);
        // Creates the bounty order (the `false` argument; `earner` passes `true` for a pay-to-view
        // order) and flips `paid` by hand in place of the payment notification. Without this step
        // the question stays out of the home list, as r2 checks.
        Backend.SERVER.rewards.order(asker, q, false, cents).paid = true;
        return q;
    }

    private static int answer(Accounts.User answerer, Rewards.Question q, String content) {
        // The answer's id is read from the server's JSON reply, so callers can pass it to `adopt`.
        return Backend.SERVER.rewards.answer(answerer, q, content).get("id").getAsInt();
    }

    /**
     * Assertions compare against the app's own string resources, so they keep up with any change
     * to the wording.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Runs every task queued on the paused main looper, so work that clicks and loads post has
     * finished before anything is asserted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Starting from the application context requires `FLAG_ACTIVITY_NEW_TASK`; `Screens.next` then
     * hands back the created activity of the requested type.
     */
    private static <T extends Activity> T start(Class<T> type) {
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return Screens.next(type);
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView rv) {
        return (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /**
     * Scrolling first makes the row bound; for a position that is not bound,
     * `findViewHolderForAdapterPosition` returns null and the `itemView` access fails.
     */
    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list of the home's tab fragment of type. */
    private static RecyclerView tab(QAMainActivity home, Class<? extends Fragment> type) {
        // Tab pages live in the child fragment manager of the fragments hosted by the home, so the
        // search goes one level down and returns the first page of the requested type. If that
        // page has not been created yet, the search fails with the AssertionError.
        for (Fragment main : home.getSupportFragmentManager().getFragments()) {
            for (Fragment page : main.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) return page.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** The home's question list, loaded. */
    private static RecyclerView questions(QAMainActivity home) {
        RecyclerView rv = tab(home, QARewardFragment.class);
        // Waits for the first page of questions, so that rows and data indexes exist before
        // callers read them.
        Backend.await(() -> !adapter(rv).getData().isEmpty());
        return rv;
    }

    /** Opens the details of the newest question from the home's list. */
    private static RecyclerView details() {
        // Adapter position 0 is the header holding the ask button (r3 clicks it), so position 1 is
        // data index 0, the newest question.
        click(row(questions(start(QAMainActivity.class)), 1));
        QARewardDetailsActivity details = Screens.next(QARewardDetailsActivity.class);
        SwipeRefreshLayout loading = details.findViewById(R.id.swipe_refresh_layout);
        // The detail's answers have loaded once the refresh spinner stops, so answer rows are read
        // only after that.
        Backend.await(() -> !loading.isRefreshing());
        return list(details);
    }

    /**
     * Flattens the detail list to one string: a label row adds its label, an answer adds its
     * content, and each is followed by "|". For the asker in r4 this gives "<all-answers
     * label>|12pF each|Check the datasheet|"; an empty list gives "".
     */
    private static String answerTexts(RecyclerView rv) {
        StringBuilder texts = new StringBuilder();
        for (Object o : adapter(rv).getData()) {
            Object item = ((QAAnswerMultiItemEntity) o).getItem();
            texts.append(item instanceof QAAnswerTitle ? ((QAAnswerTitle) item).getLabel() : ((Reward.Comment) item).getContent()).append('|');
        }
        return texts.toString();
    }

    /** Picks WeChat Pay in the payment dialog; the server answers the prepay fields for the order. */
    private static Rewards.Order payWithWeChat() {
        // The payment dialog opens only after the app has placed the order, so the wait also lets
        // the order reach the server.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof PaymentDialog && ShadowDialog.getLatestDialog().isShowing());
        // Takes the newest order on the server, which is the one the dialog was opened for, since
        // orders are appended in creation order.
        Rewards.Order order = Backend.SERVER.rewards.orders.get(Backend.SERVER.rewards.orders.size() - 1);
        RecyclerView methods = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // Under Robolectric the dialog's list is not laid out until it is measured and laid out by
        // hand, and without that `getChildAt(0)`, the WeChat Pay entry, would be null.
        methods.measure(0, 0);
        methods.layout(0, 0, 1000, 1000);
        click(methods.getChildAt(0));
        // A non-null `prepayId` shows the server answered the prepay request; the order must still
        // be unpaid, because only a test marks it paid.
        Backend.await(() -> order.prepayId != null);
        assertFalse(order.paid);
        return order;
    }

    /** WeChat answers the app as the WeChat app does: its message to the app's WXPayEntryActivity. */
    private static void weChatAnswers(int errCode) {
        // Builds the `PayResp` that the WeChat app would return and serialises it into the bundle.
        // The token and platform-id entries are what the SDK's receiving side checks before it
        // accepts the message.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_PLATFORMID_KEY, ConstantsAPI.Token.WX_TOKEN_PLATFORMID_VALUE);
        // This context reports WeChat's package name, so the message reaches the app as if the
        // WeChat app sent it.
        Context weChat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // `send` must report the message as delivered, and the entry activity must finish once it
        // has handled the result.
        assertTrue(MMessageActV2.send(weChat, args));
        assertTrue(Screens.next(WXPayEntryActivity.class).isFinishing());
    }

    @Test
    public void r1MarketQaButtonOpensTheTwoTabHome() {
        // A paid question posted by one user makes the list non-empty; `as(user())` then logs in a
        // second, different user to browse it.
        paidQuestion(user(), "Is a 0402 cap fine at 50V?", 800);
        as(user());
        // `setup()` takes MainActivity through create, start and resume, and idling lets its first
        // loads finish before the Q&A button is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        idle();
        click(main.findViewById(R.id.tv_qa));
        QAMainActivity home = Screens.next(QAMainActivity.class);
        assertEquals(2, ((ViewPager) home.findViewById(R.id.qa_view_pager)).getAdapter().getCount());
        assertEquals("Is a 0402 cap fine at 50V?", ((Reward) adapter(questions(home)).getData().get(0)).getTitle());
        // The first child of the title bar's right container is the button that opens the "my Q&A"
        // screen.
        click(((ViewGroup) home.findViewById(R.id.ll_title_right)).getChildAt(0));
        Screens.next(QAMineActivity.class);
    }

    @Test
    public void r2QuestionListPagesAndLeavesUnpaidQuestionsOut() {
        Accounts.User asker = user();
        // Eleven paid questions plus one unpaid question posted last. Pages hold ten, so the first
        // page runs Q10 down to Q1. Q10 at index 0 proves the newer unpaid question is left out,
        // and scrolling to the end loads a page that begins with Q0.
        for (int i = 0; i < 11; i++) paidQuestion(asker, "Q" + i, 100);
        Backend.SERVER.rewards.post(asker, "unpaid", "", 100);
        as(user());
        RecyclerView rv = questions(start(QAMainActivity.class));
        assertEquals(10, adapter(rv).getData().size());
        assertEquals("Q10", ((Reward) adapter(rv).getData().get(0)).getTitle());
        rv.scrollToPosition(adapter(rv).getItemCount() - 1);
        Backend.await(() -> adapter(rv).getData().size() > 10);
        assertEquals("Q0", ((Reward) adapter(rv).getData().get(10)).getTitle());
    }

    @Test
    public void r3PostPayAndWeChatsAnswer() {
        as(user());
        QAMainActivity home = start(QAMainActivity.class);
        RecyclerView rv = tab(home, QARewardFragment.class);
        // The first child of header row 0 is the ask button, which opens the quiz screen.
        click(((ViewGroup) row(rv, 0)).getChildAt(0));
        QAQuizActivity quiz = Screens.next(QAQuizActivity.class);
        // The checks run in order and each is refused with its own toast before any order exists:
        // empty title, then empty bounty, then "." which parses to no amount.
        click(quiz.findViewById(R.id.btn_pay_post));
        assertEquals(text(R.string.qa_quiz_hint_title), ShadowToast.getTextOfLatestToast());
        ((EditText) quiz.findViewById(R.id.et_question_title)).setText("Which LDO for 3.3V at 1A?");
        click(quiz.findViewById(R.id.btn_pay_post));
        assertEquals(text(R.string.qa_quiz_hint_bounty), ShadowToast.getTextOfLatestToast());
        ((EditText) quiz.findViewById(R.id.et_quiz_bounty)).setText(".");
        click(quiz.findViewById(R.id.btn_pay_post));
        assertEquals(text(R.string.qa_quiz_hint_bounty), ShadowToast.getTextOfLatestToast());
        ((EditText) quiz.findViewById(R.id.et_quiz_bounty)).setText("12.5");
        // A bounty of 12.5 becomes an order of 1250 cents.
        click(quiz.findViewById(R.id.btn_pay_post));
        Rewards.Order order = payWithWeChat();
        assertEquals(1250, order.payment);

        // A cancelled payment shows the failure toast and leaves the quiz open, so the user can
        // pay again.
        weChatAnswers(PayResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(quiz.isFinishing());

        // The order is marked paid before WeChat reports success, as the server's payment
        // notification would mark it.
        order.paid = true;
        weChatAnswers(PayResp.ErrCode.ERR_OK);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(quiz.isFinishing());
        // After success the saved draft title in the "draft_box" preferences is empty, so the next
        // quiz starts blank.
        assertEquals("", SPUtils.getInstance("draft_box").getString("question_title", ""));
        // The home list reloads and shows the new question at the top.
        Backend.await(() -> !adapter(rv).getData().isEmpty() && "Which LDO for 3.3V at 1A?".equals(((Reward) adapter(rv).getData().get(0)).getTitle()));
    }

    @Test
    public void r4DetailsShowAnswersOnlyToThoseWhoMaySeeThem() {
        // Three users: the first answer is the one adopted later in this test, and the second
        // answer is from someone else.
        Accounts.User asker = user(), first = user(), second = user();
        Rewards.Question q = paidQuestion(asker, "Crystal load capacitance?", 500);
        int adopted = answer(first, q, "12pF each");
        answer(second, q, "Check the datasheet");

        as(asker);
        RecyclerView rv = details();
        // The asker sees the all-answers label followed by both answers; position 2 (header, then
        // label, then answer) shows the adopt button.
        assertEquals(text(R.string.qa_answer_all) + "|12pF each|Check the datasheet|", answerTexts(rv));
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.tv_adopt).getVisibility());

        as(first);
        rv = details();
        // An answerer sees only their own answer, and the header's answer entry is hidden because
        // they have already answered.
        assertEquals(text(R.string.qa_answer_mine) + "|12pF each|", answerTexts(rv));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.rl_answer_layout).getVisibility());

        as(user());
        rv = details();
        // Any other user sees no answers, but the entry to answer is shown.
        assertEquals("", answerTexts(rv));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.rl_answer_layout).getVisibility());

        // Closed: the adopted answerer opens it from the list, not the pay-to-listen screen.
        Backend.SERVER.rewards.adopt(asker, adopted);
        as(first);
        // Once the question is adopted, the adopted answerer sees the adopted label and answer,
        // then the other-answers label and the remaining answer.
        assertEquals(text(R.string.qa_answer_adopted) + "|12pF each|" + text(R.string.qa_answer_other) + "|Check the datasheet|", answerTexts(details()));
    }

    @Test
    public void r5AnswerAQuestion() {
        paidQuestion(user(), "Ferrite bead or inductor?", 300);
        as(user());
        RecyclerView rv = details();
        click(row(rv, 0).findViewById(R.id.rl_answer_layout));
        QAAnswerActivity answer = Screens.next(QAAnswerActivity.class);
        View submit = ((ViewGroup) answer.findViewById(R.id.ll_title_right)).getChildAt(0);
        // An empty answer is refused with the hint toast and sends nothing.
        click(submit);
        assertEquals(text(R.string.qa_answer_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) answer.findViewById(R.id.et_answer_content)).setText("A bead, for EMI");
        click(submit);
        // Submitting is asynchronous, so the test waits for the screen to finish before reading
        // the success toast.
        Backend.await(answer::isFinishing);
        assertEquals(text(R.string.qa_answer_success), ShadowToast.getTextOfLatestToast());
        // The detail list underneath reloads to show the user's new answer under the "mine" label.
        Backend.await(() -> answerTexts(rv).equals(text(R.string.qa_answer_mine) + "|A bead, for EMI|"));
    }

    @Test
    public void r6AdoptAnAnswer() {
        Accounts.User asker = user();
        answer(user(), paidQuestion(asker, "TVS diode for USB?", 600), "ESD5Z5.0");
        as(asker);
        RecyclerView rv = details();
        // Row 2 is the first answer; the adopt button opens a confirmation dialog, and its
        // positive button sends the adoption.
        click(row(rv, 2).findViewById(R.id.tv_adopt));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        Backend.await(() -> answerTexts(rv).startsWith(text(R.string.qa_answer_adopted)));
        assertEquals(text(R.string.qa_answer_adopt_success), ShadowToast.getTextOfLatestToast());
        assertEquals(text(R.string.qa_answer_adopted) + "|ESD5Z5.0|", answerTexts(rv));
        // After adopting, the list starts with the adopted label and the adopt button is gone, so
        // an answer cannot be adopted twice.
        assertEquals(View.GONE, row(rv, 2).findViewById(R.id.tv_adopt).getVisibility());
    }

    @Test
    public void r7ExpertsFromTheServersList() {
        as(user());
        QAMainActivity home = start(QAMainActivity.class);
        ((ViewPager) home.findViewById(R.id.qa_view_pager)).setCurrentItem(1);
        RecyclerView rv = tab(home, QAExpertFragment.class);
        // The experts tab loads its list from the server, which holds three experts here.
        Backend.await(() -> adapter(rv).getData().size() == 3);
        assertEquals("Lin Wei", ((Expert) adapter(rv).getData().get(0)).getName());
        // The ask button on an expert's row opens the same quiz screen as the home's ask button.
        click(row(rv, 0).findViewById(R.id.tv_quiz));
        Screens.next(QAQuizActivity.class);
    }

    /** A user who answered one question (adopted: its bounty is their cash), asked one and paid to view one. */
    private static Accounts.User earner(long bounty) {
        // Leaves each counter on "my Q&A" at 1. One answer was adopted, which also gives the
        // bounty as cash; one question was asked; and one closed question, answered by someone
        // else, was paid for to view its answers.
        Accounts.User me = user(), asker = user();
        Backend.SERVER.rewards.adopt(asker, answer(me, paidQuestion(asker, "Earned", bounty), "mine"));
        paidQuestion(me, "Asked", 100);
        Rewards.Question closed = paidQuestion(asker, "Closed", 100);
        Backend.SERVER.rewards.adopt(asker, answer(user(), closed, "theirs"));
        Backend.SERVER.rewards.order(me, closed, true, 100).paid = true;
        return as(me);
    }

    private static QAMineActivity mine() {
        QAMineActivity mine = start(QAMineActivity.class);
        // The joined count is filled last of the page's loads that a test needs, so reading "1"
        // there means the page has loaded.
        Backend.await(() -> ((TextView) mine.findViewById(R.id.tv_joined_count)).getText().toString().equals("1"));
        return mine;
    }

    @Test
    public void r8MyQaShowsBalanceIncomeAndCounters() {
        earner(500);
        QAMineActivity mine = mine();
        // A bounty of 500 cents shows as a balance of 5.0 in the app's currency format.
        assertEquals(UIUtils.formatCurrency(5.0), ((TextView) mine.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("1 1 1 1", ((TextView) mine.findViewById(R.id.tv_answered_count)).getText() + " "
                + ((TextView) mine.findViewById(R.id.tv_adopted_count)).getText() + " "
                + ((TextView) mine.findViewById(R.id.tv_created_count)).getText() + " "
                + ((TextView) mine.findViewById(R.id.tv_joined_count)).getText());
    }

    @Test
    public void r9PayToViewTheAnswers() {
        Accounts.User asker = user();
        // The question is closed by adoption, so a new user opening it from the list gets the
        // pay-to-listen screen instead of the details.
        Backend.SERVER.rewards.adopt(asker, answer(user(), paidQuestion(asker, "Why does my LDO oscillate?", 900), "ESR too low"));
        as(user());
        click(row(questions(start(QAMainActivity.class)), 1));
        QAListenActivity listen = Screens.next(QAListenActivity.class);
        click(listen.findViewById(R.id.btn_pay_post));
        Rewards.Order order = payWithWeChat();
        // Listening costs 100 cents, whatever the question's bounty was (900 here).
        assertEquals(100, order.payment);

        order.paid = true;
        weChatAnswers(PayResp.ErrCode.ERR_OK);
        // Once paid, the listen screen closes and the details open with the adopted answer
        // visible.
        assertTrue(listen.isFinishing());
        RecyclerView rv = list(Screens.next(QARewardDetailsActivity.class));
        Backend.await(() -> answerTexts(rv).contains("ESR too low"));
    }

    @Test
    public void r10MyRewardsByCategory() {
        Accounts.User me = earner(200);
        // "Mine, closed" is asked by me and adopted by someone else, so it counts under created
        // questions but not under my adopted answers.
        Backend.SERVER.rewards.adopt(me, answer(user(), paidQuestion(me, "Mine, closed", 100), "Use a ferrite"));
        QAMineActivity mine = mine();
        click(mine.findViewById(R.id.fl_adopted_layout));
        RecyclerView rv = list(Screens.next(QAMineRewardListActivity.class));
        Backend.await(() -> !adapter(rv).getData().isEmpty());
        assertEquals(1, adapter(rv).getData().size());
        // The adopted category lists only "Earned", the one answer of mine that was adopted.
        assertEquals("Earned", ((Reward) adapter(rv).getData().get(0)).getTitle());

        // The asker opens their own closed question and sees the adopted answer.
        click(mine.findViewById(R.id.fl_created_layout));
        RecyclerView posted = list(Screens.next(QAMineRewardListActivity.class));
        // Created questions are "Asked" and "Mine, closed"; row 0 is the newer one, "Mine,
        // closed".
        Backend.await(() -> adapter(posted).getData().size() == 2);
        click(row(posted, 0));
        RecyclerView answers = list(Screens.next(QARewardDetailsActivity.class));
        Backend.await(() -> answerTexts(answers).equals(text(R.string.qa_answer_adopted) + "|Use a ferrite|"));
    }

    @Test
    public void r11WithdrawChecksTheAmountHereAndOnTheServer() {
        Accounts.User me = earner(500);
        click(mine().findViewById(R.id.tv_extract_money));
        QAExtractMoneyActivity withdraw = Screens.next(QAExtractMoneyActivity.class);
        EditText amount = withdraw.findViewById(R.id.et_cash_out);
        View sure = withdraw.findViewById(R.id.btn_sure_extract);
        // The client checks run in this order. Empty input shows the empty hint, "0" the
        // too-little hint, "." counts as empty, and 5.01 exceeds the 5.00 balance.
        click(sure);
        assertEquals(text(R.string.qa_extract_hint_cash_empty), ShadowToast.getTextOfLatestToast());
        amount.setText("0");
        click(sure);
        assertEquals(text(R.string.qa_extract_hint_cash_less), ShadowToast.getTextOfLatestToast());
        amount.setText(".");
        click(sure);
        assertEquals(text(R.string.qa_extract_hint_cash_empty), ShadowToast.getTextOfLatestToast());
        amount.setText("5.01");
        click(sure);
        assertEquals(text(R.string.qa_extract_hint_cash_more), ShadowToast.getTextOfLatestToast());

        // Withdrawing 300 on the server leaves 2.00 while the screen still shows 5.00, so the
        // "all" button fills in a stale amount that only the server rejects.
        Backend.SERVER.rewards.withdraw(me, 300, me.login);
        click(withdraw.findViewById(R.id.tv_all_extract));
        click(sure);
        Backend.await(() -> "The amount is above your balance".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdraw.isFinishing());
        // An amount of 2, equal to the remaining balance, is accepted; the screen closes with the
        // under-review toast.
        amount.setText("2");
        click(sure);
        Backend.await(withdraw::isFinishing);
        assertEquals("Withdrawal requested, under review", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void r12WithdrawalHistoryPages() {
        // A 1100-cent bounty covers eleven withdrawals of 100 cents each, making eleven history
        // rows against a page size of ten.
        Accounts.User me = earner(1100);
        for (int i = 1; i <= 11; i++) Backend.SERVER.rewards.withdraw(me, 100, me.login);
        click(mine().findViewById(R.id.tv_extract_history));
        RecyclerView rv = list(Screens.next(QAExtractHistoryActivity.class));
        Backend.await(() -> adapter(rv).getData().size() == 10);
        rv.scrollToPosition(adapter(rv).getItemCount() - 1);
        // Scrolling to the end loads the second page, which holds the one remaining row.
        Backend.await(() -> adapter(rv).getData().size() == 11);
    }
}
