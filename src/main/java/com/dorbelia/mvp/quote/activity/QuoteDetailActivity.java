/*
 * Opens a single quote's detail screen, hosting a QuoteDetailFragment under a fixed title. Three
 * static starters put the quote id into the intent along with either an origin code, a contact
 * flag, or an origin code plus extra intent flags. createFragment reads these back and uses a
 * default for any extra the starter left out.
 */
package com.dorbelia.mvp.quote.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.quote.fragment.QuoteDetailFragment;

public class QuoteDetailActivity extends BaseTitleActivity {

    public static void start(Context context, int quoteId, int from) {
        Intent intent = new Intent(context, QuoteDetailActivity.class);
        intent.putExtra("quote_id", quoteId);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * No "from" extra is written here, so the fragment receives 0 for it.
     */
    public static void startWithContact(Context context, int quoteId, boolean showContact) {
        Intent intent = new Intent(context, QuoteDetailActivity.class);
        intent.putExtra("quote_id", quoteId);
        intent.putExtra("show_contact", showContact);
        context.startActivity(intent);
    }


    /**
     * Flags are added to the intent before it is started, so callers can choose task and
     * back-stack behaviour.
     */
    public static void startWithFlags(Context context, int quoteId, int from, int flags) {
        Intent intent = new Intent(context, QuoteDetailActivity.class);
        intent.addFlags(flags);
        intent.putExtra("quote_id", quoteId);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.inquiry_quote);
    }

    @Override
    protected Fragment createFragment() {
        // Missing extras fall back to 0 for quote id and from, and to true for show_contact, so
        // start and startWithFlags still show contact details.
        return QuoteDetailFragment.newInstance(getIntent().getIntExtra("quote_id", 0),
                getIntent().getIntExtra("from", 0),
                getIntent().getBooleanExtra("show_contact", true));
    }
}
