/*
 * Holds a travel form returned by a request and passes it between components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same order: six strings, two doubles, an
 * int, the tags list, a feature count followed by each feature, then selectedModules. Any field
 * added to one side must be added at the same position on the other.
 */
package com.telnetor.android.biz.travel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telnetor.android.biz.model.PlaceFeature;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
  * 表单请求返回的类
  */
 public class TravelPlaceFormResponse implements Parcelable{
 	@Expose
 	public String title;
    @Expose
    public String summary;
    @Expose
    public String headPhoto;
    @Expose
    public String destination;
    @Expose
    public String startTime;
    @Expose
    public String endTime;
    @Expose
    public double latitude;
    @Expose
    public double longitude;
    @Expose
    public int travelType;
    @Expose
    public List<String> tags;
    @Expose
    public List<PlaceFeature> features;
    public ArrayList<String> selectedModules;
    
    
    
	/**
	 * The no-arg constructor starts tags and features as immutable empty lists, so adding to them
	 * throws until they are replaced; selectedModules starts out mutable.
	 */
	public TravelPlaceFormResponse() {
		super();
		tags = Collections.emptyList();
		features = Collections.emptyList();
		selectedModules = com.google.common.collect.Lists.newArrayList();
	}

	public TravelPlaceFormResponse(Parcel in) {
		// These empty lists are replaced below before anything reads them.
		tags = Collections.emptyList();
		features = Collections.emptyList();
		title = in.readString();
		summary = in.readString();
		headPhoto = in.readString();
		destination = in.readString();
		startTime = in.readString();
		endTime = in.readString();
		latitude = in.readDouble();
		longitude = in.readDouble();
		travelType = in.readInt();
		// readStringList fills a list it is given, so tags must be a fresh mutable list first.
		tags = com.google.common.collect.Lists.newArrayList();
		in.readStringList(tags);
		// This is the count writeToParcel writes just before the features.
		int size = in.readInt();
		features = com.google.common.collect.Lists.newArrayList();
		for (int i = 0; i < size; i++) {
			// Each feature is read with this class's class loader, which must also be able to load
			// PlaceFeature.
			features.add(in.<PlaceFeature>readParcelable(getClass().getClassLoader()));
		}
		selectedModules = com.google.common.collect.Lists.newArrayList();
		in.readStringList(selectedModules);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(summary);
		dest.writeString(headPhoto);
		dest.writeString(destination);
		dest.writeString(startTime);
		dest.writeString(endTime);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeInt(travelType);
		dest.writeStringList(tags);
		// Writing the size first tells the reader how many readParcelable calls to make; e.g. two
		// features write 2 and then two parcelables.
		dest.writeInt(features.size());
		for (PlaceFeature feature : features) {
			dest.writeParcelable(feature, flags);
		}
		dest.writeStringList(selectedModules);
	}



	/**
	 * Android looks up this static CREATOR field to rebuild instances from a Parcel;
	 * TravelPlaceFormResponseCreator does the rebuilding.
	 */
	public static final Creator<TravelPlaceFormResponse> CREATOR = new TravelPlaceFormResponseCreator();
 	
 	
 	
 }
