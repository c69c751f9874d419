/*
 * Presenter for the main search screen that turns view requests into OkGo HTTP calls and pushes
 * the parsed replies back into the SearchView. search posts a JSON keyword body and hands the
 * part-number list to showSearchResults. loadVendors and loadMoreVendors query the vendor endpoint
 * and share currentPage, which each reply overwrites with the server's page so the next load-more
 * asks for the page after the last one received. followChip reports success without reading the
 * reply. Every request is tagged with the view's Context, and every callback calls its NetCallback
 * super method before touching the view.
 */
package com.dorbelia.mvp.main.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.dorbelia.api.NetCallback;
import com.dorbelia.api.Resp;
import com.dorbelia.bean.Pagination;
import com.dorbelia.bean.PartNo;
import com.dorbelia.constant.ApiUrls;
import com.dorbelia.mvp.main.MainContract;
import com.dorbelia.mvp.vendor.model.VendorsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SearchPresenter implements MainContract.SearchPresenter {

    /**
     * The view that receives every result; its getContext() also supplies the request tag and the
     * NetCallback context.
     */
    private MainContract.SearchView view;
    /**
     * Holds the page number the server last reported for vendor results, not a local counter.
     * loadMoreVendors requests currentPage + 1, so after a reply for page 3 the next one asks for
     * page 4.
     */
    private int currentPage = 1;

    public SearchPresenter(MainContract.SearchView view) {
        this.view = view;
    }

    @Override
    public void search(final String keyword) {
        // The raw Map becomes the JSON body {"keyword": keyword}, sent with upJson rather than as
        // query parameters.
        Map map = new HashMap();
        map.put("keyword", keyword);
        JSONObject jsonObject = new JSONObject(map);

        PostRequest request = OkGo.post(ApiUrls.resourcesPartNoSearchUrl).tag(view.getContext());
        request.upJson(jsonObject).execute(new NetCallback(view.getContext()) {

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // The TypeToken keeps the generic type, so Gson builds a Resp whose data is a list
                // of PartNo objects rather than plain maps.
                Resp<ArrayList<PartNo>> json = new Gson().fromJson(response.body(),
                        new TypeToken<Resp<ArrayList<PartNo>>>() {
                        }.getType());

                // The keyword captured when the request was made goes back with the results, so
                // the view can pair a reply with the keyword that produced it.
                view.showSearchResults(keyword, json.getData());

            }
        });
    }

    @Override
    public void loadVendors(String keyword) {
        // First-page load: only q=keyword is sent, with no page parameter, and the reply's
        // pagination then sets currentPage.
        GetRequest request = OkGo.get(ApiUrls.vendorSearchUrl).tag(view.getContext());
        request.params("q", keyword)
                .execute(new NetCallback(view.getContext()) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Resp<VendorsModel> json = new Gson().fromJson(response.body(),
                                new TypeToken<Resp<VendorsModel>>() {
                                }.getType());
                        // showVendors replaces the list, while loadMoreVendors uses appendVendors
                        // to add to it.
                        view.showVendors(json.getData().getVendors().getItems());

                        // currentPage is taken from the server's pagination, so the next
                        // loadMoreVendors continues from whatever page this reply reports.
                        Pagination pagination = json.getData().getVendors().getPagination();
                        currentPage = pagination.getPage();
                        // When the server reports no further page, the view is told to end
                        // load-more; otherwise nothing is signalled and load-more stays open.
                        if (!pagination.isHasNext()) {
                            view.showLoadMoreEnd();
                        }
                    }
                });
    }

    @Override
    public void loadMoreVendors(String keyword) {
        GetRequest request = OkGo.get(ApiUrls.vendorSearchUrl).tag(view.getContext());
        // Example: if the last reply reported page 2, this sends page=3 with the same q.
        // currentPage changes only when that reply arrives, so two calls made before then both ask
        // for page 3.
        request.params("q", keyword)
                .params("page", currentPage + 1)
                .execute(new NetCallback(view.getContext()) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Resp<VendorsModel> json = new Gson().fromJson(response.body(),
                                new TypeToken<Resp<VendorsModel>>() {
                                }.getType());
                        view.appendVendors(json.getData().getVendors().getItems());

                        Pagination pagination = json.getData().getVendors().getPagination();
                        // The same page bookkeeping as loadVendors. A failed request leaves
                        // currentPage untouched, so a retry asks for the same page again.
                        currentPage = pagination.getPage();
                        if (!pagination.isHasNext()) {
                            view.showLoadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Only the load-more path reports failures to the view; search,
                        // loadVendors and followChip do not override onError.
                        super.onError(response);
                        view.showLoadMoreError();
                    }
                });
    }

    @Override
    public void followChip(String keyword) {

        // The keyword is sent as "pro_name". The reply body is not parsed, and success only
        // triggers onFollowSuccess.
        GetRequest request = OkGo.get(ApiUrls.followChipUrl)
                .params("pro_name", keyword)
                .tag(view.getContext());
        request
                .execute(new NetCallback(view.getContext()) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        view.onFollowSuccess();
                    }
                });
    }

}
