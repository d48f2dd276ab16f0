package com.renrelor.core.resource.model;

import android.net.Uri;

/**
 * A resource already on the device (a file: URI); it is always available.
 */
public class LocalResource extends Resource {

	public LocalResource(Uri uri) {
		super(uri);
	}
}
