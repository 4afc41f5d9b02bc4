/*
 * Holds one ad slot's settings and display content so it can be passed between Android components
 * through a Parcel. The no-argument constructor fills in defaults. The Parcel constructor and
 * writeToParcel are a pair that must read and write the same fields in the same order, and CREATOR
 * connects them for the framework.
 */
package app.cache.worker.data.parcel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.codec.strings.StringDecoder;

/**
 * 广告内容
 */
public class AdInfo implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an array of nulls
     * of the requested size.
     */
    public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel source) {
            return new AdInfo(source);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };

    public String slotId;     // 广告位ID
    public int type;          // 类型
    public int weight;        // 权重
    public int offset;        // 间隔
    public int level;         // 优先级
    public int count;         // 次数
    public String adType;     // 广告类型
    public String title;      // 标题
    public String description;// 描述
    public String iconUrl;    // 图标链接
    public Bitmap icon;       // 图标
    public String url;
    public int version;       // 版本号
    public String backgroundUrl;

    /**
     * Weight, level, count and version default to 1; backgroundUrl is never assigned here, so it
     * keeps Java's default of null.
     */
    public AdInfo() {
        slotId = StringDecoder.decode(new byte[]{}, 174);
        type = 0;
        weight = 1;
        offset = 0;
        level = 1;
        count = 1;
        adType = StringDecoder.decode(new byte[]{}, 175);
        title = "";
        description = "";
        iconUrl = null;
        icon = null;
        url = null;
        version = 1;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Swapping two reads of the same type, such
     * as count and level, would silently mix up the values instead of failing.
     */
    public AdInfo(Parcel in) {
        slotId = in.readString();
        adType = in.readString();
        type = in.readInt();
        weight = in.readInt();
        offset = in.readInt();
        count = in.readInt();
        level = in.readInt();
        title = in.readString();
        description = in.readString();
        iconUrl = in.readString();
        backgroundUrl = in.readString();
        url = in.readString();
        // The icon is stored as a nested Parcelable, so a null written on one side is read back as
        // null.
        icon = (Bitmap) in.readParcelable(Bitmap.class.getClassLoader());
        version = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(slotId);
        dest.writeString(adType);
        dest.writeInt(type);
        dest.writeInt(weight);
        dest.writeInt(offset);
        dest.writeInt(count);
        dest.writeInt(level);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(iconUrl);
        dest.writeString(backgroundUrl);
        dest.writeString(url);
        dest.writeParcelable(icon, 0);
        dest.writeInt(version);
    }
}
