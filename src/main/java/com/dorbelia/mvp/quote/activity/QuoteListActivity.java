/*
 * Hosts the quote record list. start opens it with no extras, and the two overrides give the base
 * title activity its title string and a new QuoteListFragment.
 */
package com.dorbelia.mvp.quote.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.quote.fragment.QuoteListFragment;

public class QuoteListActivity extends BaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, QuoteListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.quote_record);
    }

    @Override
    protected Fragment createFragment() {
        return QuoteListFragment.newInstance();
    }


}
