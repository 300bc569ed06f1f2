/*
 * Holds a user's nickname and phone number and flattens them into a Parcel, so Android can pass
 * the object between components.
 */
package com.sl.module_eight_electrode.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 用户数据
 */
data class EightElectrodeUserBean(
    val nickName:String?,
    val phone:String?
): Parcelable {
    /**
     * Reads the nickname and then the phone, in the same order that writeToParcel writes them;
     * reordering either side would swap the two values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeString(nickName)
        parcel?.writeString(phone)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EightElectrodeUserBean> {
        override fun createFromParcel(parcel: Parcel): EightElectrodeUserBean {
            return EightElectrodeUserBean(parcel)
        }

        override fun newArray(size: Int): Array<EightElectrodeUserBean?> {
            return arrayOfNulls(size)
        }
    }

}
