// The app's material (BOM stock) bean; Parcelable because
// InquiryMakeSingleActivity gets it through its Intent.
package com.dorbelia.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Passed between screens as Gson JSON through JsonParcelable; the receiving activity gets a copy,
 * so edits made there through the setters do not reach this instance.
 */
public class Material extends JsonParcelable {
    private int id;
    @SerializedName("part_no")
    private String partNo;
    private int quantity;
    private String brand;
    /**
     * Named packageX because package is a Java keyword.
     */
    @SerializedName("package")
    private String packageX;
    /** Auto quote. */
    @SerializedName("is_aq")
    private boolean aq;
    /** May be null. */
    @SerializedName("currency_type")
    private String currencyType;
    /**
     * Primitive double, so a missing price reads 0.0 and cannot be told from a real zero, unlike
     * Chip's boxed prices.
     */
    private double price;
    /** Shown as is (TextView.setText), so text. */
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Like createdAt, this is kept as the server's text and not parsed.
     */
    @SerializedName("updated_at")
    private String updatedAt;

    public int getId() { return id; }
    public String getPartNo() { return partNo; }
    public void setPartNo(String partNo) { this.partNo = partNo; }
    public int getQuantity() { return quantity; }
    public String getBrand() { return brand; }
    public void setBrand(String brand) { this.brand = brand; }
    public String getPackageX() { return packageX; }
    public void setPackageX(String packageX) { this.packageX = packageX; }
    public boolean isAq() { return aq; }
    public String getCurrencyType() { return currencyType; }
    public double getPrice() { return price; }
    public String getCreatedAt() { return createdAt; }
    public String getUpdatedAt() { return updatedAt; }

    /**
     * Android looks this factory up by its field name; it reads back the JSON string that
     * writeToParcel wrote.
     */
    public static final Creator<Material> CREATOR = creator(Material.class);
}
