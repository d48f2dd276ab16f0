package com.renrelor.core.resource.model;

import android.net.Uri;

/**
 * A resource named by its URI; two resources with the same URI are the same resource.
 */
public class Resource {
	private final Uri uri;

	public Resource(Uri uri) {
		this.uri = uri;
	}

	public Uri getUri() {
		return uri;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Resource && uri.equals(((Resource) o).uri);
	}

	@Override
	public int hashCode() {
		return uri.hashCode();
	}
}
