/*
 * One baby record that can be parcelled and shown as a multi-type list item (type 1 by default);
 * recordTime builds a full date-time string on every read.
 */
package com.sl.module_mother.bean

import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BabyLastDataBean(
    val babyId: Long,
    val channel: Int,
    val createTime: String,
    val data: String,
    var babyLastDetailData: BabyLastDetailData?,
    val deviceType: Int,
    val id: Long,
    val recordDate: String,
    var titleTime: String?,
    val status: Int,
    val userId: Int,
    val userType: Int,
    override var itemType: Int = 1
) : MultiItemEntity, Parcelable{
    val recordTime:String
    get()=if(deviceType==5){
        // Ten characters means a date alone, so midnight is appended; any other length gets
        // ':00:00' added as minutes and seconds.
        if(recordDate.length==10){
            "$recordDate 00:00:00"
        }else{
            "$recordDate:00:00"
        }
    }else{
        if (createTime.contains("-")) {
            createTime
        } else {
            // Without a dash, createTime is read as epoch milliseconds; non-numeric text makes
            // toLong throw.
            val sdf =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            sdf.format(Date(createTime.toLong()))
        }
    }
}
