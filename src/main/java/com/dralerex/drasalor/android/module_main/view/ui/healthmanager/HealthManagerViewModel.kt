/*
 * Holds view state for the health-manager fragment. errors is a LiveData that observers can watch
 * for server exceptions.
 */
package com.dralerex.drasalor.android.module_main.view.ui.healthmanager

import androidx.lifecycle.MutableLiveData

import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.http.ServerException

class HealthManagerViewModel : BaseViewModel() {
    val errors = MutableLiveData<ServerException>()
}
