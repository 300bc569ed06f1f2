/*
 * Holds sharing state as LiveData: the chosen SHARE_MEDIA, the ShareAction to run, and whether
 * sharing is enabled; nothing here sets them.
 */
package com.sl.module_mother.viewModel

import androidx.lifecycle.MutableLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA

class MYShareViewModel:BaseViewModel() {
    val shareMediaData = MutableLiveData<SHARE_MEDIA>()
    val shareActionData = MutableLiveData<ShareAction>()
    val shareEnabledData = MutableLiveData<Boolean>()
}
