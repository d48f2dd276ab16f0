/*
 * Collects a title and optional comment for a travel entry whose id, cover image and any earlier
 * text arrive as launch parameters, then posts them with Volley. initView reads the parameters and
 * wires the fields and button, and clickView sends the publish button to publish(). publish()
 * checks the title, disables the button, shows a progress dialog and queues a POST request. The
 * response callbacks share the toastDialog and publish fields, so initView must run before any
 * publish, and a successful reply hands the new travelId back to the caller.
 */
package com.telnetor.android.biz.travels;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.base.BaseActivity;
import com.telnetor.android.biz.dialog.ToastDialog;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.travels.bean.PublishSuccessBean;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class AddTitleActivity extends BaseActivity {

	private String travelId;

	private String title;

	private String imageUrl;

	private String comment;

	EditText titleEdit;

	EditText commentEdit;

	Button publish;

	ToastDialog toastDialog;

	/**
	 * Only the title is required. For example, with title "Lake" and an empty comment, the request
	 * carries travelId, coverImage and title, and no comment key at all.
	 */
	private void publish() {
		String titleString = ViewUtils.getTrimmedText(titleEdit);
		String commentString = ViewUtils.getTrimmedText(commentEdit);
		if (TextUtils.isEmpty(titleString)) {
			warning("请填写玩法标题");
		} else {
			HashMap<String, String> params = Maps.newHashMap();
			params.put("travelId", travelId);
			params.put("coverImage", imageUrl);
			params.put("title", titleString);
			if (!TextUtils.isEmpty(commentString)) {
				params.put("comment", commentString);
			}
			this.uMengOnEvent("upload_submit");
			// The dialog created here is kept in the field that both callbacks dismiss, so it must
			// exist before the request is queued.
			showToastDialog("正在提交");
			// Blocks repeat submissions; only a missing or non-200 response or a network error
			// turns the button back on.
			publish.setEnabled(false);
			String path = ApiPaths.travelPublishPath;
			String url = String.format("%s%s", ApiPaths.baseUrl, path);
			ApiStringRequest request = new ApiStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
				@Override
				public void onResponse(String s) {
					Logger.info("=======s===" + s);
					ResponseEntity<PublishSuccessBean> entity = gson.fromJson(s, new TypeToken<ResponseEntity<PublishSuccessBean>>() {
					}.getType());
					// A missing response or any code other than 200 counts as a failure, so the
					// button is re-enabled to allow a retry.
					if (entity == null || entity.code != 200) {
						// Concatenating with "" turns a null server message into the text "null"
						// instead of throwing.
						ViewUtils.showToast(mContext, entity != null ? entity.message + "" : "网络错误，发布失败");
						publish.setEnabled(true);
						toastDialog.dismiss();
					} else {
						//通知刷新用户资料
						sendBroadcast(new Intent("com.telnetor.android.updateUserProfile"));
						//提交成功
						PublishSuccessBean bean = entity.data;
						toastDialog.dismiss();
						// The caller gets a result and the screen closes only when the server
						// returns a non-empty travelId. Otherwise the progress dialog is dismissed
						// and the activity stays open.
						if (bean != null && !TextUtils.isEmpty(bean.travelId)) {
							//这样就成功了
							Intent intent = new Intent();
							intent.putExtra("travelId", bean.travelId + "");
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					Logger.info("====error===" + volleyError);
					publish.setEnabled(true);
					toastDialog.dismiss();
					ViewUtils.showToast(mContext, "网络错误，发布失败");
				}
			});
			if (!params.isEmpty()) {
				request.setParams(params);
			}
			// Any queued request whose tag equals this URL is cancelled before the new one is
			// added.
			volleyQueue.cancelAll(url);
			volleyQueue.add(request);
		}
	}


	/**
	 * Each call builds a new dialog that an outside touch can dismiss, and passes the message
	 * under the "messageTag" key.
	 */
	private void showToastDialog(String message) {
		toastDialog = new ToastDialog();
		toastDialog.setOutsideDismiss(true);
		Bundle bundle = new Bundle();
		bundle.putString("messageTag", message);
		showDialog(bundle, toastDialog);
	}

	/**
	 * Shows a dialog with a single confirm button that only closes it.
	 */
	private void warning(String message) {
		showDialog(null, message, "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		});
	}

	@Override
	public void clickView(View v) {
		super.clickView(v);
		switch (v.getId()) {
		case R.id.publish:
			publish();
			break;
		}
	}

	@Override
	public int getLayout() {
		return R.layout.add_travel_title_layout;
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		// The title and comment parameters prefill their fields only when non-empty, so the fields
		// otherwise keep their layout defaults.
		travelId = getStringParameter("travelId");
		title = getStringParameter("title");
		imageUrl = getStringParameter("imageUrl");
		comment = getStringParameter("comment");
		titleEdit = ViewUtils.findViewById(this, R.id.title);
		commentEdit = ViewUtils.findViewById(this, R.id.comment);
		if (!TextUtils.isEmpty(title)) {
			titleEdit.setText(title);
		}
		if (!TextUtils.isEmpty(comment)) {
			commentEdit.setText(comment);
		}
		// The hint is cleared while the field has focus and restored when focus leaves. The length
		// it mentions is not enforced in this class.
		titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				if (b) {
					titleEdit.setHint("");
				} else {
					titleEdit.setHint("写个标题(15个字)...");
				}
			}
		});

		commentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				if (b) {
					commentEdit.setHint("");
				} else {
					commentEdit.setHint("说说交通，时间和花费(至少20个字)...");
				}
			}
		});
		publish = ViewUtils.findViewById(this, R.id.publish);
		publish.setOnClickListener(this);
	}
}
