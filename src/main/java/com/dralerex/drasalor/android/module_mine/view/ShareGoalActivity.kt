/*
 * Builds shareable goal posters from a weight goal passed in the intent. initView loads four
 * preview thumbnails and wires their taps. Three of them inflate a template layout into
 * shareGoalsContainer, fill it from the TargetBean and open the share dialog. The fourth decodes a
 * ready-made image from the intent's path and opens the dialog directly. When the dialog calls
 * onShareRequested, the activity shares shareBitmap if it is already set, and otherwise first
 * captures the template's NestedScrollView. The fields scrollView, shareBitmap and shareDialog
 * link these steps, so a template must be inflated and bound, and shareBitmap reset, before the
 * dialog can ask for a capture.
 */
package com.dralerex.drasalor.android.module_mine.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.gyf.immersionbar.ImmersionBar
import com.dralerex.drasalor.android.lib_common.base.BaseActivity
import com.dralerex.drasalor.android.lib_common.base.BasePresenter
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.base.UserView
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByActionFragment1
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper
import com.dralerex.drasalor.android.lib_common.widget.TestTextView
import com.dralerex.drasalor.android.module_mine.R
import com.dralerex.drasalor.android.module_mine.bean.TargetBean
import com.umeng.socialize.ShareAction
import com.umeng.socialize.media.UMImage
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random
import kotlin.math.abs
import kotlin.math.absoluteValue

/**
 * Implements ShareDialogByActionFragment1.ShareRequestListener so the dialog opened by
 * showShareDialog can call back into onShareRequested when the user picks a share target.
 */
class ShareGoalActivity : BaseActivity<UserView, BasePresenter<UserView>>(), ShareDialogByActionFragment1.ShareRequestListener {
    /**
     * The dialog most recently opened by showShareDialog, replaced by a new instance on each tap.
     * It stays null until the first tap, so the safe calls on it in onResume and the share path do
     * nothing before then.
     */
    private var shareDialog: ShareDialogByActionFragment1? = null
    /**
     * The image handed to the share dialog. Null means it must be captured on demand from
     * scrollView. A template tap sets it back to null so a capture of an earlier template is not
     * reused, and the third thumbnail fills it from the file at path.
     */
    private var shareBitmap: Bitmap? = null
    /**
     * The scroll view of the template currently inflated in the container, looked up right after
     * inflation. captureShareBitmap reads it, and it keeps its old value when the third thumbnail
     * is tapped.
     */
    private var scrollView: NestedScrollView? = null
    /**
     * File path of a prepared poster image, taken from the intent and decoded only when the third
     * thumbnail is tapped.
     */
    private var path:String?=null
    /**
     * These views are looked up on first use and cached, so that first use must come after the
     * activity's layout is set; initView is where they are first read.
     */
    private val shareGoalsCloseIv by lazy { findViewById<View>(R.id.shareGoalsCloseIv) }
    private val shareGoalsContainer by lazy { findViewById<FrameLayout>(R.id.shareGoalsContainer) }
    private val shareGoalsStyleIv1 by lazy { findViewById<ImageView>(R.id.shareGoalsStyleIv1) }
    private val shareGoalsStyleIv2 by lazy { findViewById<ImageView>(R.id.shareGoalsStyleIv2) }
    private val shareGoalsStyleIv3 by lazy { findViewById<ImageView>(R.id.shareGoalsStyleIv3) }
    private val shareGoalsStyleIv4 by lazy { findViewById<ImageView>(R.id.shareGoalsStyleIv4) }
    /**
     * Channel category from the intent, 0 when the extra is absent. showShareDialog builds the
     * dialog from it, and the click listeners pass it on to the bind methods.
     */
    private var category: Byte = 0
    //鼓励类
    private val encourageQuotes = arrayOf(
        "最可怕的敌人，就是没有坚强的信念，加油！",
        "要从容地着手去做一件事，一旦开始，就要坚持到底，加油!",
        "最困难之时，就是离成功不远之日，加油！",
        "再长的路，一步步也能走完；再小的目标，不迈开双脚也无法完成，赶快行动起来吧～"
    )

    /**
     * Pool for the top description line, picked at random only while a goal is in progress.
     */
    private val healthQuotes=arrayOf(
        "健康是每个人最大的财富",
        "金钱难买幸福，幸福必有健康",
        "拥有健康可以说就拥有了一切",
        "保持健康是做人的责任",
        "健康凭健商，锻炼靠毅力",
        "健康尤胜于财富",
        "快乐最利于健康",
        "健康是智慧的条件快乐的标志"
    )

    /**
     * Pool for the recommendation line, picked at random on every bind and picked again for the
     * success and failure states, so the final line may differ from the first pick.
     */
    private val recommendQuotes=arrayOf(
        "最可怕的敌人，就是没有坚强的信念，加油！",
        "要从容地着手去做一件事，一旦开始，就要坚持到底，加油！",
        "最困难之时，就是离成功不远之日，加油！",
        "再小的目标，不迈开双脚也无法完成，赶快行动起来吧~",
        "世界会向那些有目标和远见的人让路，加油"
    )

    /**
     * The activity layout holds the close button, the template container and the four thumbnails
     * that initView fills.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_share_goal
    }

    /**
     * Reads every extra up front. Gender, status and category default to 0, and userName,
     * headImage and path may be null. The listeners capture these values once, so later taps
     * always render this same snapshot of the goal.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val targetBean=intent.getParcelableExtra<TargetBean>("targetBean")
        category=intent.getByteExtra("category",0)
        val userName=intent.getStringExtra("nickName")
        val headImage=intent.getStringExtra("headImg")
        val gender=intent.getIntExtra("gender",0)
        val status=intent.getIntExtra("status",0)
        // One converter instance is shared by all templates to format weights and supply the unit
        // symbol.
        val unitHelper = UnitConverter.getInstance(mContext)
        path=intent.getStringExtra("path")
        //关闭页面
        shareGoalsCloseIv.setOnClickListener {
            finish()
        }

        // Without a TargetBean only the close button works: no thumbnails are loaded and no taps
        // are wired.
        if(targetBean!=null){
            // A start weight above the target weight counts as weight loss. For example, start 70
            // and target 65 gives 5 > 0, so the loss images load. Equal weights, such as 60 and
            // 60, fall to the gain branch. Within each branch only the third thumbnail depends on
            // gender: 0 picks the male image and any other value picks the female one.
            if(targetBean.startWeight - targetBean.targetWeight > 0){
                if(gender == 0){
                    GlideImageLoader.loadResNoCacheCrossFade(mContext, R.drawable.share_weightreduction_one, shareGoalsStyleIv1)
                    GlideImageLoader.loadResNoCacheCrossFade(mContext, R.drawable.share_weightreduction_two, shareGoalsStyleIv2)
                    GlideImageLoader.loadResNoCacheCrossFade(mContext, R.drawable.share_weightreduction_male_three, shareGoalsStyleIv3)
                    GlideImageLoader.loadResNoCacheCrossFade(mContext, R.drawable.share_weightreduction_four, shareGoalsStyleIv4)
                }else{
                    GlideImageLoader.loadResNoCacheCrossFade(mContext, R.drawable.share_weightreduction_one, shareGoalsStyleIv1)
                    GlideImageLoader.loadResNoCacheCrossFade(mContext, R.drawable.share_weightreduction_two, shareGoalsStyleIv2)
                    GlideImageLoader.loadResNoCacheCrossFade(mContext, R.drawable.share_weightreduction_female_three, shareGoalsStyleIv3)
                    GlideImageLoader.loadResNoCacheCrossFade(mContext, R.drawable.share_weightreduction_four, shareGoalsStyleIv4)
                }
            }else{
                if(gender == 0){
                    GlideImageLoader.loadResNoCacheCrossFade(mContext, R.drawable.share_weight_gain_one, shareGoalsStyleIv1)
                    GlideImageLoader.loadResNoCacheCrossFade(mContext, R.drawable.share_weight_gain_two, shareGoalsStyleIv2)
                    GlideImageLoader.loadResNoCacheCrossFade(mContext, R.drawable.share_weightgain_male_three, shareGoalsStyleIv3)
                    GlideImageLoader.loadResNoCacheCrossFade(mContext, R.drawable.share_weight_gain_four, shareGoalsStyleIv4)
                }else{
                    GlideImageLoader.loadResNoCacheCrossFade(mContext, R.drawable.share_weight_gain_one, shareGoalsStyleIv1)
                    GlideImageLoader.loadResNoCacheCrossFade(mContext, R.drawable.share_weight_gain_two, shareGoalsStyleIv2)
                    GlideImageLoader.loadResNoCacheCrossFade(mContext, R.drawable.share_weightgain_female_three, shareGoalsStyleIv3)
                    GlideImageLoader.loadResNoCacheCrossFade(mContext, R.drawable.share_weight_gain_four, shareGoalsStyleIv4)
                }
            }
            // Each template listener pairs one layout with one bind method. Thumbnail 4 maps to
            // the plain template, and thumbnail 3 is handled inline below.
            shareGoalsStyleIv1.setOnClickListener(RedGoalClickListener(targetBean,this,gender,userName,headImage,status,unitHelper))
            shareGoalsStyleIv2.setOnClickListener(BlueGoalClickListener(targetBean,this,gender,userName,headImage,status,unitHelper))
            shareGoalsStyleIv4.setOnClickListener(PlainGoalClickListener(targetBean,this,gender,userName,headImage,status,unitHelper))
            // This path inflates no template. Because shareBitmap is set here, onShareRequested
            // skips the capture, so the stale scrollView from an earlier template tap is never
            // read for this share.
            shareGoalsStyleIv3.setOnClickListener {
                // A tap that ClickUtils reports as too quick after the last one is ignored, so
                // repeated taps cannot stack several dialogs.
                if(ClickUtils.isFastClick()){
                    return@setOnClickListener
                }
                // Removes any template inflated by an earlier tap, so only this image is on screen
                // behind the dialog.
                shareGoalsContainer.removeAllViews()
                // The image at path is decoded again on every tap, replacing any bitmap from an
                // earlier tap. When decoding yields null, the toast is shown and the dialog does
                // not open.
                shareBitmap = BitmapFactory.decodeFile(path)
                if (shareBitmap == null) {
                    ToastUtils.showShortToast(mContext, "分享失败")
                    return@setOnClickListener
                }
                // The dialog opens only after shareBitmap holds a decoded image, which is the
                // state onShareRequested expects for this path.
                showShareDialog()
            }
        }
    }

    /**
     * 红色模板
     */
    private fun bindRedGoalView(
        targetBean: TargetBean,category: Byte?,name:String?,face:String?,userGender:Int,status:Int,unitHelper:UnitConverter
    ){
        // Fills the red template that RedGoalClickListener has just inflated into the container.
        // Every view is looked up by id through the activity, which works because the container
        // holds only one template at a time.
        val startTime:String
        val goalStatus:Int
        val targetWeight:Float
        val currentWeight:Float
        val differDays:Int
        val startWeight:Float
        val planType:Int
        startTime = targetBean.targetTime
        goalStatus = targetBean.status
        targetWeight = targetBean.targetWeight
        currentWeight = targetBean.currentWeight
        differDays = targetBean.differDays
        startWeight = targetBean.startWeight
        // planType 0 marks a loss plan and 1 a gain plan, using the same rule as initView. For
        // example, start 60 and target 65 gives -5, so the plan is 1 (gain).
        planType = if (targetBean.startWeight - targetBean.targetWeight > 0) 0 else 1

        abs(currentWeight - targetWeight)

        // Gender 0 picks the male start and current weight images, and any other value picks the
        // female ones.
        if(userGender==0){//男
            findViewById<ImageView>(R.id.share_goals_begin_weight_iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.red_m_left))
            findViewById<ImageView>(R.id.share_goals_current_weight_iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.red_m_right))
        }else{//女
            findViewById<ImageView>(R.id.share_goals_begin_weight_iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.red_f_left))
            findViewById<ImageView>(R.id.share_goals_current_weight_iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.red_f_right))
        }

        // The plan type chooses the title image, both plan labels and the top figure, which also
        // depends on gender.
        if(planType == 0){
            GlideImageLoader.loadResNoCache(R.drawable.share_goals_lose_weight_title,findViewById<ImageView>(R.id.share_goals_top_title_iv))
            findViewById<TextView>(R.id.share_goals_type_tv).setText("减重计划")
            findViewById<TextView>(R.id.share_goals_center_tv).setText("开启减重计划")
            if(userGender==0){
                findViewById<ImageView>(R.id.share_goals_top_people_iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.weightreduction_male_blue))
            }else{
                findViewById<ImageView>(R.id.share_goals_top_people_iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.weightreduction_female_bure))
            }
        }else{
            GlideImageLoader.loadResNoCache(R.drawable.share_goals_gain_weight,findViewById<ImageView>(R.id.share_goals_top_title_iv))
            findViewById<TextView>(R.id.share_goals_type_tv).setText("增重计划")
            findViewById<TextView>(R.id.share_goals_center_tv).setText("开启增重计划")
            if(userGender==0){
                findViewById<ImageView>(R.id.share_goals_top_people_iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.people_mare_blue))
            }else{
                findViewById<ImageView>(R.id.share_goals_top_people_iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.people_female_brue))
            }
        }

        // Posted so it runs after the freshly inflated views have been laid out, since their
        // widths read 0 before that. The name is capped at the row width minus the plan label
        // width; for example, a 600 px row and a 180 px label leave 420 px for the name, so a long
        // name cannot push the label out.
        findViewById<TextView>(R.id.share_goals_name_tv).post {
            val nameView = findViewById<TextView>(R.id.share_goals_name_tv)
            val width = findViewById<LinearLayout>(R.id.share_goals_name_ll).width
            nameView.maxWidth = width - findViewById<TextView>(R.id.share_goals_type_tv).width
        }

        //目标时间
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        var date: Date
        var isFinish = false
        // targetTime is parsed as a full timestamp. isFinish becomes true once the current time
        // has reached or passed it; for example, a target one hour ago gives a positive difference
        // and so true.
        try {
            date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(startTime)
            isFinish = (System.currentTimeMillis() - date.time) >= 0
        } catch (e: ParseException) {
            e.printStackTrace()
            val calendar = Calendar.getInstance()
            date = calendar.time
        }
        val timeStr = format.format(date)
        findViewById<TextView>(R.id.share_goals_time_tv).text = timeStr

        // The target value goes into the custom TestTextView as value plus unit. The view with the
        // target weight id receives the current weight, so the poster shows start, target and
        // current weights.
        findViewById<TestTextView>(R.id.share_goals_target_tv).setResultAndLabel(unitHelper.formatUnitValue(targetWeight), unitHelper.unitSymbol)
        findViewById<TextView>(R.id.share_goals_begin_weight).text = unitHelper.formatUnitValue(startWeight)
        findViewById<TextView>(R.id.share_goals_begin_weight_unit).text = unitHelper.unitSymbol
        findViewById<TextView>(R.id.share_goals_target_weight_tv).text = unitHelper.formatUnitValue(currentWeight)
        findViewById<TextView>(R.id.share_goals_target_weight_unit).text = unitHelper.unitSymbol

        // First pick of the recommendation line. The success and failure branches overwrite it
        // with another random pick.
        findViewById<TextView>(R.id.share_goals_recommend_tv).text=recommendQuotes[Random().nextInt(recommendQuotes.size)]

        // The avatar is loaded with the gender passed along, next to the raw nickname, which may
        // be null.
        GlideImageLoader.loadAvatarCircleDefault(mContext, face, userGender, findViewById<ImageView>(R.id.share_goals_img))//头像
        findViewById<TextView>(R.id.share_goals_name_tv).text=name//名字

        //进行中
        if (goalStatus == 0) {
            findViewById<TextView>(R.id.share_goals_result_tv).setText("进行中")
            findViewById<TextView>(R.id.share_goals_top_des_tv).setText(healthQuotes[Random().nextInt(healthQuotes.size)])
            findViewById<TextView>(R.id.share_goals_result_tv).setBackground(ContextCompat.getDrawable(mContext, R.drawable.share_goals_result_bg))
            // The day count is shown without its sign, so differDays of -5 and of 5 both read as 5
            // days.
            findViewById<TextView>(R.id.share_goals_target_days_tv).setText("倒计时" + String.format(Locale.CHINA, "%d天", differDays.absoluteValue))
            findViewById<TextView>(R.id.share_goals_target_days_type_tv).setText("剩余天数")
            //成功 orFinished
        }else if((goalStatus == 1)){
            findViewById<TextView>(R.id.share_goals_result_tv).setText("成功")
            findViewById<TextView>(R.id.share_goals_top_des_tv).setText("恭喜你完成本次目标，要相信只要坚持不懈，就终会有成果。")
            findViewById<TextView>(R.id.share_goals_recommend_tv).setText(recommendQuotes[Random().nextInt(recommendQuotes.size)])
            findViewById<TextView>(R.id.share_goals_result_tv).setBackground(ContextCompat.getDrawable(mContext, R.drawable.share_goals_result_bg))
            findViewById<TextView>(R.id.share_goals_target_days_tv).setText("已成功")
            findViewById<TextView>(R.id.share_goals_target_days_type_tv).setText("")
            //失败
        }else if ((goalStatus == 2)) {
            findViewById<TextView>(R.id.share_goals_result_tv).setText("失败")
            findViewById<TextView>(R.id.share_goals_recommend_tv).setText(recommendQuotes[Random().nextInt(recommendQuotes.size)])
            findViewById<TextView>(R.id.share_goals_result_tv).setBackground(ContextCompat.getDrawable(mContext, R.drawable.share_goals_error_bg))
            // A failure is shown as overdue only when the target time has passed. For example, a
            // target three days ago with differDays -3 shows 3 overdue days; if the target is
            // still ahead, the generic failure wording is used instead.
            if (isFinish) {
                findViewById<TextView>(R.id.share_goals_target_days_type_tv).setText("已逾期" + String.format(Locale.CHINA, "%d天", differDays.absoluteValue))
                findViewById<TextView>(R.id.share_goals_target_days_tv).setText("已逾期")
                findViewById<TextView>(R.id.share_goals_top_des_tv).setText("真遗憾，已超过完成目标时间，本次目标未完成，请继续努力")
            }else {
                findViewById<TextView>(R.id.share_goals_top_des_tv).setText("失败并不可怕，重新设置完成目标吧～")
                findViewById<TextView>(R.id.share_goals_target_days_tv).setText("目标失败")
                findViewById<TextView>(R.id.share_goals_target_days_type_tv).setText("")
            }
        }

        //分享中下部
        findViewById<LinearLayout>(R.id.measure_share_center_below_ll).setBackground(null)
        //二维码
        val imagePadding: Int = resources.getDimensionPixelOffset(R.dimen.dp_5)
        findViewById<ImageView>(R.id.measure_share_qrCode).setPadding(imagePadding, imagePadding, imagePadding, imagePadding)
        findViewById<ImageView>(R.id.measure_share_qrCode).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.share_qr_code_haotizhi))
    }

    /**
     * 蓝色模板
     */
    private fun bindBlueGoalView(
        targetBean: TargetBean,category: Byte?,name:String?,face:String?,userGender:Int,status:Int,unitHelper:UnitConverter
    ){
        // Follows the same steps as bindRedGoalView with the blue and yellow artwork and the
        // share_goals_type_bg2 backgrounds for the in-progress and success states. It sets no
        // padding or image on the QR view, which stays as layout_share_goals2 defines it.
        val startTime:String
        val goalStatus:Int
        val targetWeight:Float
        val currentWeight:Float
        val differDays:Int
        val startWeight:Float
        val planType:Int
        startTime = targetBean.targetTime
        goalStatus = targetBean.status
        targetWeight = targetBean.targetWeight
        currentWeight = targetBean.currentWeight
        differDays = targetBean.differDays
        startWeight = targetBean.startWeight
        // Same rule as the other templates: a start weight above the target gives 0 (loss),
        // otherwise 1 (gain).
        planType = if (startWeight - targetWeight > 0) 0 else 1

        abs(currentWeight - targetWeight)

        if(userGender == 0){//男
            findViewById<ImageView>(R.id.share_goals_begin_weight_iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.blue_m_left))
            findViewById<ImageView>(R.id.share_goals_current_weight_iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.blue_m_right))
        }else{//女
            findViewById<ImageView>(R.id.share_goals_begin_weight_iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.blue_f_left))
            findViewById<ImageView>(R.id.share_goals_current_weight_iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.blue_f_right))
        }

        if(planType == 0){
            GlideImageLoader.loadResNoCache(R.drawable.share_goals_lose_weight_title,findViewById<ImageView>(R.id.share_goals_top_title_iv))
            findViewById<TextView>(R.id.share_goals_type_tv).setText("减重计划")
            findViewById<TextView>(R.id.share_goals_center_tv).setText("开启减重计划")
            if(userGender == 0){
                findViewById<ImageView>(R.id.share_goals_top_people_iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.weightreduction_male_yellow))
            }else{
                findViewById<ImageView>(R.id.share_goals_top_people_iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.weightreduction_female_yellow))
            }
        }else{
            GlideImageLoader.loadResNoCache(R.drawable.share_goals_gain_weight,findViewById<ImageView>(R.id.share_goals_top_title_iv))
            findViewById<TextView>(R.id.share_goals_type_tv).setText("增重计划")
            findViewById<TextView>(R.id.share_goals_center_tv).setText("开启增重计划")
            if(userGender == 0){
                findViewById<ImageView>(R.id.share_goals_top_people_iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.people_male_yellow))
            }else{
                findViewById<ImageView>(R.id.share_goals_top_people_iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.people_female_yellow))
            }
        }

        // Deferred until after layout for the same reason as in the red template, because the
        // widths are 0 until measured.
        findViewById<TextView>(R.id.share_goals_name_tv).post {
            val nameView = findViewById<TextView>(R.id.share_goals_name_tv)
            val width = findViewById<LinearLayout>(R.id.share_goals_name_ll).width
            nameView.maxWidth = width - findViewById<TextView>(R.id.share_goals_type_tv).width
        }

        //目标时间
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        var date: Date
        var isFinish = false
        try {
            // Parses the target time the same way as the red template; a parse failure shows
            // today's date and treats the goal as not overdue.
            date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(startTime)
            isFinish = (System.currentTimeMillis() - date.time) >= 0
        } catch (e: ParseException) {
            e.printStackTrace()
            val calendar = Calendar.getInstance()
            date = calendar.time
        }
        val timeStr = format.format(date)
        findViewById<TextView>(R.id.share_goals_time_tv).text = timeStr
        findViewById<TestTextView>(R.id.share_goals_target_tv).setResultAndLabel(unitHelper.formatUnitValue(targetWeight), unitHelper.unitSymbol)
        findViewById<TextView>(R.id.share_goals_begin_weight).text = unitHelper.formatUnitValue(startWeight)
        findViewById<TextView>(R.id.share_goals_begin_weight_unit).text = unitHelper.unitSymbol
        findViewById<TextView>(R.id.share_goals_target_weight_tv).text = unitHelper.formatUnitValue(currentWeight)
        findViewById<TextView>(R.id.share_goals_target_weight_unit).text = unitHelper.unitSymbol

        findViewById<TextView>(R.id.share_goals_recommend_tv).text=recommendQuotes[Random().nextInt(recommendQuotes.size)]

        GlideImageLoader.loadAvatarCircleDefault(mContext, face, userGender, findViewById<ImageView>(R.id.share_goals_img))//头像
        findViewById<TextView>(R.id.share_goals_name_tv).text=name//名字

        //进行中
        if (goalStatus == 0) {
            findViewById<TextView>(R.id.share_goals_result_tv).setText("进行中")
            findViewById<TextView>(R.id.share_goals_top_des_tv).setText(healthQuotes[Random().nextInt(healthQuotes.size)])
            findViewById<TextView>(R.id.share_goals_result_tv).setBackground(ContextCompat.getDrawable(mContext, R.drawable.share_goals_type_bg2))
            findViewById<TextView>(R.id.share_goals_target_days_tv).setText("倒计时" + String.format(Locale.CHINA, "%d天", differDays.absoluteValue))
            findViewById<TextView>(R.id.share_goals_target_days_type_tv).setText("剩余天数")
            //成功 orFinished
        }else if ((goalStatus == 1)){
            findViewById<TextView>(R.id.share_goals_result_tv).setText("成功")
            findViewById<TextView>(R.id.share_goals_top_des_tv).setText("恭喜你完成本次目标，要相信只要坚持不懈，就终会有成果。")
            findViewById<TextView>(R.id.share_goals_recommend_tv).setText(recommendQuotes[Random().nextInt(recommendQuotes.size)])
            findViewById<TextView>(R.id.share_goals_result_tv).setBackground(ContextCompat.getDrawable(mContext, R.drawable.share_goals_type_bg2))
            findViewById<TextView>(R.id.share_goals_target_days_tv).setText("已成功")
            findViewById<TextView>(R.id.share_goals_target_days_type_tv).setText("")
            //失败
        }else if ((goalStatus == 2)) {
            findViewById<TextView>(R.id.share_goals_result_tv).setText("失败")
            findViewById<TextView>(R.id.share_goals_recommend_tv).setText(recommendQuotes[Random().nextInt(recommendQuotes.size)])
            findViewById<TextView>(R.id.share_goals_result_tv).setBackground(ContextCompat.getDrawable(mContext, R.drawable.share_goals_error_bg))
            if (isFinish) {
                findViewById<TextView>(R.id.share_goals_target_days_type_tv).setText("已逾期" + String.format(Locale.CHINA, "%d天", differDays.absoluteValue))
                findViewById<TextView>(R.id.share_goals_target_days_tv).setText("已逾期")
                findViewById<TextView>(R.id.share_goals_top_des_tv).setText("真遗憾，已超过完成目标时间，本次目标未完成，请继续努力")
            }else {
                findViewById<TextView>(R.id.share_goals_top_des_tv).setText("失败并不可怕，重新设置完成目标吧～")
                findViewById<TextView>(R.id.share_goals_target_days_tv).setText("目标失败")
                findViewById<TextView>(R.id.share_goals_target_days_type_tv).setText("")
            }
        }
        //分享中下部
        findViewById<LinearLayout>(R.id.measure_share_center_below_ll).setBackground(null)
    }

    /**
     * 绿色文字模板
     */
    private fun bindPlainGoalView(
        targetBean: TargetBean,category: Byte?,name:String?,face:String?,userGender:Int,status:Int,unitHelper:UnitConverter
    ){
        // Fills the text-only template with no gender-specific artwork. After the shared fields
        // are filled, it recolors the text in the lower center block and sets up the QR image.
        val startTime:String
        val goalStatus:Int
        val targetWeight:Float
        val currentWeight:Float
        val differDays:Int
        val startWeight:Float
        val planType:Int
        startTime = targetBean.targetTime
        goalStatus = targetBean.status
        targetWeight = targetBean.targetWeight
        currentWeight = targetBean.currentWeight
        differDays = targetBean.differDays
        startWeight = targetBean.startWeight
        // Same loss or gain rule as the other templates; here the plan type only switches the
        // title image and the two plan labels.
        planType = if (startWeight - targetWeight > 0) 0 else 1

        abs(currentWeight - targetWeight)

        if(planType == 0){
            GlideImageLoader.loadResNoCache(R.drawable.share_goals_lose_weight_title,findViewById<ImageView>(R.id.share_goals_top_title_iv))
            findViewById<TextView>(R.id.share_goals_type_tv).setText("减重计划")
            findViewById<TextView>(R.id.share_goals_center_tv).setText("开启减重计划")

        }else{
            GlideImageLoader.loadResNoCache(R.drawable.share_goals_gain_weight,findViewById<ImageView>(R.id.share_goals_top_title_iv))
            findViewById<TextView>(R.id.share_goals_type_tv).setText("增重计划")
            findViewById<TextView>(R.id.share_goals_center_tv).setText("开启增重计划")
        }

        // Waits for layout so both widths are real before the name is capped.
        findViewById<TextView>(R.id.share_goals_name_tv).post {
            val nameView = findViewById<TextView>(R.id.share_goals_name_tv)
            val width = findViewById<LinearLayout>(R.id.share_goals_name_ll).width
            nameView.maxWidth = width - findViewById<TextView>(R.id.share_goals_type_tv).width
        }

        //目标时间
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        var date: Date
        var isFinish = false
        try {
            // A timestamp that parses and lies in the past makes a failed goal show as overdue;
            // text that does not parse falls back to today and not overdue.
            date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(startTime)
            isFinish = (System.currentTimeMillis() - date.time) >= 0
        } catch (e: ParseException) {
            e.printStackTrace()
            val calendar = Calendar.getInstance()
            date = calendar.time
        }
        val timeStr = format.format(date)
        findViewById<TextView>(R.id.share_goals_time_tv).text = timeStr
        findViewById<TestTextView>(R.id.share_goals_target_tv).setResultAndLabel(unitHelper.formatUnitValue(targetWeight), unitHelper.unitSymbol)
        findViewById<TextView>(R.id.share_goals_begin_weight).text = unitHelper.formatUnitValue(startWeight)
        findViewById<TextView>(R.id.share_goals_begin_weight_unit).text = unitHelper.unitSymbol
        findViewById<TextView>(R.id.share_goals_target_weight_tv).text = unitHelper.formatUnitValue(currentWeight)
        findViewById<TextView>(R.id.share_goals_target_weight_unit).text = unitHelper.unitSymbol

        findViewById<TextView>(R.id.share_goals_recommend_tv).text=recommendQuotes[Random().nextInt(recommendQuotes.size)]

        GlideImageLoader.loadAvatarCircleDefault(mContext, face, userGender, findViewById<ImageView>(R.id.share_goals_img))//头像
        findViewById<TextView>(R.id.share_goals_name_tv).text=name//名字

        //进行中
        if (goalStatus == 0) {
            findViewById<TextView>(R.id.share_goals_result_tv).setText("进行中")
            findViewById<TextView>(R.id.share_goals_top_des_tv).setText(healthQuotes[Random().nextInt(healthQuotes.size)])
            findViewById<TextView>(R.id.share_goals_result_tv).setBackground(ContextCompat.getDrawable(mContext, R.drawable.share_goals_type_bg4))
            findViewById<TextView>(R.id.share_goals_target_days_tv).setText("倒计时" + String.format(Locale.CHINA, "%d天", differDays.absoluteValue))
            findViewById<TextView>(R.id.share_goals_target_days_type_tv).setText("剩余天数")
            //成功 orFinished
        }else if ((goalStatus == 1)){
            findViewById<TextView>(R.id.share_goals_result_tv).setText("成功")
            findViewById<TextView>(R.id.share_goals_top_des_tv).setText("恭喜你完成本次目标，要相信只要坚持不懈，就终会有成果。")
            findViewById<TextView>(R.id.share_goals_recommend_tv).setText(recommendQuotes[Random().nextInt(recommendQuotes.size)])
            findViewById<TextView>(R.id.share_goals_result_tv).setBackground(ContextCompat.getDrawable(mContext, R.drawable.share_goals_type_bg4))
            findViewById<TextView>(R.id.share_goals_target_days_tv).setText("已成功")
            findViewById<TextView>(R.id.share_goals_target_days_type_tv).setText("")
            //失败
        }else if ((goalStatus == 2)) {
            findViewById<TextView>(R.id.share_goals_result_tv).setText("失败")
            findViewById<TextView>(R.id.share_goals_recommend_tv).setText(recommendQuotes[Random().nextInt(recommendQuotes.size)])
            findViewById<TextView>(R.id.share_goals_result_tv).setBackground(ContextCompat.getDrawable(mContext, R.drawable.share_goals_error_bg))
            if (isFinish) {
                findViewById<TextView>(R.id.share_goals_target_days_type_tv).setText("已逾期" + String.format(Locale.CHINA, "%d天", differDays.absoluteValue))
                findViewById<TextView>(R.id.share_goals_target_days_tv).setText("已逾期")
                findViewById<TextView>(R.id.share_goals_top_des_tv).setText("真遗憾，已超过完成目标时间，本次目标未完成，请继续努力")
            }else {
                findViewById<TextView>(R.id.share_goals_top_des_tv).setText("失败并不可怕，重新设置完成目标吧～")
                findViewById<TextView>(R.id.share_goals_target_days_tv).setText("目标失败")
                findViewById<TextView>(R.id.share_goals_target_days_type_tv).setText("")
            }
        }

        //分享中下部
        findViewById<LinearLayout>(R.id.measure_share_center_below_ll).setBackground(null)
        // Recolors text two levels deep: TextViews that are direct children of the block, and
        // TextViews directly inside a child ViewGroup. Text nested any deeper keeps its layout
        // color.
        val bottomContainer = findViewById<LinearLayout>(R.id.measure_share_center_below_ll)
        bottomContainer.apply {
            val childCount = childCount
            for (index in 0 until childCount) {
                if (getChildAt(index) is TextView) {
                    val textView = getChildAt(index) as TextView
                    textView.setTextColor(Color.parseColor("#68A588"))
                } else if (getChildAt(index) is ViewGroup) {
                    val viewGroup = getChildAt(index) as ViewGroup
                    val childCount2 = viewGroup.childCount
                    for (inner in 0 until childCount2) {
                        // The child is cast again here rather than reading viewGroup, but both
                        // refer to the same child at that index.
                        if ((getChildAt(index) as ViewGroup).getChildAt(inner) is TextView) {
                            val textView2 =
                                (getChildAt(index) as ViewGroup).getChildAt(inner) as TextView
                            textView2.setTextColor(Color.parseColor("#68A588"))
                        }
                    }
                }
            }
        }
        //二维码
        val imagePadding: Int = resources.getDimensionPixelOffset(R.dimen.dp_5)
        // Same 5dp inset and QR image as the red template.
        findViewById<ImageView>(R.id.measure_share_qrCode).setPadding(imagePadding, imagePadding, imagePadding, imagePadding)
        findViewById<ImageView>(R.id.measure_share_qrCode).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.share_qr_code_haotizhi))
    }

    /**
     * 红色模板
     */
    private fun bindAlternateRedGoalView(
        targetBean: TargetBean,category: Byte?,name:String?,face:String?,userGender:Int,status:Int,unitHelper:UnitConverter
    ){
        // Repeats bindRedGoalView step for step, with the same resources, texts and QR setup.
        val startTime:String
        val goalStatus:Int
        val targetWeight:Float
        val currentWeight:Float
        val differDays:Int
        val startWeight:Float
        val planType:Int
        startTime = targetBean.targetTime
        goalStatus = targetBean.status
        targetWeight = targetBean.targetWeight
        currentWeight = targetBean.currentWeight
        differDays = targetBean.differDays
        startWeight = targetBean.startWeight
        // A start weight above the target gives 0 (loss), otherwise 1 (gain), exactly as in the
        // red template.
        planType = if (targetBean.startWeight - targetBean.targetWeight > 0) 0 else 1

        abs(currentWeight - targetWeight)

        if(userGender==0){//男
            findViewById<ImageView>(R.id.share_goals_begin_weight_iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.red_m_left))
            findViewById<ImageView>(R.id.share_goals_current_weight_iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.red_m_right))
        }else{//女
            findViewById<ImageView>(R.id.share_goals_begin_weight_iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.red_f_left))
            findViewById<ImageView>(R.id.share_goals_current_weight_iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.red_f_right))
        }

        if(planType == 0){
            GlideImageLoader.loadResNoCache(R.drawable.share_goals_lose_weight_title,findViewById<ImageView>(R.id.share_goals_top_title_iv))
            findViewById<TextView>(R.id.share_goals_type_tv).setText("减重计划")
            findViewById<TextView>(R.id.share_goals_center_tv).setText("开启减重计划")
            if(userGender==0){
                findViewById<ImageView>(R.id.share_goals_top_people_iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.weightreduction_male_blue))
            }else{
                findViewById<ImageView>(R.id.share_goals_top_people_iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.weightreduction_female_bure))
            }
        }else{
            GlideImageLoader.loadResNoCache(R.drawable.share_goals_gain_weight,findViewById<ImageView>(R.id.share_goals_top_title_iv))
            findViewById<TextView>(R.id.share_goals_type_tv).setText("增重计划")
            findViewById<TextView>(R.id.share_goals_center_tv).setText("开启增重计划")
            if(userGender==0){
                findViewById<ImageView>(R.id.share_goals_top_people_iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.people_mare_blue))
            }else{
                findViewById<ImageView>(R.id.share_goals_top_people_iv).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.people_female_brue))
            }
        }

        // Caps the name width once layout has produced real widths, as in the other templates.
        findViewById<TextView>(R.id.share_goals_name_tv).post {
            val nameView = findViewById<TextView>(R.id.share_goals_name_tv)
            val width = findViewById<LinearLayout>(R.id.share_goals_name_ll).width
            nameView.maxWidth = width - findViewById<TextView>(R.id.share_goals_type_tv).width
        }

        //目标时间
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        var date: Date
        var isFinish = false
        try {
            // A target time at or before now marks the goal as finished; text that does not parse
            // falls back to today.
            date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(startTime)
            isFinish = (System.currentTimeMillis() - date.time) >= 0
        } catch (e: ParseException) {
            e.printStackTrace()
            val calendar = Calendar.getInstance()
            date = calendar.time
        }
        val timeStr = format.format(date)
        findViewById<TextView>(R.id.share_goals_time_tv).text = timeStr

        findViewById<TestTextView>(R.id.share_goals_target_tv).setResultAndLabel(unitHelper.formatUnitValue(targetWeight), unitHelper.unitSymbol)
        findViewById<TextView>(R.id.share_goals_begin_weight).text = unitHelper.formatUnitValue(startWeight)
        findViewById<TextView>(R.id.share_goals_begin_weight_unit).text = unitHelper.unitSymbol
        findViewById<TextView>(R.id.share_goals_target_weight_tv).text = unitHelper.formatUnitValue(currentWeight)
        findViewById<TextView>(R.id.share_goals_target_weight_unit).text = unitHelper.unitSymbol

        findViewById<TextView>(R.id.share_goals_recommend_tv).text=recommendQuotes[Random().nextInt(recommendQuotes.size)]

        GlideImageLoader.loadAvatarCircleDefault(mContext, face, userGender, findViewById<ImageView>(R.id.share_goals_img))//头像
        findViewById<TextView>(R.id.share_goals_name_tv).text=name//名字

        //进行中
        if (goalStatus == 0) {
            findViewById<TextView>(R.id.share_goals_result_tv).setText("进行中")
            findViewById<TextView>(R.id.share_goals_top_des_tv).setText(healthQuotes[Random().nextInt(healthQuotes.size)])
            findViewById<TextView>(R.id.share_goals_result_tv).setBackground(ContextCompat.getDrawable(mContext, R.drawable.share_goals_result_bg))
            findViewById<TextView>(R.id.share_goals_target_days_tv).setText("倒计时" + String.format(Locale.CHINA, "%d天", differDays.absoluteValue))
            findViewById<TextView>(R.id.share_goals_target_days_type_tv).setText("剩余天数")
            //成功 orFinished
        }else if((goalStatus == 1)){
            findViewById<TextView>(R.id.share_goals_result_tv).setText("成功")
            findViewById<TextView>(R.id.share_goals_top_des_tv).setText("恭喜你完成本次目标，要相信只要坚持不懈，就终会有成果。")
            findViewById<TextView>(R.id.share_goals_recommend_tv).setText(recommendQuotes[Random().nextInt(recommendQuotes.size)])
            findViewById<TextView>(R.id.share_goals_result_tv).setBackground(ContextCompat.getDrawable(mContext, R.drawable.share_goals_result_bg))
            findViewById<TextView>(R.id.share_goals_target_days_tv).setText("已成功")
            findViewById<TextView>(R.id.share_goals_target_days_type_tv).setText("")
            //失败
        }else if ((goalStatus == 2)) {
            findViewById<TextView>(R.id.share_goals_result_tv).setText("失败")
            findViewById<TextView>(R.id.share_goals_recommend_tv).setText(recommendQuotes[Random().nextInt(recommendQuotes.size)])
            findViewById<TextView>(R.id.share_goals_result_tv).setBackground(ContextCompat.getDrawable(mContext, R.drawable.share_goals_error_bg))
            if (isFinish) {
                findViewById<TextView>(R.id.share_goals_target_days_type_tv).setText("已逾期" + String.format(Locale.CHINA, "%d天", differDays.absoluteValue))
                findViewById<TextView>(R.id.share_goals_target_days_tv).setText("已逾期")
                findViewById<TextView>(R.id.share_goals_top_des_tv).setText("真遗憾，已超过完成目标时间，本次目标未完成，请继续努力")
            }else {
                findViewById<TextView>(R.id.share_goals_top_des_tv).setText("失败并不可怕，重新设置完成目标吧～")
                findViewById<TextView>(R.id.share_goals_target_days_tv).setText("目标失败")
                findViewById<TextView>(R.id.share_goals_target_days_type_tv).setText("")
            }
        }

        //分享中下部
        findViewById<LinearLayout>(R.id.measure_share_center_below_ll).setBackground(null)
        //二维码
        val imagePadding: Int = resources.getDimensionPixelOffset(R.dimen.dp_5)
        findViewById<ImageView>(R.id.measure_share_qrCode).setPadding(imagePadding, imagePadding, imagePadding, imagePadding)
        findViewById<ImageView>(R.id.measure_share_qrCode).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.share_qr_code_haotizhi))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Hides the dialog's progress indicator whenever the activity comes back to the foreground.
     * Before any dialog exists the safe call does nothing.
     */
    override fun onResume() {
        super.onResume()
        shareDialog?.hideProgress()
    }

    /**
     * Makes the status bar transparent and adds top margin to the close button so it is not drawn
     * under the bar.
     */
    override fun setStatusBar() {
        super.setStatusBar()
        ImmersionBar.with(this)
            .transparentBar()
            .titleBarMarginTop(R.id.shareGoalsCloseIv)
            .init()
    }

    /**
     * Called by the dialog. An existing shareBitmap is reused, so only the first request after a
     * template tap captures the scroll view, and later requests in the same dialog share that same
     * image. If the capture fails, the dialog's progress is hidden and nothing is shared.
     */
    override fun onShareRequested() {
        if (shareBitmap == null) {
            if (!captureShareBitmap()) {
                shareDialog?.hideProgress()
                return
            }
        }
        shareBitmapViaDialog(shareBitmap)
    }

    /**
     * Captures the whole template scroll view through ShareBitmapHelper. An OutOfMemoryError
     * triggers exactly one retry, and a second one is swallowed. A capture that returns null
     * without throwing is not retried. Returns false after showing a failure toast whenever
     * shareBitmap ends up null.
     */
    private fun captureShareBitmap(): Boolean {
        try {
            // 截图 NestedScrollView
            shareBitmap = ShareBitmapHelper.getInstance().captureNestedScrollView(scrollView, 0, -1)
        } catch (e: OutOfMemoryError) {
            // 内存不足时重试一次
            try {
                shareBitmap = ShareBitmapHelper.getInstance().captureNestedScrollView(scrollView, 0, -1)
            } catch (e: OutOfMemoryError) {
                // 仍然失败
            }
        }

        // Both a null result and two OutOfMemoryErrors end here; the message comes from string
        // resources.
        if (shareBitmap == null) {
            val message = resources.getString(R.string.ShareTheFailure)
            ToastUtils.showShortToast(mContext, message)
            return false
        }
        return true
    }

    /**
     * Wraps the bitmap for the share library and hands it to the open dialog. A null bitmap shows
     * a save-failed toast and stops the dialog's progress instead.
     */
    private fun shareBitmapViaDialog(bitmap: Bitmap?) {
        if (bitmap == null) {
            val message = "保存失败，请稍后再试"
            ToastUtils.showShortToast(mContext, message)
            shareDialog?.hideProgress()
            return
        }

        // The same UMImage serves as its own thumbnail, so no second, smaller bitmap is built.
        val umImage = UMImage(mContext, bitmap)
        umImage.setThumb(umImage)

        // The ShareAction is tied to the current activity and carries only the image. The dialog's
        // share2 receives the action together with the raw bitmap.
        val shareAction = ShareAction(mActivity)
        shareAction.withMedia(umImage)

        // If no dialog has been opened, nothing is shared and no message is shown.
        shareDialog?.let { dialog ->
            dialog.share2(shareAction, bitmap)
        }
    }

    /**
     * Creates a new dialog on every call and keeps it in shareDialog, so callbacks and progress
     * handling always target the latest one. The dialog's channels are built from category.
     */
    private fun showShareDialog() {
        shareDialog = ShareDialogByActionFragment1.newInstanceForChannel(category)
        shareDialog?.show(supportFragmentManager, "ShareDialogByActionFragment1")
    }

    /**
     * 模板点击：清空容器后载入模板布局并填入目标数据，再打开分享弹窗，分享时截取模板的滚动视图
     */
    private open class GoalClickListener(
        private val activity: ShareGoalActivity, private val layoutId: Int, private val bind: () -> Unit
    ) : View.OnClickListener {
        /**
         * The order matters. The layout must be inflated before bind, because bind looks up the
         * template views by id. scrollView can only be found after inflation. shareBitmap is
         * cleared so the next share captures this template rather than an earlier image. The
         * dialog opens last, once the poster is ready to capture.
         */
        override fun onClick(v: View?) {
            if (ClickUtils.isFastClick()) return
            activity.shareGoalsContainer.removeAllViews()
            // attachToRoot is true, so the inflated template goes straight into the emptied
            // container.
            LayoutInflater.from(activity).inflate(layoutId, activity.shareGoalsContainer, true)
            bind()
            activity.scrollView = activity.findViewById(R.id.share_goals_scroll_view)
            activity.shareBitmap = null
            activity.showShareDialog()
        }
    }

    /**
     * Pairs layout_share_goals1 with bindRedGoalView. The lambda reads activity.category each time
     * it runs, so it uses the value current at tap time.
     */
    private class RedGoalClickListener(targetBean: TargetBean, activity: ShareGoalActivity, userGender: Int, name: String?, face: String?, status: Int, unitHelper: UnitConverter) :
        GoalClickListener(activity, R.layout.layout_share_goals1, { activity.bindRedGoalView(targetBean, activity.category, name, face, userGender, status, unitHelper) })

    /**
     * Pairs layout_share_goals2 with bindBlueGoalView, and passes the values captured in initView
     * for every tap.
     */
    private class BlueGoalClickListener(targetBean: TargetBean, activity: ShareGoalActivity, userGender: Int, name: String?, face: String?, status: Int, unitHelper: UnitConverter) :
        GoalClickListener(activity, R.layout.layout_share_goals2, { activity.bindBlueGoalView(targetBean, activity.category, name, face, userGender, status, unitHelper) })

    /**
     * Pairs layout_share_goals4 with bindPlainGoalView, the text-only template wired to the fourth
     * thumbnail.
     */
    private class PlainGoalClickListener(targetBean: TargetBean, activity: ShareGoalActivity, userGender: Int, name: String?, face: String?, status: Int, unitHelper: UnitConverter) :
        GoalClickListener(activity, R.layout.layout_share_goals4, { activity.bindPlainGoalView(targetBean, activity.category, name, face, userGender, status, unitHelper) })
}
