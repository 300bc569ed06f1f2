/*
 * Advances one shared counter three seconds after each call, wrapping back to zero at its limit.
 */
package com.sl.module_mother.viewModel

import androidx.lifecycle.MutableLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import kotlinx.coroutines.delay

class BleMotherGuideViewModel : BaseViewModel() {
    private val stepCount = 3
    private val loopCount = 3
    val countLiveData = MutableLiveData<Int>()

    fun startLoopCountdown() {
        launch {
            delay(3000)
            // A null value counts as 0, so the first call sets 1; with loopCount 3, a value of 2
            // gives 2 + 1 == 3 and resets to 0.
            countLiveData.value =
                if ((countLiveData.value ?: 0) + 1 == loopCount) 0 else (countLiveData.value ?: 0) + 1
        }
    }

    fun startStepCountdown() {
        launch {
            delay(3000)
            countLiveData.value =
                if ((countLiveData.value ?: 0) + 1 == stepCount) 0 else (countLiveData.value ?: 0) + 1
        }
    }

}
