/*
 * Declares the view and presenter interfaces for two screens. The first is a vendor search with
 * first-page and load-more paths, part-number search and a follow action. The second is a user
 * detail screen that loads a user, toggles a loading indicator and sends an update with a type and
 * a reject flag. Only method signatures are declared here, with no state or behavior.
 */
package com.dorbelia.mvp.main;

import com.dorbelia.bean.PartNo;
import com.dorbelia.bean.User;
import com.dorbelia.bean.Vendor;
import com.dorbelia.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

public class MainContract {

    public interface SearchView extends BaseView {

        void showVendors(ArrayList<Vendor> vendors);

        void appendVendors(ArrayList<Vendor> vendors);

        void showLoadMoreError();

        void showLoadMoreEnd();

        void onFollowSuccess();

        /**
         * The keyword is the one searched for, so the view can drop results for text it no longer
         * shows.
         */
        void showSearchResults(String keyword, List<PartNo> partNos);
    }

    public interface SearchPresenter {

        void loadVendors(String keyword);

        void loadMoreVendors(String keyword);

        void search(String keyword);

        void followChip(String keyword);
    }

    public interface UserDetailView extends BaseView {

        void showError(String type);

        void showUser(User user);

        void setLoadingVisible(boolean visible);
    }

    public interface UserDetailPresenter {

        void loadUser(String userId);

        void updateUser(String userId, String type, boolean reject);
    }
}
