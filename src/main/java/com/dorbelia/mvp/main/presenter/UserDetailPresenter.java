/*
 * Presenter for a user detail screen. loadUser fetches one user by appending the id to the users
 * URL, shows it, and keeps the loading indicator on for the length of the request. updateUser
 * posts to one of two endpoints chosen by the reject flag. On success it does not touch the view
 * but posts a sticky RejectRefreshEvent through EventBus, which subscribers that register later
 * still receive. On failure it calls the view's showError directly.
 */
package com.dorbelia.mvp.main.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.dorbelia.api.NetCallback;
import com.dorbelia.api.Resp;
import com.dorbelia.bean.User;
import com.dorbelia.constant.ApiUrls;
import com.dorbelia.event.RejectRefreshEvent;
import com.dorbelia.mvp.main.MainContract;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserDetailPresenter implements MainContract.UserDetailPresenter {

    private MainContract.UserDetailView view;

    public UserDetailPresenter(MainContract.UserDetailView view) {
        this.view = view;
    }

    @Override
    public void loadUser(String userId) {
        // The id is joined straight onto usersUrl with no separator added here, so usersUrl must
        // already end where the id belongs.
        GetRequest request = OkGo.get(ApiUrls.usersUrl + userId).tag(view.getContext());
        request.execute(new NetCallback(view.getContext()) {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // This runs before the network call, so the indicator is visible for the whole
                // request.
                view.setLoadingVisible(true);
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                Resp<User> json = new Gson().fromJson(response.body(), new TypeToken<Resp<User>>() {
                }.getType());
                // json.getData() goes to the view as parsed, with no check of the Resp wrapper
                // here.
                view.showUser(json.getData());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The loading indicator turned on in onStart goes off after a success or a failure.
                view.setLoadingVisible(false);
            }
        });
    }

    @Override
    public void updateUser(String userId, final String type, boolean reject) {
        Map map = new HashMap();
        map.put("_t", type);
        map.put("user_id", userId);
        JSONObject jsonObject = new JSONObject(map);

        // reject picks newBlUrl, otherwise delBlUrl. Both receive the same body {"_t": type,
        // "user_id": userId}.
        PostRequest request = OkGo.post(reject ? ApiUrls.newBlUrl : ApiUrls.delBlUrl)
                .tag(view.getContext());
        request.upJson(jsonObject).execute(new NetCallback(view.getContext()) {

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // The type sent in the request is carried in the RejectRefreshEvent. The onError
                // override below passes the same type to showError.
                EventBus.getDefault().postSticky(new RejectRefreshEvent(type));
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The view hears about this call only on failure; success reaches other code
                // solely through the event.
                view.showError(type);
            }
        });
    }
}
