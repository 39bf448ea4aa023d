/*
 * Passes one catalog id between screens as a Parcelable. writeToParcel writes catid, and the
 * Parcel constructor, reached through CREATOR, reads it back in the same order.
 */
package com.ixnevex.model.news;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A catalog (navigation) entry handed to screens as an argument.
 */
public class CatalogItem implements Parcelable {
    private String catid;

    public CatalogItem(String catid) {
        this.catid = catid;
    }

    protected CatalogItem(Parcel in) {
        // Must stay in step with writeToParcel. A null catid comes back as null, because
        // writeString and readString both handle null.
        catid = in.readString();
    }

    public String getCatid() {
        return catid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(catid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CatalogItem> CREATOR = new Creator<CatalogItem>() {
        @Override
        public CatalogItem createFromParcel(Parcel in) {
            return new CatalogItem(in);
        }

        @Override
        public CatalogItem[] newArray(int size) {
            return new CatalogItem[size];
        }
    };
}
