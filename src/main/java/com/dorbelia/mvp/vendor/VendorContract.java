package com.dorbelia.mvp.vendor;

import com.dorbelia.bean.Vendor;
import com.dorbelia.mvp.BaseView;

import java.util.ArrayList;

/**
 * Pairs the vendor screen with its presenter; one view serves both the full vendor list and the
 * search results.
 */
public class VendorContract {

    public interface VendorPresenter {
        void loadVendors();

        void searchVendors(String keyword);

        void loadMoreVendors();

        void loadMoreSearchVendors(String keyword);
    }

    public interface VendorView extends BaseView {

        void showVendors(ArrayList<Vendor> vendors);

        void appendVendors(ArrayList<Vendor> vendors);

        void showLoadMoreEnd();

        void showLoadMoreFailed();

        /**
         * The query the search list shows now, or null while the full list is shown.
         */
        String getSearchKeyword();

    }
}
