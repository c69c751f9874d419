// The app's search reply (parsed without the Resp envelope):
// the hits under "ret".
package com.dorbelia.mvp.inquiry.model;

import com.google.gson.annotations.SerializedName;
import com.dorbelia.bean.User;

import java.util.List;

/**
 * Gson shape of the search reply; ret is null, not empty, when the key is missing, so check it
 * before iterating.
 */
public class InquirySearchModel {
    private List<Ret> ret;

    public List<Ret> getRet() {
        return ret;
    }

    /** One hit: a user's offer of a part. */
    public static class Ret {
        /**
         * The offering user, or null when the hit has none.
         */
        private User user;
        @SerializedName("part_no")
        private String partNo;
        private String brand;
        private int quantity;
        /**
         * packageX holds the JSON key package, which is a Java keyword.
         */
        @SerializedName("package")
        private String packageX;
        /**
         * price and currencyType go together; quantity and price are 0 when their keys are absent.
         */
        private double price;
        @SerializedName("currency_type")
        private String currencyType;

        public User getUser() {
            return user;
        }

        public String getPartNo() {
            return partNo;
        }

        public String getBrand() {
            return brand;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getPackageX() {
            return packageX;
        }

        public double getPrice() {
            return price;
        }

        public String getCurrencyType() {
            return currencyType;
        }
    }
}
