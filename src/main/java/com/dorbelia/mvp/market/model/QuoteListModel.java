/*
 * Reads a quote list response with Gson. The "quote_list" object becomes a QuoteList, whose items
 * and pagination come from keys of the same names.
 */
package com.dorbelia.mvp.market.model;

import com.google.gson.annotations.SerializedName;
import com.dorbelia.bean.Pagination;
import com.dorbelia.bean.Quote;

import java.util.ArrayList;

public class QuoteListModel {
    @SerializedName("quote_list")
    QuoteList quoteList;

    public QuoteList getQuoteList() {
        return quoteList;
    }

    public void setQuoteList(QuoteList quoteList) {
        this.quoteList = quoteList;
    }

    public static class QuoteList {
        private ArrayList<Quote> items;
        private Pagination pagination;

        /**
         * Returns null rather than an empty list when the response has no items key.
         */
        public ArrayList<Quote> getItems() {
            return items;
        }

        public void setItems(ArrayList<Quote> items) {
            this.items = items;
        }

        public Pagination getPagination() {
            return pagination;
        }
    }
}
