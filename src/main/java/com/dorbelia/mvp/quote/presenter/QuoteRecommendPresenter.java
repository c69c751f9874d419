/*
 * Loads recommended quotes for an inquiry, page by page. loadRecommends asks for page 1 and shows
 * the items, and loadMoreRecommends asks for the stored page and appends its items. Both send
 * inquiry_id and page as query parameters and parse Resp<QuoteRecommendModel>. They then either
 * set page to the next server page or tell the view the list has ended. Because page is shared,
 * loadMoreRecommends relies on an earlier loadRecommends that reported more pages.
 */
package com.dorbelia.mvp.quote.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorbelia.api.NetCallback;
import com.dorbelia.api.Resp;
import com.dorbelia.bean.Pagination;
import com.dorbelia.constant.ApiUrls;
import com.dorbelia.mvp.quote.QuoteContract;
import com.dorbelia.mvp.quote.model.QuoteRecommendModel;

public class QuoteRecommendPresenter implements QuoteContract.QuoteRecommendPresenter {

    private QuoteContract.QuoteRecommendView view;
    // next page to request
    private int page;

    public QuoteRecommendPresenter(QuoteContract.QuoteRecommendView view) {
        this.view = view;
    }

    @Override
    public void loadRecommends(String inquiryId) {
        // Params on a GET become query parameters, so this asks for inquiry_id=<id>&page=1.
        OkGo.<String>get(ApiUrls.quoteInfoListUrl).params("inquiry_id", inquiryId).params("page", 1).tag(view.getContext()).execute(new NetCallback(view.getContext()) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Gson gson = new Gson();
                Resp<QuoteRecommendModel> resp = gson.fromJson(response.body(), new TypeToken<Resp<QuoteRecommendModel>>() {
                }.getType());
                view.showRecommends(resp.getData().getQuoteList().getItems());
                Pagination pagination = resp.getData().getQuoteList().getPagination();
                // page moves past the reported page only when more exist: server page 2 with more
                // sets page to 3. Otherwise page keeps its value and showLoadMoreEnd is called, even
                // when items were just shown.
                if (pagination.isHasNext()) {
                    page = pagination.getPage() + 1;
                } else {
                    view.showLoadMoreEnd();
                }

            }
        });
    }

    @Override
    public void loadMoreRecommends(String inquiryId) {
        // Here page already holds the next page number, so it is sent as is. This differs from
        // QuoteListPresenter, which adds one before sending.
        OkGo.<String>get(ApiUrls.quoteInfoListUrl).params("inquiry_id", inquiryId).params("page", page).tag(view.getContext()).execute(new NetCallback(view.getContext()) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Gson gson = new Gson();
                Resp<QuoteRecommendModel> resp = gson.fromJson(response.body(), new TypeToken<Resp<QuoteRecommendModel>>() {
                }.getType());
                view.appendRecommends(resp.getData().getQuoteList().getItems());
                Pagination pagination = resp.getData().getQuoteList().getPagination();
                // If the server reports page 3 with more to come, page becomes 4 for the next
                // call. There is no onError override, so a failed request leaves page unchanged
                // and the same page is asked for again.
                if (pagination.isHasNext()) {
                    page = pagination.getPage() + 1;
                } else {
                    view.showLoadMoreEnd();
                }

            }
        });
    }


}
