/*
 * One album in the photo picker: its name, its photo count, and its photos.
 */
package com.telnetor.android.biz.photo;

import java.util.ArrayList;
import java.util.List;

/**
 * One album of the picker: its name, how many photos it holds, and the photos.
 */
public class FolderInfo {
	public String name;
	/**
	 * ImageHelper increases this once for each photo it adds.
	 */
	public int count;
	public List<ImageItem> images = new ArrayList<ImageItem>();
}
