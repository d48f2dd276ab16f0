/*
 * Uploads a user's profile to the server as a multipart POST on a background thread and hands the
 * parsed reply to a callback on the UI thread. The constructor captures the profile bean and two
 * optional picture paths. doInBackground runs uploadUserInfo, which builds the request from them
 * and returns the raw response text, or null on any exception. onPostExecute passes that text to
 * handleResult, which parses it with the application's Gson and reports success through the
 * callback or failure through a toast.
 */
package com.telnetor.android.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ScreenUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;

public class FillUserInfoTask extends AsyncTask
{
    /**
     * Receives the profile returned by the server. It is called only when the reply has code 200
     * and non-null data.
     */
    public static interface UserInfoCallback
    {
        public abstract void onUserInfo(UserInfoBean userinfobean);
    }


    private CBKApplication app;
    private UserInfoCallback callback;
    /**
     * Local file paths of the two optional pictures. An empty path or a missing file means that
     * picture part is left out of the request.
     */
    private String iconPath;
    private String imagePath;
    private UserInfoBean userInfo;
    private ScreenUtils deviceInfo;

    /**
     * The two strings become iconPath and imagePath, in that order. Either may be null or empty.
     */
    public FillUserInfoTask(UserInfoBean userinfobean, String s, String s1)
    {
        app = CBKApplication.getInstance();
        userInfo = userinfobean;
        iconPath = s;
        imagePath = s1;
        deviceInfo = ScreenUtils.getInstance();
    }

    protected void handleProgress(Integer ainteger[])
    {
    }

    protected void handleResult(String s)
    {
        if(!TextUtils.isEmpty(s))
        {
            ResponseEntity responseentity;
            try
            {
                // The type from UserInfoResponseType's getType() tells Gson to parse into a
                // ResponseEntity whose data is a UserInfoBean, which is why the cast at the
                // callback call holds. Malformed JSON is caught below and only shows a toast.
                responseentity = (ResponseEntity)app.getGson().fromJson(s, (new UserInfoResponseType(this)).getType());
            }
            catch(JsonSyntaxException exception)
            {
                Toast.makeText(app, "网络错误", 0).show();
                return;
            }
            Logger.info("======result===" + s);
            // Code 200 with null data does nothing at all. Any other code shows the server's own
            // message as a short toast.
            if(responseentity.code == 200)
            {
                if(responseentity.data != null)
                {
                    Logger.info("===respEntity.data===" + responseentity.data);
                    // setCallback must have been called before the task finishes, since callback
                    // is used here without a null check.
                    callback.onUserInfo((UserInfoBean)responseentity.data);
                }
            } else
            {
                Toast.makeText(app, responseentity.message, 0).show();
            }
        } else
        {
            // uploadUserInfo returns null when the upload or reading a picture failed.
            Toast.makeText(app, "网络错误", 0).show();
        }
    }

    protected String uploadUserInfo(Object as[])
    {
        try
        {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(String.format("%s%s", ApiPaths.baseUrl, ApiPaths.fillUserInfoPath));
            Logger.info("=======BizCons===" + ApiPaths.fillUserInfoPath);
            // Device headers are always sent. The token header is added only when the stored token
            // is non-empty, so a user who is not logged in sends no token.
            httppost.setHeader("x-app-uuid", deviceInfo.getUuid());
            httppost.setHeader("x-app-version", deviceInfo.getAppVersion());
            httppost.setHeader("x-app-platform", "android");
            httppost.setHeader("x-app-useragent", deviceInfo.getUserAgent());
            httppost.setHeader("User-Agent", deviceInfo.getUserAgent());
            String s = app.getDataStore().getToken();
            if(!TextUtils.isEmpty(s))
                httppost.setHeader("x-app-token", s);
            Logger.info("===userInfo.cityId===="+userInfo.cityId);
            Logger.info("===userInfo.city===="+userInfo.city);
            MultipartEntityBuilder k1 = MultipartEntityBuilder.create();
            // Text parts are UTF-8 so that non-ASCII nicknames and city names survive the upload.
            k1.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            k1.setCharset(Charset.forName("UTF-8"));
            if(!TextUtils.isEmpty(userInfo.nickname)) {
                Logger.info("===userInfo.nickname=="+userInfo.nickname);
                k1.addTextBody("nickname", userInfo.nickname, ContentType.TEXT_PLAIN.withCharset("UTF-8"));
            }
            if(!TextUtils.isEmpty(userInfo.mobile))
                k1.addTextBody("mobile", userInfo.mobile, ContentType.TEXT_PLAIN.withCharset("UTF-8"));
            // sex is sent even when unset, as its string form. The other optional text fields are
            // sent only when non-empty.
            k1.addTextBody("sex", "" + userInfo.sex, ContentType.TEXT_PLAIN.withCharset("UTF-8"));
            if(!TextUtils.isEmpty(userInfo.cityId))
                k1.addTextBody("cityId", userInfo.cityId, ContentType.TEXT_PLAIN.withCharset("UTF-8"));
            if(!TextUtils.isEmpty(userInfo.city))
                k1.addTextBody("cityName", userInfo.city, ContentType.TEXT_PLAIN.withCharset("UTF-8"));
            if(!TextUtils.isEmpty(userInfo.introduction))
                k1.addTextBody("intro", userInfo.introduction, ContentType.TEXT_PLAIN.withCharset("UTF-8"));

            if ((userInfo.childForms != null) && (userInfo.childForms.size() > 0)) {
                for (int i = 0; i < userInfo.childForms.size(); i++) {
                    // Each child adds two indexed parts. For two children the parts are
                    // childForms[0].sex, childForms[0].bornDate, childForms[1].sex and
                    // childForms[1].bornDate.
                    k1.addTextBody("childForms[" + i + "]." + "sex", userInfo.childForms.get(i).sex, ContentType.TEXT_PLAIN.withCharset("UTF-8"));
                    k1.addTextBody("childForms[" + i + "]." + "bornDate", userInfo.childForms.get(i).bornDate, ContentType.TEXT_PLAIN.withCharset("UTF-8"));
                }
            }


            if(!TextUtils.isEmpty(iconPath) && (new File(iconPath)).exists())
            {
                // The picture is decoded with BitmapUtils sampling options for a 1280 by 1280
                // bound, scaled down to the same bound, and re-encoded as JPEG at quality 90. A
                // decode failure throws inside the try block, so the method returns null.
                BitmapFactory.Options options = BitmapUtils.sampleOptions(iconPath, 1280, 1280);
                Bitmap bitmap = BitmapFactory.decodeFile(iconPath, options);
                Bitmap bitmap1 = BitmapUtils.scaleDown(bitmap, 1280, 1280);
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                bitmap1.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, bytearrayoutputstream);
                // The part's file name is the full local path, not only the base name.
                k1.addBinaryBody("icon", bytearrayoutputstream.toByteArray(), ContentType.create("image/jpeg"), iconPath);
            }
            if(!TextUtils.isEmpty(imagePath) && (new File(imagePath)).exists())
            {
                BitmapFactory.Options options1 = BitmapUtils.sampleOptions(imagePath, 1280, 1280);
                Bitmap bitmap2 = BitmapFactory.decodeFile(imagePath, options1);
                Bitmap bitmap3 = BitmapUtils.scaleDown(bitmap2, 1280, 1280);
                ByteArrayOutputStream bytearrayoutputstream1 = new ByteArrayOutputStream();
                bitmap3.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, bytearrayoutputstream1);
                k1.addBinaryBody("image", bytearrayoutputstream1.toByteArray(), ContentType.create("image/jpeg"), imagePath);
            }
            httppost.setEntity(k1.build());
            // The response body is read whatever the HTTP status is. The JSON code field, checked
            // in handleResult, decides success.
            HttpResponse httpresponse = httpclient.execute(httppost);
            BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(httpresponse.getEntity().getContent(),"UTF-8"));
            StringBuilder stringbuilder = new StringBuilder();
            do
            {
                String s1 = bufferedreader.readLine();
                if(s1 == null)
                    break;
                // Lines are joined without their line breaks. This is harmless for JSON but
                // changes any text that contains newlines.
                stringbuilder = stringbuilder.append(s1 );
            } while(true);
            Logger.info("======s===" + stringbuilder.toString());
            return stringbuilder.toString();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // A null return reaches handleResult as empty input and shows the generic error toast.
        return null;
    }

    @Override
    protected void onCancelled()
    {
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        // The result is always the String or null produced by uploadUserInfo, so this cast cannot
        // fail.
        handleResult((String)obj);
    }

    @Override
    protected void onPreExecute()
    {
    }

    @Override
    protected void onProgressUpdate(Object aobj[])
    {
        // Progress is never published, so this path and handleProgress do nothing.
        handleProgress((Integer[])aobj);
    }

    public void setCallback(UserInfoCallback userinfocallback)
    {
        callback = userinfocallback;
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        // The execute arguments are passed along but ignored. All input comes from the
        // constructor.
        return uploadUserInfo(aobj);
    }
}
