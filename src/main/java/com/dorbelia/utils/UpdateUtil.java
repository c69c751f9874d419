// The app's update check.
package com.dorbelia.utils;

import android.app.Activity;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorbelia.R;
import com.dorbelia.api.NetCallback;
import com.dorbelia.api.Resp;
import com.dorbelia.constant.ApiUrls;
import com.dorbelia.mvp.mine.model.CheckUpdateModel;
import com.dorbelia.widget.UpdateDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * Asks the server whether a newer version than this one (X-ClientInfo header) exists and shows UpdateDialog if so.
 * Automatic (at start): silent, and the dialog waits until the time UpdateDialog's cancel stored
 * under common_preferences/remind_frequency. Manual: always shows the dialog, or says that this
 * version is the latest, and shows errors.
 */
public class UpdateUtil {

    private final Activity activity;

    private UpdateUtil(Activity activity) {
        this.activity = activity;
    }

    public static UpdateUtil newInstance(Activity activity) {
        return new UpdateUtil(activity);
    }

    public void checkUpdate(final boolean auto) {
        OkGo.<String>get(ApiUrls.checkUpdateUrl)
                .tag(activity)
                .execute(new NetCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Resp<CheckUpdateModel> resp = new Gson().fromJson(response.body(), new TypeToken<Resp<CheckUpdateModel>>() {
                        }.getType());
                        CheckUpdateModel model = resp.getData();
                        if (model.isLatest()) {
                            if (!auto) ToastUtils.showShort(activity.getString(R.string.already_latest_version));
                            return;
                        }
                        if (auto && TimeUtils.getNowMills() < SPUtils.getInstance("common_preferences").getLong("remind_frequency", 0L)) {
                            return;
                        }
                        UpdateDialog dialog = new UpdateDialog(activity, model.getLatestVersion());
                        // The dialog asks its owner for the storage permission.
                        dialog.setOwnerActivity(activity);
                        dialog.show();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (!auto) super.onError(response);
                    }
                });
    }
}
