/*
 * Screen where the user types feedback and an optional contact, then submits them as a POST
 * through the shared Volley queue. The submit button calls submitFeedback, which builds a
 * FeedbackRequest wired to this activity's response and error listeners. Both listeners post to
 * handler, which dismisses the loading view and, after a success, leaves the screen. submitRequest
 * holds the request in flight, and each listener sets it back to null when its callback runs.
 */
package com.telnetor.android.biz.setting;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.util.ScreenUtils;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.LFImageButton;

public class FeedbackActivity extends BaseActivity {
    protected EditText contentInput;
    /**
     * Shared by both listeners: message 0 closes the screen after a response, and message 1 only
     * dismisses the loading view.
     */
    protected Handler handler = new FeedbackHandler(this);
    protected EditText contactInput;
    protected StringRequest submitRequest;
    protected Response.Listener<String> responseListener = new FeedbackResponseListener(this);
    protected Response.ErrorListener errorListener = new FeedbackErrorListener(this);

    /**
     * 提交意见反馈
     */

    final void submitFeedback() {
        String content = contentInput.getText().toString();
        String contact = contactInput.getText().toString();

        // An empty content field stops here with a toast and nothing is sent; the contact field is
        // not checked and may be empty.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "写点意见吧", Toast.LENGTH_SHORT).show();
        } else {
            String pathStr = String.format("%s%s", ApiPaths.baseUrl, ApiPaths.feedbackPath);
            submitRequest = new FeedbackRequest(this, Request.Method.POST, pathStr, responseListener, errorListener, content, contact);
            // Tagging the request with its URL and cancelling that tag first means a second tap
            // drops any earlier pending submission, so only the latest one reaches the listeners.
            submitRequest.setTag(pathStr);
            volleyQueue.cancelAll(pathStr);
            volleyQueue.add(submitRequest);
            loadingView().show(contactInput);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.layout_feedback);

        // 导航栏标题
        TextView tvNavigationBarTitle = (TextView) findViewById(R.id.tv_navigation_bar_title);
        tvNavigationBarTitle.setText("意见反馈");

        // 导航栏返回
        LFImageButton lfibBack = (LFImageButton) findViewById(R.id.lfib_navigation_bar_left);
        lfibBack.setVisibility(View.VISIBLE);
        lfibBack.setOnClickListener(new FeedbackBackClickListener(this));

        // 导航栏完成
        LFImageButton lfibRight = (LFImageButton) findViewById(R.id.lfib_navigation_bar_right);
        lfibRight.setImageResource(R.drawable.btn_ok);
        lfibRight.setVisibility(View.VISIBLE);
        lfibRight.setOnClickListener(new FeedbackSubmitClickListener(this));

        contentInput = (EditText) this.findViewById(R.id.et_content);
        contactInput = (EditText) this.findViewById(R.id.et_contact);
        ((TextView) ViewUtils.findViewById(this, R.id.app_version))
                .setText("版本:" + ScreenUtils.getInstance().getVersionName());


    }
}
