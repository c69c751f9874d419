/*
 * Holds a chip detail response for Gson. The SerializedName annotations map snake_case JSON keys
 * to the fields, while list has no annotation and is read from a key named "list". The nested
 * EarlyWarning holds two int values, and ChartData pairs a price with a date string. Keys missing
 * from the JSON leave Java defaults: null for objects and Doubles, false for followChip, and 0 for
 * the EarlyWarning ints.
 */
package com.dorbelia.mvp.market.model;

import com.google.gson.annotations.SerializedName;
import com.dorbelia.bean.PartNo;

import java.util.ArrayList;

public class ChipDetailModel {
    private ArrayList<ChartData> list;
    @SerializedName("data_part_no")
    private PartNo partNo;
    @SerializedName("early_warning")
    private EarlyWarning earlyWarning;
    @SerializedName("follow_chip")
    private boolean followChip;
    @SerializedName("manual_price")
    private Double manualPrice;
    @SerializedName("manual_price_uds")
    private Double manualPriceUds;

    public ArrayList<ChartData> getList() {
        return list;
    }

    public void setList(ArrayList<ChartData> list) {
        this.list = list;
    }

    public PartNo getPartNo() {
        return partNo;
    }

    public void setPartNo(PartNo partNo) {
        this.partNo = partNo;
    }

    public EarlyWarning getEarlyWarning() {
        return earlyWarning;
    }

    public void setEarlyWarning(EarlyWarning earlyWarning) {
        this.earlyWarning = earlyWarning;
    }

    /**
     * Static nested classes need no outer ChipDetailModel instance, so Gson can build them on
     * their own.
     */
    public static class EarlyWarning {
        @SerializedName("stock_early_warning")
        private int stockEarlyWarning;
        @SerializedName("price_reminder")
        private int priceReminder;

        public int getStockEarlyWarning() {
            return stockEarlyWarning;
        }

        public void setStockEarlyWarning(int stockEarlyWarning) {
            this.stockEarlyWarning = stockEarlyWarning;
        }

        public int getPriceReminder() {
            return priceReminder;
        }

        public void setPriceReminder(int priceReminder) {
            this.priceReminder = priceReminder;
        }
    }

    public boolean isFollowChip() {
        return followChip;
    }

    public void setFollowChip(boolean followChip) {
        this.followChip = followChip;
    }

    public Double getManualPrice() {
        return manualPrice;
    }

    public void setManualPrice(Double manualPrice) {
        this.manualPrice = manualPrice;
    }

    public Double getManualPriceUds() {
        return manualPriceUds;
    }

    public void setManualPriceUds(Double manualPriceUds) {
        this.manualPriceUds = manualPriceUds;
    }

    public static class ChartData {
        /**
         * Without SerializedName, Gson matches these fields to the JSON keys "price" and "date"
         * exactly.
         */
        Double price;
        String date;

        public ChartData(Double price, String date) {
            this.price = price;
            this.date = date;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
