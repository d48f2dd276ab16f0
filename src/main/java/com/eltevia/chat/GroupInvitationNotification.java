package com.eltevia.chat;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.model.MessageContent;

/**
 * 群组邀请消息：自定义的融云消息类型，内容为一段邀请文字，以 JSON {"message": ...} 传输
 */
public class GroupInvitationNotification extends MessageContent {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private String message;

    public GroupInvitationNotification(String message) {
        this.message = message;
    }

    public GroupInvitationNotification(byte[] data) {
        super(data);
        try {
            this.message = new JSONObject(new String(data, UTF8)).optString("message");
        } catch (JSONException e) {
            this.message = "";
        }
    }

    public String getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("message", message);
        } catch (JSONException ignored) {
        }
        return json.toString().getBytes(UTF8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
    }

    public static final Creator<GroupInvitationNotification> CREATOR = new Creator<GroupInvitationNotification>() {
        @Override
        public GroupInvitationNotification createFromParcel(Parcel in) {
            return new GroupInvitationNotification(in.readString());
        }

        @Override
        public GroupInvitationNotification[] newArray(int size) {
            return new GroupInvitationNotification[size];
        }
    };
}
