package com.telnetor.android.jpush;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.util.Logger;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

class MessageHandler extends Handler {
    final MyReceiver receiver;

    MessageHandler(MyReceiver receiver){
        super();
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        String action = "";
        String s2 = (String)msg.obj;
        if(!android.text.TextUtils.isEmpty(s2))
        try
        {
            // A failure to parse, a root that is not an object, or a missing field all leave
            // action empty.
            action = ((JsonObject)(new JsonParser()).parse(s2)).getAsJsonPrimitive("action").getAsString();
        }
        catch(JsonSyntaxException jsonsyntaxexception)
        {
        }
        catch(Exception exception)
        {
        }
        if(android.text.TextUtils.isEmpty(action))
            action = "telnetor://home";
        Logger.info("=====action===="+action);
        Intent intent = new Intent();
        Uri uri = Uri.parse(action);
        Logger.info("=====uri===="+uri);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Any exception from either start, such as no activity matching the URI, is only
            // printed.
            receiver.openHome(CBKApplication.getInstance());
            CBKApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
