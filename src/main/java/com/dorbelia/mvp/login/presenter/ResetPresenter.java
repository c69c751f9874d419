/*
 * Holds the ResetView passed to its constructor and declares no methods of its own.
 */
package com.dorbelia.mvp.login.presenter;

import com.dorbelia.mvp.login.LoginContract;

public class ResetPresenter implements LoginContract.ResetPresenter {

    private LoginContract.ResetView resetView;

    public ResetPresenter(LoginContract.ResetView resetView) {
        this.resetView = resetView;
    }
}
