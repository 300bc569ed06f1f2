/*
 * Fetches the account's user page and publishes it through LiveData. It also re-exposes the
 * message, failure and loading LiveData from BaseViewModel under several names. getUserPage runs
 * the request inside launchWithLoading, parses the body as BaseBean<UserPageBean>, and posts its
 * data to the current userPage and to each replaced instance that still has observers. clearCache
 * swaps in a fresh userPage, so callers must fetch the LiveData again afterwards to see later
 * results.
 */
package com.dralerex.drasalor.android.lib_common.baseKt

import androidx.lifecycle.MutableLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.api.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.bean.UserPageBean

/**
 * 查询帐户的用户页（母婴等模式所需的帐户信息），登录后与切换模式时使用，结果发到 [userPage]。
 */
class CheckModeViewModel : BaseViewModel() {

    private var userPage = MutableLiveData<UserPageBean>()

    /**
     * Holds the LiveData instances that clearCache replaced; they keep receiving results while
     * observed.
     */
    private val replacedUserPages = mutableListOf<MutableLiveData<UserPageBean>>()

    fun toastMessage(): MutableLiveData<String> = message

    fun getToastMessage(): MutableLiveData<String> = message

    fun getMessageData(): MutableLiveData<String> = message

    fun serverError(): MutableLiveData<ServerException> = failure

    fun getFailureData(): MutableLiveData<ServerException> = failure

    fun getErrorData(): MutableLiveData<ServerException> = failure

    fun loading(): MutableLiveData<Boolean> = loading

    fun getLoadingState(): MutableLiveData<Boolean> = loading

    fun getLoadingData(): MutableLiveData<Boolean> = loading

    fun getUserPage(userId: String?, userType: Int?) {
        launchWithLoading {
            val bean = parseResponseBody<BaseBean<UserPageBean>>(api.getUserPage(userId, userType).await())
            userPage.value = bean.data
            // Pruning runs only when a result arrives, so an old instance is dropped only if
            // nobody observes it at that moment.
            replacedUserPages.removeAll { !it.hasObservers() }
            replacedUserPages.forEach { it.value = bean.data }
        }
    }

    fun loadUserPage(userId: String?, userType: Int?) = getUserPage(userId, userType)

    fun checkMode(userId: String?, userType: Int?) = getUserPage(userId, userType)

    /**
     * Like the other aliases here, this only fetches the user page; nothing is saved.
     */
    fun saveUserType(userId: String?, userType: Int?) = getUserPage(userId, userType)

    fun setCurrentUser(userId: String?, userType: Int?) = getUserPage(userId, userType)

    fun getUserPageLiveData(): MutableLiveData<UserPageBean> = userPage

    fun getUserPageData(): MutableLiveData<UserPageBean> = userPage

    fun userPageData(): MutableLiveData<UserPageBean> = userPage

    /**
     * 清掉上次查到的用户页，避免新页面收到旧结果：之后注册的观察者不会收到任何值（发 null 会被当成“没有用户页”）。
     */
    fun clearCache() {
        replacedUserPages.add(userPage)
        userPage = MutableLiveData()
    }
}
