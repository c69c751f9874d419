/*
 * Shows a web page in a BrowserFragment under a title bar, reading the title and URL from the
 * "title" and "url" intent extras that start() sets. The title bar gets a close button that
 * finishes the activity and a button that hands the same URL to an ACTION_VIEW intent. Back
 * presses are offered to the fragment before the activity handles them.
 */
package com.dorbelia.mvp.main.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.main.fragment.BrowserFragment;

public class BrowserActivity extends BaseTitleActivity {

    private BrowserFragment fragment;

    /**
     * Use this to launch the screen, since getTitleText, createFragment and the open-externally
     * button all read the extras under exactly these keys.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected Fragment createFragment() {
        // Kept in a field because onBackPressed asks this fragment about back presses.
        fragment = BrowserFragment.newInstance(getIntent().getStringExtra("url"));
        return fragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addLeftImageButton(R.drawable.ic_title_close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        addRightImageButton(R.drawable.ic_title_browser, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parses the URL again from the intent rather than from the fragment, so it opens
                // the original URL passed in.
                Uri uri = Uri.parse(getIntent().getStringExtra("url"));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        alignTitlePadding();
    }

    @Override
    public void onBackPressed() {
        // A false result means the fragment did not consume the press, so the default back
        // handling runs and closes the activity.
        if (!fragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
