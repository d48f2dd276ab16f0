/*
 * Volley POST that uploads one in-memory JPEG as multipart part "uploadFile" to the server's
 * /upload/image.html and returns the raw response text. The entity is filled once in the
 * constructor. getBody and getBodyContentType both read that same entity, so the boundary in the
 * content type matches the body. Headers reuse GsonRequest's device headers plus the token.
 */
package com.telnetor.android.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.util.ServerConfig;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class ImageUploadRequest extends Request {
	private final Response.Listener<String> listener;

	private final byte[] fileData;
	private MultipartEntity entity = new MultipartEntity();
	MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();


	public ImageUploadRequest(Response.ErrorListener listener, Response.Listener<String> listener2,
			byte[] fileData){
		super(Request.Method.POST, ServerConfig.getInstance().getBaseUrl() + "/upload/image.html", listener);
		this.listener = listener2;
		this.fileData = fileData;
		addFilePart();
	}

	private void addFilePart() {
		// The part always carries the filename "image", whatever the source of the bytes.
		entity.addPart("uploadFile", new ByteArrayBody(fileData, ContentType.create("image/jpeg"), "image"));
	}


	protected void notifyListener(String response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}

	@Override
	protected void deliverResponse(Object o) {
		notifyListener((String)o);
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// Serialises the entity on every call. An IOException is only logged and returns whatever
		// was written, possibly an empty body.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		try {
			entity.writeTo(bos);
		} catch (IOException e) {
			VolleyLog.e("IOException writing to ByteArrayOutputStream");
		}
		return bos.toByteArray();
	}

	@Override
	public String getBodyContentType() {
		return    entity.getContentType().getValue();
	}


	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> header = new HashMap<String, String>(GsonRequest.defaultHeaders);
	    CBKApplication app = CBKApplication.getInstance();
	    // Unlike GsonRequest, there is no null check on app and no push id header.
	    String s = app.getDataStore().getToken();
	    if(s != null)
	        header.put("x-app-token", s);
		
		return header;
	}

	@Override
	protected Response<java.lang.String> parseNetworkResponse(
			NetworkResponse response) {
		// Decodes with the platform default charset and reuses the request's existing cache entry
		// instead of parsing one from the headers.
		return Response.success(new String(response.data),
                getCacheEntry());
	}
}
