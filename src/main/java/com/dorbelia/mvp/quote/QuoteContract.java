/*
 * Declares the presenter and view callback pairs for the quote screens: submitting a quote with a
 * dialog view, paging recommended quotes for one inquiry, paging the quote list, and loading one
 * quote's detail together with its inquiry. The interfaces hold no code. Presenters are driven by
 * UI calls and answer through the matching view, whose show methods are paired with append,
 * end-of-data and failure callbacks for paging.
 */
package com.dorbelia.mvp.quote;

import com.dorbelia.bean.Inquiry;
import com.dorbelia.bean.Quote;
import com.dorbelia.bean.QuoteRecommend;
import com.dorbelia.mvp.BaseView;

import java.util.List;
import java.util.Map;

public class QuoteContract {

    public interface QuotePresenter {
        void submitQuote(Map<String, Object> params);
    }

    public interface QuoteDialogView extends BaseView {
        void showQuoteDialog(Quote quote);
    }

    public interface QuoteRecommendPresenter {
        void loadRecommends(String inquiryId);

        void loadMoreRecommends(String inquiryId);
    }

    public interface QuoteRecommendView extends BaseView {
        void showRecommends(List<QuoteRecommend> recommends);

        void appendRecommends(List<QuoteRecommend> recommends);

        void showLoadMoreEnd();
    }

    public interface QuoteListPresenter {
        void loadQuotes();

        void loadMoreQuotes();
    }

    public interface QuoteListView extends BaseView {
        void showQuotes(List<Quote> quotes);

        void showLoading(boolean visible);

        void appendQuotes(List<Quote> quotes);

        void showLoadMoreFail();

        void showLoadMoreEnd();
    }

    public interface QuoteDetailPresenter {
        void loadDetail(int quoteId, int from);
    }

    public interface QuoteDetailView extends BaseView {
        void showInquiry(Inquiry inquiry);

        void showQuote(Quote quote);

        void setLoadingVisible(boolean visible);
    }
}
