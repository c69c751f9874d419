/*
 * Full-screen photo viewer entered with a shared-element transition. The URL given to start
 * travels in the intent as "photo_url" and is loaded into the PhotoView with Glide, and tapping
 * the photo goes back.
 */
package com.dorbelia.mvp.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.dorbelia.R;
import com.dorbelia.base.BaseActivity;

public class ViewPhotoActivity extends BaseActivity {

    @BindView(R.id.photo_view)
    PhotoView mPhotoView;

    /**
     * Pairs view with the shared-element name "photo" so the image animates from it.
     */
    public static void start(Activity activity, View view, String photoUrl) {
        Intent intent = new Intent(activity, ViewPhotoActivity.class);
        intent.putExtra("photo_url", photoUrl);
        activity.startActivity(intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "photo").toBundle());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatusBar(true);

        String photoUrl = getIntent().getStringExtra("photo_url");
        Glide.with(this).load(photoUrl).into(mPhotoView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_photo;
    }

    /**
     * The whole photo acts as the close target and goes back through onBackPressed.
     */
    @OnClick(R.id.photo_view)
    public void back() {
        onBackPressed();
    }
}
