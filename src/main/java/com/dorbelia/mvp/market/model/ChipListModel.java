// The app's chip list reply: one page of chips with its pagination.
package com.dorbelia.mvp.market.model;

import com.dorbelia.bean.Chip;
import com.dorbelia.bean.Pagination;

import java.util.List;

public class ChipListModel {
    private List<Chip> list;
    private Pagination pagination;

    public List<Chip> getList() {
        return list;
    }

    public Pagination getPagination() {
        return pagination;
    }
}
