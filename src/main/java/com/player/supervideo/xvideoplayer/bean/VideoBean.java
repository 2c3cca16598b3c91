package com.player.supervideo.xvideoplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * Text fields default to "", but id stays null until set.
 */
public class VideoBean implements Serializable, Parcelable {

    public String path = "";

    public String cover = "";

    public long duration;

    public String name = "";

    public String uploaderName= "";

    public String id;


    /**
     * Base beans count as local; subclasses return their own flag.
     */
    public boolean isLocalVideo() {
        return true;
    }

    public String getDownloadUrl() {
        return  "";
    }


    /**
     * Equality depends only on id. This side's id must be non-null, or a NullPointerException is
     * thrown.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VideoBean)) {
            return false;
        }
        if (id.equals(((VideoBean) obj).id)){
        return true;
        }else {
            return false;
        }
    }

    /**
     * Mixes id with path, cover and name, skipping empty ones. Example: with only id set the
     * result is id.hashCode(); with a path added it is 31*id.hashCode()+path.hashCode(). Any
     * throwable, such as a null id, yields 0.
     */
    @Override
    public int hashCode() {
        try {
            final int prime = 31;
            int result = this.id.hashCode();
            if (!TextUtils.isEmpty(path)) {
                result = prime * result + path.hashCode();
            }
            if (!TextUtils.isEmpty(cover)) {
                result = prime * result + cover.hashCode();
            }
            if (!TextUtils.isEmpty(name)) {
                result = prime * result + name.hashCode();
            }
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order must match the Parcel constructor exactly: path, cover, duration, name,
     * uploaderName, id.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.cover);
        dest.writeLong(this.duration);
        dest.writeString(this.name);
        dest.writeString(this.uploaderName);
        dest.writeString(this.id);
    }
    public VideoBean(Parcel in) {
        this.path = in.readString();
        this.cover = in.readString();
        this.duration = in.readLong();
        this.name = in.readString();
        this.uploaderName = in.readString();
        this.id = in.readString();
    }

    public VideoBean(){}


    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel source) {
            return new VideoBean(source);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
