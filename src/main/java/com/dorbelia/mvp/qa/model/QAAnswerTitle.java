/*
 * Holds a label and an optional payment for a title row; the one-argument constructor leaves
 * payment null, so getPayment may return null.
 */
package com.dorbelia.mvp.qa.model;

public class QAAnswerTitle {
    private String label;
    private Double payment;

    public QAAnswerTitle(String label) {
        this.label = label;
    }

    public QAAnswerTitle(String label, Double payment) {
        this.label = label;
        this.payment = payment;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Double getPayment() {
        return payment;
    }

    public void setPayment(Double payment) {
        this.payment = payment;
    }
}
