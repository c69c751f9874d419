/*
 * Mirrors a response whose question_rewards key holds a list of Reward items and a Pagination. The
 * list has the same ArrayList<Reward> type that the reward fragment's showRewards and
 * appendRewards accept.
 */
package com.dorbelia.mvp.qa.model;

import com.google.gson.annotations.SerializedName;
import com.dorbelia.bean.Pagination;
import com.dorbelia.bean.Reward;

import java.util.ArrayList;

public class QARewardModel {

    @SerializedName("question_rewards")
    private QuestionRewards questionRewards;

    public QuestionRewards getQuestionRewards() {
        return questionRewards;
    }

    public void setQuestionRewards(QuestionRewards questionRewards) {
        this.questionRewards = questionRewards;
    }

    /**
     * QuestionRewards is a non-static inner class, so creating it in code needs a QARewardModel
     * instance; items and pagination stay null when their keys are missing.
     */
    public class QuestionRewards {
        private ArrayList<Reward> items;

        private Pagination pagination;

        public ArrayList<Reward> getItems() {
            return items;
        }

        public void setItems(ArrayList<Reward> items) {
            this.items = items;
        }

        public Pagination getPagination() {
            return pagination;
        }

        public void setPagination(Pagination pagination) {
            this.pagination = pagination;
        }
    }
}
