package com.renrelor.core.resource.model;

import android.net.Uri;

import com.renrelor.core.network.StatusCallback;

import java.io.File;

/**
 * A remote resource that hears of its own download: fetching it loads it with itself as the
 * StatusCallback.
 */
public abstract class RequestResource extends Resource implements StatusCallback<File> {

	public RequestResource(Uri uri) {
		super(uri);
	}
}
