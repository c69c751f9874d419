/*
 * Mirrors a response whose experts key holds a list of Expert items and a Pagination object; each
 * nested field stays null when the JSON omits it.
 */
package com.dorbelia.mvp.qa.model;

import com.dorbelia.bean.Expert;
import com.dorbelia.bean.Pagination;

import java.util.ArrayList;

public class QAExpertModel {

    private Experts experts;

    public Experts getExperts() {
        return experts;
    }

    public void setExperts(Experts experts) {
        this.experts = experts;
    }

    /**
     * Experts is a non-static inner class, so code that creates one needs an enclosing
     * QAExpertModel instance.
     */
    public class Experts {

        private ArrayList<Expert> items;

        private Pagination pagination;

        public ArrayList<Expert> getItems() {
            return items;
        }

        public void setItems(ArrayList<Expert> items) {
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
