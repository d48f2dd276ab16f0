package com.telnetor.android.biz.message;

import com.telnetor.android.biz.message.bean.ImGroupBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

/**
 * Subclassing keeps ResponseEntity<ImGroupBean> available to Gson at runtime for the group
 * replies.
 */
class GroupInfoTypeToken extends TypeToken<ResponseEntity<ImGroupBean>> {
}
