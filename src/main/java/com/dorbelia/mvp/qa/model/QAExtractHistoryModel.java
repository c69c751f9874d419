/*
 * Mirrors a paged list of withdrawal records found under the cash_outs key. CashOuts holds the
 * records and a Pagination. Each CashOut holds one record's amount, status, creation time,
 * withdrawal method and account, and user. Fields without SerializedName use their Java names as
 * JSON keys.
 */
package com.dorbelia.mvp.qa.model;

import com.google.gson.annotations.SerializedName;
import com.dorbelia.bean.Pagination;
import com.dorbelia.bean.User;

import java.util.ArrayList;

public class QAExtractHistoryModel {

    @SerializedName("cash_outs")
    private CashOuts cashOuts;

    public CashOuts getCashOuts() {
        return cashOuts;
    }

    public void setCashOuts(CashOuts cashOuts) {
        this.cashOuts = cashOuts;
    }

    /**
     * CashOuts is a non-static inner class, so building it in code needs an enclosing instance;
     * CashOut is static and can be created on its own.
     */
    public class CashOuts {
        /**
         * Stays null rather than empty when the items key is absent.
         */
        private ArrayList<CashOut> items;
        private Pagination pagination;

        public ArrayList<CashOut> getItems() {
            return items;
        }

        public void setItems(ArrayList<CashOut> items) {
            this.items = items;
        }

        public Pagination getPagination() {
            return pagination;
        }

        public void setPagination(Pagination pagination) {
            this.pagination = pagination;
        }
    }

    public static class CashOut {

        private int id;

        @SerializedName("cash_out")
        private double cashOut;

        /**
         * Status and withdrawMethod are passed through as received integer codes and stay 0 when
         * their keys are absent.
         */
        private int status;

        @SerializedName("created_at")
        private String createdAt;

        @SerializedName("withdraw_method")
        private int withdrawMethod;

        /**
         * Here withdraw_account is a String, while QACashModel declares the same key as Object, so
         * the two models read it into different Java types.
         */
        @SerializedName("withdraw_account")
        private String withdrawAccount;

        private User user;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getCashOut() {
            return cashOut;
        }

        public void setCashOut(double cashOut) {
            this.cashOut = cashOut;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public int getWithdrawMethod() {
            return withdrawMethod;
        }

        public void setWithdrawMethod(int withdrawMethod) {
            this.withdrawMethod = withdrawMethod;
        }

        public String getWithdrawAccount() {
            return withdrawAccount;
        }

        public void setWithdrawAccount(String withdrawAccount) {
            this.withdrawAccount = withdrawAccount;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

    }

}
