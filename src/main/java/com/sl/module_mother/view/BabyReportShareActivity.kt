/*
 * Shows a baby report image and the baby's name, then shares or saves a screenshot of the
 * scrolling content. The image path, name and aspect value come from the launching intent.
 * MYShareViewModel links the screen to the share dialog in both directions. A platform arriving on
 * shareMediaData leads to a ShareAction being sent back on shareActionData. A true value on
 * shareEnabledData leads to a gallery save. Both paths share one screenshot, captured lazily the
 * first time it is needed and kept until onDestroy.
 */
package com.sl.module_mother.view

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.sl.module_mother.R
import com.sl.module_mother.databinding.ActivityBabyReportShareBinding
import com.sl.module_mother.fragment.MYShareFragment
import com.sl.module_mother.viewModel.MYShareViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.Callback2
import com.dralerex.drasalor.android.lib_common.glide.GlideApp
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper
import com.umeng.socialize.ShareAction
import com.umeng.socialize.media.UMImage

class BabyReportShareActivity :BaseActivity(){
    /**
     * Null until the first capture, and also null after a failed capture. Both observers check it
     * and capture again when it is null.
     */
    private var shareBitmap : Bitmap ?=null
    private var shareFragment : MYShareFragment ?=null
    private lateinit var mBinding: ActivityBabyReportShareBinding
    private val viewModel by viewModels<MYShareViewModel>()
    /**
     * Built on the first share and then reused. Later shares only change the platform, so the
     * media stays the bitmap taken first.
     */
    private var shareAction : ShareAction?=null
    override fun setWindow() {
        window.decorView.setBackgroundColor(Color.WHITE)
    }
    override fun initView(savedInstanceState: Bundle?) {
        val bind: ActivityBabyReportShareBinding? =
            DataBindingUtil.setContentView(this, R.layout.activity_baby_report_share)
        mBinding = bind!!
        mBinding.click = ShareActions()

        val babyExtra = intent.getStringExtra("nickName")
        babyExtra?.let {  mBinding.babyNameTv.text = babyExtra }

        // Sizes the image to screen width minus dp_50, with height set by the "radio" extra. For
        // example, 1080 px wide with dp_50 at 150 px gives 930, and a radio of 1.5 gives 620.
        val gdt = intent.getFloatExtra("radio", 1f)
        var imgWidth = ScreenUtils.getScreenWidth(this) - resources.getDimension(R.dimen.dp_50)
        var imgHeight = imgWidth / gdt

        intent.getStringExtra("tempCacheBitmap")?.let {
            val helper = GlideApp.with(this).load(it)
            // Skipping both memory and disk caching makes Glide reload the given path each time,
            // rounded and resized to the box above.
            helper.skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(
                    RoundedCorners(
                        resources.getDimensionPixelOffset(R.dimen.dp_20)
                    )
                )
                .override(imgWidth.toInt(), imgHeight.toInt())
                .into(mBinding.babyReportIv)
        }
        viewModel.shareMediaData.observe(this, Observer {   share_media ->

            if(share_media == null){
               return@Observer

            }else{
                // Posting puts the share work behind tasks already queued on the main thread, so
                // it does not run inside the observer call.
                mBinding.scrollView.post {

                    if(shareAction!=null){
                        shareAction?.setPlatform(share_media)
                        viewModel.shareActionData.value = shareAction
                        return@post

                    }
                    // The second null check catches a capture that failed. On that path the
                    // loading flag is cleared, whereas the success paths leave it to the observer
                    // of shareActionData.
                    if(shareBitmap == null){
                        captureScreenshot()
                    }
                    if(shareBitmap == null){
                        ToastUtils.showShortToast(context, getString(R.string.shareFailureAndRetry))
                        viewModel.loading.value = false
                        return@post
                    }
                    val umImage = UMImage(this, shareBitmap)
                    // The image is also used as its own thumbnail.
                    umImage.thumb = umImage
                    shareAction = ShareAction(this)
                    shareAction?.run {
                        withMedia(umImage)
                        setPlatform(share_media)
                        viewModel.shareActionData.value = shareAction

                    }
                }
            }

        })
        viewModel.shareEnabledData.observe(this, Observer {   enabled ->

            if(enabled.not()){
                return@Observer
            }else{
                // Saves the same cached screenshot used for sharing. The loading flag is cleared
                // whether or not the save happened.
                if(shareBitmap == null){
                    captureScreenshot()
                }
                if(shareBitmap == null){
                    ToastUtils.showShortToast(context, getString(R.string.shareFailureAndRetry))
                }else{
                    ShareBitmapHelper.saveBitmapToGallery(context, shareBitmap)
                }
                viewModel.loading.value = false


            }
        })
    }

    // Renders the scroll view's content into a bitmap, retrying once after an OutOfMemoryError
    private fun captureScreenshot() {
        // Uses the first child's height as the capture height, or 0 when the scroll view has no
        // child. Returns null when both attempts run out of memory.
        shareBitmap = try {
            ShareBitmapHelper.getInstance().captureNestedScrollView(mBinding.scrollView,mBinding.scrollView.getChildAt(0)?.height?:0,-1)
        }catch (d: OutOfMemoryError){
            try {
                ShareBitmapHelper.getInstance().captureNestedScrollView(mBinding.scrollView,mBinding.scrollView.getChildAt(0)?.height?:0,-1)
            }catch ( rs:OutOfMemoryError){
                rs.printStackTrace()
                null
            }
        }
    }

    override fun getViewModels(): List<ViewModel>? = emptyList()

    inner class ShareActions() : Callback2 {
        override fun execute() {
            finish()
        }
        fun showShareDialog(){

            // Creates the dialog fragment once and shows the same instance on later calls.
            shareFragment  ?: let {
                shareFragment = MYShareFragment()
            }
            shareFragment?.show(supportFragmentManager,"MYShareFragment")
        }

    }

    /**
     * Dismisses the dialog and drops the bitmap and share action so they are not held after the
     * activity ends.
     */
    override fun onDestroy() {
        super.onDestroy()
        shareFragment?.dismiss()
        shareFragment = null
        shareBitmap = null
        shareAction = null
    }

    /**
     * Clears any progress indicator each time the screen returns to the foreground, for example
     * after coming back from a share target.
     */
    override fun onResume() {
        super.onResume()
        dismissProgress()
    }
}
