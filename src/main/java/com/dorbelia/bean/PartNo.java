// The app's part-number bean (search / autocomplete results).
package com.dorbelia.bean;

import com.google.gson.annotations.SerializedName;

public class PartNo {
    @SerializedName("part_no")
    private String partNo;
    private String brand;
    @SerializedName("package")
    private String packageX;

    public String getPartNo() { return partNo; }
    public void setPartNo(String partNo) { this.partNo = partNo; }
    public String getBrand() { return brand; }
    public String getPackageX() { return packageX; }

    /** What a picked dropdown entry writes into its AutoCompleteTextView. */
    @Override
    public String toString() { return partNo; }
}
