// The app's quote bean; Parcelable because QuoteSuccessActivity gets it
// through its Intent, and a MultiItemEntity for QuoteLatestAdapter (types 1, 2 normal, 3 official).
package com.dorbelia.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Gson fills the fields straight from the server keys; setHasRead is the only setter, so the rest
 * of the object stays as parsed.
 */
public class Quote extends JsonParcelable implements MultiItemEntity {
    private int id;
    /**
     * getItemType returns this value unchanged, so editing it moves the item to another
     * QuoteLatestAdapter layout.
     */
    @SerializedName("quote_type")
    private int quoteType;
    @SerializedName("part_no")
    private String partNo;
    private int quantity;
    /** 1 cash sale, 2 futures. */
    @SerializedName("stock_type")
    private int stockType;
    /**
     * The three prices are doubles; a key absent from the JSON leaves 0.0, so a zero range can't
     * be told apart from a missing one.
     */
    private double price;
    @SerializedName("min_price")
    private double minPrice;
    @SerializedName("max_price")
    private double maxPrice;
    /** "CNY" or "USD". */
    @SerializedName("currency_type")
    private String currencyType;
    private String notes;
    /** Seconds since the epoch. */
    @SerializedName("created_at")
    private long createdAt;
    /**
     * Settable through setHasRead, so a screen can flip it in memory without fetching the quote
     * again.
     */
    @SerializedName("has_read")
    private boolean hasRead;
    @SerializedName("quote_count")
    private int quoteCount;
    /**
     * Nested objects are null when the reply leaves them out.
     */
    private Inquiry inquiry;
    private User user;

    /** The adapter's view type is the quote type. */
    @Override
    public int getItemType() { return quoteType; }

    public int getId() { return id; }
    public int getQuoteType() { return quoteType; }
    public String getPartNo() { return partNo; }
    public int getQuantity() { return quantity; }
    public int getStockType() { return stockType; }
    public double getPrice() { return price; }
    public double getMinPrice() { return minPrice; }
    public double getMaxPrice() { return maxPrice; }
    public String getCurrencyType() { return currencyType; }
    public String getNotes() { return notes; }
    public long getCreatedAt() { return createdAt; }
    public boolean isHasRead() { return hasRead; }
    public void setHasRead(boolean hasRead) { this.hasRead = hasRead; }
    public int getQuoteCount() { return quoteCount; }
    public Inquiry getInquiry() { return inquiry; }
    public User getUser() { return user; }

    /**
     * Android reads a Quote out of an Intent through this public static CREATOR; without it,
     * unparcelling throws.
     */
    public static final Creator<Quote> CREATOR = creator(Quote.class);
}
