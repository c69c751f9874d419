package com.dorbelia.mvp.material;

import com.dorbelia.bean.Company;
import com.dorbelia.bean.Material;
import com.dorbelia.bean.PartNo;
import com.dorbelia.mvp.BaseView;

import java.util.List;
import java.util.Map;

/**
 * This groups the presenter and view interfaces for the material screens. Every view extends
 * BaseView.
 */
public class MaterialContract {

    public interface MaterialPresenter {
        void importMaterials(int companyId);

        void loadMaterial(int id);

        void loadMoreCompanies(String keyword);

        void deleteMaterial(int id);

        void deleteMaterial(int materialId, int position);

        /**
         * The next page of my materials, searched by the first argument when one is given.
         */
        void loadMoreMaterials(String... keyword);

        void searchCompanies(String keyword);

        void updateMaterial(int materialId, Map<String, Object> params);

        void searchPartNos(String keyword);

        /**
         * A refresh: page 1 of my materials, searched by the first argument when one is given.
         */
        void refreshMaterials(String... keyword);

        void addMaterial(Map<String, Object> params);
    }

    public interface MaterialView extends BaseView {
        void showMaterials(List<Material> materials);

        void appendMaterials(List<Material> materials);

        void removeMaterial(int materialId);

        void setRefreshing(boolean refreshing);

        void showError();

        void showNoMoreMaterials();
    }

    public interface MaterialDetailView extends BaseView {
        void showMaterial(Material material);

        /**
         * Only the id of the deleted material is passed back, not the whole Material.
         */
        void onMaterialDeleted(int materialId);
    }

    public interface MaterialAddView extends BaseView {

        void showPartNoResults(String keyword, List<PartNo> partNos);

        void showMaterial(Material material);

        void onMaterialUpdated(Material material);

        void onMaterialAdded(Material material);
    }


    public interface MaterialCompanyView extends BaseView {
        void appendCompanies(List<Company> companies);

        void showCompanies(List<Company> companies);

        void showNoMoreCompanies();

        void showError();

        void onMaterialsImported();
    }
}
