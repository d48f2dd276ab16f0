/*
 * Edits one field of the logged-in user's profile, chosen by the intent's "type" extra:
 * "nickname", "signature" or "nicknameApply". onCreate takes the shared UserInfoBean from the chat
 * manager, shows only the input for that type, and attaches the package's listener and
 * text-watcher classes to the back, save and clear buttons and to both inputs. checkNickname first
 * posts the nickname to the server and hands the reply to successListener. submitModify writes the
 * edited text into the bean and starts a FillUserInfoTask. onUserInfo receives the task's result,
 * stores it, broadcasts the profile-update action that UserProfileActivity listens for, and
 * finishes with RESULT_OK.
 */
package com.telnetor.android.biz.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.net.FillUserInfoTask;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.LFImageButton;

import java.util.HashMap;

public class UserInfoModifyActivity extends BaseActivity implements FillUserInfoTask.UserInfoCallback {
    /**
     * These three are built during field initialisation with this activity, so they already exist
     * when onCreate and the network calls use them.
     */
    protected Handler handler = new UserInfoModifyHandler(this);
    protected Response.Listener<String> successListener = new UserInfoModifyResponseListener(this);
    protected Response.ErrorListener errorListener = new UserInfoModifyErrorListener(this);
    /**
     * Holds the bean returned by the chat manager in onCreate; submitModify writes the edited
     * field straight into this object before handing it to FillUserInfoTask.
     */
    protected UserInfoBean userInfo;
    protected EditText nicknameInput;
    protected EditText signatureInput;
    protected TextView wordCountView;
    /**
     * Format string with one number slot, filled with the characters left.
     */
    protected String wordCountHint;
    /**
     * Selects the screen mode; a value other than the three known ones leaves every view as the
     * layout defines it and lets submitModify send the bean unchanged.
     */
    protected String editType;
    ImageView clearButton;
    private RelativeLayout nickLayout;
    /**
     * Start text for "nicknameApply" mode, taken from the "nickName" parameter instead of the
     * bean.
     */
    private String nickName;


    /**
     * Checks the field for the current mode and shows a toast without saving when it is empty. If
     * it is not empty, it sends the whole bean. Only one field of the bean changes, so any other
     * field keeps its current value.
     */
    final void submitModify() {
        if ("nickname".equals(editType) || "nicknameApply".equals(editType)) {
            // Nickname text is trimmed, so "  ab " is saved as "ab" and an input of only spaces
            // counts as empty.
            userInfo.nickname = ViewUtils.getTrimmedText(nicknameInput);
            if (TextUtils.isEmpty(userInfo.nickname)) {
                ViewUtils.showToast(this, "请填写昵称");
                return;
            }
        } else if ("signature".equals(editType)) {
            // The signature is not trimmed, so a signature of three spaces passes the empty check
            // and is saved as it is.
            userInfo.introduction = signatureInput.getText().toString();
            if (TextUtils.isEmpty(userInfo.introduction)) {
                ViewUtils.showToast(this, "请填写个性签名");
                return;
            }
        }
        // The callback must be set before execute so that onUserInfo receives the result.
        FillUserInfoTask tmpTask = new FillUserInfoTask(userInfo, null, null);
        tmpTask.setCallback(this);
        tmpTask.execute();
    }

    /**
     * Asks the server whether the typed nickname is free; successListener then saves through the
     * handler or says it is taken. An empty nickname goes straight to submitModify, which refuses
     * it.
     */
    final void checkNickname() {
        String nickname = ViewUtils.getTrimmedText(nicknameInput);
        if (TextUtils.isEmpty(nickname)) {
            submitModify();
            return;
        }
        // The url string is also passed to cancelAll as the tag, so only queued requests whose tag
        // equals this string are dropped before the new check is queued.
        String url = String.format("%s%s", ApiPaths.baseUrl, ApiPaths.checkNicknamePath);
        ApiStringRequest checkRequest = new ApiStringRequest(Request.Method.POST, url, successListener, errorListener);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("nickname", nickname);
        checkRequest.setParams(params);
        request = checkRequest;
        volleyQueue.cancelAll(url);
        volleyQueue.add(checkRequest);
        // The loading view is anchored to the nickname input; onUserInfo dismisses it.
        loadingView().show(nicknameInput);
    }

    @Override
    public void onUserInfo(UserInfoBean userInfoBean) {
        loadingView().dismiss();
        if (userInfoBean != null) {
            CBKApplication.getInstance().getChatManager().setUserInfo(userInfoBean);
            // This action string must match the filter that UserProfileActivity registers, or its
            // updateReceiver is not told.
            sendBroadcast(new Intent("com.telnetor.android.updateUserProfile"));
        }
        hideKeyBoard();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.layout_user_info_modify);
        userInfo = CBKApplication.getInstance().getChatManager().getUserInfo();
        // The "type" and "nav_title" extras come from the Intent, while nickName is read through
        // the inherited getStringParameter.
        editType = getIntent().getStringExtra("type");
        String navTitle = getIntent().getStringExtra("nav_title");
        nickName = getStringParameter("nickName");
        ((TextView) findViewById(R.id.tv_navigation_bar_title)).setText(navTitle);
        LFImageButton btnBack = (LFImageButton) findViewById(R.id.lfib_navigation_bar_left);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new UserInfoModifyBackListener(this));
        LFImageButton btnSubmit = (LFImageButton) findViewById(R.id.lfib_navigation_bar_right);
        btnSubmit.setVisibility(View.VISIBLE);
        btnSubmit.setImageResource(R.drawable.btn_ok);
        btnSubmit.setOnClickListener(new UserInfoModifySaveListener(this));
        wordCountHint = getResources().getString(R.string.user_info_hint_world_count);
        nicknameInput = (EditText) findViewById(R.id.et_user_name);
        signatureInput = (EditText) findViewById(R.id.et_signature);
        wordCountView = (TextView) findViewById(R.id.tv_word_count);
        nickLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.nick_layout);
        clearButton = (ImageView) ViewUtils.findViewById(this, R.id.clear_edit_content);
        signatureInput.addTextChangedListener(new SignatureTextWatcher(this));
        nicknameInput.addTextChangedListener(new NicknameTextWatcher(this));
        // In nickname mode the clear button is shown only when there is a current nickname to
        // clear.
        if ("nickname".equals(editType)) {
            nicknameInput.setText(userInfo.nickname);
            nicknameInput.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(userInfo.nickname)) clearButton.setVisibility(View.VISIBLE);
            clearButton.setOnClickListener(new UserInfoModifyClearListener(this));
            signatureInput.setVisibility(View.GONE);
            wordCountView.setVisibility(View.GONE);
        } else if ("signature".equals(editType)) {
            // A null introduction is shown as empty, so the counter below starts at 50.
            String text = userInfo.introduction == null ? "" : userInfo.introduction;
            signatureInput.setText(text);
            nicknameInput.setVisibility(View.GONE);
            signatureInput.setVisibility(View.VISIBLE);
            nickLayout.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            wordCountView.setVisibility(View.VISIBLE);
            // The counter shows 50 minus the current length: an 12-character signature shows 38; a
            // longer one shows a negative number.
            int wordCount = 50 - text.length();
            wordCountView.setText(String.format(getResources().getString(R.string.user_info_hint_world_count), wordCount));
        }else if("nicknameApply".equals(editType)){
            nicknameInput.setText(nickName);
            nicknameInput.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(nickName)) clearButton.setVisibility(View.VISIBLE);
            clearButton.setOnClickListener(new UserInfoModifyResetListener(this));
            signatureInput.setVisibility(View.GONE);
            wordCountView.setVisibility(View.GONE);
        }
    }
}
