// The app's "take order" bean: an inquiry open for quoting, with the
// user's last quote on it.
package com.dorbelia.bean;

import com.google.gson.annotations.SerializedName;

public class Order {
    private int id;
    private Inquiry inquiry;
    private boolean quoted;
    @SerializedName("last_quotation")
    private Quote lastQuotation;

    public int getId() { return id; }
    public Inquiry getInquiry() { return inquiry; }
    public boolean isQuoted() { return quoted; }
    public void setQuoted(boolean quoted) { this.quoted = quoted; }
    public Quote getLastQuotation() { return lastQuotation; }
    public void setLastQuotation(Quote lastQuotation) { this.lastQuotation = lastQuotation; }
}
