// The app's base of the screens with a title bar over one fragment.
package com.dorbelia.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbelia.R;

/**
 * Title bar (back button, title, left and right buttons added by the subclass, bottom line) over
 * a container that hosts createFragment(). getTitleText() is read before createFragment().
 */
public abstract class BaseTitleActivity extends BaseActivity {

    private View titleBar;
    private ImageView backButton;
    private TextView titleView;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private View titleLine;

    protected abstract String getTitleText();

    protected abstract Fragment createFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_title;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = findViewById(R.id.rl_title_bar);
        backButton = findViewById(R.id.iv_title_back);
        titleView = findViewById(R.id.tv_title);
        leftLayout = findViewById(R.id.ll_title_left);
        rightLayout = findViewById(R.id.ll_title_right);
        titleLine = findViewById(R.id.v_title_line);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitle(getTitleText());
        // Always a new fragment, also after a restore, so a subclass that keeps the instance it
        // created (BrowserActivity) holds the one on screen.
        switchFragment(createFragment());
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void switchFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    protected void addLeftImageButton(@DrawableRes int resId, View.OnClickListener listener) {
        leftLayout.addView(imageButton(resId, listener));
    }

    protected void addRightImageButton(@DrawableRes int resId, View.OnClickListener listener) {
        rightLayout.addView(imageButton(resId, listener));
    }

    /**
     * @param textColor a colour, or -1 for the title's colour
     */
    public TextView addRightTextButton(String text, int textColor, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(textColor == -1 ? titleView.getCurrentTextColor() : textColor);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMargins(dp(8), 0, dp(8), 0);
        rightLayout.addView(button, params);
        return button;
    }

    /**
     * Pads the title by the wider of the two button groups, so it stays centred and clear of
     * them; the padding then bounds it, in place of the layout's width cap.
     */
    protected void alignTitlePadding() {
        titleView.post(new Runnable() {
            @Override
            public void run() {
                int padding = Math.max(leftLayout.getWidth(), rightLayout.getWidth());
                titleView.setMaxWidth(Integer.MAX_VALUE);
                titleView.setPadding(padding, titleView.getPaddingTop(), padding, titleView.getPaddingBottom());
            }
        });
    }

    /**
     * White back arrow, for a coloured title bar.
     */
    protected void styleBackButton() {
        backButton.setColorFilter(Color.WHITE);
    }

    protected void hideTitleLine() {
        titleLine.setVisibility(View.GONE);
    }

    protected void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    protected void setTitleBarColor(int color) {
        titleBar.setBackgroundColor(color);
    }

    private ImageView imageButton(@DrawableRes int resId, View.OnClickListener listener) {
        ImageView button = new ImageView(this);
        button.setImageResource(resId);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(dp(44), ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
