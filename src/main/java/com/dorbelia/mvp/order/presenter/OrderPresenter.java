/*
 * Fetches order lists and single orders over HTTP with OkGo, parses each JSON body with Gson into
 * a Resp wrapper, and pushes the result into a view. Which constructor was used decides which view
 * is set: loadOrders and loadMoreOrders need the OrderView constructor, and loadOrderDetail needs
 * the OrderDetailView one. The two list methods share currentPage, which the server's pagination
 * sets on each success and which load-more reads to choose the next page.
 */
package com.dorbelia.mvp.order.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dorbelia.api.NetCallback;
import com.dorbelia.api.Resp;
import com.dorbelia.bean.Order;
import com.dorbelia.bean.Pagination;
import com.dorbelia.constant.ApiUrls;
import com.dorbelia.mvp.order.OrderContract;
import com.dorbelia.mvp.order.model.OrderListModel;

public class OrderPresenter implements OrderContract.OrderPresenter {

    private OrderContract.OrderView orderView;
    private OrderContract.OrderDetailView detailView;
    /**
     * Starts at 1 and is replaced by the page the server reports after each successful list load.
     * For example, if the first load returns page 1, load-more asks for page 2, and if that
     * returns page 2, the next call asks for page 3.
     */
    private int currentPage = 1;

    public OrderPresenter(OrderContract.OrderDetailView view) {
        this.detailView = view;
    }

    public OrderPresenter(OrderContract.OrderView view) {
        this.orderView = view;
    }

    @Override
    public void loadOrders() {
        // The request is tagged with the view's context, so OkGo can find and cancel it by that
        // context.
        OkGo.<String>get(ApiUrls.recommendOrderUrl)
                .tag(orderView.getContext())
                .execute(new NetCallback(orderView.getContext()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The indicator is switched on here and off in onFinish, which OkGo runs
                        // whether the request succeeded or failed.
                        orderView.showRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Resp<OrderListModel> resp = new Gson()
                                .fromJson(response.body(), new TypeToken<Resp<OrderListModel>>() {
                                }.getType());
                        // A first load hands the items to showOrders, while loadMoreOrders hands
                        // its items to appendOrders.
                        orderView.showOrders(resp.getData().getOrderList().getItems());

                        Pagination pagination = resp.getData().getOrderList().getPagination();
                        currentPage = pagination.getPage();
                        // When the server reports no next page, the view is told that paging has
                        // ended.
                        if (!pagination.isHasNext()) {
                            orderView.showLoadMoreEnd();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        orderView.showRefreshing(false);
                    }
                });
    }

    @Override
    public void loadMoreOrders() {
        // The page goes into the query string: with currentPage 3 the request ends in "?page=4".
        OkGo.<String>get(ApiUrls.recommendOrderUrl + "?page=" + (currentPage + 1))
                .tag(orderView.getContext())
                .execute(new NetCallback(orderView.getContext()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Resp<OrderListModel> resp = new Gson()
                                .fromJson(response.body(), new TypeToken<Resp<OrderListModel>>() {
                                }.getType());
                        orderView.appendOrders(resp.getData().getOrderList().getItems());

                        Pagination pagination = resp.getData().getOrderList().getPagination();
                        currentPage = pagination.getPage();
                        if (!pagination.isHasNext()) {
                            orderView.showLoadMoreEnd();
                        }
                    }

                    // currentPage is only updated in onSuccess, so after onError the next load-more requests the
                    // same page again.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        orderView.showLoadMoreFail();
                    }
                });
    }

    @Override
    public void loadOrderDetail(int orderId) {
        // There is no onError override here, so no detail-view method is called when this request
        // fails.
        OkGo.<String>get(ApiUrls.orderIdentUrl(orderId))
                .tag(detailView.getContext())
                .execute(new NetCallback(detailView.getContext()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Resp<Order> resp = new Gson().fromJson(response.body(), new TypeToken<Resp<Order>>() {
                        }.getType());
                        detailView.showOrder(resp.getData());
                    }
                });
    }
}
