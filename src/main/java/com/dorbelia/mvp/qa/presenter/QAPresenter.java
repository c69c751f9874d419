/*
 * Drives the question-and-answer screens. Each public method sends one HTTP request through OkGo,
 * parses the JSON body with Gson into a Resp envelope, and hands the payload to the single view
 * the presenter was built with. Nine constructors each bind one view interface and leave the other
 * eight view fields null, so a caller may only invoke the methods that use the bound view. The
 * reward, category, cash-out and expert lists share one page cursor, currentPage: a first load
 * sets it from the server's pagination, and each load-more asks for the page after it. pay sends
 * an order id and a method, and for "wxpay" hands the returned parameters to the WeChat open SDK.
 */
package com.dorbelia.mvp.qa.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dorbelia.MPApplication;
import com.dorbelia.R;
import com.dorbelia.api.NetCallback;
import com.dorbelia.api.Resp;
import com.dorbelia.bean.Pagination;
import com.dorbelia.bean.Reward;
import com.dorbelia.bean.RewardOrder;
import com.dorbelia.bean.WXPayData;
import com.dorbelia.constant.ApiUrls;
import com.dorbelia.mvp.BaseView;
import com.dorbelia.mvp.qa.QAContract;
import com.dorbelia.mvp.qa.model.QACashModel;
import com.dorbelia.mvp.qa.model.QAExpertModel;
import com.dorbelia.mvp.qa.model.QAExtractHistoryModel;
import com.dorbelia.mvp.qa.model.QARewardModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the presenter contract for every Q&A view type, but each instance serves only the
 * view picked by its constructor overload. That view's getContext supplies both the OkGo request
 * tag and the NetCallback context for every call.
 */
public class QAPresenter implements QAContract.QAPresenter {

    /**
     * Page cursor shared by every paginated list. It starts at 1 and is overwritten with the
     * server's page number after each successful first load or load-more. For example, after a
     * first load that reports page 1, a load-more requests page 2; if the server replies with page
     * 2, the next request is for page 3.
     */
    private int currentPage = 1;
    /**
     * Exactly one of these view fields is non-null per instance. Methods dereference their own
     * view without a check, so calling loadExperts on a presenter built with a reward view throws
     * a NullPointerException.
     */
    private QAContract.QARewardView rewardView;
    private QAContract.QAQuizView quizView;
    private QAContract.QARewardDetailsView rewardDetailsView;
    private QAContract.QAAnswerView answerView;
    private QAContract.QAListenView listenView;
    private QAContract.QAMineView mineView;
    private QAContract.QAHistoryView historyView;
    private QAContract.QAExtractView extractView;
    private QAContract.QAExpertView expertView;

    /**
     * Binds the reward-list view used by loadRewards, loadMoreRewards, loadCategoryRewards and
     * loadMoreCategoryRewards.
     */
    public QAPresenter(QAContract.QARewardView rewardView) {
        this.rewardView = rewardView;
    }

    /**
     * Binds the question-posting view used by postReward and orderReward; pay also prefers this
     * view when it is set.
     */
    public QAPresenter(QAContract.QAQuizView quizView) {
        this.quizView = quizView;
    }

    /**
     * Binds the reward-details view used by both loadRewardDetails and adoptAnswer.
     */
    public QAPresenter(QAContract.QARewardDetailsView rewardDetailsView) {
        this.rewardDetailsView = rewardDetailsView;
    }

    /**
     * Binds the answer view, which only answerReward uses.
     */
    public QAPresenter(QAContract.QAAnswerView answerView) {
        this.answerView = answerView;
    }

    /**
     * Binds the listen view used by orderListen, and by pay when no quiz view is set.
     */
    public QAPresenter(QAContract.QAListenView listenView) {
        this.listenView = listenView;
    }

    /**
     * Binds the view that receives loadCashInfo results.
     */
    public QAPresenter(QAContract.QAMineView mineView) {
        this.mineView = mineView;
    }

    /**
     * Binds the cash-out history view for the first load and for load-more.
     */
    public QAPresenter(QAContract.QAHistoryView historyView) {
        this.historyView = historyView;
    }

    /**
     * Binds the view that cashOut reports its result to.
     */
    public QAPresenter(QAContract.QAExtractView extractView) {
        this.extractView = extractView;
    }

    /**
     * Binds the expert-list view for loadExperts and loadMoreExperts.
     */
    public QAPresenter(QAContract.QAExpertView expertView) {
        this.expertView = expertView;
    }

    @Override
    public void loadRewards() {
        // The first page is requested with no page parameter, so the server chooses the page; the
        // page it reports then seeds currentPage.
        OkGo.<String>get(ApiUrls.rewardUrl)
                .tag(rewardView.getContext())
                .execute(new NetCallback(rewardView.getContext()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // OkGo calls onStart before sending and onFinish after either success or
                        // error, so the indicator shown here is cleared on both paths.
                        rewardView.showProgress(true);
                    }

                    @Override
                    public void onSuccess(Response<String> output) {
                        super.onSuccess(output);
                        // The TypeToken keeps the generic type Resp<QARewardModel> through
                        // erasure, so Gson builds a QARewardModel for data instead of a map. The
                        // lines after it read the question rewards, items and pagination without
                        // null checks.
                        Resp<QARewardModel> resp = new Gson().fromJson(output.body(), new TypeToken<Resp<QARewardModel>>() {
                        }.getType());
                        // This first-load path calls showRewards, while the load-more path calls
                        // appendRewards.
                        rewardView.showRewards(resp.getData().getQuestionRewards().getItems());
                        Pagination pagination = resp.getData().getQuestionRewards().getPagination();
                        // The page comes from the response rather than being assumed to be 1, so
                        // loadMoreRewards continues from whatever page the server returned.
                        currentPage = pagination.getPage();
                        // When the server reports no further page, the view is told through
                        // showNoMoreData so it stops offering more.
                        if (!pagination.isHasNext()) {
                            rewardView.showNoMoreData();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or error alike, so the progress state never stays on
                        // after a failed first load.
                        rewardView.showProgress(false);
                    }
                });
    }

    @Override
    public void loadMoreRewards() {
        // Requests currentPage + 1; with currentPage 3 the query carries page=4. The cursor is
        // read when the request is built, so two calls made before a reply both ask for the same
        // page.
        OkGo.<String>get(ApiUrls.rewardUrl).tag(rewardView.getContext())
                .params("page", currentPage + 1)
                .execute(new NetCallback(rewardView.getContext()) {
                    @Override
                    public void onSuccess(Response<String> output) {
                        super.onSuccess(output);
                        Resp<QARewardModel> resp = new Gson().fromJson(output.body(), new TypeToken<Resp<QARewardModel>>() {
                        }.getType());
                        // Adds this page after the items already shown; the cursor then moves to
                        // the page the server returned.
                        rewardView.appendRewards(resp.getData().getQuestionRewards().getItems());
                        Pagination pagination = resp.getData().getQuestionRewards().getPagination();
                        currentPage = pagination.getPage();
                        if (!pagination.isHasNext()) {
                            rewardView.showNoMoreData();
                        }
                    }

                    @Override
                    public void onError(Response<String> output) {
                        super.onError(output);
                        // A failed load-more goes to showLoadMoreError, which the views answer with
                        // a load-more failure that a tap retries; showNoMoreData ends the list.
                        rewardView.showLoadMoreError();
                    }
                });
    }

    @Override
    public void postReward(String title, String content, double reward) {
        // Builds the JSON body from a map with the keys title, content and reward. reward is boxed
        // as a Double, so it is written as a JSON number, not a string.
        Map<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("content", content);
        params.put("reward", reward);
        // JSONObject(Map) turns the entries into a JSON object, and upJson sends it as the request
        // body with a JSON content type.
        JSONObject object = new JSONObject(params);
        OkGo.<String>post(ApiUrls.newRewardUrl).tag(quizView.getContext())
                .upJson(object)
                .execute(new NetCallback(quizView.getContext()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The progress message is a string resource looked up through the view's
                        // own context.
                        quizView.showProgress(quizView.getContext().getString(R.string.qa_quiz_reward_posting));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Resp<Reward> resp = new Gson().fromJson(response.body(), new TypeToken<Resp<Reward>>() {
                        }.getType());
                        // The created Reward parsed from data goes straight to the view; the
                        // presenter keeps no copy.
                        quizView.showCreatedReward(resp.getData());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Clears the progress dialog after an error as well as after success.
                        quizView.hideProgress();
                    }
                });
    }

    @Override
    public void orderReward(String rewardId) {
        // reward_id is sent as a string here, while loadRewardDetails takes an int id.
        Map<String, Object> params = new HashMap<>();
        params.put("reward_id", rewardId);
        JSONObject object = new JSONObject(params);
        OkGo.<String>post(ApiUrls.newRewardOrdersUrl).tag(quizView.getContext())
                .upJson(object)
                .execute(new NetCallback(quizView.getContext()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        quizView.showProgress(quizView.getContext().getString(R.string.qa_quiz_reward_order_taking));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Resp<RewardOrder> resp = new Gson().fromJson(response.body(), new TypeToken<Resp<RewardOrder>>() {
                        }.getType());
                        quizView.showRewardOrder(resp.getData());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        quizView.hideProgress();
                    }
                });
    }

    @Override
    public void pay(final String orderId, final String method) {
        // Chooses the view to report to: the quiz view if set, otherwise the listen view. A
        // presenter built with any other view returns without sending anything; for example, one
        // built with a QAListenView has a null quizView, so listenView is used.
        final BaseView view;
        if (quizView != null) {
            view = quizView;
        } else if (listenView != null) {
            view = listenView;
        } else {
            return;
        }
        // The body carries order_id and method exactly as given, and method also selects the
        // parsing branch on success.
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("method", method);
        JSONObject object = new JSONObject(params);
        // The tag and callback context come from whichever view was chosen above.
        OkGo.<String>post(ApiUrls.payOrdersUrl).tag(view.getContext())
                .upJson(object)
                .execute(new NetCallback(view.getContext()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Gson gson = new Gson();
                        // Only "wxpay" parses data as WXPayData and launches payment. The
                        // comparison is made on the constant, so a null method simply matches no
                        // branch.
                        if ("wxpay".equals(method)) {
                            Resp<WXPayData> resp = gson.fromJson(response.body(), new TypeToken<Resp<WXPayData>>() {
                            }.getType());
                            // orderId is passed on as the extra data of the payment request.
                            startWXPay(resp.getData(), orderId);
                        } else if ("alipay".equals(method)) {

                        }

                        // The view is typed as BaseView, so it must be cast to reach
                        // onPayRequested on each interface. This notice runs as soon as the pay
                        // call succeeds, whatever the method, so it does not mean the payment
                        // finished.
                        if (view instanceof QAContract.QAQuizView) {
                            ((QAContract.QAQuizView) view).onPayRequested();
                        }

                        if (view instanceof QAContract.QAListenView) {
                            ((QAContract.QAListenView) view).onPayRequested();
                        }
                    }
                });
    }

    /**
     * 唤起微信支付
     *
     * @param payData 支付参数
     * @param extData 扩展信息
     */
    private void startWXPay(WXPayData payData, String extData) {
        // Copies each server-supplied field into a PayReq one to one. The values must stay exactly
        // as returned because the sign field is computed over them.
        IWXAPI iwxapi = MPApplication.getWxApi();
        PayReq payReq = new PayReq();
        payReq.appId = payData.getAppid();
        payReq.partnerId = payData.getPartnerid();
        payReq.prepayId = payData.getPrepayid();
        payReq.packageValue = payData.getPackageValue();
        payReq.nonceStr = payData.getNoncestr();
        payReq.timeStamp = payData.getTimestamp();
        payReq.sign = payData.getSign();
        // extData carries the order id from pay along with the request.
        payReq.extData = extData;
        // sendReq hands the request to the WeChat client; the payment result arrives later through
        // the SDK's event handler, not through this presenter.
        iwxapi.sendReq(payReq);
    }

    /**
     * 加载悬赏详情
     *
     * @param rewardId 悬赏ID
     */
    @Override
    public void loadRewardDetails(int rewardId) {
        // String.format substitutes rewardId into the URL template, so an id of 42 fills the
        // template's placeholder with 42; no query parameters are added.
        OkGo.<String>get(String.format(ApiUrls.rewardIdentUrl, rewardId)).tag(rewardDetailsView.getContext())
                .execute(new NetCallback(rewardDetailsView.getContext()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        rewardDetailsView.showProgress(true);
                    }

                    @Override
                    public void onSuccess(Response<String> output) {
                        super.onSuccess(output);
                        Resp<Reward> resp = new Gson().fromJson(output.body(), new TypeToken<Resp<Reward>>() {
                        }.getType());
                        rewardDetailsView.showRewardDetail(resp.getData());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        rewardDetailsView.showProgress(false);
                    }
                });
    }

    /**
     * 回答悬赏
     *
     * @param rewardId 悬赏ID
     * @param content  回答内容
     */
    @Override
    public void answerReward(int rewardId, String content) {
        // The type is fixed to "comment", and the reward id travels in the URL path through
        // String.format, not in the body.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "comment");
        params.put("content", content);
        JSONObject object = new JSONObject(params);
        OkGo.<String>post(String.format(ApiUrls.rewardCommentUrl, rewardId))
                .tag(answerView.getContext())
                .upJson(object)
                .execute(new NetCallback(answerView.getContext()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        answerView.showProgress(answerView.getContext().getString(R.string.qa_answering));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Success passes no payload to the view; the response body is not parsed.
                        answerView.onSubmitSuccess();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        answerView.hideProgress();
                    }
                });
    }

    /**
     * @param answerId 回答ID
     */
    @Override
    public void adoptAnswer(int answerId) {
        // Posts with no body, with answerId filled into the URL template. No progress is shown,
        // and success goes to the reward-details view, not the answer view.
        OkGo.<String>post(String.format(ApiUrls.adoptRewardCommentUrl, answerId))
                .tag(rewardDetailsView.getContext())
                .execute(new NetCallback(rewardDetailsView.getContext()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        rewardDetailsView.onAdoptSuccess();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Override
    public void orderListen(String rewardId) {
        // payment is a fixed float here rather than a caller argument; reward_id is sent as the
        // given string.
        Map<String, Object> params = new HashMap<>();
        params.put("reward_id", rewardId);
        params.put("payment", 1F);
        JSONObject object = new JSONObject(params);
        OkGo.<String>post(ApiUrls.viewOrdersNewUrl).tag(listenView.getContext())
                .upJson(object)
                .execute(new NetCallback(listenView.getContext()) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        listenView.showProgress(listenView.getContext().getString(R.string.qa_listen_ordering));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Resp<RewardOrder> resp = new Gson().fromJson(response.body(), new TypeToken<Resp<RewardOrder>>() {
                        }.getType());
                        // The listen order is parsed as a RewardOrder, the same type orderReward
                        // returns.
                        listenView.showRewardOrder(resp.getData());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        listenView.hideProgress();
                    }
                });
    }

    @Override
    public void loadCashInfo() {
        // A single request with no paging and no progress indicator; it needs a presenter built
        // with the mine view.
        OkGo.<String>get(ApiUrls.cashUrl).tag(mineView.getContext())
                .execute(new NetCallback(mineView.getContext()) {
                    @Override
                    public void onSuccess(Response<String> output) {
                        super.onSuccess(output);
                        Resp<QACashModel> resp = new Gson().fromJson(output.body(), new TypeToken<Resp<QACashModel>>() {
                        }.getType());
                        mineView.showCashInfo(resp.getData());
                    }
                });
    }

    /**
     * 加载提现记录
     */
    @Override
    public void loadCashOutHistory() {
        // Uses the same paging scheme as the reward list, but over cash-out items, and it also
        // writes the shared cursor.
        OkGo.<String>get(ApiUrls.withdrawUrl).tag(historyView.getContext())
                .execute(new NetCallback(historyView.getContext()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        historyView.showProgress(true);
                    }

                    @Override
                    public void onSuccess(Response<String> output) {
                        super.onSuccess(output);
                        Resp<QAExtractHistoryModel> resp = new Gson().fromJson(output.body(), new TypeToken<Resp<QAExtractHistoryModel>>() {
                        }.getType());
                        historyView.showCashOutHistory(resp.getData().getCashOuts().getItems());
                        Pagination pagination = resp.getData().getCashOuts().getPagination();
                        // Seeds the cursor that loadMoreCashOutHistory adds one to.
                        currentPage = pagination.getPage();
                        if (!pagination.isHasNext()) {
                            historyView.showNoMoreData();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        historyView.showProgress(false);
                    }
                });
    }

    /**
     * 加载更多提现记录
     */
    @Override
    public void loadMoreCashOutHistory() {
        // Asks for currentPage + 1, which is page 2 after a first load that reported page 1.
        OkGo.<String>get(ApiUrls.withdrawUrl).tag(historyView.getContext())
                .params("page", currentPage + 1)
                .execute(new NetCallback(historyView.getContext()) {
                    @Override
                    public void onSuccess(Response<String> output) {
                        super.onSuccess(output);
                        Resp<QAExtractHistoryModel> resp = new Gson().fromJson(output.body(), new TypeToken<Resp<QAExtractHistoryModel>>() {
                        }.getType());
                        historyView.appendCashOutHistory(resp.getData().getCashOuts().getItems());
                        Pagination pagination = resp.getData().getCashOuts().getPagination();
                        currentPage = pagination.getPage();
                        if (!pagination.isHasNext()) {
                            historyView.showNoMoreData();
                        }
                    }

                    @Override
                    public void onError(Response<String> output) {
                        super.onError(output);
                        // As with rewards, a failed load-more reaches the view's retryable
                        // failure through showLoadMoreError.
                        historyView.showLoadMoreError();
                    }
                });
    }

    /**
     * 提现
     *
     * @param money 提现金额
     */
    @Override
    public void cashOut(double money) {
        // The phone number is read from the static MPApplication.account at call time, so an
        // account must be loaded before cashOut runs; money is sent as a Double.
        Map<String, Object> params = new HashMap<>();
        params.put("phone_number", MPApplication.account.getPhoneNumber());
        params.put("cash_out", money);
        JSONObject object = new JSONObject(params);
        OkGo.<String>post(ApiUrls.newWithdrawUrl).tag(extractView.getContext())
                .upJson(object)
                .execute(new NetCallback(extractView.getContext()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Parses into the raw Resp type with no type argument because only the
                        // message is used; any data is not mapped to a bean.
                        Resp resp = new Gson().fromJson(response.body(), Resp.class);
                        // The server's message is the only outcome the view receives; no separate
                        // success flag is passed.
                        extractView.showWithdrawResult(resp.getMsg());
                    }
                });
    }

    /**
     * 按分类加载悬赏列表
     *
     * @param categoryId 分类ID
     */
    @Override
    public void loadCategoryRewards(String categoryId) {
        // The category id is appended to the URL by string concatenation, so a category "7" is
        // added directly after rewardItemUrl, and a null id becomes the text "null".
        OkGo.<String>get(ApiUrls.rewardItemUrl + categoryId).tag(rewardView.getContext())
                .execute(new NetCallback(rewardView.getContext()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        rewardView.showProgress(true);
                    }

                    @Override
                    public void onSuccess(Response<String> output) {
                        super.onSuccess(output);
                        Resp<QARewardModel> resp = new Gson().fromJson(output.body(), new TypeToken<Resp<QARewardModel>>() {
                        }.getType());
                        rewardView.showRewards(resp.getData().getQuestionRewards().getItems());
                        Pagination pagination = resp.getData().getQuestionRewards().getPagination();
                        // Shares currentPage with loadRewards, so whichever of the two lists
                        // loaded last decides the page that the next load-more requests.
                        currentPage = pagination.getPage();
                        if (!pagination.isHasNext()) {
                            rewardView.showNoMoreData();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        rewardView.showProgress(false);
                    }
                });
    }

    /**
     * 分类悬赏列表加载更多
     *
     * @param categoryId 分类ID
     */
    @Override
    public void loadMoreCategoryRewards(String categoryId) {
        // Rebuilds the same category URL and adds page=currentPage + 1. The caller must pass the
        // same category id as the first load for the pages to belong to one list.
        OkGo.<String>get(ApiUrls.rewardItemUrl + categoryId).tag(rewardView.getContext())
                .params("page", currentPage + 1)
                .execute(new NetCallback(rewardView.getContext()) {
                    @Override
                    public void onSuccess(Response<String> output) {
                        super.onSuccess(output);
                        Resp<QARewardModel> resp = new Gson().fromJson(output.body(), new TypeToken<Resp<QARewardModel>>() {
                        }.getType());
                        rewardView.appendRewards(resp.getData().getQuestionRewards().getItems());
                        Pagination pagination = resp.getData().getQuestionRewards().getPagination();
                        currentPage = pagination.getPage();
                        if (!pagination.isHasNext()) {
                            rewardView.showNoMoreData();
                        }
                    }

                    @Override
                    public void onError(Response<String> output) {
                        super.onError(output);
                        rewardView.showLoadMoreError();
                    }
                });
    }

    @Override
    public void loadExperts() {
        // Experts page the same way as rewards: a first load with no page parameter, then appended
        // pages.
        OkGo.<String>get(ApiUrls.expertUrl)
                .tag(expertView.getContext())
                .execute(new NetCallback(expertView.getContext()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        expertView.showProgress(true);
                    }

                    @Override
                    public void onSuccess(Response<String> output) {
                        super.onSuccess(output);
                        Resp<QAExpertModel> resp = new Gson().fromJson(output.body(), new TypeToken<Resp<QAExpertModel>>() {
                        }.getType());
                        expertView.showExperts(resp.getData().getExperts().getItems());
                        Pagination pagination = resp.getData().getExperts().getPagination();
                        // Seeds the cursor that loadMoreExperts adds one to.
                        currentPage = pagination.getPage();
                        if (!pagination.isHasNext()) {
                            expertView.showNoMoreData();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        expertView.showProgress(false);
                    }
                });
    }

    @Override
    public void loadMoreExperts() {
        // Requests page currentPage + 1; on success the cursor moves to whatever page the server
        // reports.
        OkGo.<String>get(ApiUrls.expertUrl).tag(expertView.getContext())
                .params("page", currentPage + 1)
                .execute(new NetCallback(expertView.getContext()) {
                    @Override
                    public void onSuccess(Response<String> output) {
                        super.onSuccess(output);
                        Resp<QAExpertModel> resp = new Gson().fromJson(output.body(), new TypeToken<Resp<QAExpertModel>>() {
                        }.getType());
                        // Appends the new items after the current list rather than replacing it.
                        expertView.appendExperts(resp.getData().getExperts().getItems());
                        Pagination pagination = resp.getData().getExperts().getPagination();
                        currentPage = pagination.getPage();
                        if (!pagination.isHasNext()) {
                            expertView.showNoMoreData();
                        }
                    }

                    // A failed page of experts reaches the view's retryable failure through
                    // showLoadMoreError, and the cursor keeps its last value for that retry.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        expertView.showLoadMoreError();
                    }
                });
    }
}
