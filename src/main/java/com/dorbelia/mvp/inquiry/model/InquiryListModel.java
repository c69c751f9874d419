/*
 * Gson target for an inquiry list response: the JSON key inquiry_list maps to a nested holder with
 * one page of inquiries and its pagination data, which the list presenters read to show items and
 * decide whether more pages exist.
 */
package com.dorbelia.mvp.inquiry.model;

import com.google.gson.annotations.SerializedName;
import com.dorbelia.bean.Inquiry;
import com.dorbelia.bean.Pagination;

import java.util.List;

public class InquiryListModel {
    @SerializedName("inquiry_list")
    private InquiryList inquiryList;

    public InquiryList getInquiryList() {
        return inquiryList;
    }

    public void setInquiryList(InquiryList inquiryList) {
        this.inquiryList = inquiryList;
    }

    /**
     * Holds one page, where pagination tells which page this is and whether another follows.
     */
    public static class InquiryList {
        private List<Inquiry> items;
        private Pagination pagination;

        public List<Inquiry> getItems() {
            return items;
        }

        public void setItems(List<Inquiry> items) {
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
