// The app's paging bean: the "pagination" object of every paged list reply.
package com.dorbelia.bean;

import com.google.gson.annotations.SerializedName;

public class Pagination {
    private int page;
    @SerializedName("has_next")
    private boolean hasNext;

    public int getPage() { return page; }
    public boolean isHasNext() { return hasNext; }
}
