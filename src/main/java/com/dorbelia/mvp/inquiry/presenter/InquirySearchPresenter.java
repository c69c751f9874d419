/*
 * Handles search on the inquiry screen: loadPartNos posts a keyword and shows matching part
 * numbers, and search sends a query and shows the results. Unlike the other inquiry presenters,
 * both use a plain StringCallback and parse the body directly into a model, with no Resp wrapper
 * and no callback other than onSuccess.
 */
package com.dorbelia.mvp.inquiry.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.dorbelia.constant.ApiUrls;
import com.dorbelia.mvp.inquiry.InquiryContract;
import com.dorbelia.mvp.inquiry.model.InquiryPartNoSearchModel;
import com.dorbelia.mvp.inquiry.model.InquirySearchModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InquirySearchPresenter implements InquiryContract.InquirySearchPresenter {
    private InquiryContract.InquirySearchView view;

    public InquirySearchPresenter(InquiryContract.InquirySearchView view) {
        this.view = view;
    }

    @Override
    public void loadPartNos(final String keyword) {
        Map<String, Object> params = new HashMap<>();
        // The keyword is posted as JSON and kept for the callback, so showPartNos gets the query
        // together with the part numbers read from the part_no key.
        params.put("keyword", keyword);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(ApiUrls.partNoSearchUrl).tag(view.getContext()).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                InquiryPartNoSearchModel model = new Gson().fromJson(response.body(), new TypeToken<InquiryPartNoSearchModel>(){}.getType());
                view.showPartNos(keyword, model.getPartNos());
            }
        });
    }

    @Override
    public void search(String keyword) {
        List<String> queryStrings = new ArrayList<>();
        // The keyword goes in as a one-element list, giving a single q parameter in the query
        // string.
        queryStrings.add(keyword);
        OkGo.<String>get(ApiUrls.searchUrl).tag(view.getContext())
                .addUrlParams("q", queryStrings)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        InquirySearchModel model = new Gson().fromJson(response.body(), new TypeToken<InquirySearchModel>(){}.getType());
                        view.showSearchResults(model.getRet());
                    }
                });
    }
}
