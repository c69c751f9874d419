// The app's value of the IM quote card (filled by hand from the attachment
// JSON in InquiryAttachment / InquiryLocalAttachment).
package com.dorbelia.bean;

/**
 * Unlike Quote, this has no annotations and a setter for every field, so the object is put
 * together field by field and its property names are the camelCase field names.
 */
public class QuoteToInquiryInfo {
    /**
     * inquiryId and quoteId stay 0 until set, so a 0 here also means the card never carried that
     * id.
     */
    private int inquiryId;
    /**
     * Named packageX because package is a Java keyword and can't be a field name.
     */
    private String packageX;
    private int quoteId;
    /**
     * setUser keeps the given reference, so later edits to that User show here too.
     */
    private User user;
    private int quoteType;
    private String partNo;
    private int quantity;
    private int stockType;
    /**
     * price is a double paired with currencyType; reading one without the other loses the unit.
     */
    private double price;
    private String currencyType;
    private String notes;
    /** Seconds since the epoch. */
    private long createdAt;

    public int getInquiryId() { return inquiryId; }
    public void setInquiryId(int inquiryId) { this.inquiryId = inquiryId; }
    public String getPackageX() { return packageX; }
    public void setPackageX(String packageX) { this.packageX = packageX; }
    public int getQuoteId() { return quoteId; }
    public void setQuoteId(int quoteId) { this.quoteId = quoteId; }
    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }
    public int getQuoteType() { return quoteType; }
    public void setQuoteType(int quoteType) { this.quoteType = quoteType; }
    public String getPartNo() { return partNo; }
    public void setPartNo(String partNo) { this.partNo = partNo; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public int getStockType() { return stockType; }
    public void setStockType(int stockType) { this.stockType = stockType; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public String getCurrencyType() { return currencyType; }
    public void setCurrencyType(String currencyType) { this.currencyType = currencyType; }
    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }
    public long getCreatedAt() { return createdAt; }
    public void setCreatedAt(long createdAt) { this.createdAt = createdAt; }
}
