/*
 * Shows one user's profile in a fragment whose views are bound by ButterKnife and whose data
 * arrives through the MVP presenter. newInstance stores the user id in the arguments, initView
 * reads it back and creates the presenter, and initData asks the presenter to load that user. The
 * user then comes back through showUser. The avatar and cover URLs that showUser keeps decide
 * whether taps open the photo viewer. The two switches send their new state to the presenter under
 * an action key, and showError with the same key flips that switch back.
 */
package com.dorbelia.mvp.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.dorbelia.MPApplication;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.User;
import com.dorbelia.bean.UserProperty;
import com.dorbelia.mvp.main.MainContract;
import com.dorbelia.mvp.main.activity.ViewPhotoActivity;
import com.dorbelia.mvp.main.presenter.UserDetailPresenter;

import java.util.ArrayList;
import java.util.List;

public class UserDetailFragment extends BaseFragment implements MainContract.UserDetailView {
    @BindView(R.id.iv_user_avatar) ImageView mAvatarView;
    @BindView(R.id.tv_user_name) TextView mNameView;
    @BindView(R.id.iv_user_cover) ImageView mUserCover;
    @BindView(R.id.tv_inquiry_count) TextView mInquiryCountView;
    @BindView(R.id.tv_quote_count) TextView mQuoteCountView;
    @BindView(R.id.tv_material_count) TextView mMaterialCountView;
    @BindView(R.id.tv_user_company) TextView mCompanyView;
    @BindView(R.id.tv_user_position) TextView mPositionView;
    @BindView(R.id.tv_user_phone) TextView mPhoneView;
    @BindView(R.id.tv_user_email) TextView mEmailView;
    @BindView(R.id.ll_auth_empty) LinearLayout mAuthEmptyLayout;
    @BindView(R.id.fl_certification) FlexboxLayout mCerLayout;
    @BindView(R.id.iv_quality) ImageView mQualityView;
    @BindView(R.id.iv_original_factory) ImageView mFactoryView;
    @BindView(R.id.iv_agent) ImageView mAgentView;
    @BindView(R.id.iv_terminal) ImageView mTerminalView;
    @BindView(R.id.tv_user_profile) TextView mProfileView;
    @BindView(R.id.switch_quote) SwitchCompat mRejectQuoteView;
    @BindView(R.id.switch_inquiry) SwitchCompat mRejectInquiryView;

    /**
     * Read from the "user_id" argument in initView and passed as is to loadUser and updateUser; it
     * stays null when the fragment has no arguments.
     */
    private String userId;
    private MainContract.UserDetailPresenter presenter;
    /**
     * Set by showUser; until then it is null, so taps on the avatar or cover do nothing.
     */
    private String avatarUrl;
    private String coverUrl;

    /**
     * Putting the id in the argument bundle rather than a constructor parameter lets Android
     * restore it when it re-creates the fragment.
     */
    public static UserDetailFragment newInstance(String userId) {

        Bundle args = new Bundle();
        args.putString("user_id", userId);

        UserDetailFragment fragment = new UserDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            userId = getArguments().getString("user_id");
        }

        // initData dereferences presenter, so it only works after initView has run.
        presenter = new UserDetailPresenter(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        presenter.loadUser(userId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_detail;
    }

    @OnClick(R.id.iv_mine_back)
    public void back() {
        getActivity().finish();
    }

    @OnClick(R.id.iv_user_avatar)
    public void viewAvatar(View view) {
        // A null or empty URL skips the viewer, for example for a user with no avatar.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ViewPhotoActivity.start(getActivity(), view, avatarUrl);
        }
    }

    @OnClick(R.id.iv_user_cover)
    public void viewCover(View view) {
        if (!TextUtils.isEmpty(coverUrl)) {
            ViewPhotoActivity.start(getActivity(), view, coverUrl);
        }
    }

    @Override
    public void showUser(User user) {
        // Placeholder for missing text fields; setTextColorByValue compares against this same
        // string to pick the grey colour.
        String empty = getString(R.string.mine_empty);

        String name = user.getScreenName();
        String position = TextUtils.isEmpty(user.getPosition()) ? empty : user.getPosition();
        String company = TextUtils.isEmpty(user.getCompany()) ? empty : user.getCompany();

        // Counts fall back to "0" rather than the placeholder, so a null inquiry count displays as
        // 0. Counts are never passed to setTextColorByValue.
        String inquiry = TextUtils.isEmpty(user.getInquiryCount()) ? "0" : user.getInquiryCount();
        String quote = TextUtils.isEmpty(user.getQuoteCount()) ? "0" : user.getQuoteCount();
        String material = TextUtils.isEmpty(user.getMaterialCount()) ? "0" : user.getMaterialCount();

        String phone = TextUtils.isEmpty(user.getPhoneNumber()) ? empty : user.getPhoneNumber();
        String email = TextUtils.isEmpty(user.getEmail()) ? empty : user.getEmail();
        String profile = TextUtils.isEmpty(user.getPersonalMessage()) ? empty : user.getPersonalMessage();

        // Kept for viewAvatar and viewCover, which check them before opening the viewer.
        avatarUrl = user.getAvatar();
        coverUrl = user.getCover();

        // 加载图片
        Glide.with(this).load(user.getCover()).into(mUserCover);
        Glide.with(this)
                .load(user.getAvatar())
                .apply(MPApplication.requestOptions)
                .into(mAvatarView);

        // 填充数据
        mNameView.setText(name);
        mPositionView.setText(position);
        mCompanyView.setText(company);
        mInquiryCountView.setText(inquiry);
        mQuoteCountView.setText(quote);
        mMaterialCountView.setText(material);
        mPhoneView.setText(phone);
        mEmailView.setText(email);


        // Only these four fields are recoloured; the name, counts and profile keep the colour set
        // by the layout.
        setTextColorByValue(mPositionView, position);
        setTextColorByValue(mCompanyView, company);
        setTextColorByValue(mPhoneView, phone);
        setTextColorByValue(mEmailView, email);

        mProfileView.setText(profile);

        // The badge row is shown only when a property exists and has at least one certification;
        // otherwise the empty-state layout takes its place.
        if (user.getProperty() != null && user.getProperty().getCertification().size() > 0) {
            mAuthEmptyLayout.setVisibility(View.GONE);
            mCerLayout.setVisibility(View.VISIBLE);

            List<UserProperty.Certification> certifications = user.getProperty().getCertification();
            // Collects the type string of every certification so that each badge below can be
            // tested by exact label match.
            List<String> ids = new ArrayList<>();
            for (UserProperty.Certification certification : certifications) {
                ids.add(certification.getType());
            }

            // Each badge is hidden when its label is absent, so a list holding only the second
            // label hides the other three badges.
            if (!ids.contains("品质认证")) {
                mQualityView.setVisibility(View.GONE);
            }
            if (!ids.contains("原厂认证")) {
                mFactoryView.setVisibility(View.GONE);
            }
            if (!ids.contains("代理认证")) {
                mAgentView.setVisibility(View.GONE);
            }
            if (!ids.contains("终端认证")) {
                mTerminalView.setVisibility(View.GONE);
            }
        } else {
            mAuthEmptyLayout.setVisibility(View.VISIBLE);
            mCerLayout.setVisibility(View.GONE);
        }

        // Mirrors the user's reject flags. setChecked does not fire the click listener, so this
        // does not trigger updateUser.
        mRejectQuoteView.setChecked(user.getBl().isRejectQuote());
        mRejectInquiryView.setChecked(user.getBl().isRejectInquiry());
    }

    /**
     * Placeholder text is shown grey and real values black; for example, an empty phone becomes
     * the placeholder and is drawn grey.
     */
    private void setTextColorByValue(TextView view, String value) {
        if (getString(R.string.mine_empty).equals(value)) {
            view.setTextColor(getResources().getColor(R.color.text_color_gray));
        } else {
            view.setTextColor(getResources().getColor(R.color.text_color_black));
        }
    }

    @Override
    public void showError(String action) {
        // Inverts the switch named by the action, reverting the state that rejectQuote or
        // rejectInquiry sent. Any other action string leaves both switches unchanged.
        switch (action) {
            case "reject_quote":
                mRejectQuoteView.setChecked(!mRejectQuoteView.isChecked());
                break;
            case "reject_inquiry":
                mRejectInquiryView.setChecked(!mRejectInquiryView.isChecked());
                break;
        }
    }

    /**
     * By the time this click handler runs, the switch has already toggled, so isChecked gives the
     * newly requested value.
     */
    @OnClick(R.id.switch_quote)
    public void rejectQuote() {
        presenter.updateUser(userId, "reject_quote", mRejectQuoteView.isChecked());
    }

    @OnClick(R.id.switch_inquiry)
    public void rejectInquiry() {
        presenter.updateUser(userId, "reject_inquiry", mRejectInquiryView.isChecked());
    }
}
