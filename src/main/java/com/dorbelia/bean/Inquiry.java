// The app's inquiry bean; Parcelable because InquirySuccessActivity gets it
// through its Intent.
package com.dorbelia.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Crosses Intents as Gson JSON through JsonParcelable, so the nested user goes with it and the
 * receiver gets a new copy, not this instance.
 */
public class Inquiry extends JsonParcelable {
    private int id;
    @SerializedName("part_no")
    private String partNo;
    private int quantity;
    private String brand;
    /**
     * Named packageX because package is a Java keyword; the annotation keeps the JSON key.
     */
    @SerializedName("package")
    private String packageX;
    private String notes;
    /** Seconds since the epoch. */
    @SerializedName("created_at")
    private long createdAt;
    @SerializedName("quotation_number")
    private int quotationNumber;
    private User user;

    public int getId() { return id; }
    public String getPartNo() { return partNo; }
    public void setPartNo(String partNo) { this.partNo = partNo; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public String getBrand() { return brand; }
    public String getPackageX() { return packageX; }
    public String getNotes() { return notes; }
    /**
     * Seconds, so a Java Date needs it times 1000: 60 s becomes 60,000 ms.
     */
    public long getCreatedAt() { return createdAt; }
    public int getQuotationNumber() { return quotationNumber; }
    public User getUser() { return user; }

    /**
     * Android looks this factory up by its field name; it rebuilds the inquiry from the JSON
     * string.
     */
    public static final Creator<Inquiry> CREATOR = creator(Inquiry.class);
}
