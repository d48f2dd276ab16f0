/*
 * Serializable record for one picture, used by the grid, filter and publish screens so lists of
 * items can travel in intents and bundles.
 */
package com.telnetor.android.biz.photo;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ImageItem implements Serializable {
	/** 图片的ID */
	public String imageId;
	/** 图片的缩略图路径 */
	public String thumbnailPath;
	/** 图片的路径 */
	public String imagePath;
	/** 图片是否被选中*/
	public boolean selected = false;
	/** 图片是否可以上传 */
	public boolean upFlag = true;
	/** 滤镜图像路径 */
	public String filterPath;
	/** 图片路径对应的文件名字 */
	public String name;
	/** 拍照 */
	public boolean camera = false;
	/**
	 * The printed labels differ from some field names: selected appears as isSelected and camera
	 * as isCamera, which matters when searching logs.
	 */
	@Override
	public String toString() {
		return "ImageItem{" +
				"imageId='" + imageId + '\'' +
				", thumbnailPath='" + thumbnailPath + '\'' +
				", imagePath='" + imagePath + '\'' +
				", isSelected=" + selected +
				", upFalg=" + upFlag +
				", filterPath='" + filterPath + '\'' +
				", name='" + name + '\'' +
				", isCamera=" + camera +
				'}';
	}
}
