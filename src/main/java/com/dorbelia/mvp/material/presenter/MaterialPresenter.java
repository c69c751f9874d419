/*
 * Drives the material screens: each method sends a request with OkGo, parses the JSON reply with
 * Gson into a Resp wrapper, and hands the data to a view. Each constructor sets one of the four
 * view fields and leaves the others null, so a caller should use only the methods that talk to the
 * view it passed in. loadMaterial is the one method that checks which view is set. The page field
 * holds the last page number the server reported and is the base for load-more requests on both
 * the company and material lists. Every request is tagged with the view's Context.
 */
package com.dorbelia.mvp.material.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dorbelia.R;
import com.dorbelia.api.NetCallback;
import com.dorbelia.api.Resp;
import com.dorbelia.bean.Material;
import com.dorbelia.bean.Pagination;
import com.dorbelia.bean.PartNo;
import com.dorbelia.constant.ApiUrls;
import com.dorbelia.mvp.material.MaterialContract;
import com.dorbelia.mvp.material.MaterialContract.MaterialAddView;
import com.dorbelia.mvp.material.MaterialContract.MaterialCompanyView;
import com.dorbelia.mvp.material.MaterialContract.MaterialDetailView;
import com.dorbelia.mvp.material.MaterialContract.MaterialView;
import com.dorbelia.mvp.material.model.CompanyListModel;
import com.dorbelia.mvp.material.model.MaterialListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MaterialPresenter implements MaterialContract.MaterialPresenter {
    private MaterialView view;
    private MaterialAddView addView;
    private MaterialDetailView detailView;
    private MaterialCompanyView companyView;

    /**
     * Starts at 1 and is overwritten by each successful list reply. The company methods and the
     * material methods both read and write it, so one presenter used for both lists would mix
     * their paging.
     */
    private int page = 1;

    public MaterialPresenter(MaterialView view) {
        this.view = view;
    }

    public MaterialPresenter(MaterialAddView view) {
        this.addView = view;
    }

    public MaterialPresenter(MaterialCompanyView view) {
        this.companyView = view;
    }

    public MaterialPresenter(MaterialDetailView view) {
        this.detailView = view;
    }

    @Override
    public void loadMoreCompanies(String keyword) {
        // Asks for the page after the last one seen, 40 items per page. With page at 3 this
        // requests page=4. The keyword is URI-encoded so that spaces or '&' in it cannot break the
        // query string.
        String url = ApiUrls.resourcesCompanyUrl + "?page=" + (page + 1) + "&per_page=" + 40 + "&q=" + android.net.Uri.encode(keyword);
        // Tagging with the Context lets OkGo cancel all of this screen's requests together by that
        // tag.
        OkGo.<String>get(url).tag(companyView.getContext())
                .execute(new NetCallback(companyView.getContext()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Resp<CompanyListModel> resp;
                        resp = new Gson().fromJson(response.body(), new TypeToken<Resp<CompanyListModel>>() {
                        }.getType());
                        // Appends to the rows already shown, where searchCompanies replaces them.
                        companyView.appendCompanies(resp.getData().getCompanyList().getItems());
                        Pagination p = resp.getData().getCompanyList().getPagination();
                        // Takes the server's page number instead of incrementing a local count.
                        // page only changes here, so if onSuccess is not called, the next load-more
                        // requests the same page again.
                        page = p.getPage();
                        // showNoMoreCompanies is called only when the server reports no next page.
                        if (!p.isHasNext()) companyView.showNoMoreCompanies();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only load-more overrides onError to tell the view. A failed
                        // searchCompanies gets just what NetCallback does by default.
                        companyView.showError();
                    }
                });
    }

    @Override
    public void searchCompanies(String keyword) {
        // A new search always starts at page 1. The reply's page number then resets the shared
        // counter, so the next loadMoreCompanies asks for the page after it.
        String url = ApiUrls.resourcesCompanyUrl + "?page=" + 1 + "&per_page=" + 40 + "&q=" + android.net.Uri.encode(keyword);
        OkGo.<String>get(url).tag(companyView.getContext())
                .execute(new NetCallback(companyView.getContext()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Resp<CompanyListModel> resp;
                        resp = new Gson().fromJson(response.body(), new TypeToken<Resp<CompanyListModel>>() {
                        }.getType());
                        // Replaces the whole list, so results of an earlier keyword do not stay on
                        // screen.
                        companyView.showCompanies(resp.getData().getCompanyList().getItems());
                        Pagination p = resp.getData().getCompanyList().getPagination();
                        page = p.getPage();
                        if (!p.isHasNext()) {
                            companyView.showNoMoreCompanies();
                        }
                    }
                });
    }

    @Override
    public void importMaterials(int companyId) {
        Map<String, Object> param = new HashMap<>();
        // The body becomes a one-key JSON object, for example {"company_id": 12}.
        param.put("company_id", companyId);
        JSONObject json = new JSONObject(param);
        OkGo.<String>post(ApiUrls.importMaterialByCompanyUrl).tag(companyView.getContext())
                .upJson(json)
                .execute(new NetCallback(companyView.getContext()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        // Only success reaches the view, and the reply body is not read.
                        companyView.onMaterialsImported();
                    }
                });
    }

    @Override
    public void deleteMaterial(int materialId, int position) {
        Map<String, Object> param = new HashMap<>();
        param.put("material_id", materialId);
        JSONObject json = new JSONObject(param);
        // The answer removes the row by materialId: the list may change before it arrives, so
        // position (the row tapped) may no longer be that row's index.
        OkGo.<String>post(ApiUrls.delMaterialUrl).tag(view.getContext())
                .upJson(json)
                .execute(new NetCallback(view.getContext()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        view.removeMaterial(materialId);
                    }
                });
    }

    @Override
    public void deleteMaterial(int materialId) {
        Map<String, Object> param = new HashMap<>();
        param.put("material_id", materialId);
        JSONObject json = new JSONObject(param);
        // This overload serves the detail screen, which gets the deleted id back rather than a row
        // position.
        OkGo.<String>post(ApiUrls.delMaterialUrl).tag(detailView.getContext())
                .upJson(json)
                .execute(new NetCallback(detailView.getContext()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        detailView.onMaterialDeleted(materialId);
                    }
                });
    }

    @Override
    public void loadMaterial(int materialId) {
        final Context context;
        // Takes the Context from whichever of the two views this instance was built with. With
        // neither set (a list or company presenter), it returns without sending anything.
        if (addView != null) {
            context = addView.getContext();
        } else if (detailView != null) {
            context = detailView.getContext();
        } else {
            return;
        }
        OkGo.<String>get(ApiUrls.materialIdentUrl(materialId)).tag(context)
                .execute(new NetCallback(context) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Only the add view shows a progress dialog here. The detail view loads
                        // without one, and onFinish hides it under the same check.
                        if (addView != null)
                            addView.showProgress(addView.getContext().getString(R.string.material_loading));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Resp<Material> resp;
                        resp = new Gson().fromJson(response
                                .body(), new TypeToken<Resp<Material>>() {
                        }.getType());
                        // Both checks run, but a constructor sets just one of these fields, so one
                        // view receives the material.
                        if (addView != null) addView.showMaterial(resp.getData());
                        if (detailView != null) detailView.showMaterial(resp.getData());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (addView != null)
                            addView.hideProgress();
                    }
                });
    }

    @Override
    public void updateMaterial(int materialId, Map<String, Object> data) {
        // data goes out as the JSON body unchanged. Posting to the material's own URL updates it,
        // whereas addMaterial posts to newMaterialUrl.
        JSONObject json = new JSONObject(data);
        OkGo.<String>post(ApiUrls.materialIdentUrl(materialId))
                .tag(addView.getContext())
                .upJson(json)
                .execute(new NetCallback(addView.getContext()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        addView.showProgress(addView.getContext().getString(R.string.material_editing));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Resp<Material> resp;
                        resp = new Gson().fromJson(response.body(), new TypeToken<Resp<Material>>() {
                        }.getType());
                        // The view receives the material as parsed from the server's reply, not
                        // the map that was sent.
                        addView.onMaterialUpdated(resp.getData());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        addView.hideProgress();
                    }
                });
    }

    @Override
    public void addMaterial(Map<String, Object> data) {
        JSONObject json = new JSONObject(data);
        OkGo.<String>post(ApiUrls.newMaterialUrl)
                .tag(addView.getContext())
                .upJson(json)
                .execute(new NetCallback(addView.getContext()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        addView.showProgress(addView.getContext().getString(R.string.material_adding));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Resp<Material> resp;
                        resp = new Gson().fromJson(response.body(), new TypeToken<Resp<Material>>() {
                        }.getType());
                        // As with an update, the view gets the server's copy, which carries what
                        // the reply includes beyond the sent fields.
                        addView.onMaterialAdded(resp.getData());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        addView.hideProgress();
                    }
                });
    }

    @Override
    public void searchPartNos(final String keyword) {
        Map<String, Object> data = new HashMap<>();
        data.put("keyword", keyword);
        JSONObject json = new JSONObject(data);
        OkGo.<String>post(ApiUrls.resourcesPartNoSearchUrl)
                .tag(addView.getContext())
                .upJson(json)
                .execute(new NetCallback(addView.getContext()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Resp<ArrayList<PartNo>> resp;
                        // Here data is a bare JSON array of part numbers, so the TypeToken names
                        // ArrayList<PartNo> directly.
                        resp = new Gson().fromJson(response.body(), new TypeToken<Resp<ArrayList<PartNo>>>() {
                        }.getType());
                        addView.showPartNoResults(keyword, resp.getData());
                    }
                });
    }

    @Override
    public void loadMoreMaterials(String... keyword) {
        // The varargs make the keyword optional. With none, no q parameter is added and the
        // unfiltered list is paged. With several, only the first is used. For example, page 2 and
        // "bolt" give ?page=3&per_page=40&q=bolt.
        String url = ApiUrls.materialUrl + "?page=" + (page + 1) + "&per_page=" + 40;
        if (keyword.length > 0) {
            url += "&q=" + android.net.Uri.encode(keyword[0]);
        }
        OkGo.<String>get(url)
                .tag(view.getContext())
                .execute(new NetCallback(view.getContext()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Resp<MaterialListModel> resp;
                        resp = new Gson().fromJson(response.body(), new TypeToken<Resp<MaterialListModel>>() {
                        }.getType());
                        // Appends the new page below the rows already shown, where
                        // refreshMaterials replaces them.
                        view.appendMaterials(resp.getData().getMaterialList().getItems());
                        Pagination p = resp.getData().getMaterialList().getPagination();
                        // page only changes here, so when onSuccess is not called, the next load-more asks
                        // for the same page again.
                        page = p.getPage();
                        // When the server reports no next page, the view is told so it can stop
                        // asking for more.
                        if (!p.isHasNext()) view.showNoMoreMaterials();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only this paging call reports failure to the view. The refresh relies on
                        // onFinish to stop the spinner.
                        view.showError();
                    }
                });
    }

    @Override
    public void refreshMaterials(String... keyword) {
        // This is a refresh: it always asks for page 1 and replaces the list. Refreshing is
        // switched on in onStart and off in onFinish.
        String url = ApiUrls.materialUrl + "?page=" + 1 + "&per_page=" + 40;
        if (keyword.length > 0) {
            url += "&q=" + android.net.Uri.encode(keyword[0]);
        }
        OkGo.<String>get(url).tag(view.getContext())
                .execute(new NetCallback(view.getContext()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        view.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Resp<MaterialListModel> resp;
                        resp = new Gson().fromJson(response.body(), new TypeToken<Resp<MaterialListModel>>() {
                        }.getType());
                        // Replaces the list and then resets page from the reply. A reply with page
                        // 1 makes the next loadMoreMaterials ask for page 2.
                        view.showMaterials(resp.getData().getMaterialList().getItems());
                        Pagination p = resp.getData().getMaterialList().getPagination();
                        page = p.getPage();
                        // A first page that is also the last tells the view at once, so a short
                        // list never triggers a load-more.
                        if (!p.isHasNext()) view.showNoMoreMaterials();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        view.setRefreshing(false);
                    }
                });
    }
}
