/*
 * Declares the Q&A feature's contract: one presenter interface for every reward, expert, payment
 * and cash-out action, and a view interface for each screen with the callbacks that screen
 * receives. The paged views follow one pattern: showX for the first page, appendX for later pages,
 * and showNoMoreData and showLoadMoreError for the end of the list and a failed page.
 */
package com.dorbelia.mvp.qa;

import com.dorbelia.bean.Expert;
import com.dorbelia.bean.Reward;
import com.dorbelia.bean.RewardOrder;
import com.dorbelia.mvp.BaseView;
import com.dorbelia.mvp.qa.model.QACashModel;
import com.dorbelia.mvp.qa.model.QAExtractHistoryModel;

import java.util.ArrayList;

public class QAContract {


    public interface QAPresenter {

        void loadRewards();

        /**
         * The load-more methods take no page argument, so an implementation has to keep the
         * current page itself.
         */
        void loadMoreRewards();

        void orderReward(String rewardId);

        void loadCashInfo();

        void loadCategoryRewards(String categoryId);

        void loadMoreCategoryRewards(String categoryId);


        /**
         * Amounts such as the reward here and the money in cashOut are doubles.
         */
        void postReward(String title, String content, double reward);

        void loadExperts();

        /**
         * Reward ids are ints here and in answerReward, but Strings in orderReward and
         * orderListen, so callers may need to convert.
         */
        void loadRewardDetails(int rewardId);


        void pay(String orderId, String method);


        void answerReward(int rewardId, String content);

        void adoptAnswer(int answerId);

        void cashOut(double money);

        void loadMoreCashOutHistory();

        void loadCashOutHistory();

        void loadMoreExperts();

        void orderListen(String rewardId);
    }

    public interface QARewardView extends BaseView {

        void showNoMoreData();

        void showLoadMoreError();


        void showRewards(ArrayList<Reward> items);

        void showProgress(boolean isRefresh);

        void appendRewards(ArrayList<Reward> items);
    }


    /**
     * Receives the created reward, the order taken for it, and the word that its pay request went
     * through.
     */
    public interface QAQuizView extends BaseView {
        void showCreatedReward(Reward reward);

        void showRewardOrder(RewardOrder order);


        void onPayRequested();
    }


    public interface QAAnswerView extends BaseView {
        void onSubmitSuccess();
    }

    /**
     * Gets the same order and pay callbacks as QAQuizView, without a created reward.
     */
    public interface QAListenView extends BaseView {

        void onPayRequested();

        void showRewardOrder(RewardOrder order);
    }

    public interface QARewardDetailsView extends BaseView {


        void showProgress(boolean isRefreshing);

        void onAdoptSuccess();

        void showRewardDetail(Reward reward);
    }

    public interface QAExpertView extends BaseView {
        void showProgress(boolean isRefresh);


        void appendExperts(ArrayList<Expert> experts);

        void showNoMoreData();

        void showLoadMoreError();

        void showExperts(ArrayList<Expert> experts);
    }

    public interface QAMineView extends BaseView {
        void showCashInfo(QACashModel model);
    }

    public interface QAHistoryView extends BaseView {
        void showProgress(boolean isRefresh);


        void appendCashOutHistory(ArrayList<QAExtractHistoryModel.CashOut> cashOutList);

        void showNoMoreData();

        void showLoadMoreError();

        void showCashOutHistory(ArrayList<QAExtractHistoryModel.CashOut> cashOutList);
    }

    public interface QAExtractView extends BaseView {
        void showWithdrawResult(String result);
    }
}
