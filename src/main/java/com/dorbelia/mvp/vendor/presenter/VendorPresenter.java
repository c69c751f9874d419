/*
 * Fetches vendors over HTTP with OkGo, parses each JSON body with Gson into Resp<VendorsModel>,
 * and hands the items to the VendorView. The full list and the search results each keep their own
 * page counter, and a reply overwrites that counter with the page the server reports. A load-more
 * call asks for the counter plus one, and any reply that reports no next page tells the view the
 * list has ended. Search replies are checked against the view's current query before parsing, so
 * results for a retyped or cleared query never reach the list.
 */
package com.dorbelia.mvp.vendor.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorbelia.api.NetCallback;
import com.dorbelia.api.Resp;
import com.dorbelia.bean.Pagination;
import com.dorbelia.constant.ApiUrls;
import com.dorbelia.mvp.vendor.VendorContract;
import com.dorbelia.mvp.vendor.model.VendorsModel;

/**
 * Fetches the vendor list and search results page by page; each list has its own page counter.
 */
public class VendorPresenter implements VendorContract.VendorPresenter {

    /**
     * Held for the presenter's lifetime; its context tags every request and builds each
     * NetCallback.
     */
    private VendorContract.VendorView view;
    /**
     * Last page number the server reported for the full list.
     */
    private int page = 1;
    /**
     * Last page number the server reported for the search results.
     */
    private int searchPage = 1;

    public VendorPresenter(VendorContract.VendorView view) {
        this.view = view;
    }

    @Override
    public void loadVendors() {

        // No page parameter is sent, so the server's default page is used, and page is then set
        // from the reply.
        OkGo.<String>get(ApiUrls.vendorUrl)
                .tag(view.getContext())
                .execute(new NetCallback(view.getContext()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        Gson gson = new Gson();
                        Resp<VendorsModel> resp = gson.fromJson(response.body(), new TypeToken<Resp<VendorsModel>>() {
                        }.getType());
                        // Replaces the list that searchMode selects at the moment the reply
                        // arrives.
                        view.showVendors(resp.getData().getVendors().getItems());

                        Pagination pagination = resp.getData().getVendors().getPagination();
                        // For example, a reply with page 1 and hasNext true leaves page at 1, so
                        // the next loadMoreVendors asks for page 2.
                        page = pagination.getPage();
                        if (!pagination.isHasNext()) {
                            view.showLoadMoreEnd();
                        }
                    }
                });
    }

    @Override
    public void loadMoreVendors() {
        // page only advances on a successful reply, so after a failure a retry asks for the same
        // page again.
        int nextPage = page + 1;

        OkGo.<String>get(ApiUrls.vendorUrl)
                .tag(view.getContext())
                .params("page", nextPage)
                .execute(new NetCallback(view.getContext()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        Gson gson = new Gson();
                        Resp<VendorsModel> resp = gson.fromJson(response.body(), new TypeToken<Resp<VendorsModel>>() {
                        }.getType());
                        view.appendVendors(resp.getData().getVendors().getItems());

                        Pagination pagination = resp.getData().getVendors().getPagination();
                        page = pagination.getPage();
                        if (!pagination.isHasNext()) {
                            view.showLoadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        // Puts the adapter's footer into its failed state; page keeps its value.
                        view.showLoadMoreFailed();
                    }
                });
    }

    @Override
    public void searchVendors(String keyword) {
        OkGo.<String>get(ApiUrls.vendorSearchUrl)
                .tag(view.getContext())
                .params("q", keyword)
                .execute(new NetCallback(view.getContext()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // A reply to a query the box no longer holds (retyped or cleared) is dropped.
                        if (!keyword.equals(view.getSearchKeyword())) {
                            return;
                        }

                        Gson gson = new Gson();
                        Resp<VendorsModel> resp = gson.fromJson(response.body(), new TypeToken<Resp<VendorsModel>>() {
                        }.getType());
                        // A new query replaces the shown results, and searchPage is set again from
                        // this reply.
                        view.showVendors(resp.getData().getVendors().getItems());

                        Pagination pagination = resp.getData().getVendors().getPagination();
                        searchPage = pagination.getPage();
                        if (!pagination.isHasNext()) {
                            view.showLoadMoreEnd();
                        }
                    }
                });
    }

    @Override
    public void loadMoreSearchVendors(String keyword) {
        // Continues from the last search reply; the full list keeps its own counter.
        int nextPage = searchPage + 1;

        OkGo.<String>get(ApiUrls.vendorSearchUrl)
                .tag(view.getContext())
                .params("q", keyword)
                .params("page", nextPage)
                .execute(new NetCallback(view.getContext()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // This is the same stale-reply check as in searchVendors. A page for a
                        // query no longer in the box is dropped, and searchPage keeps its value.
                        if (!keyword.equals(view.getSearchKeyword())) {
                            return;
                        }

                        Gson gson = new Gson();
                        Resp<VendorsModel> resp = gson.fromJson(response.body(), new TypeToken<Resp<VendorsModel>>() {
                        }.getType());
                        // Added below the current search results.
                        view.appendVendors(resp.getData().getVendors().getItems());

                        Pagination pagination = resp.getData().getVendors().getPagination();
                        searchPage = pagination.getPage();
                        if (!pagination.isHasNext()) {
                            view.showLoadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        // searchPage is left unchanged, so a retry from the failed footer asks for
                        // the same page.
                        view.showLoadMoreFailed();
                    }
                });
    }
}
