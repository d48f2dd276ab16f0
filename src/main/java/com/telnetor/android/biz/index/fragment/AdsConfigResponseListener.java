/*
 * Turns the ads-config response body into a ResponseEntity of AdsConfigBean, using the generic
 * type from AdsConfigTypeToken. On code 200 with data, it caches the bean as JSON under
 * "index_config_json" and refreshes the fragment's static buttons, banners and event cards. Any
 * other result may toast the server message, and shows the failure view only when nothing was
 * cached before.
 */
package com.telnetor.android.biz.index.fragment;

import com.android.volley.Response;
import com.telnetor.android.biz.index.bean.AdsConfigBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;
import com.telnetor.android.util.ViewUtils;
import com.google.gson.JsonSyntaxException;

class AdsConfigResponseListener implements Response.Listener {
    private final IndexTravelFragment fragment;

    AdsConfigResponseListener(IndexTravelFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResponse(String response) {
        Logger.info("=====response===" + response);
        try {
            // Gson needs the full generic type from the token subclass. A malformed body throws
            // JsonSyntaxException, which the catch below only prints, so the screen is left as it
            // was.
            ResponseEntity<AdsConfigBean> responseEntity = fragment.gson.fromJson(response, new AdsConfigTypeToken(this).getType());
            if (responseEntity != null && responseEntity.code == 200) {
                AdsConfigBean adsConfig = (AdsConfigBean) responseEntity.data;
                if (adsConfig != null) {
                    // Re-serializing the parsed bean keeps the cached JSON under the same key that
                    // both this listener and AdsConfigErrorListener check.
                    String configJson = fragment.gson.toJson(adsConfig);
                    //保存属性
                    PreferenceStore.getInstance(fragment.activity).putString3("index_config_json", configJson);

                    // 刷新按钮、轮播图和活动入口
                    fragment.showStaticButtons(adsConfig.staticBtns);
                    fragment.showBanners(adsConfig.banner);
                    fragment.showEventCards(adsConfig.eventBtns);
                }
            } else {

                    // A null entity or code 205 gets no toast. For example, code 500 toasts its
                    // message, and "" + null makes a missing message show as "null".
                    if (responseEntity != null && responseEntity.code != 205) {
                        ViewUtils.showToast(fragment.activity, "" + responseEntity.message);
                    }

                Logger.info("===SharePreferenceUtil.getInstance(mContext).hasKey(GlobalSetting.INDEX_ADSCONFIG)===="+PreferenceStore.getInstance(fragment.activity).contains("index_config_json"));
                if (!PreferenceStore.getInstance(fragment.activity).contains("index_config_json")) {
                    fragment.showOnlyView(fragment.failedView);
                }

            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object response) {
        // Volley hands over an Object. The cast requires the request to deliver String bodies.
        handleResponse((String) response);
    }
}
