// The app's quote detail reply: the quote and the inquiry it answers.
package com.dorbelia.mvp.quote.model;

import com.dorbelia.bean.Inquiry;
import com.dorbelia.bean.Quote;

public class QuoteDetailModel {
    private Inquiry inquiry;
    private Quote quote;

    public Inquiry getInquiry() {
        return inquiry;
    }

    public Quote getQuote() {
        return quote;
    }
}
