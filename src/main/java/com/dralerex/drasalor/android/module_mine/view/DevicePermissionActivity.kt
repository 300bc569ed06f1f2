package com.dralerex.drasalor.android.module_mine.view

import android.Manifest
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import com.sl.utakephoto.b.c_2
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.utils.PermissionSettingsHelper
import com.dralerex.drasalor.android.module_mine.R
import com.dralerex.drasalor.android.module_mine.databinding.ActivityDevicePermissionBinding

class DevicePermissionActivity : BaseActivity() {
    private lateinit var binding: ActivityDevicePermissionBinding

    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(
            this, R.layout.activity_device_permission
        )
        // Gives the layout its click handlers; every open* entry in it leads to the same settings
        // screen.
        binding.setActions(PermissionActions())

        // 将标题背景色设置为白色
        val clTitle = findViewById<ConstraintLayout>(R.id.title_cl)
        clTitle.setBackgroundColor(Color.WHITE)
    }

    /**
     * Flags are re-read on every resume, so returning from the settings screen opened by
     * PermissionActions shows the current state.
     */
    override fun onResume() {
        super.onResume()
        // Location is one flag built from both the coarse and the fine permission.
        binding.setLocationGranted(
            c_2.c(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
        binding.setCameraGranted(
            c_2.c(
                this, Manifest.permission.CAMERA
            )
        )
        binding.setBluetoothGranted(
            c_2.c(
                this, Manifest.permission.BLUETOOTH
            )
        )
        binding.setStorageGranted(
            c_2.c(
                this, Manifest.permission.READ_EXTERNAL_STORAGE
            )
        )
        binding.setMediaGranted(
            c_2.c(
                this, Manifest.permission.READ_EXTERNAL_STORAGE
            )
        )

        // 身体活动识别权限仅在 Android 10 及以上版本显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.setExerciseHealthGranted(
                c_2.c(
                    this,
                    Manifest.permission.ACTIVITY_RECOGNITION
                )
            )
            binding.AccessExerciseHealthCl.visibility = View.VISIBLE
        } else {
            // ACTIVITY_RECOGNITION only exists from API 29, so older devices hide the row instead
            // of showing a flag.
            binding.AccessExerciseHealthCl.visibility = View.GONE
        }
    }

    /**
     * This screen keeps no view models; an empty list is returned rather than null.
     */
    override fun getViewModels(): List<ViewModel>? {
        return emptyList()
    }

    /**
     * Bound into the layout as its actions; onFinish closes the screen.
     */
    inner class PermissionActions : TitleClickHandler {

        override fun onFinish() {
            finish()
        }

        fun openLocationSettings() {
            PermissionSettingsHelper.openSettings(this@DevicePermissionActivity)
        }

        fun openCameraSettings() {
            PermissionSettingsHelper.openSettings(this@DevicePermissionActivity)
        }

        fun openBluetoothSettings() {
            PermissionSettingsHelper.openSettings(this@DevicePermissionActivity)
        }

        fun openStorageSettings() {
            PermissionSettingsHelper.openSettings(this@DevicePermissionActivity)
        }

        fun openActivitySettings() {
            PermissionSettingsHelper.openSettings(this@DevicePermissionActivity)
        }
    }
}
