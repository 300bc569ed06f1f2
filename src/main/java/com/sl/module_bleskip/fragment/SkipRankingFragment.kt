/*
 * Shows a jump-rope ranking list under a cover image. It uses a SkipMineViewModel taken from the
 * host activity's ViewModelStore, so it shares that instance with anything else in the activity
 * that uses the same store. onCreateView binds the layout and calls observeViewModel, which
 * subscribes to errorLiveData and rankingLiveData, wires pull-to-refresh, builds the list, starts
 * the first loadRanking and registers a local receiver for "skipDate". Each ranking result
 * switches between the no-data view and the list, loads the cover into the header background and
 * picks the cover or default header styling. The top-ranked user can replace the cover through an
 * album or camera chooser; the picked image is shown at once and handed to bindDevice.
 */
package com.sl.module_bleskip.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.gyf.immersionbar.ImmersionBar
import com.sl.module_bleskip.R
import com.sl.module_bleskip.adapter.RankingAdapter
import com.sl.module_bleskip.adapter.SpaceItemDecoration
import com.sl.module_bleskip.bean.Drainage
import com.sl.module_bleskip.databinding.FragmentSkipRankingBinding
import com.sl.module_bleskip.viewModel.SkipMineViewModel
import com.sl.utakephoto.crop.CropOptions
import com.sl.utakephoto.exception.TakeException
import com.sl.utakephoto.config.CompressConfig
import com.sl.utakephoto.manager.ITakePhotoResult
import com.sl.utakephoto.manager.UTakePhoto
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener
import com.dralerex.drasalor.android.lib_common.glide.GlideApp
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.utils.ViewAnimations
import java.util.ArrayList
import java.util.Date

/**
 * 跳绳排行榜
 */
class SkipRankingFragment : BaseFragment() {

    /**
     * Set in onCreateView and never cleared in this class. Every later access goes through ?.
     * except the guide animation in onResume, which needs it non-null.
     */
    private var binding: FragmentSkipRankingBinding? = null
    /**
     * Holds the first uri of the latest successful album or camera result. It is only written and
     * then used as the Glide load source.
     */
    private var imageUri: Uri? = null
    /**
     * Rebuilt on each showPhotoChooser call and kept so that the item listener can dismiss it
     * after starting a photo flow.
     */
    private var selectionDialog: NormalSelectionDialog? = null
    /**
     * Never changed in this class, so the photo placeholder and error images always resolve to
     * R.mipmap.home_image_user.
     */
    private var gender = 0
    /**
     * pkUserId of the first entry of the latest non-empty ranking. It is null before any ranking
     * arrives and after an empty one, and in that case every cover click ends in the toast.
     */
    private var topUserId: String? = null
    /**
     * Never reassigned. The ranking observer clears and refills this list in place, then notifies
     * the adapter that setupRankingList built from it.
     */
    private var rankingList: MutableList<Drainage> = ArrayList()
    /**
     * Assigned only in registerDateReceiver. onDestroy reads it through unregisterDateReceiver, so
     * observeViewModel must have run from onCreateView first.
     */
    private lateinit var localBroadcastManager: LocalBroadcastManager
    private var dateReceiver: LocalBroadcastReceiver? = null
    /**
     * Uses the activity's store and default factory, and is read only when first needed, which
     * must be after the fragment is attached because requireActivity throws otherwise.
     */
    private val viewModelLazy = createViewModelLazy(
        SkipMineViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container, binds the inflated view and keeps the
        // binding; the root is returned for the fragment to attach.
        binding = DataBindingUtil.bind(
            inflater.inflate(
                R.layout.fragment_skip_ranking,
                container,
                false
            )
        )
        // Gives the layout's data-binding expressions access to onCoverClick through the click
        // variable.
        binding?.click = CoverClickHandler()
        // Runs after binding is assigned, because the list setup, refresh listener and date text
        // all go through binding.
        observeViewModel()
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver stays registered for the fragment's whole life, across any view recreation,
        // and is released only here.
        unregisterDateReceiver()
    }

    override fun onResume() {
        super.onResume()
        // The guide flag lives in the "NewUserGuide" preferences. It is written before the
        // animation starts, so the pull hint plays at most once until that preference is cleared,
        // even if the user leaves mid-animation.
        val sp = SpUtils(AppUtils.getContext(), "NewUserGuide")
        if (!sp.getBoolean("isShowRankingGuide", false)) {
            sp.putBoolean("isShowRankingGuide", true)
            // ivPull is hidden again once the one-time hint animation finishes.
            ViewAnimations.playAnimation(binding?.ivPull!!, object : ViewAnimations.AnimationEndListener {
                override fun onAnimationEnd(animation: Animation) {
                    LogUtils.d("SkipRankingFragment onAnimationEnd animation")
                    binding?.ivPull?.visibility = View.INVISIBLE
                }
            })
        } else {
            // On every later visit the hint is hidden at once, without animating.
            binding?.ivPull?.visibility = View.INVISIBLE
        }
        // If InitHelper reports the application as not visible, the flag is set to true and the
        // ranking is reloaded. Only the first resume that sees false triggers this reload.
        if (!InitHelper.getInstance().isApplicationVisible) {
            InitHelper.getInstance().setApplicationVisible(true)
            obtainMineViewModel().loadRanking(
                UserSession.getInstance().getUserId(mContext).toString(),
                UserSession.getInstance().getUserType(mContext)
            )
        }
    }

    /**
     * Every ViewModel access goes through here; the first call creates or fetches the shared
     * instance.
     */
    private fun obtainMineViewModel() = viewModelLazy.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val statusBarView: Array<View> = arrayOf(
            view.findViewById(R.id.iv_pull),
            view.findViewById(R.id.iv_star_big)
        )
        // ImmersionBar adds the status bar height as a top margin to ivPull and ivStarBig, so they
        // sit below a transparent status bar.
        ImmersionBar.setTitleBarMarginTop(requireActivity(), *statusBarView)
    }

    inner class CoverClickHandler {
        /**
         * Only a user whose id string equals topUserId reaches the chooser. Everyone else gets the
         * toast, and so does everyone while topUserId is null after an empty or missing ranking.
         */
        fun onCoverClick() {
            if (UserSession.getInstance().getUserId(mContext)
                    .toString() != topUserId
            ) {
                ToastUtils.showToast(mContext, "仅冠军可占领封面")
                return
            }
            showPhotoChooser()
        }
    }

    fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again with the next view.
        obtainMineViewModel().errorLiveData.observe(viewLifecycleOwner, Observer {
            // Any load error stops the refresh spinner and swaps the list for the no-data view.
            // The old rows stay in rankingList and are only hidden.
            binding?.smartRefresh?.finishRefresh()
            binding?.noData?.visibility = View.VISIBLE
            binding?.rvRanking?.visibility = View.GONE
            ToastUtils.showToast(it.message)
        })
        obtainMineViewModel().rankingLiveData.observe(viewLifecycleOwner, Observer { bean ->
            binding?.smartRefresh?.finishRefresh()
            // Example: if bean is null, both safe calls yield null, so this branch returns; that
            // is why bean!! below cannot throw.
            if (bean?.cover == null && bean?.drainage == null) {
                binding?.noData?.visibility = View.VISIBLE
                binding?.rvRanking?.visibility = View.GONE
                return@Observer
            } else {
                // The list is made visible again only when the no-data view is showing, that is,
                // after an earlier error or empty response.
                if (binding?.noData?.visibility == View.VISIBLE) {
                    binding?.noData?.visibility = View.GONE
                    binding?.rvRanking?.visibility = View.VISIBLE
                }
            }
            val coverImageUrl = bean!!.cover
            // onResourceReady only receives a loaded image. The placeholder and error drawables go
            // to CustomTarget callbacks left empty here, so for a missing or failed cover the
            // background comes from updateDefaultLayout. The load ends asynchronously and can
            // replace the background after the layout calls below.
            GlideApp.with(mContext)
                .asDrawable()
                .load(coverImageUrl)
                .placeholder(R.mipmap.pk_image_bg)
                .error(R.mipmap.pk_image_bg)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        binding?.clRanking?.background = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
            // 封面为字符串"null"时使用默认布局
            if (coverImageUrl != null && "null" != coverImageUrl) {
                // A real null cover uses the default layout too, like the literal string "null".
                updateCoverLayout()
            } else {
                updateDefaultLayout()
            }
            // If drainage is null but the cover is not, rankingList, topUserId and tvSetPhone keep
            // their previous state.
            bean.drainage?.let {
                // An empty ranking clears the previous rows, topUserId and tvSetPhone state, then
                // returns here.
                if (it.size <= 0) {
                    topUserId = null
                    rankingList.clear()
                    binding?.rvRanking?.adapter?.notifyDataSetChanged()
                    binding?.tvSetPhone?.visibility = View.GONE
                    return@Observer
                }
                // The first element counts as the champion: its pkUserId becomes topUserId for
                // onCoverClick and decides whether tvSetPhone is shown.
                topUserId = it[0].pkUserId
                rankingList?.clear()
                rankingList?.addAll(it)
                binding?.rvRanking?.adapter?.notifyDataSetChanged()
                // Replays the list's layout animation. When it ends, the crown animation set up in
                // setupRankingList starts.
                binding?.rvRanking?.scheduleLayoutAnimation()
                if (UserSession.getInstance()
                        .getUserId(mContext)
                        .toString() == it[0].pkUserId
                ) {
                    // tvSetPhone is shown only when the current user is the first entry, the same
                    // test onCoverClick uses.
                    binding?.tvSetPhone?.visibility = View.VISIBLE
                } else {
                    binding?.tvSetPhone?.visibility = View.GONE
                }
            }
        })
        // Pull-to-refresh and the first load below both send the current user's id string and
        // type. Whichever observer fires next stops the spinner.
        binding?.smartRefresh?.setOnRefreshListener { refreshLayout ->
            obtainMineViewModel().loadRanking(
                UserSession.getInstance().getUserId(mContext).toString(),
                UserSession.getInstance().getUserType(mContext)
            )
        }
        // First request for this view; the observers above are already attached to receive it.
        obtainMineViewModel().loadRanking(
            UserSession.getInstance().getUserId(mContext).toString(),
            UserSession.getInstance().getUserType(mContext)
        )

        // 设置排行榜列表
        setupRankingList()

        //设置时间
        binding?.tvRankingDate?.text = DateUtils.formatChineseDate(Date())
        // Registered after the first load, so a later "skipDate" broadcast refreshes both the date
        // label and the ranking.
        registerDateReceiver()
    }

    fun setupRankingList() {
        // Runs on each observeViewModel call, that is, once per created view.
        binding?.rvRanking?.layoutManager = LinearLayoutManager(mContext)
        // Row spacing is the dp_4 dimension converted to whole pixels.
        binding?.rvRanking?.addItemDecoration(
            SpaceItemDecoration(resources.getDimensionPixelOffset(R.dimen.dp_4))
        )
        // Each time the list's layout animation ends, the space view is shown, animated toward the
        // first row's crown, and then hidden while the crown is revealed.
        binding?.rvRanking?.setLayoutAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                binding?.space?.visibility = View.VISIBLE
                // getChildAt(0) is the first attached row view, which is the top entry when the
                // list is at its start. With no rows it is null, and crownImageView stays null.
                val crownImageView =
                    binding?.rvRanking?.getChildAt(0)?.findViewById<ImageView>(R.id.iv_crown)
                // Moves the space view by -0.4 of its own width and +0.45 of its own height. For a
                // 100×100 px view that ends 40 px left and 45 px down.
                val translateAnimation = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    -0.4f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.45f
                )
                // Shrinks to 12% around the view's centre, so 100 px ends as 12 px.
                val scaleAnimation = ScaleAnimation(
                    1.0f, 0.12f, 1.0f, 0.12f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                )
                // Fades the view out completely over the same run.
                val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
                // 合并动画
                val animationSet = AnimationSet(true)
                animationSet.addAnimation(alphaAnimation) // 透明度
                animationSet.addAnimation(scaleAnimation) // 缩放
                animationSet.addAnimation(translateAnimation) // 移动
                // AnimationSet(true) shares its interpolator, so this linear interpolator drives
                // all three child animations.
                animationSet.setInterpolator(LinearInterpolator());
                // The set's 500 ms duration applies to all three children.
                animationSet.duration = 500
                // The starting transformation is applied before the set begins running.
                animationSet.fillBefore = true
                animationSet.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    // Once the flight ends, the crown in the first row becomes visible and the
                    // space view is cleared and removed from layout.
                    override fun onAnimationEnd(animation: Animation?) {
                        LogUtils.d("SkipRankingFragment animationSet onAnimationEnd！！")
                        crownImageView?.visibility = View.VISIBLE
                        binding?.space?.clearAnimation()
                        binding?.space?.visibility = View.GONE
                        animation?.cancel()
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
                // Runs the combined alpha, scale and move on the space view, which was made
                // visible just above.
                binding?.space?.startAnimation(animationSet)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        // Created once per view with rankingList. The ranking observer mutates that list and calls
        // notifyDataSetChanged.
        val rankingAdapter = RankingAdapter(false, rankingList)
        rankingAdapter.setOnLikeClickListener(object : RankingAdapter.OnLikeClickListener {
            // A like tap sends a PK request from the current user to the tapped row's pkUserId
            // with the row's type.
            override fun onLikeClicked(view: View, pkUserId: String, type: Int) {
                LogUtils.d("onClick is action")
                obtainMineViewModel().sendPkRequest(
                    UserSession.getInstance().getUserId(mContext).toString(),
                    UserSession.getInstance().getUserType(mContext),
                    pkUserId,
                    type
                )
                // The pop animation plays on the tapped view right away, whatever the request's
                // outcome.
                ViewAnimations.popIn(view)
            }
        })
        binding?.rvRanking?.adapter = rankingAdapter
    }

    // 注册日期变更接收器
    private fun registerDateReceiver() {
        // Uses the manager for mContext; LocalBroadcastManager only delivers broadcasts sent
        // inside this app process.
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext)
        // Drops a receiver left by an earlier call, so a recreated view does not leave two
        // receivers reloading on the same broadcast.
        dateReceiver?.let { localBroadcastManager.unregisterReceiver(it) }
        val filter = IntentFilter()
        // Only the "skipDate" action is matched, and onReceive checks it again.
        filter.addAction("skipDate")
        dateReceiver = LocalBroadcastReceiver()
        localBroadcastManager.registerReceiver(dateReceiver!!, filter)
    }

    // 取消注册日期变更接收器
    fun unregisterDateReceiver() {
        // Expects the manager and receiver set by registerDateReceiver; called from onDestroy.
        localBroadcastManager.unregisterReceiver(dateReceiver!!)
    }


    /**
     * Each "skipDate" broadcast sets today's date text and reloads the ranking for the current
     * user. If binding is null, nothing is posted.
     */
    inner class LocalBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if ("skipDate" == intent?.action) { // 处理接收到的广播消息
                // The date text and the loadRanking call run 1000 ms later on the main thread,
                // while onReceive returns at once.
                binding?.root?.postDelayed({   // 主线程任务
                    binding?.tvRankingDate?.text = DateUtils.formatChineseDate(Date())
                    obtainMineViewModel().loadRanking(
                        UserSession.getInstance().getUserId(mContext).toString(),
                        UserSession.getInstance().getUserType(mContext)
                    )
                }, 1000)
            }
        }
    }

    private fun showPhotoChooser() {
        // The order of these items matches the index passed to bindButton: 0 opens the album, 1
        // opens the camera.
        val contents = ArrayList<String>()
        contents.add(getString(R.string.ChooseFromYourMobilePhoneAbum))
        contents.add(getString(R.string.takepicture))
        selectionDialog =
            NormalSelectionDialog.Builder(mContext)
                .setTitleVisible(false)
                .setItemHeight(60)
                .setItemWidth(1.0f)
                .setItemTextColor(R.color.color_4A4A4A)
                .setItemTextSize(18)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(object : ButtonBindListener {
                    // Both branches start a UTakePhoto flow with the same compression and an own
                    // 800×800 crop, and each success path uses only uriList[0].
                    override fun bindButton(button: Button?, index: Int) {
                        when (index) {
                            0 -> {
                                UTakePhoto.with(this@SkipRankingFragment)
                                    .openAlbum()
                                    .setCompressConfig(
                                        CompressConfig.Builder()
                                            .setMaxSize(300) //压缩最小尺寸Size
                                            .build()
                                    )
                                    .setCrop(
                                        CropOptions.Builder()
                                            .setWithOwnCrop(true)
                                            .setCropWidth(800)//输出图片宽度
                                            .setCropHeight(800)//输出图片高度
                                            .build()
                                    )
                                    .build(object : ITakePhotoResult {
                                        override fun takeSuccess(uriList: List<Uri>) {
                                            // The cropped image is shown in the header first;
                                            // updateCoverLayout runs only once Glide delivers it.
                                            imageUri = uriList[0]
                                            GlideApp.with(mContext)
                                                .asDrawable()
                                                .load(imageUri)
                                                .placeholder(
                                                    if (gender == 0) R.mipmap.home_image_user else R.mipmap.home_image_user_female
                                                )
                                                .error(
                                                    if (gender == 0) R.mipmap.home_image_user else R.mipmap.home_image_user_female
                                                )
                                                .into(object : CustomTarget<Drawable>() {
                                                    override fun onResourceReady(
                                                        resource: Drawable,
                                                        transition: Transition<in Drawable>?
                                                    ) {
                                                        binding?.clRanking?.background = resource
                                                        updateCoverLayout()
                                                    }

                                                    override fun onLoadCleared(placeholder: Drawable?) {
                                                    }
                                                })
                                            // bindDevice gets the same uri, user id and type right
                                            // away, without waiting for the Glide load.
                                            obtainMineViewModel().bindDevice(
                                                uriList[0],
                                                UserSession.getInstance()
                                                    .getUserId(mContext).toString(),
                                                UserSession.getInstance().getUserType(mContext)
                                            )

                                        }

                                        // A failure is only logged; the header and the ViewModel
                                        // are left unchanged.
                                        override fun takeFailure(ex: TakeException) {
                                            ex.printStackTrace()
                                        }

                                        override fun takeCancel() {}
                                    })
                                // Dismissed right after starting the album flow, before any result
                                // comes back.
                                selectionDialog?.dismiss()
                            }

                            1 -> {
                                UTakePhoto.with(this@SkipRankingFragment)
                                    .openCamera()
                                    .setCompressConfig(
                                        CompressConfig.Builder()
                                            .setMaxSize(300)
                                            .build()
                                    )
                                    .setCrop(
                                        CropOptions.Builder()
                                            .setWithOwnCrop(true)
                                            .setCropWidth(800)//输出图片宽度
                                            .setCropHeight(800)//输出图片高度
                                            .build()
                                    )
                                    .build(object : ITakePhotoResult {
                                        // Same result handling as the album branch: show the image
                                        // first, then pass the uri to bindDevice.
                                        override fun takeSuccess(uriList: List<Uri>) {
                                            //拍照图片默认为uriList的第一个
                                            imageUri = uriList[0]
                                            GlideApp.with(mContext)
                                                .asDrawable()
                                                .load(imageUri)
                                                .placeholder(
                                                    if (gender == 0) R.mipmap.home_image_user else R.mipmap.home_image_user_female
                                                )
                                                .error(
                                                    if (gender == 0) R.mipmap.home_image_user else R.mipmap.home_image_user_female
                                                )
                                                .into(object : CustomTarget<Drawable>() {
                                                    override fun onResourceReady(
                                                        resource: Drawable,
                                                        transition: Transition<in Drawable>?
                                                    ) {
                                                        binding?.clRanking?.background = resource
                                                        updateCoverLayout()
                                                    }

                                                    override fun onLoadCleared(placeholder: Drawable?) {
                                                    }
                                                })
                                            obtainMineViewModel().bindDevice(
                                                uriList[0],
                                                UserSession.getInstance()
                                                    .getUserId(mContext).toString(),
                                                UserSession.getInstance().getUserType(mContext)
                                            )
                                        }

                                        override fun takeFailure(ex: TakeException) {
                                            ex.printStackTrace()
                                        }

                                        override fun takeCancel() {}
                                    })
                                // Dismissed right after starting the camera flow, before any
                                // result comes back.
                                selectionDialog?.dismiss()
                            }
                        }
                    }
                })
                .setTouchOutside(true)
                .create()
        // Items are set after create(), in the order that bindButton's indexes expect.
        selectionDialog?.setItems(contents)
        selectionDialog?.show()
    }

    /**
     * Header style used when the ranking has no usable cover, including null and the literal
     * string "null".
     */
    private fun updateDefaultLayout() {
        // Resets the background to the bundled image, since a cover loaded earlier may still be
        // set.
        binding?.clRanking?.background = resources.getDrawable(R.mipmap.pk_image_bg)
        binding?.ivStarBig?.visibility = View.VISIBLE
        binding?.ivRanking?.visibility = View.VISIBLE
        binding?.ivStarSmall?.visibility = View.VISIBLE
        binding?.tvRankingDate?.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.black
            )
        )
        // getDimension returns pixels, so COMPLEX_UNIT_PX keeps sp_12 from being scaled a second
        // time.
        binding?.tvRankingDate?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.sp_12)
        )
        binding?.tvRankingTip?.visibility = View.GONE
    }

    /**
     * Does not set a background: the Glide callbacks that call it or run beside it supply the
     * cover image.
     */
    private fun updateCoverLayout() {
        binding?.ivStarBig?.visibility = View.GONE
        binding?.ivRanking?.visibility = View.GONE
        binding?.ivStarSmall?.visibility = View.GONE
        binding?.tvRankingDate?.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.white
            )
        )
        // Same pixel-unit rule as the default layout, here with the larger sp_16 size on the white
        // date text.
        binding?.tvRankingDate?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.sp_16)
        )
        binding?.tvRankingTip?.visibility = View.VISIBLE
    }
}
