/*
 * Collects a tag name, gives the tag one of four colors at random, and posts it as a TagAddEvent
 * on the default EventBus before closing. The dialog does not know who receives the tag; any
 * subscriber registered for TagAddEvent gets it.
 */
package com.dorbelia.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorbelia.R;
import com.dorbelia.base.BaseDialog;
import com.dorbelia.bean.User;
import com.dorbelia.event.TagAddEvent;
import com.dorbelia.utils.RelevanceUtil;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class TagAddDialog extends BaseDialog {
    @BindView(R.id.tv_add_tag)
    TextView mTagAdd;
    @BindView(R.id.et_tag_name)
    EditText mTagName;

    public TagAddDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_add_tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, which binds the views, so mTagAdd and mTagName are set by
        // this point.
        RelevanceUtil.create().bind(mTagAdd, mTagName);
    }

    @OnClick(R.id.tv_add_tag)
    public void addTag() {
        User.Tag tag = new User.Tag();
        Random random = new Random();
        // nextInt(4) returns 0 to 3, so exactly one of the four colors is always chosen and the
        // default branch is not reached.
        switch (random.nextInt(4)) {
            case 0:
                tag.setColor("#8ED5B1");
                break;
            case 1:
                tag.setColor("#85B7FC");
                break;
            case 2:
                tag.setColor("#D3B1FC");
                break;
            case 3:
                tag.setColor("#FCB1B1");
                break;
            default:
                break;
        }
        // The text is taken as typed, without trimming.
        tag.setValue(mTagName.getText().toString());
        // The event is delivered through EventBus's default instance, so the receiver must be
        // registered there.
        EventBus.getDefault().post(new TagAddEvent(tag));
        dismiss();
    }

    @OnClick(R.id.iv_close)
    public void close() {
        dismiss();
    }
}
