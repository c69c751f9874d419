// The app's vendor list reply: one page under "vendors".
package com.dorbelia.mvp.vendor.model;

import com.dorbelia.bean.Pagination;
import com.dorbelia.bean.Vendor;

import java.util.ArrayList;

/**
 * vendors wraps items and pagination; the items are typed as ArrayList, not List, so callers get
 * the concrete type.
 */
public class VendorsModel {
    private Vendors vendors;

    public Vendors getVendors() {
        return vendors;
    }

    public static class Vendors {
        private ArrayList<Vendor> items;
        /**
         * Pagination is null when the reply omits it.
         */
        private Pagination pagination;

        public ArrayList<Vendor> getItems() {
            return items;
        }

        public Pagination getPagination() {
            return pagination;
        }
    }
}
