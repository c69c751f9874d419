/*
 * Loads one inquiry and its quotations for a detail screen, fetching each over HTTP with OkGo,
 * parsing the body with Gson into a Resp wrapper and passing the data to the view. Quotations are
 * paged: loadQuotes fetches the first page and records the page number the server reports, and
 * loadMoreQuotes asks for the page after it and appends the results. Both share the page field, so
 * loadQuotes should run before loadMoreQuotes for a given id. When the server reports no next
 * page, the view is told to end its load-more.
 */
package com.dorbelia.mvp.inquiry.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dorbelia.api.NetCallback;
import com.dorbelia.api.Resp;
import com.dorbelia.bean.Inquiry;
import com.dorbelia.bean.Pagination;
import com.dorbelia.constant.ApiUrls;
import com.dorbelia.mvp.inquiry.InquiryContract;
import com.dorbelia.mvp.quote.model.QuotationListModel;

public class InquiryDetailPresenter implements InquiryContract.InquiryDetailPresenter {
    private InquiryContract.InquiryDetailView view;
    /**
     * Last page number the server reported; it starts at 1, so a loadMoreQuotes before any load
     * asks for page 2.
     */
    private int page = 1;

    public InquiryDetailPresenter(InquiryContract.InquiryDetailView view) {
        this.view = view;
    }

    @Override
    public void loadInquiry(int id) {
        // Requests are tagged with the view's context, so OkGo can cancel them together by that
        // tag.
        OkGo.<String>get(ApiUrls.inquiryIdentUrl(id)).tag(view.getContext())
                .execute(new NetCallback(view.getContext()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Resp<Inquiry> resp = new Gson().fromJson(response.body(), new TypeToken<Resp<Inquiry>>(){}.getType());
                        view.showInquiry(resp.getData());
                    }
                });
    }

    @Override
    public void loadQuotes(int id) {
        OkGo.<String>get(ApiUrls.inquiryQuotationListUrl(id)).tag(view.getContext())
                .execute(new NetCallback(view.getContext()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        view.showRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Resp<QuotationListModel> resp = new Gson().fromJson(response.body(), new TypeToken<Resp<QuotationListModel>>(){}.getType());
                        view.showQuotes(resp.getData().getQuotationList().getItems());
                        Pagination pagination = resp.getData().getQuotationList().getPagination();
                        // The page comes from the response, not a local counter, so the next
                        // loadMoreQuotes asks for the page after the one the server actually
                        // returned.
                        page = pagination.getPage();
                        if (!pagination.isHasNext()) {
                            view.showLoadMoreEnd();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        view.showRefreshing(false);
                    }
                });
    }

    @Override
    public void loadMoreQuotes(int id) {
        // Example: after loadQuotes reports page 1, this requests ?page=2; if that answer reports
        // page 2, the next call asks for page 3.
        OkGo.<String>get(ApiUrls.inquiryQuotationListUrl(id) + "?page=" + (page + 1)).tag(view.getContext())
                .execute(new NetCallback(view.getContext()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Resp<QuotationListModel> resp = new Gson().fromJson(response.body(), new TypeToken<Resp<QuotationListModel>>(){}.getType());
                        view.appendQuotes(resp.getData().getQuotationList().getItems());
                        Pagination pagination = resp.getData().getQuotationList().getPagination();
                        page = pagination.getPage();
                        if (!pagination.isHasNext()) {
                            view.showLoadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // page is left unchanged on error, so a retry asks for the same next page.
                        super.onError(response);
                        view.showLoadMoreFail();
                    }
                });
    }
}
