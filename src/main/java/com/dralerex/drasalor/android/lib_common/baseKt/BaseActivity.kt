/*
 * Base screen that ties shared setup and teardown to the activity lifecycle. onCreate registers
 * with the event bus and restores the saved mother info. It then stores user data from the launch
 * intent and binds each BaseViewModel's toasts, errors and progress. Next it registers with
 * AppManager, inflates the layout, calls initView and styles the status bar. Finally it watches
 * LoginInfoLiveData for code 1005 and registers a local logout receiver, and onDestroy undoes
 * these registrations. Subclasses supply getViewModels and initView and may override getLayoutId
 * and setWindow. Layouts are scaled so the screen width equals 375 dp.
 */
package com.dralerex.drasalor.android.lib_common.baseKt

import android.app.Activity
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.util.DisplayMetrics
import android.widget.EditText

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.R
import com.dralerex.drasalor.android.lib_common.base.AppManager
import com.dralerex.drasalor.android.lib_common.base.BaseApplication
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.AppModeLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.dialog.LoadDialog1
import com.dralerex.drasalor.android.lib_common.dialog.NormalAlertDialog
import com.dralerex.drasalor.android.lib_common.event.BusManager
import com.dralerex.drasalor.android.lib_common.fragment.ErrorAlertDialogFragment
import com.dralerex.drasalor.android.lib_common.helper.ChannelHelper
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.AppStateUtils
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils

import me.jessyan.autosize.internal.CustomAdapt

/**
 * Serves as an Observer of ServerException, so a failed request shows its message as a toast
 * through onChanged, and as a CustomAdapt for width-based screen scaling.
 */
abstract class BaseActivity : AppCompatActivity(), Observer<ServerException>, CustomAdapt {

    @JvmField
    protected var mContext: Context? = null
    @JvmField
    protected var mActivity: Activity? = null
    /**
     * Created lazily by showProgress and reused for every later call, so one dialog serves the
     * whole screen; onDestroy force-dismisses it.
     */
    @Volatile
    private var mProgressDialog: LoadDialog1? = null
    private var mAlertDialog: NormalAlertDialog? = null

    private var logoutReceiver: LogoutBroadcastReceiver? = null
    /**
     * Defaults to the runtime subclass name, so each screen logs under its own name unless setTag2
     * replaces it.
     */
    private var TAG = this.javaClass.name
    private var errorDialogFragment:ErrorAlertDialogFragment? = null

    /**
     * Only entries that are BaseViewModel instances get bound in onCreate; a null list binds
     * nothing.
     */
    protected abstract fun getViewModels(): List<ViewModel>?

    protected open fun setWindow() {}

    protected abstract fun initView(savedInstanceState: Bundle?)

    /**
     * Recomputes the smallest screen width in dp only so it can be logged. For example, 1080×2340
     * px at density 3.0 gives 360×780 dp, so the smallest width is 360.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtils.e(
            "lifecycle",
            " >>>${this.localClassName},  newConfig.densityDpi =${newConfig.densityDpi}, newConfig.orientation =${newConfig.orientation}"
        )

        val dm = DisplayMetrics()
        this@BaseActivity.windowManager.defaultDisplay.getMetrics(dm)
        val screenWidth = ScreenUtils.getScreenWidth(this@BaseActivity)
        val screenHeight = ScreenUtils.getScreenHeight(this@BaseActivity)
        val density = dm.density
        val screenWidthDP = screenWidth / density
        val screenHeightDP = screenHeight / density
        // The smaller of the two dp sizes, whatever the orientation.
        val smallestWidthDP = if (screenHeightDP < screenWidthDP) screenHeightDP else screenWidthDP
        LogUtils.e(
            "lifecycle",
            " >>>${this.localClassName},  smallestWidthDP =$smallestWidthDP ,density =$density"
        )
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.e(
            "lifecycle", " >>>${this@BaseActivity.javaClass.simpleName}  onCreate <<<"
        )

        val dm = DisplayMetrics()
        this@BaseActivity.windowManager.defaultDisplay.getMetrics(dm)
        val screenWidth = ScreenUtils.getScreenWidth(this@BaseActivity)
        val screenHeight = ScreenUtils.getScreenHeight(this@BaseActivity)
        val density = dm.density
        val screenWidthDP = screenWidth / density
        val screenHeightDP = screenHeight / density
        val smallestWidthDP = if (screenHeightDP < screenWidthDP) screenHeightDP else screenWidthDP
        LogUtils.e(
            "lifecycle",
            " >>>${this.localClassName},  smallestWidthDP =$smallestWidthDP ,density =$density"
        )

        // Registered before any other setup; onDestroy unregisters it last.
        BusManager.getBus().register(this)
        // After recreation, puts back the mother info that onSaveInstanceState stored under
        // "motherInfo" into the shared LiveData.
        if (savedInstanceState != null) {
            savedInstanceState.getParcelable<BaseUserBean>("motherInfo")?.let {
                LogUtils.d(TAG, "savedInstanceState MotherInfoLiveData")
                MotherInfoLiveData.instance.value = it
            }
        }
        mContext = this
        mActivity = this
        BaseApplication.applyLanguage(this)
        setWindow()
        saveHeaderUserInfo()
        // View models are bound before setContentView and initView, so their observers exist
        // before the subclass starts loading data.
        getViewModels()?.forEach {
            if (it is BaseViewModel) {
                bindViewModel(it)
            }
        }

        AppManager.getInstance().addActivity(this)
        // The -1 default means no layout is inflated here.
        if (getLayoutId() != -1)
            setContentView(getLayoutId())
        initView(savedInstanceState)
        setStatusBar()

        // lastCode is local to this screen, so a repeated 1005 raises no second dialog; the dialog
        // appears again only after some other code arrives first. A null app mode is passed to the
        // dialog as 2.
        var lastCode = -1
        LoginInfoLiveData.instance.observe(this, Observer {
            if (it != null) {
                if (it == 1005 && lastCode != it) {
                    errorDialogFragment = ErrorAlertDialogFragment.newInstance(it, identityMode = AppModeLiveData.instance.value?:2)
                    errorDialogFragment?.show(supportFragmentManager,"ErrorAlertDialogFragment")
                }
                lastCode = it
            }
        })

        // Listens only for this local action; onDestroy unregisters the same receiver instance.
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.drasalor.LogoutBroadcastReceiver")
        if (logoutReceiver == null)
            logoutReceiver = LogoutBroadcastReceiver()
        LocalBroadcastManager.getInstance(this@BaseActivity).registerReceiver(logoutReceiver!!, intentFilter)

    }


    protected open fun getLayoutId(): Int {
        return -1
    }

    /**
     * Not cancelable by an outside touch. If the dialog is already showing, it raises the show
     * count instead of showing again. Nothing happens while the screen is finishing, and any
     * exception is printed and swallowed.
     */
    open fun showProgress() {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = LoadDialog1(this)
                mProgressDialog?.setCanceledOnTouchOutside(false)
            }

            if (!(isFinishing)) {
                LogUtils.d("progress", "$TAG --->showProgress")
                if (mProgressDialog != null) {
                    if (mProgressDialog!!.isShowing) {
                        mProgressDialog?.incrementShowCount()
                    } else {
                        // 显示
                        mProgressDialog?.show()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * This activity serves as both lifecycle owner and observer for the model's toast, error and
     * progress streams.
     */
    private fun bindViewModel(viewModel: BaseViewModel) {
        observeToasts(viewModel, this)
        observeErrors(viewModel, this)
        observeProgress(viewModel, this, this)

    }

    /**
     * Reads the "header" extra as a JSON map of strings and stores parsed values in the "userInfo"
     * preferences. userId must parse as Int and sessionToken as Long; a value that fails to parse
     * is skipped. For example, {"userId":"42","sessionToken":"x"} stores only userId 42, and with
     * no extra nothing is written.
     */
    private fun saveHeaderUserInfo() {

        intent.getStringExtra("header")?.run {
            val params = Gson().fromJson<HashMap<String, String>>(this, object : TypeToken<HashMap<String, String>>() {}.type)

            SpUtils("userInfo").let {
                params["userId"]?.toIntOrNull()?.run {
                    it.putInt("userId", this)
                }
                params["sessionToken"]?.toLongOrNull()?.run {
                    it.putLong("sessionToken", this)
                }
            }
        }
    }

    /**
     * Synchronized and dismisses only a dialog that is showing on a screen that is not finishing;
     * errors are printed and swallowed.
     */
    @Synchronized
    open fun dismissProgress() {
        try {
            if (mProgressDialog != null && mProgressDialog!!.isShowing && !this.isFinishing) {
                LogUtils.d("progress", "$TAG --->dismissProgress")
                mProgressDialog?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Checks the fragment first, then uses its className as both tag and back-stack name.
     * commitAllowingStateLoss avoids an exception after state is saved, but the change may be lost
     * if the activity is restored.
     */
    protected fun replaceFragment(fragment: BaseFragment, @IdRes frameId: Int) {
        AppUtils.checkFragment(fragment)
        supportFragmentManager.beginTransaction()
                .replace(frameId, fragment, fragment.className)
                .addToBackStack(fragment.className)
                .commitAllowingStateLoss()
    }

    /**
     * Same as replaceFragment but stacks on top of the current fragment and skips the
     * checkFragment call.
     */
    protected open fun addFragment(fragment: BaseFragment, @IdRes frameId: Int) {
        supportFragmentManager.beginTransaction()
                .add(frameId, fragment, fragment.className)
                .addToBackStack(fragment.className)
                .commitAllowingStateLoss()
    }

    fun setAlertDialog(alertDialog: NormalAlertDialog?) {
        mAlertDialog = alertDialog
    }

    fun getAlertDialog(): NormalAlertDialog? {
        return mAlertDialog
    }

    protected fun getProgressDialog(): LoadDialog1? {
        return mProgressDialog
    }

    protected fun setProgressDialog(progressDialog: LoadDialog1?) {
        mProgressDialog = progressDialog
    }

    /**
     * The span sets an absolute pixel size one below the given size, since dip is false; size 15
     * gives 14 px. The hint colour is fixed gray.
     */
    protected open fun EditTextSetHint(text: String?, size: Int, EtView: EditText) {
        val s = SpannableString(text)
        val ass = AbsoluteSizeSpan(size - 1, false)
        s.setSpan(ass, 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val span = SpannedString(s)
        EtView.run {
            hint = span
            setHintTextColor(Color.parseColor("#999999"))
        }
    }

    protected fun getActivity(): Activity? {
        return mActivity
    }

    protected fun setActivity(mActivity: Activity?) {
        this.mActivity = mActivity
    }

    fun getContext(): Context? {
        return mContext
    }

    fun setContext(context: Context?) {
        this.mContext = context
    }

    /**
     * Kotlin callers read these as properties (context, activity).
     */
    protected val activity: Activity?
        @JvmName("activityValue") get() = mActivity

    val context: Context?
        @JvmName("contextValue") get() = mContext

    /** This screen, for code shared with fragments that writes getHostActivity(). */
    fun getHostActivity(): Activity = this

    /** Same as [getContext], for callers that write context(). */
    fun context(): Context? = mContext

    protected fun getTag() = TAG

    protected fun setTag2(TAG: String?) {
        this.TAG = TAG
    }

    /**
     * Called from onDestroy before super.onDestroy; it uses forceDismiss instead of dismiss, and
     * errors are printed.
     */
    private fun releaseProgressDialog() {
        try {
            mProgressDialog?.forceDismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected open fun setStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white).statusBarDarkFont(true, 0.4f)
                .navigationBarColor(R.color.white)
                .autoNavigationBarDarkModeEnable(true)
                .init()

    }

    /**
     * Together with isBaseOnWidth, scales layouts so the screen width equals 375 dp. A 1080 px
     * wide screen gets a density of 1080/375 = 2.88.
     */
    override fun getSizeInDp() = 375f

    override fun isBaseOnWidth() = true

    /**
     * The error dialog is dismissed and cleared, and the progress dialog released, before
     * super.onDestroy. Afterwards the screen leaves AppManager, the alert dialog is closed, and
     * the receiver and bus registrations from onCreate are removed.
     */
    override fun onDestroy() {
        errorDialogFragment?.run {
            dismiss()
            errorDialogFragment = null
        }

        releaseProgressDialog()

        super.onDestroy()

        dismissProgress()
        AppManager.getInstance().removeActivity(this)
        mAlertDialog?.dismiss()
        LogUtils.e(
            "lifecycle", " >>>${this@BaseActivity.javaClass.simpleName}  onDestroy <<<"
        )

        LocalBroadcastManager.getInstance(this@BaseActivity).unregisterReceiver(logoutReceiver!!)
        BusManager.getBus().unregister(this)

    }

    /**
     * Runs on every resume, so AppStateUtils and ChannelHelper see each return to this screen.
     */
    override fun onResume() {
        super.onResume()
        AppStateUtils.getInstance().register(this)
        ChannelHelper.setup(this)
    }

    /**
     * Only the screen AppManager reports as current saves the mother info, so at most one saved
     * state carries it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (this == AppManager.getInstance().currentActivity()) {
            MotherInfoLiveData.instance.value?.run {
                LogUtils.d(TAG, "onSaveInstanceState MotherInfoLiveData")
                outState.putParcelable("motherInfo", this)
            }
        }
    }

    /**
     * Shows the server message as a toast; a null exception is ignored.
     */
    override fun onChanged(t: ServerException?) {
        t?.let {
            ToastUtils.showToast(mContext, it.msg)
        }
    }

    /**
     * The passed instance is used only for its class; the current screen finishes when the flag is
     * true.
     */
    fun startActivityClass(activity: BaseActivity, isFinishBeforeActivitys: Boolean) {
        startActivity(Intent(this, activity::class.java))
        if (isFinishBeforeActivitys)
            finish()
    }

    /**
     * With the flag set, CLEAR_TASK together with NEW_TASK removes every screen in the task, not
     * only this one. The bundle extras are copied onto the intent.
     */
    fun startActivityWithBundle(
            activity: BaseActivity,
            isFinishBeforeActivitys: Boolean,
            arg: Bundle
    ) {
        val it = Intent(this, activity::class.java)
        if (isFinishBeforeActivitys)
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        it.putExtras(arg)
        startActivity(it)
    }


    /**
     * Asks ActivityManager for the single top task and returns its top activity's short class
     * name, or null when the system returns no list.
     */
    open fun getTopActivity(context: Context): String? {
        var shortClassName: String? = null
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningTaskInfos = am.getRunningTasks(1)
        if (runningTaskInfos != null) {
            val cn = runningTaskInfos[0].topActivity
            shortClassName = cn?.shortClassName
        }
        return shortClassName
    }

    private val finishObserver = Observer<Int> {
        if (null!= it && 1111 == it && !this.isFinishing) {
            this.finish()
            this.overridePendingTransition(0, 0)
        }
    }


    /**
     * On code 1111, every registered screen except the one AppManager reports as current finishes
     * without a transition. A missing code reads as -1 and is ignored.
     */
    private inner class LogoutBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context != null) {
                val code = intent?.getIntExtra("code", -1)
                if (code == 1111 && !this@BaseActivity.isFinishing && getActivity() != AppManager.getInstance().currentActivity()) {
                    LogUtils.d("Finish", getActivity())
                    this@BaseActivity.finish()
                    this@BaseActivity.overridePendingTransition(0, 0)
                }
            }
        }
    }
}
