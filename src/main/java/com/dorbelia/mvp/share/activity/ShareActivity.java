// The app's share screen of an inquiry or a quote.
package com.dorbelia.mvp.share.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbelia.R;
import com.dorbelia.bean.Inquiry;
import com.dorbelia.bean.Quote;
import com.dorbelia.utils.UIUtils;
import com.dorbelia.widget.ShareDialog;

/**
 * Draws a card of the Inquiry (extra "inquiry") or Quote (extra "quote") it is given, turns it
 * into a Bitmap and opens ShareDialog with it; closes when the dialog closes.
 */
public class ShareActivity extends AppCompatActivity {

    /**
     * Both start overloads use the keys onCreate reads back: inquiry first, then quote.
     */
    public static void start(Context context, Inquiry inquiry) {
        context.startActivity(new Intent(context, ShareActivity.class).putExtra("inquiry", inquiry));
    }

    public static void start(Context context, Quote quote) {
        context.startActivity(new Intent(context, ShareActivity.class).putExtra("quote", quote));
    }

    /**
     * Only this view goes into the shared bitmap; the FrameLayout around it just centres it on the
     * screen.
     */
    private LinearLayout card;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        // 24 dp of padding on each side; at density 2.0 that is 48 px.
        int padding = dp(24);
        card.setPadding(padding, padding, padding, padding);

        // When both extras are present the inquiry wins; the else branch reads the quote without a
        // null check, so one of the two extras is required.
        Inquiry inquiry = getIntent().getParcelableExtra("inquiry");
        if (inquiry != null) {
            // Titles are 20 sp bold and every other line is 16 sp, each built from a string
            // resource with the value filled in.
            addLine(getString(R.string.share_inquiry_title), 20, true);
            addLine(getString(R.string.share_part_no, inquiry.getPartNo()), 16, false);
            addLine(getString(R.string.share_brand, inquiry.getBrand()), 16, false);
            addLine(getString(R.string.share_package, inquiry.getPackageX()), 16, false);
            addLine(getString(R.string.share_quantity, String.valueOf(inquiry.getQuantity())), 16, false);
        } else {
            Quote quote = getIntent().getParcelableExtra("quote");
            addLine(getString(R.string.share_quote_title), 20, true);
            addLine(getString(R.string.share_part_no, quote.getPartNo()), 16, false);
            addLine(getString(R.string.share_quantity, String.valueOf(quote.getQuantity())), 16, false);
            // The price text comes from UIUtils.formatCurrency with the quote's currency code.
            addLine(getString(R.string.share_price, UIUtils.formatCurrency(quote.getCurrencyType(), quote.getPrice())), 16, false);
        }

        FrameLayout root = new FrameLayout(this);
        // WRAP_CONTENT height keeps the card as tall as its lines, and that height becomes the
        // bitmap height.
        root.addView(card, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        // Runs after the first layout, when the card has its size.
        card.post(new Runnable() {
            @Override
            public void run() {
                showShareDialog();
            }
        });
    }

    private void showShareDialog() {
        // A zero width or height makes createBitmap throw, which is why this waits for layout;
        // ARGB_8888 takes 4 bytes a pixel, so a 1080 x 600 px card needs about 2.6 MB.
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        ShareDialog dialog = new ShareDialog(this, bitmap);
        // Ends the screen together with the dialog, so the bare card screen doesn't stay behind.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.show();
    }

    private void addLine(String text, int sizeSp, boolean bold) {
        TextView line = new TextView(this);
        line.setText(text);
        line.setTextColor(Color.BLACK);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        if (bold) line.setTypeface(Typeface.DEFAULT_BOLD);
        // 4 dp above and below each line spaces the lines apart on the card.
        line.setPadding(0, dp(4), 0, dp(4));
        card.addView(line);
    }

    /**
     * Converts dp to px with the screen density and truncates: at density 2.625, dp(4) is 10.5 and
     * becomes 10.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
