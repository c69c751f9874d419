/*
 * Drives a paged inquiry list screen: loadInquiries fetches page 1 and replaces the shown items,
 * and loadMore fetches the page after the last one loaded and appends. Each response is parsed
 * with Gson into Resp<InquiryListModel>, and the page number the server reports is stored in the
 * shared page field for the next loadMore. Refreshing is shown only for the first-page load, and a
 * missing next page ends the view's load-more.
 */
package com.dorbelia.mvp.inquiry.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dorbelia.api.NetCallback;
import com.dorbelia.api.Resp;
import com.dorbelia.bean.Pagination;
import com.dorbelia.constant.ApiUrls;
import com.dorbelia.mvp.inquiry.InquiryContract;
import com.dorbelia.mvp.inquiry.model.InquiryListModel;

public class InquiryListPresenter implements InquiryContract.InquiryListPresenter {
    private InquiryContract.InquiryListView view;
    /**
     * Number of the last page loaded, as reported by the server; loadInquiries resets it by asking
     * for page 1 again.
     */
    private int page = 1;

    public InquiryListPresenter(InquiryContract.InquiryListView view) {
        this.view = view;
    }

    @Override
    public void loadInquiries() {
        OkGo.<String>get(ApiUrls.inquiryUrl + "?page=1").tag(view.getContext())
                .execute(new NetCallback(view.getContext()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        view.showRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Resp<InquiryListModel> resp = new Gson().fromJson(response.body(), new TypeToken<Resp<InquiryListModel>>(){}.getType());
                        view.showInquiries(resp.getData().getInquiryList().getItems());

                        Pagination pagination = resp.getData().getInquiryList().getPagination();
                        page = pagination.getPage();
                        // isHasNext false means this page was the last, so the view stops offering
                        // load-more.
                        if (!pagination.isHasNext()) {
                            view.showLoadMoreEnd();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after success and after failure, so the refresh
                        // indicator is cleared either way.
                        view.showRefreshing(false);
                    }
                });
    }

    @Override
    public void loadMore() {
        // Example: with page at 3, this requests ?page=4 and appends that page's items below the
        // ones shown.
        OkGo.<String>get(ApiUrls.inquiryUrl + "?page=" + (page + 1)).tag(view.getContext())
                .execute(new NetCallback(view.getContext()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Resp<InquiryListModel> resp = new Gson().fromJson(response.body(), new TypeToken<Resp<InquiryListModel>>(){}.getType());
                        view.appendInquiries(resp.getData().getInquiryList().getItems());

                        Pagination pagination = resp.getData().getInquiryList().getPagination();
                        // Storing the server's page rather than incrementing keeps the next
                        // request in step with what actually loaded.
                        page = pagination.getPage();
                        if (!pagination.isHasNext()) {
                            view.showLoadMoreEnd();
                        }
                    }

                    // A failed load-more leaves the items already shown in place and shows the
                    // failed footer.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        view.showLoadMoreFail();
                    }
                });
    }
}
