/*
 * Gson mapping for the recommended-quote response. The JSON key "quote_list" fills quoteList,
 * whose nested object carries one page of QuoteRecommend items plus the Pagination that
 * QuoteRecommendPresenter reads to decide whether more pages exist.
 */
package com.dorbelia.mvp.quote.model;

import com.google.gson.annotations.SerializedName;
import com.dorbelia.bean.Pagination;
import com.dorbelia.bean.QuoteRecommend;

import java.util.ArrayList;

public class QuoteRecommendModel {

    @SerializedName("quote_list")
    private QuoteRecommendList quoteList;

    public QuoteRecommendList getQuoteList() {
        return quoteList;
    }

    public void setQuoteList(QuoteRecommendList quoteList) {
        this.quoteList = quoteList;
    }

    public static class QuoteRecommendList {

        /**
         * items and pagination have no SerializedName, so Gson matches them to JSON keys with the
         * same names. Either stays null if its key is absent.
         */
        private ArrayList<QuoteRecommend> items;
        private Pagination pagination;

        public ArrayList<QuoteRecommend> getItems() {
            return items;
        }

        public void setItems(ArrayList<QuoteRecommend> items) {
            this.items = items;
        }

        public Pagination getPagination() {
            return pagination;
        }

        public void setPagination(Pagination pagination) {
            this.pagination = pagination;
        }
    }
}
