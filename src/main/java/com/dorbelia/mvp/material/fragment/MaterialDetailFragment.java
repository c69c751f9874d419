/*
 * Shows one material's fields, loaded by the id that newInstanceById stores in the arguments.
 * initView reads that id and creates the presenter, so it must run before initData, which asks the
 * presenter to load the material. The presenter answers through showMaterial. Inquiry passes the
 * loaded Material, and edit passes only the id. Delete asks for confirmation first, then posts a
 * sticky MaterialDeleteEvent and closes the activity. Between onStart and onStop the fragment is
 * subscribed to EventBus, so a MaterialUpdateEvent from the editor re-renders the fields without a
 * reload.
 */
package com.dorbelia.mvp.material.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.Material;
import com.dorbelia.event.MaterialDeleteEvent;
import com.dorbelia.event.MaterialUpdateEvent;
import com.dorbelia.mvp.inquiry.activity.InquiryMakeSingleActivity;
import com.dorbelia.mvp.material.MaterialContract;
import com.dorbelia.mvp.material.activity.MaterialEditorActivity;
import com.dorbelia.mvp.material.presenter.MaterialPresenter;
import com.dorbelia.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资料明细
 */
public class MaterialDetailFragment extends BaseFragment implements MaterialContract.MaterialDetailView {

    @BindView(R.id.tv_part_no)
    TextView mPartNoView;
    @BindView(R.id.tv_brand)
    TextView mBrandView;
    @BindView(R.id.tv_package)
    TextView mPackageView;
    @BindView(R.id.tv_quantity)
    TextView mQuantityView;
    @BindView(R.id.tv_price)
    TextView mPriceView;
    @BindView(R.id.tv_created_at)
    TextView mCreatedAtView;
    @BindView(R.id.tv_updated_at)
    TextView mUpdatedAtView;
    @BindView(R.id.switch_auto_quote)
    SwitchCompat mAutoQuoteView;

    /**
     * Null until the first showMaterial call, so tapping inquiry before the load finishes passes
     * null to InquiryMakeSingleActivity.
     */
    private Material material;

    private MaterialContract.MaterialPresenter presenter;

    /**
     * Stays 0 when there are no arguments, and initData then loads nothing.
     */
    private int materialId;

    public static MaterialDetailFragment newInstanceById(int id) {
        Bundle args = new Bundle();
        // The "material_id" key must match the key initView reads back.
        args.putInt("material_id", id);

        MaterialDetailFragment fragment = new MaterialDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A sticky subscriber gets the last sticky event as soon as it registers. Registering in
        // onStart therefore shows an update posted while the editor was on top when this screen
        // returns. Registration must be undone in onStop, or the next onStart would register
        // twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_detail;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            materialId = getArguments().getInt("material_id");
        }

        presenter = new MaterialPresenter(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Ids of zero or below mean no id was given, so no request is made.
        if (materialId > 0) {
            presenter.loadMaterial(materialId);
        }
    }

    @Override
    public void showMaterial(Material materialValue) {
        // Kept so that goInquiry can hand the whole object to the inquiry screen.
        this.material = materialValue;

        mPartNoView.setText(material.getPartNo());
        mBrandView.setText(material.getBrand());
        mPackageView.setText(material.getPackageX());
        mQuantityView.setText(String.valueOf(material.getQuantity()));
        mPriceView.setText(UIUtils.formatCurrency(material.getCurrencyType(), material.getPrice()));
        mCreatedAtView.setText(material.getCreatedAt());
        mUpdatedAtView.setText(material.getUpdatedAt());
        mAutoQuoteView.setChecked(material.isAq());
    }

    @Override
    public void onMaterialDeleted(int id) {
        // Posting the event as sticky keeps it in EventBus, so subscribers that register after
        // this activity has finished still receive it.
        EventBus.getDefault().postSticky(new MaterialDeleteEvent(id));
        getActivity().finish();
    }

    @OnClick(R.id.tv_inquiry)
    public void goInquiry() {
        InquiryMakeSingleActivity.start(getActivity(), material);
    }

    @OnClick(R.id.tv_edit)
    public void goEditMaterial() {
        // The editor is given only the id and loads the material itself. Its result comes back as
        // the MaterialUpdateEvent handled below.
        MaterialEditorActivity.startEdit(getActivity(), materialId);
    }

    @OnClick(R.id.tv_delete)
    public void deleteMaterial() {
        // Deletion runs only from the positive button. The presenter reports success through
        // onMaterialDeleted, which closes the screen.
        new MaterialDialog.Builder(getActivity()).content(getString(R.string.confirm_delete_material))
                .positiveText(getString(R.string.delete))
                .positiveColor(getResources().getColor(R.color.text_color_red))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.deleteMaterial(materialId);
                    }
                })
                .negativeText(getString(R.string.cancel))
                .negativeColor(getResources().getColor(R.color.text_color_black)).show();
    }

    /**
     * sticky = true delivers the last MaterialUpdateEvent at every registration, including each
     * onStart, as well as when it is posted. An event that carries no material is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void materialUpdateEvent(MaterialUpdateEvent event) {
        if (event.material != null) {
            showMaterial(event.material);
        }
    }
}
