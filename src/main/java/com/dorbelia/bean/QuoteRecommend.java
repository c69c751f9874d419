// The app's recommended-quote bean (QuoteRecommendModel items).
package com.dorbelia.bean;

import com.google.gson.annotations.SerializedName;

public class QuoteRecommend {
    @SerializedName("user_name")
    private String userName;
    private String company;
    @SerializedName("phone_number")
    private String phoneNumber;
    private int quantity;
    @SerializedName("currency_type")
    private String currencyType;
    /**
     * price has no unit without currencyType; missing keys give 0.0 and null.
     */
    private double price;
    /** Seconds since the epoch. */
    @SerializedName("created_at")
    private long createdAt;
    /**
     * notes is null, not empty, when the reply omits it.
     */
    private String notes;

    public String getUserName() { return userName; }
    public String getCompany() { return company; }
    public String getPhoneNumber() { return phoneNumber; }
    public int getQuantity() { return quantity; }
    public String getCurrencyType() { return currencyType; }
    public double getPrice() { return price; }
    public long getCreatedAt() { return createdAt; }
    public String getNotes() { return notes; }
}
