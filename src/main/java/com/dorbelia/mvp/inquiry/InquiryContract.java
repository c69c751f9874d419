/*
 * Groups the view and presenter interfaces for the inquiry screens into five view–presenter pairs
 * (quotes, making an inquiry, part-number search, inquiry list, inquiry detail), plus view-only
 * interfaces for preview and batch. Every view extends BaseView, so each also supplies a Context
 * and shows or hides progress. Presenters expose load, load-more and submit commands. The matching
 * views either replace their data wholesale (show...) or add a page to it (append...), and learn
 * that paging ended or failed through showLoadMoreEnd and showLoadMoreFail.
 */
package com.dorbelia.mvp.inquiry;

import com.dorbelia.bean.Inquiry;
import com.dorbelia.bean.PartNo;
import com.dorbelia.bean.Quote;
import com.dorbelia.mvp.BaseView;
import com.dorbelia.mvp.inquiry.model.InquirySearchModel;

import java.util.List;
import java.util.Map;

/**
 * 询价合同接口
 */
public class InquiryContract {

    public interface InquiryView extends BaseView {

        void showQuotes(List<Quote> data);

        void appendQuotes(List<Quote> data);

        void setRefreshing(boolean refreshing);

        void showLoadMoreEnd();

        void showLoadMoreFail();
    }

    public interface InquiryPresenter {

        void loadData();

        void loadMore();
    }

    public interface InquiryMakeView extends BaseView {

        /**
         * The keyword comes back with the results so the view can drop replies for text the user
         * has since changed, as InquiryMakeSingleActivity does.
         */
        void showPartNoResults(String keyword, List<PartNo> partNos);

        void onInquirySuccess(Inquiry inquiry);
    }

    public interface InquiryMakePresenter {

        void searchPartNo(String keyword);

        void recognizePicture(byte[] buffer);

        /**
         * The map holds the request fields as built by the caller; the result reaches the view
         * through onInquirySuccess.
         */
        void submitInquiry(Map<String, Object> map);

        void submitBatch(List<Inquiry> inquiries);
    }

    public interface InquirySearchView extends BaseView {

        void showPartNos(String keyword, List<PartNo> data);

        void showSearchResults(List<InquirySearchModel.Ret> result);
    }

    public interface InquirySearchPresenter {

        void loadPartNos(String keyword);

        void search(String keyword);
    }

    public interface InquiryListView extends BaseView {

        void showInquiries(List<Inquiry> data);

        void appendInquiries(List<Inquiry> data);

        void showRefreshing(boolean refreshing);

        void showLoadMoreFail();

        void showLoadMoreEnd();
    }

    public interface InquiryListPresenter {

        void loadInquiries();

        void loadMore();
    }

    public interface InquiryDetailView extends BaseView {

        void showInquiry(Inquiry data);

        void showQuotes(List<Quote> data);

        void showRefreshing(boolean refreshing);

        void appendQuotes(List<Quote> data);

        void showLoadMoreFail();

        void showLoadMoreEnd();
    }

    public interface InquiryDetailPresenter {

        void loadInquiry(int inquiryId);

        void loadQuotes(int inquiryId);

        void loadMoreQuotes(int inquiryId);
    }

    public interface InquiryPreviewView extends BaseView {

        void showPreview(String[][] data);

        void onRecognitionFailed();
    }

    public interface InquiryBatchView extends BaseView {

        void onBatchFinished();

        void showBatchInquiry(Inquiry data);
    }
}
