// Stand-in for PictureSelector's picked picture.
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only the path and the Android Q copy path in this stub, unlike PictureSelector's
 * LocalMedia, which also carries the mime type, size, width, height and more.
 */
public class LocalMedia implements Parcelable {

    private final String path;
    private final String androidQToPath;

    public LocalMedia(String path) {
        this(path, null);
    }

    private LocalMedia(String path, String androidQToPath) {
        this.path = path;
        this.androidQToPath = androidQToPath;
    }

    public String getPath() {
        return path;
    }

    /** Android Q 起复制到应用目录的路径，未复制时为 null */
    public String getAndroidQToPath() {
        return androidQToPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(androidQToPath);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in.readString(), in.readString());
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
