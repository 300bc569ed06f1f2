/*
 * Loads a user's message status from four community endpoints one after another inside a single
 * coroutine. It collects the answers into one SparseBooleanArray keyed 1 to 7: red points for
 * comment, follow, like and refer (keys 1 to 4), unread existence (5), the friends week or month
 * flag (6) and whether any messages are unread (7). The array is published on statusLiveData only
 * when all seven keys are present, so callers observe that LiveData after calling loadStatus or
 * loadMessageStatus.
 */
package com.dralerex.drasalor.android.lib_common.message

import android.util.SparseBooleanArray
import androidx.lifecycle.MutableLiveData
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.network.ApiService
import com.dralerex.drasalor.android.lib_common.baseKt.network.ServiceFactory
import com.dralerex.drasalor.android.lib_common.baseKt.network.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.bean.DataBean
import com.dralerex.drasalor.android.lib_common.utils.AppUtils

class MessageModel : BaseViewModel() {
    // 消息状态数据
    var statusLiveData = MutableLiveData<SparseBooleanArray>()

    /** Same as [loadMessageStatus]. */
    fun loadStatus(userId: Int?) = loadMessageStatus(userId)

    // 定义一个方法，用于加载消息状态
    fun loadMessageStatus(userId: Int?) {
        launch {
            // A null userId becomes the string "null" through Kotlin's toString, and that string
            // is still sent as the request parameter.
            val urlParams:String = userId.toString()

            // Each request fills its own array, so a failed request simply leaves its keys out of
            // the merged result.
            val showPointArray = SparseBooleanArray()
            val existsArray = SparseBooleanArray()
            val flagArray = SparseBooleanArray()
            val unReadArray = SparseBooleanArray()

            val url = InitHelper.BaseCommuunityUrl(AppUtils.getContext())
            val serviceApi = ServiceFactory.instance.createService(
                ApiService::class.java,
                false,
                url
            )

            // 获取评论、关注、点赞与提及红点状态
            val showPointResult = parseResponseBody<BaseBean<DataBean>>(
                serviceApi.getCurrMessageState(urlParams).await()
            )
            // If the response fails to parse or has no data, keys 1 to 4 stay unset, which later
            // blocks the size check and so the post.
            if (showPointResult != null) {
                val data = showPointResult.data
                if (data != null) {
                    val commentPointFilter = data.isShowCommentPoint
                    val followPointFilter = data.isShowFollowPoint
                    val likePointFilter = data.isShowLikePoint
                    val referPointFilter = data.isShowReferPoint
                    // Each of these expressions returns the flag unchanged: false stays false and
                    // true stays true.
                    val commentBoolean = if (!commentPointFilter) false else commentPointFilter
                    val followBoolean = if (!followPointFilter) false else followPointFilter
                    val likeBoolean = if (!likePointFilter) false else likePointFilter
                    val referBoolean = if (!referPointFilter) false else referPointFilter
                    showPointArray.put(1, commentBoolean)
                    showPointArray.put(2, followBoolean)
                    showPointArray.put(3, likeBoolean)
                    showPointArray.put(4, referBoolean)
                }
            }
            // 获取未读消息存在标识
            val existsReplyResult = parseResponseBody<BaseBean<DataBean>>(
                serviceApi.existsNotReadMessage(urlParams).await()
            )
            if (existsReplyResult != null) {
                val data = existsReplyResult.data
                if (data != null) {
                    val existsBoolean = data.isExists
                    existsArray.put(5, existsBoolean)
                }
            }
            val showFriendsWeekMonthResult = parseResponseBody<BaseBean<DataBean>>(
                serviceApi.getFriendsWeekMonthShow(urlParams).await()
            )
            if (showFriendsWeekMonthResult != null) {
                val data = showFriendsWeekMonthResult.data
                if (data != null) {
                    val flagBoolean = data.isFlag
                    flagArray.put(6, flagBoolean)
                }
            }
            // 获取未读条数
            val lastMessageResult = parseResponseBody<BaseBean<DataBean>>(
                serviceApi.getUnReadFlag(urlParams).await()
            )
            if (lastMessageResult != null) {
                val data = lastMessageResult.data
                if (data != null) {
                    val unReadBoolean =
                        if (data.unReadCount <= 0) false else true
                    unReadArray.put(7, unReadBoolean)
                }
            }
            // 使用mergeInto方法组装数据集合
            val finalArray = SparseBooleanArray()
            // The merges run in ascending key order (1 to 4, then 5, 6 and 7), so each append adds
            // at the end of finalArray. No key appears in two source arrays.
            mergeInto(showPointArray, finalArray)
            mergeInto(existsArray, finalArray)
            mergeInto(flagArray, finalArray)
            mergeInto(unReadArray, finalArray)
            // 七项状态都拿到后才发布
            if (finalArray.size() == 7) {
                LogUtils.d("messageModel", finalArray.toString())
                // postValue can be called from any thread and delivers the value to observers on
                // the main thread.
                statusLiveData.postValue(finalArray)
            }
        }
    }

    /**
     * Copies every key and value of a non-null, non-empty source into result and skips null or
     * empty sources. A key already in result is overwritten instead of duplicated.
     */
    private fun mergeInto(sparseBooleanArray: SparseBooleanArray?, result: SparseBooleanArray) {
        if (sparseBooleanArray != null && sparseBooleanArray.size() > 0) {
            for (i in 0 until sparseBooleanArray.size()) {
                val key = sparseBooleanArray.keyAt(i)
                val value = sparseBooleanArray.valueAt(i)
                result.append(key, value)
            }
        }
    }

}
