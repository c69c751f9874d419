// The app's quotation list (quotes on one inquiry) reply: one page under "quotation_list".
package com.dorbelia.mvp.quote.model;

import com.google.gson.annotations.SerializedName;
import com.dorbelia.bean.Quote;
import com.dorbelia.bean.Pagination;

import java.util.List;

/**
 * quotation_list wraps a page of Quote items and their Pagination; Gson leaves either level null
 * when its key is missing.
 */
public class QuotationListModel {
    @SerializedName("quotation_list")
    private QuotationList quotationList;

    public QuotationList getQuotationList() {
        return quotationList;
    }

    public static class QuotationList {
        private List<Quote> items;
        /**
         * has_next reads false when the key is absent, the same as on the last page.
         */
        private Pagination pagination;

        public List<Quote> getItems() {
            return items;
        }

        public Pagination getPagination() {
            return pagination;
        }
    }
}
