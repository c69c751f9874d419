/*
 * Groups the market feature's view and presenter interfaces as nested types, so a single
 * MarketPresenter interface lists the calls used by four views: the followed-chip list, chip
 * search, chip data search and chip detail. Each view extends BaseView. The two search views share
 * the showSearchResult(keyword, results) callback, and the activities here use its keyword to drop
 * results that no longer match the text in their search box.
 */
package com.dorbelia.mvp.market;

import com.dorbelia.bean.Chip;
import com.dorbelia.bean.PartNo;
import com.dorbelia.bean.Quote;
import com.dorbelia.mvp.BaseView;
import com.dorbelia.mvp.market.model.ChipDetailModel;

import java.util.List;

public class MarketContract {

    public interface MarketView extends BaseView {
        void showChips(List<Chip> items);

        void appendChips(List<Chip> items);

        void showEmpty();

        void showLoadMoreFailed();

        void removeChip(int position);

        void showLoadMoreEnd();

        void setRefreshing(boolean isRefreshing);
    }

    public interface MarketSearchView extends BaseView {
        void showSearchResult(String keyword, List<PartNo> results);

        void onFollowSuccess();
    }

    public interface MarketChipDataView extends BaseView {
        void showSearchResult(String keyword, List<PartNo> results);
    }

    public interface MarketDetailView extends BaseView {
        void showChipDetail(ChipDetailModel chipDetailModel);

        void showQuotes(List<Quote> quotes);

        void revertWarningSwitch(int type);

        void onFollowSuccess();
    }

    public interface MarketPresenter {

        void unfollowChip(String proName, int position);

        /**
         * Turns a chip's early warning (type 1 stock, 2 price) on (value 1) or off (value 2).
         */
        void setChipWarning(String proName, int type, int value);

        void loadChipDetail(String partNo);

        void loadMoreFollowedChips();

        void loadLatestQuotes(String partNo);

        void followChip(String partNo);

        void searchChips(String partNo);

        void refreshChips();

        void loadFirstPage();

        void loadNextPage();
    }

}
