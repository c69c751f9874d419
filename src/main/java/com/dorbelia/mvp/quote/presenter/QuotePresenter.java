/*
 * Submits a new quote. The form data map is sent as a JSON body by POST, and a progress message is
 * shown while the request runs and hidden on finish. On success the parsed Quote is posted as a
 * sticky OrderUpdateEvent for the order, an analytics event named "quote" is recorded, and the
 * view is asked to show the quote dialog.
 */
package com.dorbelia.mvp.quote.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dorbelia.R;
import com.dorbelia.api.NetCallback;
import com.dorbelia.api.Resp;
import com.dorbelia.bean.Quote;
import com.dorbelia.constant.ApiUrls;
import com.dorbelia.event.OrderUpdateEvent;
import com.dorbelia.mvp.quote.QuoteContract;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class QuotePresenter implements QuoteContract.QuotePresenter {

    private QuoteContract.QuoteDialogView view;

    public QuotePresenter(QuoteContract.QuoteDialogView view) {
        this.view = view;
    }

    @Override
    public void submitQuote(final Map<String, Object> data) {
        // Each map entry becomes a field of the JSON request body, with the map keys as field
        // names.
        JSONObject jsonObject = new JSONObject(data);
        OkGo.<String>post(ApiUrls.newQuoteUrl).tag(view.getContext()).upJson(jsonObject).execute(new NetCallback(view.getContext()) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                view.showProgress(view.getContext().getString(R.string.quote_issuing));
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Gson gson = new Gson();
                Resp<Quote> resp = gson.fromJson(response.body(), new TypeToken<Resp<Quote>>() {
                }.getType());
                // data must hold "order_id" as an Integer, because the cast fails for any other
                // boxed type. Posting the event as sticky keeps it for subscribers that register
                // after this call.
                EventBus.getDefault().postSticky(new OrderUpdateEvent((Integer) data.get("order_id"), resp.getData()));
                MobclickAgent.onEvent(view.getContext(), "quote");
                view.showQuoteDialog(resp.getData());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // hideProgress runs on every outcome, which pairs it with the showProgress call in
                // onStart.
                view.hideProgress();
            }
        });
    }
}
