/*
 * Describes one video by path, cover, duration, name, uploader and id, and can be serialized or
 * written to a Parcel. Identity rests on id alone, since both equals and hashCode use it.
 * Subclasses override isLocalVideo, which is true here, and getDownloadUrl, which is empty here.
 */
package com.player.supervideo.xvideoplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VideoBean implements Serializable, Parcelable {

    public String path = "";

    public String cover = "";

    public long duration;

    public String name = "";

    public String uploaderName= "";

    public String id;


    public boolean isLocalVideo() {
        return true;
    }

    public String getDownloadUrl() {
        return  "";
    }


    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VideoBean)) {
            return false;
        }
        // equals calls id.equals, so this bean's id must be non-null. If the other bean's id is
        // null, the two compare unequal.
        if (id.equals(((VideoBean) obj).id)){
        return true;
        }else {
            return false;
        }
    }

    /**
     * id.hashCode(), as equality depends only on id. Any throwable, such as a null id, yields 0.
     */
    @Override
    public int hashCode() {
        try {
            return this.id.hashCode();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes six values in exactly the order the Parcel constructor reads them back, so a
        // field added to one side must go in the same place on the other. Subclass fields are not
        // written.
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


    /**
     * Always builds a plain VideoBean, so a parceled subclass comes back as a VideoBean and loses
     * its own fields.
     */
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
