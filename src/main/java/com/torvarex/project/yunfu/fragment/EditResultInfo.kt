package com.torvarex.project.yunfu.fragment

import android.os.Parcel
import android.os.Parcelable

/**
 * Organisation id and name handed back (under Intent.ACTION_ATTACH_DATA) by the rename screen and
 * the organisation screen.
 */
class EditResultInfo(val orgId: String?, val orgName: String?) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orgId)
        dest.writeString(orgName)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<EditResultInfo> {
        override fun createFromParcel(source: Parcel) = EditResultInfo(source.readString(), source.readString())
        override fun newArray(size: Int) = arrayOfNulls<EditResultInfo>(size)
    }
}
