/*
 * Static about-us page whose three rows open the website in a browser, open the dialer with a
 * fixed number filled in, and open the agreement page. The init hooks are empty because the layout
 * and click bindings do all the work.
 */
package com.dorbelia.mvp.mine.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.OnClick;

import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;

public class MineAboutUsFragment extends BaseFragment {

    public static MineAboutUsFragment newInstance() {
        Bundle bundle = new Bundle();
        MineAboutUsFragment fragment = new MineAboutUsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.rl_website)
    public void goWebsite() {
        Uri uri = Uri.parse("https://www.company.example");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @OnClick(R.id.rl_phone_number)
    public void callPhone() {
        // ACTION_DIAL only fills in the dialer and needs no call permission, unlike ACTION_CALL.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:4000000000"));
        startActivity(intent);
    }

    @OnClick(R.id.rl_agreement)
    public void viewAgreement() {
        Uri uri = Uri.parse("https://www.company.example/privacy.html");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_us;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
