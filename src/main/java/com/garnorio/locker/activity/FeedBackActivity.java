/*
 * Provides a feedback form with a content field, a mail field, a clear icon and a length-limit
 * label. A FeedBackTextWatcher bound to this activity watches the content field. The clear icon
 * empties the content and hides itself. The send button rejects empty content with a toast;
 * otherwise it shows a success toast and closes the screen.
 */
package com.garnorio.locker.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.library.util.ToastUtils;
import com.garnorio.locker.R;
import com.garnorio.material.widget.LImageButton;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    ImageView deleteView;
    EditText contentEdit;
    private EditText mailEdit;
    TextView limitText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_feedback);
        ((TextView) findViewById(R.id.header_title)).setText(R.string.userfeedback_label);
        findViewById(R.id.header_left).setOnClickListener(this);
        LImageButton headerRight = (LImageButton) findViewById(R.id.header_right);
        headerRight.setOnClickListener(this);
        headerRight.setVisibility(View.VISIBLE);
        headerRight.setImageResource(R.drawable.icon_header_feedback_send);
        deleteView = (ImageView) findViewById(R.id.feedback_delete);
        contentEdit = (EditText) findViewById(R.id.feedback_content);
        mailEdit = (EditText) findViewById(R.id.feedback_mail_address);
        deleteView.setOnClickListener(this);
        limitText = (TextView) findViewById(R.id.feedback_text_limit);
        // textWatcher is a field initializer, so it is assigned when the instance is constructed,
        // before onCreate reaches initViews, and is non-null here.
        contentEdit.addTextChangedListener(textWatcher);
        // Removes focus from the content field after setup.
        contentEdit.clearFocus();
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.id.header_layout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedback_delete:
                contentEdit.setText("");
                // Hidden after clearing.
                deleteView.setVisibility(View.GONE);
                break;
            case R.id.header_left:
                finish();
                break;
            case R.id.header_right:
                // TextUtils.isEmpty checks length only, so whitespace-only content counts as
                // non-empty and is accepted.
                if (TextUtils.isEmpty(contentEdit.getText().toString()))
                    ToastUtils.showShort(R.string.userfeedback_no_text);
                else {
                    ToastUtils.showLong(R.string.userfeedback_success);
                    finish();
                }
                break;
        }
    }

    /**
     * Created at construction with a reference to this activity.
     */
    private TextWatcher textWatcher = new FeedBackTextWatcher(this);
}
