/*
 * Product item bean that Gson fills from fields marked @Expose and that moves between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel must handle the same fields
 * in the same order, and CREATOR calls that constructor to rebuild items.
 */
package com.telnetor.android.biz.nice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class NiceFootBean extends BaseNiceBean implements Parcelable {

	/**
	 * Reads the sequence writeToParcel writes: four strings, isFavor as one byte, price, the tags
	 * list, soldQuantity, then itemLabel and promoBubble. promoLabels, status, subtitle,
	 * marketPrice and the inherited strings are not in the parcel, so they come back with default
	 * values.
	 */
	public NiceFootBean(Parcel parcel) {
		itemId = parcel.readString();
		title = parcel.readString();
		imageUrl = parcel.readString();
		url = parcel.readString();
		// Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
		isFavor = parcel.readByte() != 0;
		price = parcel.readString();
		// The class loader is used to resolve the list's element classes while unparcelling.
		tags = parcel.readArrayList(getClass().getClassLoader());

		soldQuantity = parcel.readInt();

		itemLabel = parcel.readString();
		promoBubble = parcel.readString();
	}

	@Expose
	public ArrayList<String> tags;
	@Expose
	public boolean isFavor;

	@Expose
	public String itemId;
	@Expose
	public String title, imageUrl, url, price;
	@Expose
	public int soldQuantity;

	@Expose
	public String itemLabel;
	@Expose
	public String promoBubble;
	@Expose
	public ArrayList<String> promoLabels;
	@Expose
	public int status;//产品状态
	@Expose
	public String subtitle;//副标题
	@Expose
	public String marketPrice;

	public static final Parcelable.Creator<NiceFootBean> CREATOR = new Parcelable.Creator<NiceFootBean>() {
		@Override
		public NiceFootBean createFromParcel(Parcel parcel) {
			return new NiceFootBean(parcel);
		}

		@Override
		public NiceFootBean[] newArray(int size) {
			return new NiceFootBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return "NiceFootBean{" +
				"itemId='" + itemId + '\'' +
				", title='" + title + '\'' +
				", imageUrl='" + imageUrl + '\'' +
				", url='" + url + '\'' +
				", tags=" + tags +
				", price='" + price + '\'' +
				", soldQuantity='" + soldQuantity + '\'' +
				", itemLabel='" + itemLabel + '\'' +
				", promoBubble='" + promoBubble + '\'' +
				'}';
	}

	// Written in the same order the Parcel constructor reads the fields back.
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(itemId);
		parcel.writeString(title);
		parcel.writeString(imageUrl);
		parcel.writeString(url);
		parcel.writeByte((byte) (isFavor ? 1 : 0));
		parcel.writeString(price);
		parcel.writeList(tags);
		parcel.writeInt(soldQuantity);

		parcel.writeString(itemLabel);
		parcel.writeString(promoBubble);
	}
}
