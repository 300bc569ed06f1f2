/*
 * Shows a comparison result in one of four share styles and passes the chosen image to a share
 * dialog. initView reads the intent extras and parses the "shareResult" JSON into a
 * DataCompareBean once. It then wires four style buttons: three of them inflate a layout into
 * shareMeasureContainer, fill it through a renderCompareLayout method and open the dialog, while
 * the fourth decodes a ready-made image file. When the dialog calls back onShareRequested, the
 * visible NestedScrollView is captured into a bitmap only if none is cached. That bitmap is then
 * wrapped in a ShareAction and handed back to the dialog. The fields shareBitmap,
 * compareScrollView and shareDialogFragment carry state between these steps, so a layout must be
 * rendered before the callback can capture it.
 */
package com.dralerex.drasalor.android.module_trend.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.dralerex.drasalor.android.lib_common.base.BaseActivity
import com.dralerex.drasalor.android.lib_common.base.BasePresenter
import com.dralerex.drasalor.android.lib_common.base.BaseView
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder
import com.dralerex.drasalor.android.lib_common.bean.DataCompareBean
import com.dralerex.drasalor.android.lib_common.enmu.DynamicShareCategoryEnum
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByActionFragment1
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils
import com.dralerex.drasalor.android.lib_common.widget.TestTextView
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper
import com.dralerex.drasalor.android.module_trend.R
import com.dralerex.drasalor.android.module_trend.adapter.ShareCompareAdapter1
import com.dralerex.drasalor.android.module_trend.adapter.ShareCompareAdapter2
import com.dralerex.drasalor.android.module_trend.adapter.ShareCompareAdapter3
import com.umeng.socialize.ShareAction
import com.umeng.socialize.media.UMImage

/**
 * dec: 【分享对比】
 */
class ShareComparedActivity : BaseActivity<BaseView, BasePresenter<BaseView>>(),
    ShareDialogByActionFragment1.ShareRequestListener {
    /**
     * Dialog from the latest showShareDialog call; each tap replaces it, and it is used to forward
     * the share and to hide its progress indicator.
     */
    private var shareDialogFragment: ShareDialogByActionFragment1? = null
    /**
     * Image that will be shared; the layout styles clear it so a fresh capture is taken, while the
     * file style fills it in advance.
     */
    private var shareBitmap: Bitmap? = null
    /**
     * Scroll view of the compare layout that was inflated last; the render methods set it and
     * captureScrollViewBitmap reads it.
     */
    private var compareScrollView: NestedScrollView? = null
    /**
     * Overwritten in initView by the "path" extra, which is null if the extra is absent.
     */
    private var imagePath: String? = ""




    override fun getLayoutId(): Int {
        return R.layout.activity_share_compared
    }

    override fun initView(savedInstanceState: Bundle?) {



        // JSON form of DataCompareBean, parsed below and shared by all style buttons.
        val shareResult = intent.getStringExtra("shareResult")

        // identityMode 为 4 时切换分享背景与样式图
        val identityMode: String? = intent.getStringExtra("identityMode")
        // A missing extra is null, and null never equals "4", so the default background and style
        // images stay; the match is exact and case-sensitive.
        if (identityMode.equals("4", ignoreCase = false)) {
            findViewById<FrameLayout>(R.id.share_bg_comp).setBackgroundResource(R.drawable.bg_share_mother)

            ImageLoader2.loadImage(mContext, R.drawable.trend_share_image5, findViewById(R.id.shareMeasureStyleIv1))
            ImageLoader2.loadImage(mContext, R.drawable.trend_share_image6, findViewById(R.id.shareCompareStyleIv2))
            ImageLoader2.loadImage(mContext, R.drawable.trend_share_image7, findViewById(R.id.shareCompareStyleIv3))
            ImageLoader2.loadImage(mContext, R.drawable.trend_share_image8, findViewById(R.id.shareCompareStyleIv4))

        }


        imagePath = intent.getStringExtra("path")

        // Gson returns null for a null JSON string, in which case each render method returns early
        // and leaves the inflated layout unfilled.
        var mCompareBean = GsonHolder.getGson().fromJson(shareResult, DataCompareBean::class.java)
        findViewById<ImageView>(R.id.shareCompareCloseIv).setOnClickListener {
            finish()
        }
        // This button inflates layout4 but fills it with renderCompareLayout3, which uses
        // ShareCompareAdapter3.
        findViewById<ImageView>(R.id.shareCompareStyleIv4).setOnClickListener {
            // Ignores rapid repeat taps, so a double tap does not stack two dialogs.
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener;
            }
            // Keeps only one compare layout in the container; the layouts share view ids, so later
            // findViewById calls resolve to the newly inflated views.
            findViewById<FrameLayout>(R.id.shareMeasureContainer).removeAllViews()
            // Forces onShareRequested to capture the new layout instead of reusing an image from
            // an earlier style.
            shareBitmap = null
            LayoutInflater.from(mContext)
                .inflate(
                    R.layout.layout_data_compare_layout4,
                    findViewById<FrameLayout>(R.id.shareMeasureContainer),
                    true
                )
            // Must run after inflate, because it looks views up by id and sets compareScrollView
            // for the later capture.
            renderCompareLayout3(mCompareBean)
            showShareDialog()

        }
        findViewById<ImageView>(R.id.shareMeasureStyleIv1).setOnClickListener {
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener;
            }
            findViewById<FrameLayout>(R.id.shareMeasureContainer).removeAllViews()
            shareBitmap = null
            LayoutInflater.from(mContext)
                .inflate(
                    R.layout.layout_data_compare_layout1,
                    findViewById<FrameLayout>(R.id.shareMeasureContainer),
                    true
                )
            // Fills the layout just inflated and points compareScrollView at its scroll view.
            renderCompareLayout1(mCompareBean)
            showShareDialog()
        }
        findViewById<ImageView>(R.id.shareCompareStyleIv2).setOnClickListener {
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener;
            }
            findViewById<FrameLayout>(R.id.shareMeasureContainer).removeAllViews()
            shareBitmap = null
            LayoutInflater.from(mContext)
                .inflate(
                    R.layout.layout_data_compare_layout2,
                    findViewById<FrameLayout>(R.id.shareMeasureContainer),
                    true
                )
            // Same order as the other styles: inflate, render, then open the dialog.
            renderCompareLayout2(mCompareBean)
            showShareDialog()
        }
        findViewById<ImageView>(R.id.shareCompareStyleIv3).setOnClickListener {
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener;
            }
            findViewById<FrameLayout>(R.id.shareMeasureContainer).removeAllViews()
            // Style 3 shares the ready-made image file from the "path" extra instead of a rendered
            // layout. Setting shareBitmap here means onShareRequested skips the capture; if
            // decoding fails it stays null and no dialog is opened.
            shareBitmap = BitmapFactory.decodeFile(imagePath)
            if (shareBitmap == null) {
                ToastUtils.showToast(mContext, "分享失败")
                return@setOnClickListener
            }

            showShareDialog()
        }
    }
    /**
     * Wraps the bitmap for the social SDK; a null bitmap only shows a toast and stops the dialog's
     * progress.
     */
    private fun shareBitmapToChannel(bitmap: Bitmap?) {
        if (bitmap == null) {
            ToastUtils.showToast(mContext, "保存失败，请稍后再试")
            shareDialogFragment?.hideProgress()
            return
        }

        val image = UMImage(mContext, bitmap)
        // The image serves as its own thumbnail.
        image.setThumb(image)
        val shareAction = ShareAction(mActivity)
        shareAction.withMedia(image)
        // The dialog's share2 receives the prepared action together with the raw bitmap to finish
        // the share.
        shareDialogFragment?.share2(shareAction, bitmap)
    }
    /**
     * Builds a new dialog for the data-comparison channel on every call and keeps the reference in
     * shareDialogFragment.
     */
    private fun showShareDialog() {
        val category = DynamicShareCategoryEnum.数据对比.channel
        shareDialogFragment = ShareDialogByActionFragment1.newInstanceForChannel(category)
        shareDialogFragment?.show(supportFragmentManager, "ShareDialogByActionFragment1")
    }

    /**
     * Called by the dialog when the user picks a target. Example: after tapping style 1,
     * shareBitmap is null, so the scroll view is captured once; a second request from the same
     * dialog reuses that cached bitmap.
     */
    override fun onShareRequested() {
        if (shareBitmap == null) {
            // On a failed capture the toast comes from captureScrollViewBitmap, so only the
            // progress needs hiding here.
            if (!captureScrollViewBitmap()) {
                shareDialogFragment?.hideProgress()
                return
            }
        }
        shareBitmapToChannel(shareBitmap)
    }
    /**
     * Renders the current scroll view into shareBitmap, retrying once if memory runs out, and
     * reports whether an image was produced.
     */
    private fun captureScrollViewBitmap(): Boolean {
        try {
            shareBitmap = ShareBitmapHelper.getInstance().captureNestedScrollView(compareScrollView, 0, -1)
        } catch (outOfMemoryError: OutOfMemoryError) {
            try {
                // Second attempt with the same arguments; if it also throws, shareBitmap keeps its
                // previous value, which is null after a layout render.
                shareBitmap = ShareBitmapHelper.getInstance().captureNestedScrollView(compareScrollView, 0, -1)
            } catch (outOfMemoryError1: OutOfMemoryError) {
                // 再次失败时忽略，由下方判空处理
            }
        }

        // Covers both a helper that returned null and two OutOfMemoryErrors in a row.
        if (shareBitmap == null) {
            ToastUtils.showToast(mContext, this.resources.getString(R.string.ShareTheFailure))
            return false
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * Fills layout 1 from the bean's evaluateContrast with the nickname, avatar, three headline
     * figures, both dates, the per-item list and the closing analysis.
     */
    private fun renderCompareLayout1(compareBean: DataCompareBean?) {
        if (compareBean == null) return

        compareScrollView = findViewById<NestedScrollView>(R.id.data_compare_scrollview)
        val item = compareBean.getEvaluateContrast()

        findViewById<TextView>(R.id.data_compare_nickName_tv).text = item.getNickName()
        val avatarUrl = intent.getStringExtra("headImg")
        // 0 is the default when the extra is missing.
        val virtualAvatarRes = intent.getIntExtra("virtualImg", 0)
        val sex = intent.getIntExtra("gender", 0)

        // A positive virtualImg resource wins over the URL. Example: virtualImg 0 with headImg set
        // loads the URL avatar, and gender is passed along with it.
        if (virtualAvatarRes > 0) {
            ImageLoader2.loadImage(mContext, virtualAvatarRes, findViewById<ImageView?>(R.id.data_compare_img_iv))
        } else {
            ImageLoader2.loadAvatar(mContext, avatarUrl , sex, findViewById<ImageView?>(R.id.data_compare_img_iv))
        }

        // The use-day count is shown centred; weight and fat each pass a value, a unit and a
        // label.
        findViewById<TestTextView>(R.id.data_compare_top_tv1).setResultCentered(item.getUseDays(), true)
        findViewById<TestTextView>(R.id.data_compare_top_tv2).setResultLabelBottomCentered(
            item.getUseResultWeight(),
            item.getUseResultWeightUnit(),
            item.getUseResultWeightText()
        )
        findViewById<TestTextView>(R.id.data_compare_top_tv3).setResultLabelBottomCentered(
            item.getUseResultFat(),
            item.getUseResultFatUnit(),
            item.getUseResultFatText()
        )

        findViewById<TextView>(R.id.data_compare_time_left).text = item.getLeftDate()
        findViewById<TextView>(R.id.data_compare_time_right).text = item.getRightDate()

        val contrastEvaluate: MutableList<DataCompareBean.EvaluateContrastBean.ContrastEvaluateBean> =
            item.getContrastEvaluate()


        // Each ContrastEvaluate entry becomes a row of item_data_compare_layout1; the whole item
        // is also passed to the adapter.
        findViewById<RecyclerView>(R.id.data_compare_rv).layoutManager = LinearLayoutManager(mContext)
        val adapter1 = ShareCompareAdapter1(R.layout.item_data_compare_layout1, contrastEvaluate, item)
        findViewById<RecyclerView>(R.id.data_compare_rv).adapter = adapter1

        // Bottom text holds the contrast analysis summary.
        findViewById<TextView>(R.id.data_compare_bottom_result_tv).text = item.getContrastAnalyse()
    }

    /**
     * Same steps as renderCompareLayout1, but the rows use ShareCompareAdapter2 with
     * item_data_compare_layout2.
     */
    private fun renderCompareLayout2(compareBean: DataCompareBean?) {
        if (compareBean == null) return

        compareScrollView = findViewById<NestedScrollView>(R.id.data_compare_scrollview)
        val item = compareBean.getEvaluateContrast()

        findViewById<TextView>(R.id.data_compare_nickName_tv).text = item.getNickName()
        val avatarUrl = intent.getStringExtra("headImg")
        val virtualAvatarRes = intent.getIntExtra("virtualImg", 0)
        val sex = intent.getIntExtra("gender", 0)

        if (virtualAvatarRes > 0) {
            ImageLoader2.loadImage(mContext , virtualAvatarRes, findViewById<ImageView?>(R.id.data_compare_img_iv))
        } else {
            ImageLoader2.loadAvatar(mContext, avatarUrl , sex, findViewById<ImageView?>(R.id.data_compare_img_iv))
        }

        findViewById<TestTextView>(R.id.data_compare_top_tv1).setResultCentered(item.getUseDays(), true)
        findViewById<TestTextView>(R.id.data_compare_top_tv2).setResultLabelBottomCentered(
            item.getUseResultWeight(),
            item.getUseResultWeightUnit(),
            item.getUseResultWeightText()
        )
        findViewById<TestTextView>(R.id.data_compare_top_tv3).setResultLabelBottomCentered(
            item.getUseResultFat(),
            item.getUseResultFatUnit(),
            item.getUseResultFatText()
        )

        findViewById<TextView>(R.id.data_compare_time_left).text = item.getLeftDate()
        findViewById<TextView>(R.id.data_compare_time_right).text = item.getRightDate()

        val contrastEvaluate: MutableList<DataCompareBean.EvaluateContrastBean.ContrastEvaluateBean> =
            item.getContrastEvaluate()


        findViewById<RecyclerView>(R.id.data_compare_rv).layoutManager = LinearLayoutManager(mContext)
        // Only the adapter class and row layout differ from style 1.
        val adapter2 = ShareCompareAdapter2(R.layout.item_data_compare_layout2, contrastEvaluate, item)
        findViewById<RecyclerView>(R.id.data_compare_rv).adapter = adapter2

        findViewById<TextView>(R.id.data_compare_bottom_result_tv).text = item.getContrastAnalyse()
    }

    /**
     * Same steps as the other renderers, but with a different avatar call and ShareCompareAdapter3
     * with item_data_compare_layout4.
     */
    private fun renderCompareLayout3(compareBean: DataCompareBean?) {
        if (compareBean == null) return

        compareScrollView = findViewById<NestedScrollView>(R.id.data_compare_scrollview)
        val item = compareBean.getEvaluateContrast()

        findViewById<TextView>(R.id.data_compare_nickName_tv).text = item.getNickName()
        val avatarUrl = intent.getStringExtra("headImg")
        val virtualAvatarRes = intent.getIntExtra("virtualImg", 0)
        val sex = intent.getIntExtra("gender", 0)
        if (virtualAvatarRes > 0) {
            ImageLoader2.loadImage(mContext , virtualAvatarRes, findViewById<ImageView?>(R.id.data_compare_img_iv))
        } else {
            // The URL avatar here also receives a dimension resource and a color, which the other
            // two styles do not pass.
            ImageLoader2.loadAvatar(mContext, avatarUrl , sex, findViewById<ImageView?>(R.id.data_compare_img_iv),R.dimen.dp_1,ContextCompat.getColor(mContext,R.color.color_D9D1FB))
        }

        findViewById<TestTextView>(R.id.data_compare_top_tv1).setResultCentered(item.getUseDays(), true)
        findViewById<TestTextView>(R.id.data_compare_top_tv2).setResultLabelBottomCentered(
            item.getUseResultWeight(),
            item.getUseResultWeightUnit(),
            item.getUseResultWeightText()
        )
        findViewById<TestTextView>(R.id.data_compare_top_tv3).setResultLabelBottomCentered(
            item.getUseResultFat(),
            item.getUseResultFatUnit(),
            item.getUseResultFatText()
        )

        findViewById<TextView>(R.id.data_compare_time_left).text = item.getLeftDate()
        findViewById<TextView>(R.id.data_compare_time_right).text = item.getRightDate()

        val contrastEvaluate: MutableList<DataCompareBean.EvaluateContrastBean.ContrastEvaluateBean> =
            item.getContrastEvaluate()


        findViewById<RecyclerView>(R.id.data_compare_rv).layoutManager = LinearLayoutManager(mContext)
      // Row layout item_data_compare_layout4 matches the layout4 container inflated by the
      // shareCompareStyleIv4 button.
      val  adapter3 = ShareCompareAdapter3(R.layout.item_data_compare_layout4, contrastEvaluate, item)
       findViewById<RecyclerView>(R.id.data_compare_rv).adapter =  adapter3

        findViewById<TextView>(R.id.data_compare_bottom_result_tv).text = item.getContrastAnalyse()
    }

    /**
     * When the activity returns to the foreground, for example after leaving for a share target,
     * the dialog's progress indicator is stopped.
     */
    override fun onResume() {
        super.onResume()
            shareDialogFragment?.hideProgress()

    }
    /**
     * Makes the bars transparent, shifts the close button below the status bar and sets the
     * navigation bar color with automatic dark-icon handling.
     */
    override fun setStatusBar() {
        ImmersionBar.with(this).transparentBar()
            .titleBarMarginTop(R.id.shareCompareCloseIv)
            .navigationBarColor(R.color.color_64D89E)
            .autoNavigationBarDarkModeEnable(true)
            .init()
    }
}
