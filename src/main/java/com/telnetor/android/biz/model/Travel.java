/*
 * Travel entry as delivered by Gson, also parcelled so screens can pass it to each other. It mixes
 * article, event and travel-note fields with author info, counters and flags, place and tag lists,
 * and nested ShareModel and ImGroupBean objects. The static int constants are named for item types
 * and statuses, but nothing in this class compares against them. Parcelling depends on
 * writeToParcel and the Parcel constructor walking the fields in one shared order.
 */
package com.telnetor.android.biz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telnetor.android.biz.bean.ShareModel;
import com.telnetor.android.biz.message.bean.ImGroupBean;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Travel 游记数据
 */
public class Travel implements Parcelable {

    /**
     * Constants named for item kinds; since type is a plain int, any value Gson reads is stored
     * without being checked against them.
     */
    public static final int TRAVELITEMTYPE_TOPIC = 1;
    public static final int TRAVELITEMTYPE_TRAVEL = 2;
    public static final int TRAVELITEMTYPE_EVENT = 3;

    /**
     * Constants named for statuses. Like type, status accepts any int from JSON, and a missing key
     * leaves it at 0, which matches none of these.
     */
    public static final int TRAVEL_STATUS_NOT_PUBLISHED = 1;
    public static final int TRAVEL_STATUS_IS_PUBLISHED = 2;
    public static final int TRAVEL_STATUS_IS_VERIFING = 3;
    public static final int TRAVEL_STATUS_IS_REJECTED = 4;
    /**
     * 保存草稿
     */
    public static final int TRAVEL_STATUS_IS_SAVED = 5;

    /**
     * 活动id
     */
    @Expose
    public String id;

    /**
     * 游记id
     */
    @Expose
    public String travelId;

    /**
     * 条目类型
     */
    @Expose
    public int type;

    /**
     * 文章标题、游记标题
     */
    @Expose
    public String title;

    /**
     * 文章副标题
     */
    @Expose
    public String subTitle;

    /**
     * 活动跳转链接
     */
    @Expose
    public String url;

    /**
     * 活动顺序
     */
    @Expose
    public String orderNo;

    /**
     * 文章图片、游记图片
     */
    @Expose
    public String image;

    /**
     * 游记城市
     */
    @Expose
    public String city;

    /**
     * 文章简要，游记简要(注意)
     */
    @Expose
    public String desc;

    @Expose
    public String hotel;

    /**
     * 游记作者id
     */
    @Expose
    public String authorId;

    /**
     * 游记作者名称
     */
    @Expose
    public String authorName;

    /**
     * 游记作者头像
     */
    @Expose
    public String authorImage;

    /**
     * 游记作者称号
     */
    @Expose
    public String authorTitle;

    /**
     * 游记作者等级描述
     */
    @Expose
    public String authorLevel;

    /**
     * 游记评论数
     */
    @Expose
    public String comment;

    /**
     * 游记收藏数
     */
    @Expose
    public int favorNum;


    /**
     * 游记是否已收藏
     */
    @Expose
    public boolean isFavor;

    /**
     * 游记点赞数
     */
    @Expose
    public int likeNum;

    /**
     * 游记是否已点赞
     */
    @Expose
    public boolean isLike;

    /**
     * 游记分享链接
     */
    @Expose
    public String shareUrl;

    /**
     * 游记地点
     */
    @Expose
    public ArrayList<String> pois;

    /**
     * 游记时值
     */
    @Expose
    public long dateRange;

    /**
     * 游记place数据
     */
    @Expose
    public ArrayList<com.telnetor.android.biz.travels.bean.PlaceBean> places;

    /**
     * Kept as a string in whatever form the server sends; nothing here parses it.
     */
    @Expose
    public String lastUpdate;

    /**
     * 游记状态
     */
    @Expose
    public int status;

    /**
     * 游记窗口可增加的游记标签
     */
    @Expose
    public ArrayList<String> tags;

    /**
     * 首页小标签
     */
    @Expose
    public String tagsForHomePageDisplay;

    /**
     * OTA游记开始日期
     */
    @Expose
    public String startTime;

    /**
     * OTA游记结束日期
     */
    @Expose
    public String endTime;

    /**
     * 是否是我的游记（区分拍小票的游记与正常的游记）
     */
    @Expose
    public boolean isMyTravel;

    /**
     * OTA 商品的价格
     */
    @Expose
    public String price;

    /**
     * OTA 商品的H5跳转链接
     */
    @Expose
    public String itemUrl;

    /**
     * 分享结构的对象
     */
    @Expose
    public ShareModel shareModel;

    /**
     * 是否是精华（大师推荐）
     */
    @Expose
    public boolean isEssential;

    @Expose
    public ImGroupBean imGroupEntity;

    /**
     * Returns 0 because no field writes a file descriptor into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Concatenates every field for logging. Nested objects and lists print through their own
     * toString, and null fields print as null.
     */
    @Override
    public String toString() {
        return "Travel{" +
                "id='" + id + '\'' +
                ", travelId='" + travelId + '\'' +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", url='" + url + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", image='" + image + '\'' +
                ", city='" + city + '\'' +
                ", desc='" + desc + '\'' +
                ", hotel='" + hotel + '\'' +
                ", authorId='" + authorId + '\'' +
                ", authorName='" + authorName + '\'' +
                ", authorImage='" + authorImage + '\'' +
                ", authorTitle='" + authorTitle + '\'' +
                ", authorLevel='" + authorLevel + '\'' +
                ", comment='" + comment + '\'' +
                ", favorNum=" + favorNum +
                ", isFavor=" + isFavor +
                ", likeNum=" + likeNum +
                ", isLike=" + isLike +
                ", shareUrl='" + shareUrl + '\'' +
                ", pois=" + pois +
                ", dateRange=" + dateRange +
                ", places=" + places +
                ", lastUpdate='" + lastUpdate + '\'' +
                ", status=" + status +
                ", tags=" + tags +
                ", tagsForHomePageDisplay='" + tagsForHomePageDisplay + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", isMyTravel=" + isMyTravel +
                ", price='" + price + '\'' +
                ", itemUrl='" + itemUrl + '\'' +
                ", shareModel=" + shareModel +
                ", isEssential=" + isEssential +
                ", imGroupEntity=" + imGroupEntity +
                '}';
    }

    /**
     * Writes the fields in a fixed sequence that the Parcel constructor mirrors. This sequence
     * differs from declaration order at the end, where isMyTravel, shareModel and isEssential come
     * before price and itemUrl.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.travelId);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.url);
        dest.writeString(this.orderNo);
        dest.writeString(this.image);
        dest.writeString(this.city);
        dest.writeString(this.desc);
        dest.writeString(this.hotel);
        dest.writeString(this.authorId);
        dest.writeString(this.authorName);
        dest.writeString(this.authorImage);
        dest.writeString(this.authorTitle);
        dest.writeString(this.authorLevel);
        dest.writeString(this.comment);
        dest.writeInt(this.favorNum);
        // Booleans go out as one byte, 1 for true and 0 for false, and are read back with != 0.
        dest.writeByte(isFavor ? (byte) 1 : (byte) 0);
        dest.writeInt(this.likeNum);
        dest.writeByte(isLike ? (byte) 1 : (byte) 0);
        dest.writeString(this.shareUrl);
        // writeList records each element's type along with its value, so readArrayList can rebuild
        // the list with a class loader.
        dest.writeList(this.pois);
        dest.writeLong(this.dateRange);
        dest.writeList(this.places);
        dest.writeString(this.lastUpdate);
        dest.writeInt(this.status);
        dest.writeList(this.tags);
        dest.writeString(this.tagsForHomePageDisplay);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeByte(isMyTravel ? (byte) 1 : (byte) 0);
        // Writes shareModel together with its class name, so readParcelable can pick the right
        // creator on the way back.
        dest.writeParcelable(this.shareModel, 1);
        dest.writeByte(isEssential ? (byte) 1 : (byte) 0);
        dest.writeString(this.price);
        dest.writeString(this.itemUrl);
    }

    /**
     * No-arg constructor for plain creation; Gson can use it too, leaving unsent fields at their
     * defaults of null, 0 or false.
     */
    public Travel() {
    }

    /**
     * Restores fields in exactly the order writeToParcel wrote them. One read out of step shifts
     * every later value; for example, reading likeNum before favorNum would swap the two counters.
     */
    Travel(Parcel in) {
        this.id = in.readString();
        this.travelId = in.readString();
        this.type = in.readInt();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.url = in.readString();
        this.orderNo = in.readString();
        this.image = in.readString();
        this.city = in.readString();
        this.desc = in.readString();
        this.hotel = in.readString();
        this.authorId = in.readString();
        this.authorName = in.readString();
        this.authorImage = in.readString();
        this.authorTitle = in.readString();
        this.authorLevel = in.readString();
        this.comment = in.readString();
        this.favorNum = in.readInt();
        // Any nonzero byte reads as true, so only a written 0 gives false.
        this.isFavor = in.readByte() != 0;
        this.likeNum = in.readInt();
        this.isLike = in.readByte() != 0;
        this.shareUrl = in.readString();
        // readArrayList uses this class's loader to find the classes of list elements; pois and
        // tags are declared as String lists, while places is declared to hold PlaceBean objects.
        this.pois = in.readArrayList(getClass().getClassLoader());
        this.dateRange = in.readLong();
        this.places = in.readArrayList(getClass().getClassLoader());
        this.lastUpdate = in.readString();
        this.status = in.readInt();
        this.tags = in.readArrayList(getClass().getClassLoader());
        this.tagsForHomePageDisplay = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.isMyTravel = in.readByte() != 0;
        // ShareModel's own class loader is passed so the nested parcelable's class can be resolved
        // when it is unmarshalled.
        this.shareModel = in.readParcelable(ShareModel.class.getClassLoader());
        this.isEssential = in.readByte() != 0;
        this.price = in.readString();
        this.itemUrl = in.readString();
    }

    /**
     * Android looks up this public static CREATOR by name to build Travel objects from parcels.
     */
    public static final Creator<Travel> CREATOR = new Creator<Travel>() {
        public Travel createFromParcel(Parcel source) {
            return new Travel(source);
        }

        // Gives the framework a typed array of the requested size with every slot null; the
        // framework fills the slots itself.
        public Travel[] newArray(int size) {
            return new Travel[size];
        }
    };
}
