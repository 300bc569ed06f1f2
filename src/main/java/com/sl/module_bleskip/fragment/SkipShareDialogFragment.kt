/*
 * A bottom-sheet dialog that shows two share images in a pager and either saves the visible one to
 * the gallery or shares it to WeChat. newInstance packs the record values into arguments under the
 * keys param1 to param6. onRootViewCreated reads them back and joins them with the user held by
 * the activity-scoped SkipMineViewModel to build the pages. Both save and share turn the page on
 * screen into a bitmap with pageBitmap, then close the dialog. Saving first goes through
 * SkipSharePermissions, and the storage callbacks below lead to saveImageGranted or to a toast.
 */
package com.sl.module_bleskip.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.sl.module_bleskip.R
import com.sl.module_bleskip.adapter.Vp3Adapter
import com.sl.module_bleskip.permission.SkipSharePermissions
import com.sl.module_bleskip.viewModel.SkipMineViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.utils.AppSettingsOpener
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import permissions.dispatcher.PermissionRequest

/**
 * 跳绳记录的分享弹窗：两种分享图，可保存到相册或分享到微信
 */
class SkipShareDialogFragment : BaseDialogFragment() {
    /**
     * Scoped to the host activity, so it only reads the user that the activity's screens have
     * already loaded. It does not trigger any loading itself.
     */
    private val mineViewModel: SkipMineViewModel by activityViewModels()
    /**
     * Set in onRootViewCreated. pageBitmap reads it to find the page being shown.
     */
    private var viewPager: ViewPager2? = null

    companion object {
        @JvmStatic
        fun newInstance(
            skipCount: Int,
            duration: Int,
            calorie: Int,
            date: String,
            heartBeat: String,
            heartBeatMin: String
        ): SkipShareDialogFragment {
            return SkipShareDialogFragment().apply {
                arguments = Bundle().apply {
                    // The keys param1 to param6 must match the reads in onRootViewCreated.
                    putInt("param1", skipCount)
                    putInt("param2", duration)
                    putInt("param3", calorie)
                    putString("param4", date)
                    putString("param5", heartBeat)
                    putString("param6", heartBeatMin)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bottomDialogStyle)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_skip_share_dialog

    override fun getHorizontalInset(): Int = 0

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        val args = requireArguments()
        // If the user has not loaded yet, this is null and the pages get an empty head image, an
        // empty nickname and gender 0.
        val user = mineViewModel.userInfoLiveData.value
        viewPager = root.findViewById(R.id.share_vp)
        // The argument order is skip count, duration, calorie, date, head image, nickname, gender
        // and the two heart-beat strings. Missing heart-beat values show as "0".
        viewPager?.adapter = Vp3Adapter(
            listOf(R.layout.item_skip_share_first, R.layout.item_skip_share_second),
            args.getInt("param1"), args.getInt("param2"), args.getInt("param3"),
            args.getString("param4") ?: "", user?.realHeadImg ?: "", user?.nickName ?: "",
            user?.gender ?: 0, args.getString("param5") ?: "0", args.getString("param6") ?: "0"
        )
        root.findViewById<View>(R.id.share_save_tv).setOnClickListener {
            // Saving happens only after the permission flow calls back into this fragment.
            SkipSharePermissions.requestStoragePermission(this)
        }
        root.findViewById<View>(R.id.share_wechat_tv).setOnClickListener { share(SHARE_MEDIA.WEIXIN) }
        root.findViewById<View>(R.id.share_wechat_circle_tv).setOnClickListener { share(SHARE_MEDIA.WEIXIN_CIRCLE) }
        root.findViewById<View>(R.id.share_cancel_tv).setOnClickListener { dismiss() }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the helper, which picks which of the callbacks below to run.
        SkipSharePermissions.onStoragePermissionResult(this, requestCode, grantResults)
    }

    /**
     * 当前显示的分享图
     */
    private fun pageBitmap(): Bitmap {
        // The first child of a ViewPager2 is its internal RecyclerView, which holds the page
        // views.
        val recyclerView = viewPager?.getChildAt(0) as RecyclerView
        // If the current page has no laid-out view, the whole RecyclerView is captured instead.
        val page = recyclerView.layoutManager?.findViewByPosition(viewPager?.currentItem ?: 0) ?: recyclerView
        // The size is clamped to at least 1×1 because Bitmap.createBitmap throws on a zero width
        // or height, for example before layout.
        val bitmap = Bitmap.createBitmap(page.width.coerceAtLeast(1), page.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // White is painted first so transparent parts of the page come out white instead of
        // transparent.
        canvas.drawColor(Color.WHITE)
        page.draw(canvas)
        return bitmap
    }

    private fun share(platform: SHARE_MEDIA) {
        // The image is rendered at tap time, so it is whichever page the user last swiped to.
        ShareAction(requireActivity())
            .withMedia(UMImage(requireContext(), pageBitmap()))
            .setPlatform(platform)
            .share()
        dismiss()
    }

    /**
     * With the permission already held, this saves the image directly.
     */
    fun needsPermission() {
        saveImageGranted()
    }

    /**
     * 已有存储权限：保存分享图到相册
     */
    fun saveImageGranted() {
        ShareBitmapHelper.saveBitmapToGallery(requireContext(), pageBitmap())
        dismiss()
    }

    /**
     * Continues straight to the system prompt, with no explanation shown first.
     */
    fun showStoragePermissionRationale(request: PermissionRequest) {
        request.proceed()
    }

    fun onStoragePermissionDenied() {
        ToastUtils.showToast(getString(R.string.RejectionWillNotBeSavedLocally))
    }

    /**
     * The permission can no longer be asked for in the app, so the user is sent to the app's
     * system settings.
     */
    fun showStorageSettingsHint() {
        ToastUtils.showToast(getString(R.string.RejectionWillNotBeSavedLocally))
        AppSettingsOpener(requireContext()).openAppSettings()
    }
}
