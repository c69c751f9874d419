// The app's market chip bean (followed / common chips); prices are boxed
// because the callers test them for null.
package com.dorbelia.bean;

import com.google.gson.annotations.SerializedName;

public class Chip {
    @SerializedName("pro_name")
    private String proName;
    @SerializedName("manual_price")
    private Double manualPrice;
    @SerializedName("manual_price_uds")
    private Double manualPriceUds;
    @SerializedName("rmb_min")
    private Double rmbMin;
    @SerializedName("rmb_min_uds")
    private Double rmbMinUds;
    @SerializedName("usd_min")
    private Double usdMin;
    @SerializedName("usd_min_uds")
    private Double usdMinUds;
    /** 1 ok, 2 wrong part no, 3 incomplete. */
    private int status;

    public String getProName() { return proName; }
    public Double getManualPrice() { return manualPrice; }
    public Double getManualPriceUds() { return manualPriceUds; }
    public Double getRmbMin() { return rmbMin; }
    public Double getRmbMinUds() { return rmbMinUds; }
    public Double getUsdMin() { return usdMin; }
    public Double getUsdMinUds() { return usdMinUds; }
    public int getStatus() { return status; }
}
