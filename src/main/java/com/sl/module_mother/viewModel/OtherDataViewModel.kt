/*
 * Fetches evaluation details for another user, chosen by evaluation id, user id and user type, and
 * exposes the result through otherData.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import androidx.lifecycle.MutableLiveData
import com.sl.module_mother.bean.MotherOtherDataBean
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.network.await
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class OtherDataViewModel : BaseViewModel() {

    val otherData = MutableLiveData<MotherOtherDataBean>()

    fun loadOtherData(bodyEvaluaId: Int ?, userId: String ?, userType: Int ?) {
        launch {
            val response = api.getOtherEvaluaDetailsForMother(bodyEvaluaId, userId, userType).await().parseResponseBody(object : TypeToken<BaseBean<MotherOtherDataBean>>() {})
            // A missing response or missing data posts null, so observers must handle a null
            // value.
            otherData.value = response?.data
        }
    }
}
