/*
 * Lets the user edit one field of the signed-in account and sends the new value to MinePresenter
 * when the confirm button in the host activity's title bar is tapped. The field is chosen by the
 * mod_type argument: 0 screen name, 1 position, 2 company, 3 email, 4 tags, 5 profile. initView
 * reads the type and copies the account's tags, initListener reveals the matching editor and sets
 * up the button, and onClick builds a one-key map for updateUserInfo. The result returns through
 * onUserInfoSaved or onUserInfoSaveFailed. TagAddEvent can only reach tagAddEvent between onStart
 * and onStop, since EventBus registration covers just that span.
 */
package com.dorbelia.mvp.mine.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.dorbelia.MPApplication;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.bean.User;
import com.dorbelia.event.TagAddEvent;
import com.dorbelia.mvp.mine.MineContract;
import com.dorbelia.mvp.mine.presenter.MinePresenter;
import com.dorbelia.utils.RelevanceUtil;
import com.dorbelia.widget.TagAddDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class MineModInfoFragment extends BaseFragment implements View.OnClickListener, MineContract.MineModUserInfoView {

    @BindView(R.id.et_user_name)
    EditText mNameView;
    @BindView(R.id.et_user_position)
    EditText mPositionView;
    @BindView(R.id.et_user_company)
    EditText mCompanyView;
    @BindView(R.id.et_user_email)
    EditText mEmailView;
    @BindView(R.id.et_user_profile)
    EditText mProfileView;
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout mTagLayout;

    /**
     * Read from the "mod_type" argument and left at 0 (screen name) when no arguments were set;
     * initListener and onClick both switch on it, so a value outside 0–5 shows no editor and sends
     * an empty map.
     */
    private int modType = 0;
    private MineContract.MinePresenter presenter;
    private TagAdapter<User.Tag> tagAdapter;
    /**
     * Working list shown by the tag flow layout; in tag mode its last element is a value-less
     * placeholder drawn as the add button, and the code treats index getCount() - 1 as that
     * button.
     */
    private List<User.Tag> tags;

    /**
     * The type travels in the arguments Bundle, which Android restores with the fragment; initView
     * reads it back under the same "mod_type" key.
     */
    public static MineModInfoFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("mod_type", type);
        MineModInfoFragment instance = new MineModInfoFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so TagAddEvents are only delivered while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mod_info;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            modType = getArguments().getInt("mod_type");
        }

        presenter = new MinePresenter(this);

        // Each tag is copied into a new Tag object, and any whose value equals the mine_empty_tag
        // string is skipped, so adding or removing tags here changes only this list and not the
        // Tag objects held by MPApplication.account.
        tags = new ArrayList<>();
        for (User.Tag tag:MPApplication.account.getTags()) {
            if (getString(R.string.mine_empty_tag).equals(tag.getValue())) {
                continue;
            }
            User.Tag temp = new User.Tag();
            temp.setColor(tag.getColor());
            temp.setValue(tag.getValue());
            tags.add(temp);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The button starts disabled; tag and profile modes enable it directly, while modes 0–3
        // hand it to RelevanceUtil together with the edited field. The cast requires the host
        // activity to be a BaseTitleActivity.
        TextView rightBtn = ((BaseTitleActivity)getActivity()).addRightTextButton(getString(R.string.confirm), -1, this);
        rightBtn.setEnabled(false);
        rightBtn.setBackgroundResource(R.drawable.bg_theme_button_rectangle);
        rightBtn.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(4), SizeUtils.dp2px(12), SizeUtils.dp2px(4));
        rightBtn.setVisibility(View.VISIBLE);

        switch (modType) {
            // modify screen name
            case 0:
                mNameView.setText(MPApplication.account.getScreenName());
                mNameView.setVisibility(View.VISIBLE);
                mNameView.setFocusable(true);
                mNameView.setFocusableInTouchMode(true);
                mNameView.requestFocus();
                RelevanceUtil.create().bind(rightBtn, mNameView);
                break;
            // modify position
            case 1:
                mPositionView.setText(MPApplication.account.getPosition());
                mPositionView.setVisibility(View.VISIBLE);
                mPositionView.setFocusable(true);
                mPositionView.setFocusableInTouchMode(true);
                mPositionView.requestFocus();
                RelevanceUtil.create().bind(rightBtn, mPositionView);
                break;
            // modify company
            case 2:
                mCompanyView.setText(MPApplication.account.getCompany());
                mCompanyView.setVisibility(View.VISIBLE);
                mCompanyView.setFocusable(true);
                mCompanyView.setFocusableInTouchMode(true);
                mCompanyView.requestFocus();
                RelevanceUtil.create().bind(rightBtn, mCompanyView);
                break;
            // modify mail
            case 3:
                mEmailView.setText(MPApplication.account.getEmail());
                mEmailView.setVisibility(View.VISIBLE);
                mEmailView.setFocusable(true);
                mEmailView.setFocusableInTouchMode(true);
                mEmailView.requestFocus();
                RelevanceUtil.create().bind(rightBtn, mEmailView);
                break;
            // modify tags
            case 4:
                initTagLayout();
                mTagLayout.setVisibility(View.VISIBLE);
                rightBtn.setEnabled(true);
                // Tag mode has no text field to focus, so the soft keyboard is kept hidden.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                break;
            // modify profile
            case 5:
                mProfileView.setText(MPApplication.account.getPersonalMessage());
                mProfileView.setVisibility(View.VISIBLE);
                mProfileView.setFocusable(true);
                mProfileView.setFocusableInTouchMode(true);
                mProfileView.requestFocus();
                rightBtn.setEnabled(true);
                break;
        }
    }

    /**
     * Appends the placeholder, then builds an adapter and a click listener that both compare the
     * position with getCount() - 1 to tell the add button from real tags. Example: with tags A and
     * B the list becomes [A, B, placeholder], count 3, so position 2 inflates item_add_tag and
     * positions 0 and 1 become tag chips.
     */
    private void initTagLayout() {
        // the last entry is a placeholder shown as the "add tag" button
        tags.add(new User.Tag());

        tagAdapter = new TagAdapter<User.Tag>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, User.Tag tag) {
                if (position == tagAdapter.getCount() - 1) {
                    return LayoutInflater.from(getActivity()).inflate(R.layout.item_add_tag, mTagLayout, false);
                } else {
                    TextView tagView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_user_tag, mTagLayout, false);
                    // A real tag gets its value as text, a close icon on the right and a
                    // background tinted with its colour; Color.parseColor throws if the colour
                    // string is not in a form it accepts, such as "#RRGGBB".
                    if (tag != null) {
                        tagView.setText(tag.getValue());
                        Drawable drawableRight = getActivity().getDrawable(R.drawable.ic_close_label);
                        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                        tagView.setCompoundDrawables(null, null, drawableRight, null);
                        tagView.setCompoundDrawablePadding(SizeUtils.dp2px(4));

                        Drawable background = getActivity().getDrawable(R.drawable.bg_user_tag);
                        background.setColorFilter(Color.parseColor(tag.getColor()), PorterDuff.Mode.SRC);
                        tagView.setBackground(background);
                    }
                    return tagView;
                }
            }
        };

        mTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the add button only opens TagAddDialog, and the list grows when a
                // TagAddEvent arrives. Tapping any other chip removes it at once: tapping position
                // 0 in [A, B, placeholder] leaves [B, placeholder].
                if (position == tagAdapter.getCount() - 1) {
                    TagAddDialog dialog = new TagAddDialog(getActivity());
                    dialog.show();
                } else {
                    tags.remove(position);
                    tagAdapter.notifyDataChanged();
                }
                return false;
            }
        });
        mTagLayout.setAdapter(tagAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes the list behind the views. Inserting at
     * getCount() - 1 puts the new tag just before the placeholder so the add button stays last:
     * [A, placeholder] becomes [A, C, placeholder]. tagAdapter is only created by initTagLayout,
     * that is in mode 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tagAddEvent(TagAddEvent event) {
        tags.add(tagAdapter.getCount() - 1, event.tag);
        tagAdapter.notifyDataChanged();
    }

    /**
     * On success the host activity is finished, which closes the edit screen.
     */
    @Override
    public void onUserInfoSaved() {
        ToastUtils.showShort(getString(R.string.mod_user_info_success));
        getActivity().finish();
    }

    @Override
    public void onUserInfoSaveFailed() {
        // Puts back the placeholder that onClick removed before sending, so the add button
        // reappears; once, when two saves fail.
        if (tags.isEmpty() || tags.get(tags.size() - 1).getValue() != null) {
            tags.add(new User.Tag());
        }
    }

    @Override
    public void onClick(View v) {
        // Each mode puts exactly one key in the map; text fields are sent as typed, without
        // trimming.
        Map<String, Object> data = new HashMap<>();
        switch (modType) {
            // modify screen name
            case 0:
                data.put("screen_name", mNameView.getText().toString());
                break;
            // modify position
            case 1:
                data.put("position", mPositionView.getText().toString());
                break;
            // modify company
            case 2:
                data.put("company", mCompanyView.getText().toString());
                break;
            // modify mail
            case 3:
                data.put("email", mEmailView.getText().toString());
                break;
            // modify tags        
            case 4:
                // The placeholder (the tag with no value) is dropped so it is not serialised;
                // onUserInfoSaveFailed adds it back. A second tap before the answer finds it gone.
                if (!tags.isEmpty() && tags.get(tags.size() - 1).getValue() == null) {
                    tags.remove(tagAdapter.getCount() - 1);
                }
                try {
                    // Gson turns the list into a JSON string, and JSONArray parses it again so the
                    // map holds a JSONArray rather than a string; [A, B, placeholder] is sent as
                    // [A, B]. If that parse throws, the map goes out without a "tags" entry.
                    data.put("tags", new JSONArray(new Gson().toJson(tags)));
                } catch (JSONException e) {
                }
                break;
            // modify profile
            case 5:
                data.put("personal_message", mProfileView.getText().toString());
                break;
        }
        presenter.updateUserInfo(data);
    }
}
