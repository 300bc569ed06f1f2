/*
 * Lets the user pick one of four share styles for a body-measurement report, inflates the chosen
 * layout into one container, fills it from the HealthReportBean in the intent and opens a share
 * dialog. The chosen style's NestedScrollView is kept in scrollView; when onShareRequested is
 * called, that view is captured into shareBitmap and passed to the dialog inside a ShareAction.
 * The setup methods find views by id through the activity, so they rely on only the current style
 * being in the container. The bottom indicator row is matched to list positions through string
 * tags on TestTextViews.
 */
package com.dralerex.drasalor.android.module_test.view

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.dralerex.drasalor.android.lib_common.base.BaseActivity
import com.dralerex.drasalor.android.lib_common.base.BasePresenter
import com.dralerex.drasalor.android.lib_common.base.UserView
import com.dralerex.drasalor.android.lib_common.bean.HealthReportBean
import com.dralerex.drasalor.android.lib_common.bean.OtherEvaluate
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByActionFragment1
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper
import com.dralerex.drasalor.android.lib_common.widget.TestTextView
import com.dralerex.drasalor.android.module_test.R
import com.dralerex.drasalor.android.module_test.ShareMeasureDetails
import com.dralerex.drasalor.android.module_test.BodyIndexHelper
import com.dralerex.drasalor.android.module_test.BodyReportHelper
import com.dralerex.drasalor.android.module_test.adapter.OtherEvaluateAdapter
import com.dralerex.drasalor.android.module_test.adapter.ShareHealthReportAdapterBlue
import com.dralerex.drasalor.android.module_test.adapter.ShareHealthReportAdapterGreen
import com.dralerex.drasalor.android.module_test.adapter.ShareHealthReportAdapterNew
import com.dralerex.drasalor.android.module_test.adapter.ShareHealthReportAdapterNew1
import com.umeng.socialize.ShareAction
import com.umeng.socialize.media.UMImage

/**
 * Implements ShareRequestListener so share requests arrive in onShareRequested. The activity holds
 * the dialog, the captured bitmap and the view to capture in the fields below.
 */
@Route(path = "/test/ShareMeasureActivity")
class ShareMeasureActivity : BaseActivity<UserView, BasePresenter<UserView>>(),
    ShareDialogByActionFragment1.ShareRequestListener {

    /**
     * The most recently created dialog, replaced on every style tap by showShareDialog. It is used
     * later to hide its progress or to receive the finished ShareAction.
     */
    private var shareDialog: ShareDialogByActionFragment1? = null
    /**
     * Capture of the current style. It is reset to null at the start of each share request, so a
     * failed capture never reuses an older image.
     */
    private var shareBitmap: Bitmap? = null
    /**
     * Scroll view of the last inflated style and the only view that gets captured. It stays null
     * until a style thumbnail is tapped, and onShareRequested checks for that.
     */
    private var scrollView: NestedScrollView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_share_measure
    }

    override fun initView(savedInstanceState: Bundle?) {

        // The intent must carry a HealthReportBean under this key, because a missing extra fails
        // the non-null cast. This one bean is captured by all four click listeners, so every style
        // renders the same report.
        var bean = intent.getSerializableExtra("healthReportBean") as HealthReportBean

        // A gender of 0 selects the male thumbnails and any other value selects the female ones.
        // View Iv4 receives the style3 picture and Iv3 the style4 picture. The click handlers
        // below follow the view ids, not the picture numbers.
        if (bean.gender == 0) {
            GlideImageLoader.loadResNoCacheCrossFade(
                mContext, R.drawable.share_style1_male, findViewById(
                    R.id.shareMeasureStyleIv1
                )
            )
            GlideImageLoader.loadResNoCacheCrossFade(
                mContext, R.drawable.share_style2_male, findViewById(
                    R.id.shareMeasureStyleIv2
                )
            )
            GlideImageLoader.loadResNoCacheCrossFade(
                mContext, R.drawable.share_style3_male, findViewById(
                    R.id.shareMeasureStyleIv4
                )
            )
            GlideImageLoader.loadResNoCacheCrossFade(
                mContext, R.drawable.share_style4_male, findViewById(
                    R.id.shareMeasureStyleIv3
                )
            )
        } else {
            GlideImageLoader.loadResNoCacheCrossFade(
                mContext, R.drawable.share_style1_female, findViewById(
                    R.id.shareMeasureStyleIv1
                )
            )
            GlideImageLoader.loadResNoCacheCrossFade(
                mContext, R.drawable.share_style2_female, findViewById(
                    R.id.shareMeasureStyleIv2
                )
            )
            GlideImageLoader.loadResNoCacheCrossFade(
                mContext, R.drawable.share_style3_female, findViewById(
                    R.id.shareMeasureStyleIv4
                )
            )
            GlideImageLoader.loadResNoCacheCrossFade(
                mContext, R.drawable.share_style4_female, findViewById(
                    R.id.shareMeasureStyleIv3
                )
            )
        }


        // Closing clears the inflated style from the container before the activity finishes.
        findViewById<ImageView>(R.id.shareMeasureCloseIv).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                // A tap is ignored when ClickUtils reports a fast repeat click. The same guard
                // opens every handler, so a double tap cannot inflate a layout twice or open two
                // dialogs.
                if (ClickUtils.isFastClick())
                    return
                findViewById<FrameLayout>(R.id.shareMeasureContainer).removeAllViews()
                this@ShareMeasureActivity.finish()
            }
        })

        findViewById<ImageView>(R.id.shareMeasureStyleIv3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (ClickUtils.isFastClick())
                    return
                // Removing the previous style matters because the setup methods look views up by
                // id through the activity, and the layouts share ids such as measure_share_rv.
                // Without this step the lookups could land in the old layout.
                findViewById<FrameLayout>(R.id.shareMeasureContainer).removeAllViews()
                // With attachToRoot true, inflate returns the container itself rather than the new
                // layout's root, so contentView is the FrameLayout. findViewById on it still
                // reaches the scroll view inside the freshly added layout.
                var contentView = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_test_measure_share_new,
                    findViewById<FrameLayout>(R.id.shareMeasureContainer),
                    true
                )
                scrollView =
                    contentView.findViewById<NestedScrollView>(R.id.measure_share_scroll)



                // The report is filled in before the dialog opens. If setup bails out early with a
                // toast, the dialog is not shown.
                if (setupDefaultReport(bean)) {
                    showShareDialog()
                }

            }
        })

        // Iv1 loads the green layout. Green setup has no early exit, unlike the default and violet
        // styles, so the dialog always opens after it.
        findViewById<ImageView>(R.id.shareMeasureStyleIv1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (ClickUtils.isFastClick())
                    return
                findViewById<FrameLayout>(R.id.shareMeasureContainer).removeAllViews()
                var contentView = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_test_measure_share_green,
                    findViewById<FrameLayout>(R.id.shareMeasureContainer),
                    true
                )
                scrollView =
                    contentView.findViewById<NestedScrollView>(R.id.measure_share_scroll)
                setupGreenReport(bean)
                showShareDialog()
            }
        })

        // Iv2 loads the violet layout, filled by setupNewReport, which can refuse and leave the
        // dialog closed.
        findViewById<ImageView>(R.id.shareMeasureStyleIv2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (ClickUtils.isFastClick())
                    return
                findViewById<FrameLayout>(R.id.shareMeasureContainer).removeAllViews()
                var contentView = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_test_measure_share_violet,
                    findViewById<FrameLayout>(R.id.shareMeasureContainer),
                    true
                )
                scrollView =
                    contentView.findViewById<NestedScrollView>(R.id.measure_share_scroll)

                if (setupNewReport(bean)) {
                    showShareDialog()
                }
            }
        })

        // Iv4 loads the blue layout, filled by setupBlueReport and always followed by the dialog.
        findViewById<ImageView>(R.id.shareMeasureStyleIv4).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (ClickUtils.isFastClick())
                    return
                findViewById<FrameLayout>(R.id.shareMeasureContainer).removeAllViews()
                var contentView = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_test_measure_share_blue,
                    findViewById<FrameLayout>(R.id.shareMeasureContainer),
                    true
                )
                scrollView =
                    contentView.findViewById<NestedScrollView>(R.id.measure_share_scroll)

                setupBlueReport(bean)
                showShareDialog()
            }

        })

    }

    /**
     * 默认分享
     */
    private fun setupDefaultReport(reportBean: HealthReportBean): Boolean {
        // With no evaluated items this style shows a toast and returns false, so the header and
        // the other-evaluation grid are never set up.
        val healthItems = BodyReportHelper.collectEvaluateItems(reportBean)
        if (healthItems.isNullOrEmpty()) {
            ToastUtils.showShortToast("分享数据异常")
            return false
        }

        val rvMeasureShare = findViewById<RecyclerView>(R.id.measure_share_rv)
        val adapter = ShareHealthReportAdapterNew(healthItems, reportBean)
        rvMeasureShare.layoutManager = LinearLayoutManager(mContext)
        // createHeaderView builds a detached view holding avatar, title, time, physique, score,
        // age and metabolism. It is handed to the adapter rather than placed in the layout.
        adapter.addHeaderView(createHeaderView(reportBean))
        rvMeasureShare.adapter = adapter

        //其他评估
        val rvOtherEvaluate = findViewById<RecyclerView>(R.id.rv_other_evaluate)
        // Nested scrolling is turned off on the grid so it does not scroll on its own inside the
        // enclosing NestedScrollView.
        rvOtherEvaluate.isNestedScrollingEnabled = false
        val otherEvaluate = reportBean.otherEvaluate
        val deviceType = reportBean.deviceType
        // A null otherEvaluate, or a filtered list that is null or empty, leaves the grid without
        // a layout manager or adapter.
        if (otherEvaluate != null) {
            val evaluaListBeans =
                BodyReportHelper.filterOtherEvaluates(otherEvaluate.otherEvaluaList)
            if (!evaluaListBeans.isNullOrEmpty()) {
                rvOtherEvaluate.layoutManager = GridLayoutManager(mContext, 3)
                val adapterOther =
                    OtherEvaluateAdapter(R.layout.item_other_evaluate, evaluaListBeans, deviceType)
                rvOtherEvaluate.adapter = adapterOther
            }
        }

        //设置底部颜色
        val passEvaluateDataList = reportBean.passEvaluateDataList
        val notEvaluateDataList = reportBean.notEvaluateDataList
        // Only the passed and not-evaluated lists are checked here. When both are empty, the grid
        // and the rounded bottom view receive the same tint, the latter through RoundTextView's
        // delegate.
        if (EmptyUtils.isEmpty(passEvaluateDataList) && EmptyUtils.isEmpty(notEvaluateDataList)) {
            rvOtherEvaluate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_0D02CA9F))
            val roundBottom = findViewById<RoundTextView>(R.id.bottom_radius_view)
            val delegate = roundBottom.delegate
            delegate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_0D02CA9F))
        }
        // Returning true tells the click handler to open the share dialog.
        return true
    }

    /**
     * 绿色
     */
    private fun setupGreenReport(reportBean: HealthReportBean) {

        // Green layout: three separate lists for not-passed, passed and not-evaluated items, with
        // the top card filled through ShareMeasureDetails. The background of the area below the
        // card is cleared first.
        var below_ll = findViewById<LinearLayout>(R.id.measure_share_center_below_ll)
        below_ll.background = null

        var details = findViewById<ShareMeasureDetails>(R.id.shareMeasureTopDetails)
        // For deviceType 5 only the physique icon and text are shown, and body age, score and the
        // metabolism value are replaced with "--". Other device types pass bodyAge, score and the
        // bmr value from getBmrValue as they stand.
        if (reportBean.deviceType == 5) {
            var pic = BodyIndexHelper.getPhysiqueAltIconRes(reportBean.physique,reportBean.gender)
            // An empty physiqueText is shown as "--".
            var physiqueText = if (TextUtils.isEmpty(reportBean.physiqueText)) "--" else reportBean.physiqueText
            details.setMeasureData(pic,"--",physiqueText,"--", "--")
        } else {
            var pic = BodyIndexHelper.getPhysiqueAltIconRes(reportBean.physique,reportBean.gender)
            var physiqueText = if (TextUtils.isEmpty(reportBean.physiqueText)) "--" else reportBean.physiqueText
            details.setMeasureData(pic,reportBean.bodyAge,physiqueText, reportBean.score, getBmrValue(reportBean))
        }
        GlideImageLoader.loadAvatarDefault(
            mContext,
            reportBean.headImg,
            reportBean.gender,
            findViewById<ImageView>(R.id.measure_share_top_head_iv),
            R.dimen.dp_1,
            ContextCompat.getColor(mContext, R.color.white)
        )

        findViewById<TextView>(R.id.measure_share_top_name).text =
            reportBean.nickName + "的健康报告"

        findViewById<TextView>(R.id.measure_share_top_time).text =
            "测量时间：" + reportBean.date

        //报告详情
        val rvMeasureShare = findViewById<RecyclerView>(R.id.measure_share_rv)
        val rvMeasureShare1 = findViewById<RecyclerView>(R.id.measure_share_rv1)
        val rvMeasureShare2 = findViewById<RecyclerView>(R.id.measure_share_rv2)
        val notPassEvaluateDataList = reportBean.notPassEvaluateDataList
        val passEvaluateDataList = reportBean.passEvaluateDataList
        val notEvaluateDataList = reportBean.notEvaluateDataList

        // An empty list hides its RecyclerView. Every tap inflates a fresh layout, so nothing here
        // has to set the views back to VISIBLE.
        if (EmptyUtils.isEmpty(notPassEvaluateDataList)) {
            rvMeasureShare.visibility = View.GONE
        } else {
            rvMeasureShare.layoutManager = LinearLayoutManager(mContext)
            // The loop marks the items of the report's own list with dataType 0, 1 or 2 according
            // to the list they came from. The objects are not copied, so the value stays on the
            // bean and is written again on each later tap.
            for (item in notPassEvaluateDataList) {
                item.dataType = 0
            }
            var adapter =
                ShareHealthReportAdapterGreen(notPassEvaluateDataList, reportBean)
            rvMeasureShare.adapter = adapter
        }

        if (EmptyUtils.isEmpty(passEvaluateDataList)) {
            rvMeasureShare1.visibility = View.GONE
        } else {
            rvMeasureShare1.layoutManager = LinearLayoutManager(mContext)
            for (item in passEvaluateDataList) {
                item.dataType = 1
            }
            var adapter = ShareHealthReportAdapterGreen(passEvaluateDataList, reportBean)
            rvMeasureShare1.adapter = adapter
        }

        if (EmptyUtils.isEmpty(notEvaluateDataList)) {
            rvMeasureShare2.visibility = View.GONE
        } else {
            rvMeasureShare2.layoutManager = LinearLayoutManager(mContext)
            for (item in notEvaluateDataList) {
                item.dataType = 2
            }
            val adapter = ShareHealthReportAdapterGreen(notEvaluateDataList, reportBean)
            rvMeasureShare2.adapter = adapter
        }


        // The bottom indicator row is filled last, after the lists.
        setupOtherEvaluate(reportBean)
    }


    /**
     * 紫色
     */
    private fun setupNewReport(reportBean: HealthReportBean): Boolean {
        // Violet layout: one list of all evaluated items from collectEvaluateItems, with avatar,
        // name and time written straight into the layout's top views instead of an adapter header.
        // A null or empty item list shows a toast and returns false before any view is touched, so
        // no dialog opens.
        val healthItems = BodyReportHelper.collectEvaluateItems(reportBean)
        if (healthItems.isNullOrEmpty()) {
            ToastUtils.showShortToast("分享数据异常")
            return false
        }
        GlideImageLoader.loadAvatarDefault(
            mContext,
            reportBean.headImg,
            reportBean.gender,
            findViewById<ImageView>(R.id.measure_share_top_head_iv),
            R.dimen.dp_1,
            ContextCompat.getColor(mContext, R.color.white)
        )

        findViewById<TextView>(R.id.measure_share_top_name).text =
            reportBean.nickName + "的健康报告"

        findViewById<TextView>(R.id.measure_share_top_time).text =
            "测量时间：" + reportBean.date

        var below_ll = findViewById<LinearLayout>(R.id.measure_share_center_below_ll)
        below_ll.background = null

        // The top card follows the same rule as the green style: deviceType 5 shows only the
        // physique, and other types also show age, score and bmr.
        var details = findViewById<ShareMeasureDetails>(R.id.shareMeasureTopDetails)
        if (reportBean.deviceType == 5) {
            var pic = BodyIndexHelper.getPhysiqueAltIconRes(reportBean.physique,reportBean.gender)
            var physiqueText = if (TextUtils.isEmpty(reportBean.physiqueText)) "--" else reportBean.physiqueText
            details.setMeasureData(pic,"--",physiqueText,"--", "--")
        } else {
            var pic = BodyIndexHelper.getPhysiqueAltIconRes(reportBean.physique,reportBean.gender)
            var physiqueText = if (TextUtils.isEmpty(reportBean.physiqueText)) "--" else reportBean.physiqueText
            details.setMeasureData(pic,reportBean.bodyAge,physiqueText, reportBean.score, getBmrValue(reportBean))
        }
        val rvMeasureShare = findViewById<RecyclerView>(R.id.measure_share_rv)
        val adapter = ShareHealthReportAdapterNew1(healthItems, reportBean)
        rvMeasureShare.layoutManager = LinearLayoutManager(mContext)
        rvMeasureShare.adapter = adapter

        setupOtherEvaluate(reportBean)
        return true
    }


    /**
     * blue
     */
    private fun setupBlueReport(reportBean: HealthReportBean) {
        // Blue layout: the same steps as the green one, except that every list uses
        // ShareHealthReportAdapterBlue.
        var below_ll = findViewById<LinearLayout>(R.id.measure_share_center_below_ll)
        below_ll.background = null

        var details = findViewById<ShareMeasureDetails>(R.id.shareMeasureTopDetails)
        if (reportBean.deviceType == 5) {
            var pic = BodyIndexHelper.getPhysiqueAltIconRes(reportBean.physique,reportBean.gender)
            var physiqueText = if (TextUtils.isEmpty(reportBean.physiqueText)) "--" else reportBean.physiqueText
            details.setMeasureData(pic,"--",physiqueText,"--", "--")
        } else {
            var pic = BodyIndexHelper.getPhysiqueAltIconRes(reportBean.physique,reportBean.gender)
            var physiqueText = if (TextUtils.isEmpty(reportBean.physiqueText)) "--" else reportBean.physiqueText
            details.setMeasureData(pic,reportBean.bodyAge,physiqueText, reportBean.score, getBmrValue(reportBean))
        }

        GlideImageLoader.loadAvatarDefault(
            mContext,
            reportBean.headImg,
            reportBean.gender,
            findViewById<ImageView>(R.id.measure_share_top_head_iv),
            R.dimen.dp_1,
            ContextCompat.getColor(mContext, R.color.white)
        )

        findViewById<TextView>(R.id.measure_share_top_name).text =
            reportBean.nickName + "的健康报告"

        findViewById<TextView>(R.id.measure_share_top_time).text =
            "测量时间：" + reportBean.date

        //报告详情
        val rvMeasureShare = findViewById<RecyclerView>(R.id.measure_share_rv)
        val rvMeasureShare1 = findViewById<RecyclerView>(R.id.measure_share_rv1)
        val rvMeasureShare2 = findViewById<RecyclerView>(R.id.measure_share_rv2)
        val notPassEvaluateDataList = reportBean.notPassEvaluateDataList
        val passEvaluateDataList = reportBean.passEvaluateDataList
        val notEvaluateDataList = reportBean.notEvaluateDataList

        // As in the green style, empty lists are hidden and the others receive dataType 0, 1 and 2
        // in this order.
        if (EmptyUtils.isEmpty(notPassEvaluateDataList)) {
            rvMeasureShare.visibility = View.GONE
        } else {
            rvMeasureShare.layoutManager = LinearLayoutManager(mContext)
            for (item in notPassEvaluateDataList) {
                item.dataType = 0
            }
            var adapter =
                ShareHealthReportAdapterBlue(notPassEvaluateDataList, reportBean)
            rvMeasureShare.adapter = adapter
        }

        if (EmptyUtils.isEmpty(passEvaluateDataList)) {
            rvMeasureShare1.visibility = View.GONE
        } else {
            rvMeasureShare1.layoutManager = LinearLayoutManager(mContext)
            for (item in passEvaluateDataList) {
                item.dataType = 1
            }
            var adapter = ShareHealthReportAdapterBlue(passEvaluateDataList, reportBean)
            rvMeasureShare1.adapter = adapter
        }

        if (EmptyUtils.isEmpty(notEvaluateDataList)) {
            rvMeasureShare2.visibility = View.GONE
        } else {
            rvMeasureShare2.layoutManager = LinearLayoutManager(mContext)
            for (item in notEvaluateDataList) {
                item.dataType = 2
            }
            val adapter = ShareHealthReportAdapterBlue(notEvaluateDataList, reportBean)
            rvMeasureShare2.adapter = adapter
        }

        setupOtherEvaluate(reportBean)
    }


    /**
     * 底部数据
     */
    private fun setupOtherEvaluate(reportBean: HealthReportBean) {
        // Fills the bottom row of tagged TestTextViews from the filtered other-evaluation list. A
        // null otherEvaluate or an empty filtered list returns before any visibility changes,
        // leaving the layout's defaults in place.
        val deviceType = reportBean.deviceType
        val otherEvaluate = reportBean.otherEvaluate
        if (otherEvaluate != null) {
            val evaluaListBeans =
                BodyReportHelper.filterOtherEvaluates(otherEvaluate.otherEvaluaList)
            if (evaluaListBeans.isNullOrEmpty()) {
                return
            }
            // deviceType 6 shows the second bottom group and hides the first, and every other type
            // does the opposite. findBottomTestView skips top-level children that are not VISIBLE,
            // so this switch must happen before the lookups below.
            if (deviceType == 6) {
                findViewById<ConstraintLayout>(R.id.measure_share_bottom_cl1).visibility =
                    View.GONE
                findViewById<ConstraintLayout>(R.id.measure_share_bottom_cl2).visibility =
                    View.VISIBLE
            } else {
                findViewById<ConstraintLayout>(R.id.measure_share_bottom_cl1).visibility =
                    View.VISIBLE
                findViewById<ConstraintLayout>(R.id.measure_share_bottom_cl2).visibility =
                    View.GONE
            }

            // Item i is written into the view tagged with i as a string, and an index with no such
            // view is skipped. For example, four filtered items go to tags "0" to "3", and a fifth
            // item with no tag "4" is dropped.
            for (i in evaluaListBeans.indices) {
                var model = evaluaListBeans.get(i)

                val bean = model
                val evaluaCode = bean.evaluaCode

                var bottomTestView = findBottomTestView(i.toString())
                if (bottomTestView == null) continue

                // With deviceType 5 only the codes "sw" and "weightControl" show their value and
                // unit. Every other item shows "--" with an empty unit but keeps its title.
                if (deviceType == 5) {
                    if (!TextUtils.equals("sw", evaluaCode) && !TextUtils.equals(
                            "weightControl",
                            evaluaCode
                        )
                    ) {
                        bottomTestView?.setResultLabelBottomCentered(
                            "--",
                            "",
                            bean.evaluaTitle
                        )
                    } else {
                        bottomTestView?.setResultLabelBottomCentered(
                            formatEvaluaValue(bean.evaluaValue),
                            bean.evaluaUnit,
                            bean.evaluaTitle
                        )
                    }
                } else {
                    // For deviceType 2, the "肝脏脂肪指数" item hides every other tagged view and writes
                    // its formatted value into the view tagged "2", whatever its own index. It
                    // then ends the loop. If it is item 1 of four, items 2 and 3 are never written
                    // and item 0's view becomes invisible.
                    if ("肝脏脂肪指数" == bean.evaluaName && deviceType == 2) {
                        //脂肪肝
                        hideUnmarkedViews()
                        var liverFatView = findBottomTestView("2")
                        liverFatView?.setResultLabelBottomCentered(
                            formatEvaluaValue(bean.evaluaValueFormat),
                            bean.evaluaUnit,
                            bean.evaluaTitle
                        )
                        break
                    } else if ("肝脏脂肪指数" == bean.evaluaName) {
                        bottomTestView?.setResultLabelBottomCentered(
                            formatEvaluaValue(bean.evaluaValueFormat),
                            bean.evaluaUnit,
                            bean.evaluaTitle
                        )
                    } else {
                        bottomTestView?.setResultLabelBottomCentered(
                            formatEvaluaValue(bean.evaluaValue),
                            bean.evaluaUnit,
                            bean.evaluaTitle
                        )
                    }
                }

            }
        }

    }


    /**
     * Wraps the captured bitmap for sharing. A null bitmap shows a toast and hides the dialog's
     * progress instead of sharing.
     */
    private fun shareImage(bitmap: Bitmap?) {
        if (bitmap == null) {
            ToastUtils.showShortToast(mContext, "保存失败，请稍后再试")
            shareDialog?.hideProgress()
            return
        }

        val image = UMImage(mContext, bitmap)
        // The image is set as its own thumbnail.
        image.thumb = image//缩略图

        //分享
        val shareAction = ShareAction(mActivity)
        shareAction.withMedia(image)

        // The dialog receives both the ShareAction and the raw bitmap.
        shareDialog?.share2(shareAction, bitmap)
    }


    /**
     * Makes every tagged view except the one tagged "2" INVISIBLE. It looks among the VISIBLE
     * top-level children of the bottom container and the direct children of those that are
     * ViewGroups, leaving deeper levels and untagged views alone. INVISIBLE keeps each view's
     * space, so the remaining view keeps its position. Tags must be Strings because each one is
     * cast.
     */
    private fun hideUnmarkedViews() {
        val content: ViewGroup = findViewById<ConstraintLayout>(R.id.measure_share_bottom_cl)
        val childCount = content.childCount

        for (i in 0 until childCount) {
            val child = content.getChildAt(i)
            if (child.visibility == View.VISIBLE) {
                if (child is ViewGroup) {
                    val subview = content.getChildAt(i) as ViewGroup
                    val subCount = subview.childCount
                    for (j in 0 until subCount) {
                        val grandChild = subview.getChildAt(j)
                        if (null != grandChild.tag) {
                            if (grandChild.tag as String != "2") {
                                grandChild.visibility = View.INVISIBLE
                            }
                        }
                    }
                } else {
                    if (null != child.tag) {
                        if (child.tag as String != "2") {
                            child.visibility = View.INVISIBLE
                        }
                    }
                }

            }
        }

    }


    /**
     * Creates a new dialog on every call and overwrites the field, so shareImage, onResume and
     * onShareRequested always act on the latest dialog.
     */
    private fun showShareDialog() {
        shareDialog = ShareDialogByActionFragment1.newInstance()
        shareDialog?.show(supportFragmentManager, "ShareDialogByActionFragment1")
    }

    /**
     * When the activity returns to the foreground, the last dialog's progress indicator is hidden.
     */
    override fun onResume() {
        super.onResume()
        if (shareDialog != null) {
            shareDialog?.hideProgress()
        }

    }

    // Negative values are shown as their absolute value
    private fun formatEvaluaValue(evaluaValue: String): String {
        // Empty input returns "". Any value containing "-" is parsed as a float, so it must be
        // numeric: "-12.5" becomes "12.5", and "-3" becomes "3.0" because Float.toString shows a
        // decimal part. Values without "-" pass through unchanged, so "3" stays "3".
        if (!TextUtils.isEmpty(evaluaValue)) {
            if (evaluaValue.contains("-")) {
                return Math.abs(evaluaValue.toFloat()).toString()
            } else {
                return evaluaValue
            }
        } else {
            return ""
        }
    }

    /**
     * Returns the evaluaValue of the first item whose evaluaCode is "bmr". It returns "" when
     * otherEvaluate, its list or such an item is missing. The top cards pass this value straight
     * to setMeasureData.
     */
    private fun getBmrValue(reportBean: HealthReportBean): String {
        // 代谢
        val bodyOther = reportBean.otherEvaluate
        var bmr = ""
        if (bodyOther != null) {
            val otherEvaluaList = bodyOther.otherEvaluaList
            if (otherEvaluaList != null) {
                for (i in otherEvaluaList!!.indices) {
                    val otherBean = otherEvaluaList.get(i)
                    val evaluaCode = otherBean.evaluaCode
                    if (TextUtils.equals("bmr", evaluaCode)) {
                        bmr = otherBean.evaluaValue
                        break
                    }
                }
            }
        }
        return bmr
    }

    /**
     * Looks for a view whose tag equals the given string among the VISIBLE direct children of the
     * bottom container. For a child that is a ViewGroup, only its direct children are checked, not
     * its own tag, and they match whatever their own visibility. The first match in child order
     * wins and must be a TestTextView because of the cast. Returns null when nothing matches.
     */
    private fun findBottomTestView(tag: String): TestTextView? {
        val content: ViewGroup = findViewById<ConstraintLayout>(R.id.measure_share_bottom_cl)
        val childCount = content.childCount

        for (i in 0 until childCount) {
            val child = content.getChildAt(i)
            if (child.visibility == View.VISIBLE) {
                if (child is ViewGroup) {
                    val subview = content.getChildAt(i) as ViewGroup
                    val subCount = subview.childCount
                    for (j in 0 until subCount) {
                        val grandChild = subview.getChildAt(j)
                        if (null != grandChild.tag) {
                            if (grandChild.tag as String == tag) {
                                return grandChild as TestTextView
                            }
                        }
                    }
                } else {
                    if (null != child.tag) {
                        if (child.tag as String == tag) {
                            return child as TestTextView
                        }
                    }
                }

            }
        }

        return null
    }


    /**
     * 头部彩色部分
     */
    private fun createHeaderView(reportBean: HealthReportBean): View {
        // Builds the header for the default style. It is inflated with no parent, so it is not
        // attached to any hierarchy here.
        val headerView =
            LayoutInflater.from(mContext).inflate(R.layout.header_measure_data_share, null)
        val ivHead = headerView.findViewById<ImageView>(R.id.iv_head)

        GlideImageLoader.loadAvatarDefault(
            mContext,
            reportBean.headImg,
            reportBean.gender,
            ivHead,
            R.dimen.dp_1,
            resources.getColor(R.color.white)
        )
        val tvUserHealthReport = headerView.findViewById<TextView>(R.id.tv_user_health_report)
        val tvMeasureTime = headerView.findViewById<TextView>(R.id.tv_measure_time)
        tvUserHealthReport.text = BodyReportHelper.getReportTitle(reportBean)
        // The time line joins the bean's own label baseTextDateTime and the date with a full-width
        // colon.
        tvMeasureTime.text = reportBean.baseTextDateTime + "：" + reportBean.date
        val ivHealthShapeIcon = headerView.findViewById<ImageView>(R.id.iv_health_shape_icon)
        ivHealthShapeIcon.setImageResource(
            BodyReportHelper.getPhysiqueIconRes(
                reportBean.physique,
                reportBean.gender
            )
        )
        val tvShapeName = headerView.findViewById<TextView>(R.id.tv_shape_name)
        tvShapeName.text =
            if (TextUtils.isEmpty(reportBean.physiqueText)) "--" else reportBean.physiqueText

        var unit: TextView
        val tvBodyScore = headerView.findViewById<TextView>(R.id.tv_body_score)
        //身体得分
        unit = headerView.findViewById<TextView>(R.id.score_unit)
        // Score and body age drop their last character before display, so a string of length n
        // shows its first n−1 characters. If exactly "0" remains, the unit is cleared and "--" is
        // shown. A one-character value shows an empty text, and an empty value leaves the number
        // and unit as the layout has them.
        var bodyScore = reportBean.score
        if (!TextUtils.isEmpty(bodyScore)) {
            bodyScore = bodyScore.substring(0, bodyScore.length - 1)
            if (TextUtils.equals("0", bodyScore)) {
                unit.text = ""
                bodyScore = "--"
            }
            tvBodyScore.text = bodyScore
        }

        //身体年龄
        val bodyAge = reportBean.bodyAge
        val tvBodyAge = headerView.findViewById<TextView>(R.id.tv_body_age)
        unit = headerView.findViewById<TextView>(R.id.age_unit)
        if (!TextUtils.isEmpty(bodyAge)) {
            var bodyAge1 = bodyAge.substring(0, bodyAge.length - 1)
            if (TextUtils.equals("0", bodyAge1)) {
                unit.text = ""
                bodyAge1 = "--"
            }
            tvBodyAge.text = bodyAge1
        }

        //基础代谢
        val tvBasicMetabolize = headerView.findViewById<TextView>(R.id.tv_basic_metabolize)
        unit = headerView.findViewById<TextView>(R.id.basic_metabolize_unit)
        var basicMetabolize = "" //基础代谢
        var basicMetabolizeUnit = "" //单位
        val otherEvaluate = reportBean.otherEvaluate
        if (otherEvaluate != null) {
            val evaluaListBeans = otherEvaluate.otherEvaluaList
            if (evaluaListBeans != null) {
                var model: OtherEvaluate.OtherEvaluaListBean? = null
                for (bean0 in evaluaListBeans) {
                    if (TextUtils.equals("bmr", bean0.evaluaCode)) {
                        model = bean0
                        break
                    }
                }
                if (model != null) {
                    basicMetabolize = model.evaluaValue
                    basicMetabolizeUnit = model.evaluaUnit
                }
            }
        }
        // Unlike score and age, the metabolism value is not trimmed. "0" clears the unit and shows
        // "--", and any other non-empty value shows with its own unit. An empty value leaves the
        // layout's defaults.
        if (!TextUtils.isEmpty(basicMetabolize)) {
            var showBasicMetabolize = "--"
            if (TextUtils.equals("0", basicMetabolize)) {
                unit.text = ""
            } else {
                showBasicMetabolize = basicMetabolize
                unit.setText(basicMetabolizeUnit)
            }
            tvBasicMetabolize.text = showBasicMetabolize
        }

        return headerView
    }


    /**
     * Called through ShareRequestListener. scrollView is set only by the style taps, so if it is
     * still null a toast is shown and dismissProgress is called.
     */
    override fun onShareRequested() {
        shareBitmap = null

        if (scrollView == null) {
            ToastUtils.showShortToast("分享异常，请联系客服解决")
            dismissProgress()
            return
        }
        // Posting runs the capture later on the main thread instead of inside this callback. On
        // success the bitmap is shared; otherwise the dialog's progress is hidden, since
        // prepareShareBitmap has already shown its toast.
        scrollView?.post(object : Runnable {
            override fun run() {
                val success = prepareShareBitmap()
                if (success) {
                    shareImage(shareBitmap)
                } else {
                    shareDialog?.hideProgress()
                }

            }
        })
    }

    /**
     * Captures scrollView into shareBitmap. If the first capture throws OutOfMemoryError, it
     * retries with captureScrollView in RGB_565, which takes 2 bytes per pixel, so a 1080 by 6000
     * image needs about 13 MB. A second OutOfMemoryError leaves the bitmap null, and a null result
     * shows the failure toast and returns false.
     */
    private fun prepareShareBitmap(): Boolean {
        try {
            shareBitmap = ShareBitmapHelper.getInstance().captureNestedScrollView(scrollView, 0, -1)
        } catch (oom: OutOfMemoryError) {
            try {
                shareBitmap = ShareBitmapHelper.getInstance()
                    .captureScrollView(scrollView, 0, -1, Bitmap.Config.RGB_565)
            } catch (oom2: OutOfMemoryError) {
                shareBitmap = null
            }
        }
        if (shareBitmap == null) {
            ToastUtils.showShortToast(mContext, resources.getString(R.string.ShareTheFailure))
            return false
        }
        return true
    }


    /**
     * ImmersionBar makes the system bars transparent and adds a top margin to the close button so
     * it sits below the status bar.
     */
    override fun setStatusBar() {
        super.setStatusBar()
        ImmersionBar.with(this)
            .transparentBar()
            .titleBarMarginTop(R.id.shareMeasureCloseIv)
            .init()
    }

}
