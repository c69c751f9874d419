/*
 * Mirrors a JSON object that holds withdrawal settings, money totals, a user and activity counts.
 * Gson maps snake_case keys such as total_income onto the annotated camelCase fields, and fields
 * without an annotation, such as id, status, balance and user, use their own names as keys. Every
 * accessor is a plain getter or setter with no checks.
 */
package com.dorbelia.mvp.qa.model;

import com.google.gson.annotations.SerializedName;
import com.dorbelia.bean.User;

public class QACashModel {

    private int id;

    @SerializedName("withdraw_method")
    private int withdrawMethod;

    /**
     * Declared as Object, so Gson fills it with whatever the JSON holds: a String for a string, a
     * map for an object, or null.
     */
    @SerializedName("withdraw_account")
    private Object withdrawAccount;

    @SerializedName("withdraw_setting")
    private boolean withdrawSetting;

    private int status;

    /**
     * The timestamp is kept as the raw string, with no parsing.
     */
    @SerializedName("created_at")
    private String createdAt;

    /**
     * Money amounts are doubles, so sums can show binary rounding; for example, 0.1 plus 0.2 gives
     * 0.30000000000000004.
     */
    @SerializedName("total_income")
    private double totalIncome;

    /**
     * 余额
     */
    private double balance;

    @SerializedName("cash_out")
    private double cashOut;

    private User user;

    /**
     * A count whose key is absent from the JSON stays 0, as do the other primitive numbers, and
     * withdrawSetting stays false; createdAt and user stay null.
     */
    @SerializedName("created_count")
    private int createdCount;

    @SerializedName("answered_count")
    private int answeredCount;

    @SerializedName("adopted_count")
    private int adoptedCount;

    @SerializedName("joined_count")
    private int joinedCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWithdrawMethod() {
        return withdrawMethod;
    }

    public void setWithdrawMethod(int withdrawMethod) {
        this.withdrawMethod = withdrawMethod;
    }

    public Object getWithdrawAccount() {
        return withdrawAccount;
    }

    public void setWithdrawAccount(Object withdrawAccount) {
        this.withdrawAccount = withdrawAccount;
    }

    public boolean isWithdrawSetting() {
        return withdrawSetting;
    }

    public void setWithdrawSetting(boolean withdrawSetting) {
        this.withdrawSetting = withdrawSetting;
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

    public double getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getCashOut() {
        return cashOut;
    }

    public void setCashOut(double cashOut) {
        this.cashOut = cashOut;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getCreatedCount() {
        return createdCount;
    }

    public void setCreatedCount(int createdCount) {
        this.createdCount = createdCount;
    }

    public int getAnsweredCount() {
        return answeredCount;
    }

    public void setAnsweredCount(int answeredCount) {
        this.answeredCount = answeredCount;
    }

    public int getAdoptedCount() {
        return adoptedCount;
    }

    public void setAdoptedCount(int adoptedCount) {
        this.adoptedCount = adoptedCount;
    }

    public int getJoinedCount() {
        return joinedCount;
    }

    public void setJoinedCount(int joinedCount) {
        this.joinedCount = joinedCount;
    }

}
