/*
 * Shows which device permissions the app holds and sends the user to the system app settings to
 * change them. initView inflates the data-bound layout, attaches a PermissionActions instance as
 * its click handler and whitens the title bar. onResume then re-checks the permissions through
 * PermissionUtils and pushes each result into a binding flag. Because that check runs on every
 * resume, a change the user makes in system settings shows up as soon as they come back. Row
 * clicks never request a permission in-app; they open the settings page, while the back and finish
 * actions close the screen.
 */
package com.dralerex.drasalor.android.module_mine.view

import android.Manifest
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import com.sl.utakephoto.utils.PermissionUtils
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.utils.AppSettingsOpener
import com.dralerex.drasalor.android.module_mine.R
import com.dralerex.drasalor.android.module_mine.databinding.ActivityDevicePermissionBinding

class DevicePermissionActivity : BaseActivity() {
    /**
     * Assigned in initView and read in onResume, so initView must have run before the first resume
     * or the access throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityDevicePermissionBinding

    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(
            this, R.layout.activity_device_permission
        )
        // Gives the layout its click handlers; every row in it leads to the same settings screen.
        binding.setClick(PermissionActions())

        // 将标题背景色设置为白色
        val clTitle = findViewById<ConstraintLayout>(R.id.title_cl)
        clTitle.setBackgroundColor(Color.WHITE)
    }

    override fun onResume() {
        // The flags are recomputed here rather than once in initView, so a permission granted or
        // revoked in system settings is reflected when the user returns.
        super.onResume()
        binding.setLocationPermitted(
            PermissionUtils.hasPermissions(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
        binding.setExerciseHealthPermitted(
            PermissionUtils.hasPermissions(
                this, Manifest.permission.CAMERA
            )
        )
        binding.setCameraPermitted(
            PermissionUtils.hasPermissions(
                this, Manifest.permission.BLUETOOTH
            )
        )
        binding.setPhoneStoragePermitted(
            PermissionUtils.hasPermissions(
                this, Manifest.permission.READ_EXTERNAL_STORAGE
            )
        )
        binding.setPhotoAlbumPermitted(
            PermissionUtils.hasPermissions(
                this, Manifest.permission.READ_EXTERNAL_STORAGE
            )
        )

        // 身体活动识别权限仅在 Android 10 及以上版本显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.setNotificationPermitted(
                PermissionUtils.hasPermissions(
                    this,
                    Manifest.permission.ACTIVITY_RECOGNITION
                )
            )
            // The row's visibility is switched in both branches, so the same version check that
            // guards the permission query also decides whether the row is shown at all.
            binding.accessExerciseHealthCl.visibility = View.VISIBLE
        } else {
            binding.accessExerciseHealthCl.visibility = View.GONE
        }
    }

    /**
     * This screen keeps no ViewModel, so it returns an empty list rather than null.
     */
    override fun getViewModels(): List<ViewModel>? {
        return emptyList()
    }

    /**
     * 布局中各权限行与标题栏的点击回调
     */
    interface DevicePermissionHandler : TitleClickHandler {
        fun onLocationClick()
        fun onCameraOrBleClick()
        fun onPhotoAlbumClick()
        fun onReadStorageClick()
        fun onExerciseHealthClick()
    }

    /**
     * Bound into the layout as its actions; onFinish and the title's back picture (onBackClick)
     * close the screen.
     */
    inner class PermissionActions : DevicePermissionHandler {

        /**
         * The single place that closes the screen; onBackClick routes through it, so both paths
         * behave the same.
         */
        override fun onFinish() {
            finish()
        }

        override fun onBackClick() {
            onFinish()
        }

        /**
         * A new AppSettingsOpener is built on each click from the outer activity. The user grants
         * or revokes the permission there, and the next onResume refreshes the row state.
         */
        override fun onLocationClick() {
            AppSettingsOpener(this@DevicePermissionActivity).openAppSettings()
        }

        override fun onCameraOrBleClick() {
            AppSettingsOpener(this@DevicePermissionActivity).openAppSettings()
        }

        override fun onPhotoAlbumClick() {
            AppSettingsOpener(this@DevicePermissionActivity).openAppSettings()
        }

        override fun onReadStorageClick() {
            AppSettingsOpener(this@DevicePermissionActivity).openAppSettings()
        }

        override fun onExerciseHealthClick() {
            AppSettingsOpener(this@DevicePermissionActivity).openAppSettings()
        }
    }
}
