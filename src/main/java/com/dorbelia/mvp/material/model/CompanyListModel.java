// The app's company list reply: one page under "company_list".
package com.dorbelia.mvp.material.model;

import com.google.gson.annotations.SerializedName;
import com.dorbelia.bean.Company;
import com.dorbelia.bean.Pagination;

import java.util.List;

/**
 * Two levels deep: call getCompanyList() first, then getItems() or getPagination(); either step is
 * null when its key is absent.
 */
public class CompanyListModel {
    @SerializedName("company_list")
    private CompanyList companyList;

    public CompanyList getCompanyList() {
        return companyList;
    }

    public static class CompanyList {
        private List<Company> items;
        /**
         * A page's Pagination carries its page number and whether a next page follows.
         */
        private Pagination pagination;

        public List<Company> getItems() {
            return items;
        }

        public Pagination getPagination() {
            return pagination;
        }
    }
}
