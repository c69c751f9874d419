/*
 * Thin screen that hosts a MarketChipAddFragment under the base title bar. start launches it with
 * a plain Intent that carries no extras, getTitleText supplies the title string and createFragment
 * returns a new fragment, which does all the remaining work.
 */
package com.dorbelia.mvp.market.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.market.fragment.MarketChipAddFragment;

public class MarketChipAddActivity extends BaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MarketChipAddActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.market_chip_add);
    }

    @Override
    protected Fragment createFragment() {
        return MarketChipAddFragment.newInstance();
    }
}
