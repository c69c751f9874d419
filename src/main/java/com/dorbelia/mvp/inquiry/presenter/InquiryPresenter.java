/*
 * Loads the latest quotes into a paged list: loadData fetches page 1 from latestQuoteUrl and
 * replaces the list, and loadMore fetches the next page and appends. Both parse
 * Resp<QuoteListModel> with Gson and store the server-reported page in the shared page field,
 * which decides what loadMore asks for next. The refresh indicator covers only loadData.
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
import com.dorbelia.mvp.market.model.QuoteListModel;

public class InquiryPresenter implements InquiryContract.InquiryPresenter {
    private InquiryContract.InquiryView view;
    /**
     * Last page loaded as the server reported it; loadData resets it by requesting page 1.
     */
    private int page = 1;

    public InquiryPresenter(InquiryContract.InquiryView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // Page 1 is fixed in the URL, so every loadData restarts paging from the top.
        OkGo.<String>get(ApiUrls.latestQuoteUrl + "?page=1").tag(view.getContext())
                .execute(new NetCallback(view.getContext()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // setRefreshing(true) at start pairs with setRefreshing(false) in
                        // onFinish, which OkGo runs whether the request succeeds or fails.
                        view.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Resp<QuoteListModel> resp = new Gson().fromJson(response.body(), new TypeToken<Resp<QuoteListModel>>(){}.getType());
                        view.showQuotes(resp.getData().getQuoteList().getItems());

                        Pagination pagination = resp.getData().getQuoteList().getPagination();
                        // Example: if the first load answers with page 1 and a next page, page
                        // becomes 1 and loadMore will request ?page=2.
                        page = pagination.getPage();
                        if (!pagination.isHasNext()) {
                            // When no further page exists, control passes back to the view through
                            // showLoadMoreEnd.
                            view.showLoadMoreEnd();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        view.setRefreshing(false);
                    }
                });
    }

    @Override
    public void loadMore() {
        // The URL is built from page when loadMore is called, and page changes only in onSuccess
        // callbacks.
        OkGo.<String>get(ApiUrls.latestQuoteUrl + "?page=" + (page + 1)).tag(view.getContext())
                .execute(new NetCallback(view.getContext()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Resp<QuoteListModel> resp = new Gson().fromJson(response.body(), new TypeToken<Resp<QuoteListModel>>(){}.getType());
                        // Items are appended here, while loadData passes its page to showQuotes
                        // instead.
                        view.appendQuotes(resp.getData().getQuoteList().getItems());

                        Pagination pagination = resp.getData().getQuoteList().getPagination();
                        page = pagination.getPage();
                        if (!pagination.isHasNext()) {
                            view.showLoadMoreEnd();
                        }
                    }

                    // A failed load-more shows the failed footer, and page stays at the last page
                    // that loaded successfully.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        view.showLoadMoreFail();
                    }
                });
    }
}
