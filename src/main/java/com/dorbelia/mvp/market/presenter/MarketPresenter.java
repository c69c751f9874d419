/*
 * Backs four kinds of market screens (the chip list, chip search, chip detail and chip data views)
 * by sending HTTP requests through OkGo, parsing each JSON body with Gson into a Resp wrapper and
 * handing the data to the view the constructor received. Each constructor fills one view field and
 * leaves the other three null, so a method works only with the view it reaches for. followChip and
 * searchChips test which views are set, while the other methods call marketView or detailView
 * directly and need that view to have been given. The list methods share pageNo: the page-1 calls
 * store the next page number, and the load-more calls request it, so a load-more should follow a
 * first load or refresh.
 */
package com.dorbelia.mvp.market.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dorbelia.api.NetCallback;
import com.dorbelia.api.Resp;
import com.dorbelia.bean.PartNo;
import com.dorbelia.constant.ApiUrls;
import com.dorbelia.mvp.market.MarketContract;
import com.dorbelia.mvp.market.model.ChipDetailModel;
import com.dorbelia.mvp.market.model.ChipListModel;
import com.dorbelia.mvp.market.model.QuoteListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketPresenter implements MarketContract.MarketPresenter {

    private MarketContract.MarketView marketView;
    private MarketContract.MarketSearchView searchView;
    private MarketContract.MarketDetailView detailView;
    private MarketContract.MarketChipDataView chipDataView;
    /**
     * Page number that the next load-more will request. It is written only on a successful list
     * response whose pagination has hasNext set, as that page plus one. For example, a response
     * for page 1 with hasNext true sets it to 2.
     */
    private int pageNo = 1;

    /**
     * Choose the constructor by the type of view. The three view fields it doesn't set stay null,
     * and followChip and searchChips rely on that to pick a Context and decide which views to
     * notify.
     */
    public MarketPresenter(MarketContract.MarketChipDataView chipDataView) {
        this.chipDataView = chipDataView;
    }

    public MarketPresenter(MarketContract.MarketDetailView detailView) {
        this.detailView = detailView;
    }

    public MarketPresenter(MarketContract.MarketSearchView searchView) {
        this.searchView = searchView;
    }

    public MarketPresenter(MarketContract.MarketView marketView) {
        this.marketView = marketView;
    }

    @Override
    public void loadFirstPage() {
        // Always asks for page 1 of commonChipDataUrl, whatever pageNo holds. The tag ties the
        // request to the view's Context, which is the key that OkGo's cancelTag uses.
        OkGo.<String>get(ApiUrls.commonChipDataUrl)
                .params("page", 1)
                .tag(marketView.getContext())
                .execute(new NetCallback(marketView.getContext()) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The refresh indicator is switched on here and off in onFinish, so it
                        // clears after both success and error.
                        marketView.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        // The anonymous TypeToken subclass keeps the full generic type
                        // Resp<ChipListModel>, which a plain class literal would lose to erasure.
                        // Gson needs that type to build the nested list items.
                        Resp<ChipListModel> resp = new Gson().fromJson(response.body(), new TypeToken<Resp<ChipListModel>>() {
                        }.getType());

                        // showChips replaces the rows on screen, while the load-more paths use
                        // appendChips.
                        marketView.showChips(resp.getData().getList());
                        // pageNo advances only when hasNext is true. Otherwise it keeps its
                        // earlier value and the view's showLoadMoreEnd is called.
                        if (resp.getData().getPagination().isHasNext()) {
                            pageNo = resp.getData().getPagination().getPage() + 1;
                        } else {
                            marketView.showLoadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        marketView.showEmpty();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        marketView.setRefreshing(false);
                    }
                });
    }

    @Override
    public void loadNextPage() {
        // Requests the page stored in pageNo. There is no onStart or onFinish here, so the refresh
        // indicator is left alone during a load-more.
        OkGo.<String>get(ApiUrls.commonChipDataUrl)
                .params("page", pageNo)
                .tag(marketView.getContext())
                .execute(new NetCallback(marketView.getContext()) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        Resp<ChipListModel> resp = new Gson().fromJson(response.body(), new TypeToken<Resp<ChipListModel>>() {
                        }.getType());

                        marketView.appendChips(resp.getData().getList());
                        if (resp.getData().getPagination().isHasNext()) {
                            pageNo = resp.getData().getPagination().getPage() + 1;
                        } else {
                            marketView.showLoadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed next page marks load-more failed and leaves the rows shown in
                        // place, instead of showing the empty state.
                        marketView.showLoadMoreFailed();
                    }
                });
    }

    @Override
    public void refreshChips() {
        // Follows the same flow as loadFirstPage but against followChipListUrl. It writes the same
        // pageNo field, so the next load-more continues from the page this call returned.
        OkGo.<String>get(ApiUrls.followChipListUrl)
                .params("page", 1)
                .tag(marketView.getContext())
                .execute(new NetCallback(marketView.getContext()) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        marketView.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        Resp<ChipListModel> resp = new Gson().fromJson(response.body(), new TypeToken<Resp<ChipListModel>>() {
                        }.getType());

                        marketView.showChips(resp.getData().getList());
                        if (resp.getData().getPagination().isHasNext()) {
                            pageNo = resp.getData().getPagination().getPage() + 1;
                        } else {
                            marketView.showLoadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        marketView.showEmpty();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        marketView.setRefreshing(false);
                    }
                });
    }

    @Override
    public void loadMoreFollowedChips() {
        // Pairs with refreshChips and fetches the followed-chip list at pageNo. On success it
        // appends rows, and on error it marks load-more failed.
        OkGo.<String>get(ApiUrls.followChipListUrl)
                .params("page", pageNo)
                .tag(marketView.getContext())
                .execute(new NetCallback(marketView.getContext()) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        Resp<ChipListModel> resp = new Gson().fromJson(response.body(), new TypeToken<Resp<ChipListModel>>() {
                        }.getType());

                        marketView.appendChips(resp.getData().getList());
                        if (resp.getData().getPagination().isHasNext()) {
                            pageNo = resp.getData().getPagination().getPage() + 1;
                        } else {
                            marketView.showLoadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        marketView.showLoadMoreFailed();
                    }
                });
    }

    @Override
    public void followChip(final String partNo) {
        // The Context comes from searchView if it is set, otherwise from detailView. A presenter
        // built with only a MarketView or a MarketChipDataView returns here without sending any
        // request.
        Context mContext;
        if (searchView != null) {
            mContext = searchView.getContext();
        } else {
            if (detailView == null) {
                return;
            }
            mContext = detailView.getContext();
        }
        OkGo.<String>get(ApiUrls.followChipUrl)
                .params("pro_name", partNo)
                .tag(mContext)
                .execute(new NetCallback(mContext) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Both views are checked, but the constructors set at most one of them, so
                        // at most one onFollowSuccess call is made. No onError handler is added,
                        // so failures get only whatever NetCallback does.
                        if (searchView != null) {
                            searchView.onFollowSuccess();
                        }

                        if (detailView != null) {
                            detailView.onFollowSuccess();
                        }

                    }

                });
    }

    @Override
    public void unfollowChip(String proName, final int position) {
        // proName is sent as pro_name to cancelFollowChipUrl. position is final so the callback
        // can pass it to the view, and it is passed only on success.
        OkGo.<String>get(ApiUrls.cancelFollowChipUrl)
                .params("pro_name", proName)
                .tag(marketView.getContext())
                .execute(new NetCallback(marketView.getContext()) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        // The position given by the caller is handed back unchanged, so it has to
                        // still match the row when the response arrives.
                        marketView.removeChip(position);
                    }
                });
    }

    @Override
    public void searchChips(final String keyword) {
        // Same Context choice as followChip, but the fallback here is chipDataView. With neither
        // view set, no request is sent.
        Context mContext;
        if (searchView != null) {
            mContext = searchView.getContext();
        } else {
            if (chipDataView == null) {
                return;
            }
            mContext = chipDataView.getContext();
        }
        // The keyword is posted as a JSON body instead of as a query parameter. For example,
        // keyword "abc" produces the body {"keyword":"abc"}.
        Map<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(ApiUrls.resourcesPartNoSearchUrl)
                .tag(mContext)
                .upJson(jsonObject)
                .execute(new NetCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        // Here data is the list of PartNo items itself, with no pagination wrapper
                        // around it.
                        Resp<ArrayList<PartNo>> resp = new Gson().fromJson(response.body(), new TypeToken<Resp<ArrayList<PartNo>>>() {
                        }.getType());

                        if (searchView != null) {
                            // The keyword is passed back together with the results, so the view
                            // receives the query that produced them.
                            searchView.showSearchResult(keyword, resp.getData());
                        }

                        if (chipDataView != null) {
                            chipDataView.showSearchResult(keyword, resp.getData());
                        }

                    }
                });
    }

    @Override
    public void loadChipDetail(String partNo) {
        // Calls detailView directly, so it needs a presenter built with a MarketDetailView.
        OkGo.<String>get(ApiUrls.chipDetailUrl)
                .params("pro_name", partNo)
                .tag(detailView.getContext())
                .execute(new NetCallback(detailView.getContext()) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        Resp<ChipDetailModel> resp = new Gson().fromJson(response.body(), new TypeToken<Resp<ChipDetailModel>>() {
                        }.getType());

                        detailView.showChipDetail(resp.getData());
                    }
                });
    }

    @Override
    public void loadLatestQuotes(String partNo) {
        // The value goes out as part_no here, whereas the other chip endpoints use pro_name.
        OkGo.<String>get(ApiUrls.quoteChainListUrl)
                .params("part_no", partNo)
                .tag(detailView.getContext())
                .execute(new NetCallback(detailView.getContext()) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        Resp<QuoteListModel> resp = new Gson().fromJson(response.body(), new TypeToken<Resp<QuoteListModel>>() {
                        }.getType());

                        // The items sit two levels below data, under quoteList.
                        detailView.showQuotes(resp.getData().getQuoteList().getItems());
                    }

                });
    }

    @Override
    public void setChipWarning(String proName, final int type, int value) {
        // type chooses the field: 1 sends stock_early_warning and 2 sends price_reminder. Any
        // other value sends only pro_name. For example, type 2 with value 50 builds
        // {"pro_name":…,"price_reminder":50}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pro_name", proName);
            if (type == 1) {
                jsonObject.put("stock_early_warning", value);
            } else if (type == 2) {
                jsonObject.put("price_reminder", value);
            }
        } catch (JSONException e) {
            // A JSONException is printed and the request is still sent with whatever fields were
            // added before the exception.
            e.printStackTrace();
        }
        // type is declared final because the onError callback below passes it to the view.
        OkGo.<String>post(ApiUrls.newEarlyWarningUrl)
                .tag(detailView.getContext())
                .upJson(jsonObject)
                .execute(new NetCallback(detailView.getContext()) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        // revertWarningSwitch is called only from onError. A successful response
                        // produces no view call.
                        detailView.revertWarningSwitch(type);
                    }
                });
    }
}
