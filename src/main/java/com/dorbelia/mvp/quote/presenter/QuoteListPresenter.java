/*
 * Drives a paged quote list. loadQuotes fetches page 1 and replaces the list, and loadMoreQuotes
 * fetches the page after the stored one and appends it. Both parse the body into
 * Resp<QuoteListModel>, store the server's page number in page, and tell the view when there is no
 * next page. Because page is shared, loadMoreQuotes depends on a prior successful load. Failure is
 * reported to the view only on the load-more path.
 */
package com.dorbelia.mvp.quote.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dorbelia.api.NetCallback;
import com.dorbelia.api.Resp;
import com.dorbelia.bean.Pagination;
import com.dorbelia.constant.ApiUrls;
import com.dorbelia.mvp.quote.QuoteContract;
import com.dorbelia.mvp.market.model.QuoteListModel;

public class QuoteListPresenter implements QuoteContract.QuoteListPresenter {

    private QuoteContract.QuoteListView view;
    // last page that was loaded
    private int page;

    public QuoteListPresenter(QuoteContract.QuoteListView view) {
        this.view = view;
    }

    @Override
    public void loadQuotes() {
        // The first load always requests page 1. The loading indicator is cleared in onFinish
        // rather than here in onSuccess.
        OkGo.<String>get(ApiUrls.quoteUrl + "?page=1").tag(view.getContext()).execute(new NetCallback(view.getContext()) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                view.showLoading(true);
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Gson gson = new Gson();
                Resp<QuoteListModel> resp = gson.fromJson(response.body(), new TypeToken<Resp<QuoteListModel>>() {
                }.getType());
                view.showQuotes(resp.getData().getQuoteList().getItems());
                Pagination pagination = resp.getData().getQuoteList().getPagination();
                // page takes the server's page number rather than a local count, so a refresh
                // resets load-more to continue from page 2.
                page = pagination.getPage();
                // showLoadMoreEnd is called only when the server reports no further page.
                if (!pagination.isHasNext()) {
                    view.showLoadMoreEnd();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.showLoading(false);
            }
        });
    }

    @Override
    public void loadMoreQuotes() {
        // Requests page + 1, so after a reply for page 3 the next call asks for "?page=4". There
        // are no onStart or onFinish overrides here, so the loading indicator used by loadQuotes
        // is left untouched.
        OkGo.<String>get(ApiUrls.quoteUrl + "?page=" + (page + 1)).tag(view.getContext()).execute(new NetCallback(view.getContext()) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Gson gson = new Gson();
                Resp<QuoteListModel> resp = gson.fromJson(response.body(), new TypeToken<Resp<QuoteListModel>>() {
                }.getType());
                view.appendQuotes(resp.getData().getQuoteList().getItems());
                Pagination pagination = resp.getData().getQuoteList().getPagination();
                // page only advances on success. After a failure, the next call requests the same
                // page again.
                page = pagination.getPage();
                if (!pagination.isHasNext()) {
                    view.showLoadMoreEnd();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // loadQuotes has no onError override, so showLoadMoreFail is the only failure
                // signal this presenter gives the view.
                view.showLoadMoreFail();
            }
        });
    }

}
