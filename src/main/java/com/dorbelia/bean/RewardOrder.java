// The app's Q&A payment order bean (to pay for a question or for listening).
package com.dorbelia.bean;

public class RewardOrder {
    private int id;
    private double payment;

    public int getId() { return id; }
    public double getPayment() { return payment; }
}
