// Stand-in for the Umeng analytics SDK (online config listener) for this build; not Umeng code.
package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

/** Receives the online configuration after MobclickAgent.updateOnlineConfig. */
public interface UmengOnlineConfigureListener {
    void onDataReceived(JSONObject data);
}
