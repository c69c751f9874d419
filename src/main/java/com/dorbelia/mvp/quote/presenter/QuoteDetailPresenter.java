/*
 * Loads one quote's detail. loadDetail sends a GET for the given id and switches the view's
 * loading state on when the request starts. On success it parses the body into
 * Resp<QuoteDetailModel> and hands the inquiry and the quote to the view, then turns loading off
 * on finish. Requests are tagged with the view's context, so OkGo can cancel them by that tag.
 */
package com.dorbelia.mvp.quote.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dorbelia.api.NetCallback;
import com.dorbelia.api.Resp;
import com.dorbelia.constant.ApiUrls;
import com.dorbelia.mvp.quote.QuoteContract;
import com.dorbelia.mvp.quote.model.QuoteDetailModel;

public class QuoteDetailPresenter implements QuoteContract.QuoteDetailPresenter {
    private QuoteContract.QuoteDetailView view;

    public QuoteDetailPresenter(QuoteContract.QuoteDetailView view) {
        this.view = view;
    }

    @Override
    public void loadDetail(int id, int from) {
        // The from parameter is appended only when it is positive. Id 12 with from 3 gives
        // quoteIdentUrl(12) + "?from=3", while from 0 sends the bare URL.
        OkGo.<String>get(ApiUrls.quoteIdentUrl(id) + (from > 0 ? "?from=" + from : "")).tag(view.getContext()).execute(new NetCallback(view.getContext()) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                view.setLoadingVisible(true);
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Gson gson = new Gson();
                Resp<QuoteDetailModel> resp = gson.fromJson(response.body(), new TypeToken<Resp<QuoteDetailModel>>() {
                }.getType());
                // Inquiry and quote are passed to the view before onFinish hides the loading
                // indicator.
                view.showInquiry(resp.getData().getInquiry());
                view.showQuote(resp.getData().getQuote());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This runs after success and after failure alike, so the loading indicator is
                // never left showing.
                view.setLoadingVisible(false);
            }
        });
    }
}
