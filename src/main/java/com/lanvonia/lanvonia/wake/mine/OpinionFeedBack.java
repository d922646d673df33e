/*
 * Runs a feedback form with a contact field and an opinion field. Submit checks both inputs, then
 * posts them together with the stored login type as an encrypted request; on success it shows a
 * toast and closes the page. An inner TextWatcher keeps a live character counter for the opinion
 * and responds to text over 255 characters with a toast and a deletion at the cursor. The back
 * button and submit share the activity as click listener, and onClickEvent branches on the view
 * id.
 */
package com.lanvonia.lanvonia.wake.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvonia.lanvonia.api.RequestParams;
import com.lanvonia.lanvonia.api2.ApiCallback;
import com.lanvonia.lanvonia.base.BaseActivity;
import com.lanvonia.lanvonia.config.ServiceUrls;
import com.lanvonia.lanvonia.http.HttpClient;
import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.utils.ToastUtils;

import java.util.Map;

/**
 * 意见反馈
 */

public class OpinionFeedBack extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.edit_number)
    EditText editNumber;
    @BindView(R.id.edit_opinion)
    EditText editOpinion;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;

    /**
     * Overwritten from the inputs on every submit tap.
     */
    private String contact, opinion;

    public static void openFeedBackPage(Context context) {
        Intent intent = new Intent(context, OpinionFeedBack.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        initImmersionBar();
        setStatusBarMargin(topLayout);
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the loading state here too, because the page can close before a request callback
        // arrives.
        hideLoading();
    }

    private void setupListeners() {
        submit.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        // Passes the 255 limit and the counter view; the watcher both updates the counter and
        // handles overflow.
        editOpinion.addTextChangedListener(new LengthLimitWatcher(editOpinion,255, count));
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.submit:
                validateAndSubmit();
                break;
        }
    }

    private void validateAndSubmit() {
        contact = editNumber.getEditableText().toString();
        opinion = editOpinion.getEditableText().toString();

        // The contact must be non-empty, must contain non-whitespace, and must be at most 64
        // characters. For example, three spaces trim to length 0 and are rejected, and so is a
        // 65-character entry.
        if (TextUtils.isEmpty(contact) || TextUtils.getTrimmedLength(contact) == 0
                || contact.length() > 64) {
            showToast("请输入正确的联系方式");
            return;
        }
        if (TextUtils.isEmpty(opinion) || TextUtils.getTrimmedLength(opinion) == 0) {
            showToast("请输入你的意见");
            return;
        }
        // No attachment is sent, so the file argument is null.
        sendFeedback(contact, opinion, null);


    }

    private void sendFeedback(String contact, final String opinion, String file) {
        // Defaults to "1" when no login type has been stored.
        String loginType = dataManager.getString("LOGIN_TYPE", "1");

        Map<String, String> params = getRequestParams();

        // Short keys carry the opinion, login type and contact in the base-class parameter map,
        // which is then encrypted into the body.
        params.put("ctt", opinion);
        params.put("lgt", loginType);
        params.put("ctat", contact);

        HttpClient.post().url(ServiceUrls.suggestAddUrl)
                .params(RequestParams.buildEncryptedBody(params))
                .build()
                .execute(new ApiCallback() {
                    @Override
                    public void onError(Exception e) {
                        // On failure the page stays open with the user's text, so the form can be
                        // submitted again.
                        super.onError(e);
                        OpinionFeedBack.this.hideLoading();
                    }

                    @Override
                    protected void onSuccessData(String msg) {
                        OpinionFeedBack.this.showToast("反馈成功");
                        OpinionFeedBack.this.hideLoading();
                        OpinionFeedBack.this.finish();
                    }
                });
    }

    private class LengthLimitWatcher implements TextWatcher {
        private EditText editText;
        private int selectionStart;
        private int selectionEnd;
        private CharSequence previousText;//早期输入的字符串

        private int maxLength;
        private TextView counterView;

        public LengthLimitWatcher(EditText editText, int maxLength, TextView counterView) {
            this.editText = editText;
            this.maxLength = maxLength;
            this.counterView = counterView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Shows the length before the edit, for example "12/255", and keeps the pre-edit text
            // for the overflow check.
            counterView.setText(s.length() + "/" + maxLength);
            previousText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Refreshes the counter with the length after the edit.
            counterView.setText(s.length() + "/" + maxLength);
        }

        @Override
        public void afterTextChanged(Editable editable) {

            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();
            // The undo runs only when the text was already over the limit before this edit.
            if (previousText.length() <= maxLength) {
                return;
            }
            // With the cursor at 256 and no selection, the deletion below removes the range 255 to
            // 256, which is the single character before the cursor.
            ToastUtils.show("你输入的字数已经超过了限制！");

            //撤销前面的输入
            editable.delete(selectionStart - 1, selectionEnd);
            // The cursor position is saved before setText replaces the content, and it is restored
            // afterwards.
            int tempSelection = selectionStart;
            editText.setText(editable);
            //保持到前面的最大长度的位置上
            editText.setSelection(tempSelection);
        }
    }

}
