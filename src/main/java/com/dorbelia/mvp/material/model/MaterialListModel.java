// The app's material list reply: one page under "material_list".
package com.dorbelia.mvp.material.model;

import com.google.gson.annotations.SerializedName;
import com.dorbelia.bean.Material;
import com.dorbelia.bean.Pagination;

import java.util.List;

/**
 * Same nesting as the other list replies: material_list wraps items and pagination, and a missing
 * level reads as null.
 */
public class MaterialListModel {
    @SerializedName("material_list")
    private MaterialList materialList;

    public MaterialList getMaterialList() {
        return materialList;
    }

    public static class MaterialList {
        private List<Material> items;
        /**
         * isHasNext on this Pagination reports whether another page exists after this one.
         */
        private Pagination pagination;

        public List<Material> getItems() {
            return items;
        }

        public Pagination getPagination() {
            return pagination;
        }
    }
}
