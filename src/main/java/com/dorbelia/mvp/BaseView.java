package com.dorbelia.mvp;

import android.content.Context;

/**
 * View 接口处理接口
 */
public interface BaseView {

    /**
     * Lets callers that hold only this interface reach an Android Context.
     */
    Context getContext();

    /**
     * Shows progress with a message.
     */
    void showProgress(String msg);

    /**
     * Hides progress.
     */
    void hideProgress();


}
