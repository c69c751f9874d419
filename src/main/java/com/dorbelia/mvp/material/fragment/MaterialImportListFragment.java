/*
 * Lets the user search companies by keyword and import all materials of one chosen company. Typing
 * is debounced through a Handler: each non-empty edit cancels any pending search and schedules a
 * new one 500 ms later, while emptying the field schedules an immediate clear. The keyboard's
 * search action searches at once without the delay. The presenter answers through the
 * MaterialCompanyView callbacks, and after a confirmed import the fragment shows a toast and
 * closes the host activity.
 */
package com.dorbelia.mvp.material.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.Company;
import com.dorbelia.mvp.material.MaterialContract;
import com.dorbelia.mvp.material.adapter.MaterialCompanyAdapter;
import com.dorbelia.mvp.material.presenter.MaterialPresenter;
import com.dorbelia.widget.RecyclerViewDivider;

import java.util.List;

public class MaterialImportListFragment extends BaseFragment implements MaterialContract.MaterialCompanyView {

    @BindView(R.id.et_search_keyword)
    EditText mKeywordView;
    @BindView(R.id.rv_company_list)
    RecyclerView mRecyclerView;

    private MaterialCompanyAdapter adapter;

    private MaterialContract.MaterialPresenter presenter;

    /**
     * Set on every non-empty edit and on the search action, where it may become empty. Emptying
     * the field by typing leaves the previous value here, and load-more and the delayed search
     * both read it.
     */
    private String keyword;

    /**
     * Message 1 runs the delayed search and message 2 empties the list. Returning true marks the
     * message as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // keyword is read when the message is delivered, so the text from the latest
                    // edit is the one searched.
                    presenter.searchCompanies(keyword);
                    break;
                case 2:
                    // Clears the adapter's own list in place, then redraws it.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    break;
            }
            return true;
        }
    });

    public static MaterialImportListFragment newInstance() {
        Bundle args = new Bundle();

        MaterialImportListFragment fragment = new MaterialImportListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_import_list;
    }

    @Override
    protected void initView() {
        presenter = new MaterialPresenter(this);
    }

    @Override
    protected void initListener() {
        mKeywordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search key skips the 500 ms delay; empty text clears the list instead of
                    // sending a request.
                    keyword = mKeywordView.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        presenter.searchCompanies(keyword);
                    }
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Toggles the soft keyboard with HIDE_NOT_ALWAYS. Returning false lets the
                    // editor go on with its default handling of the action.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
        mKeywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing a and then b 200 ms apart first schedules a search at 500 ms.
                // The b then cancels it and schedules one at 700 ms, so only the search for ab
                // runs.
                if (TextUtils.isEmpty(editable.toString())) {
                    if (handler.hasMessages(1)) {
                        handler.removeMessages(1);
                    }
                    // Removing any pending message 1 first keeps a queued search from refilling
                    // the list after it has been cleared.
                    handler.sendEmptyMessage(2);
                } else {
                    keyword = editable.toString();
                    if (handler.hasMessages(1)) {
                        handler.removeMessages(1);
                    }
                    handler.sendEmptyMessageDelayed(1, 500);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A one-pixel divider, inset by 16 at the start and at the end.
        RecyclerViewDivider divider = new RecyclerViewDivider
                .Builder(getActivity())
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setType(3)
                .setPaddingStart(16.0F)
                .setPaddingEnd(16.0F)
                .setColor(R.color.colorDivider)
                .setSize(TypedValue.COMPLEX_UNIT_PX, 1.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);
        // Starts with no data, so the list is empty until a search returns.
        adapter = new MaterialCompanyAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                final Company company = (Company) MaterialImportListFragment.this.adapter.getItem(position);
                // The dialog text is the formatted string with the company name filled in. Import
                // starts only on the positive button; cancel only closes the dialog.
                new MaterialDialog.Builder(getActivity())
                        .content(String.format(getString(R.string.material_import_dialog_content), company.getName()))
                        .positiveText(getString(R.string.material_import_dialog_sure))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The company is captured at the tap, so a list replaced while the
                                // dialog is open does not change which one is imported.
                                presenter.importMaterials(company.getId());
                            }
                        })
                        .negativeText(getString(R.string.material_import_dialog_cancel))
                        .build()
                        .show();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Without a keyword there is nothing to page through, so the request is skipped.
                if (!TextUtils.isEmpty(keyword)) {
                    presenter.loadMoreCompanies(keyword);
                }
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showCompanies(List<Company> data) {
        if (adapter != null) {
            // Replaces all rows with the first page of results.
            adapter.setNewData(data);
        }
    }

    @Override
    public void appendCompanies(List<Company> data) {
        if (adapter != null) {
            adapter.addData(data);
            // loadMoreComplete re-arms the footer so the next scroll to the end can ask for
            // another page.
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showError() {
        if (adapter != null) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showNoMoreCompanies() {
        if (adapter != null) {
            // loadMoreEnd() leaves the end footer visible.
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onMaterialsImported() {
        // Shows the success toast, then finishes the host activity, which ends the import flow.
        ToastUtils.showShort(getString(R.string.material_import_success));
        getActivity().finish();
    }
}
