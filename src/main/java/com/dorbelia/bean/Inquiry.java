// The app's inquiry bean; Parcelable because InquirySuccessActivity gets it
// through its Intent.
package com.dorbelia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class Inquiry implements Parcelable {
    private int id;
    @SerializedName("part_no")
    private String partNo;
    private int quantity;
    private String brand;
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
    public long getCreatedAt() { return createdAt; }
    public int getQuotationNumber() { return quotationNumber; }
    public User getUser() { return user; }

    @Override
    public int describeContents() { return 0; }

    /** The bean travels as its JSON, nested user included. */
    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(new Gson().toJson(this)); }

    public static final Creator<Inquiry> CREATOR = new Creator<Inquiry>() {
        @Override
        public Inquiry createFromParcel(Parcel in) { return new Gson().fromJson(in.readString(), Inquiry.class); }

        @Override
        public Inquiry[] newArray(int size) { return new Inquiry[size]; }
    };
}
