/*
 * Base dialog fragment that inflates an optional layout and gives it a transparent window. It
 * sizes and places that window through overridable hooks and reports dismissal to one listener.
 * onAttach must run first, because it fills mActivity and mContext, which the progress helpers,
 * nav bar offset and error toast all read. The listener fires at most once: dismiss and
 * onDestroyView share the dismissed flag, so only the first of them notifies, and onDetach drops
 * the listener. View lookups go through a map cache that onDestroyView empties, and an observed
 * ServerException is shown as a toast.
 */
package com.dralerex.drasalor.android.lib_common.baseKt

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.AvoidLeakedDialogFragment
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils

open class BaseDialogFragment : AvoidLeakedDialogFragment(),
    Observer<ServerException> {
    private val className: String = javaClass.getSimpleName()
    lateinit var mActivity: Activity
    lateinit var mContext: Context
    val hostActivity: Activity
        @JvmName("hostActivityValue") get() = mActivity

    /** Same as [hostActivity], for callers that write getHostActivity(). */
    fun getHostActivity(): Activity = mActivity
    @get:JvmName("appContextValue")
    val appContext: Context
        get() = mContext

    fun getAppContext(): Context = mContext
    /**
     * Filled only as a side effect of getNavBarHeight, so it stays 0 until that runs with a nav
     * bar configured.
     */
    var navigationBarHeight:Int = 0

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Set once the dismiss listener has fired and never reset, so a reused instance does not
     * notify again.
     */
    var dismissed:Boolean = false
    private var dismissListener:OnDismissListener ? = null

    @JvmName("getOnMyDismissListener1")
    fun getOnMyDismissListener(): OnDismissListener? {
        return dismissListener
    }

    @JvmName("setOnMyDismissListener1")
    fun setOnMyDismissListener(listenerMy: OnDismissListener) {
        dismissListener = listenerMy
    }

    /**
     * Its value is passed as the height argument of setLayout in onActivityCreated; the default -2
     * is WRAP_CONTENT.
     */
    open fun getDialogWidth(): Int {
        return -2
    }

    /**
     * Pixels subtracted from the display width in onActivityCreated; the default -1 means no
     * inset, so the dialog spans the full width.
     */
    open fun getHorizontalInset(): Int {
        return -1
    }

    open fun getGravity(): Int {
        return Gravity.CENTER
    }

    /**
     * -1 keeps the window's existing dim amount; any other value is written into the window
     * attributes.
     */
    open fun getDimAmount(): Float {
        return -1f
    }

    /**
     * Called from onCreateView with the freshly inflated root before it is returned, and only when
     * getLayoutResId is not -1.
     */
    protected open fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        getNavBarOffset(mContext)
    }

    /**
     * True only when the platform nav bar background view exists and is VISIBLE; a missing, GONE
     * or INVISIBLE view gives false.
     */
    private fun hasNavigationBar(activity: Activity): Boolean {
        val decorView = activity.findViewById<View>(android.R.id.navigationBarBackground)
        return if (decorView != null) {
            val visibility = decorView.visibility
            !(visibility == View.GONE || visibility == View.INVISIBLE)
        } else false
    }

    /**
     * Styles the window once the dialog exists: transparent background, optional dim, gravity,
     * then size. Width is the default display width minus the inset, e.g. widthPixels 1080 with
     * getHorizontalInset 48 gives 1032, while -1 leaves 1080. When the dialog or its window is
     * null, no styling is applied.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                super.onActivityCreated(savedInstanceState)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val windowManager = window.windowManager
                val defaultDisplay = windowManager.defaultDisplay
                val metrics = DisplayMetrics()
                defaultDisplay.getMetrics(metrics)
                if (getDimAmount() != -1f) {
                    window.attributes.dimAmount
                    val windowParams = window.attributes
                    windowParams.dimAmount = getDimAmount()
                    window.attributes = windowParams
                }
                window.setGravity(getGravity())
                window.setLayout(
                    metrics.widthPixels - if (getHorizontalInset() > -1) getHorizontalInset() else 0,
                    getDialogWidth()
                )
            }
        }
    }

    /**
     * Stores the context in both fields; the cast throws ClassCastException if the host is not an
     * Activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        this.mActivity = context as Activity
    }

    /**
     * The title feature has to be removed here, before the dialog gets content, because
     * requestFeature fails once content is set.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    /**
     * Inflates without attaching to the container, since the dialog adds the view itself; a layout
     * id of -1 falls back to the superclass view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtils.e("lifecycle", " >>>" + javaClass.simpleName + "  onCreateView <<<")
        return if (getLayoutResId() != -1) {
            val rootView = inflater.inflate(getLayoutResId(), container, false)
            onRootViewCreated(rootView, savedInstanceState)
            rootView
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    protected open fun getLayoutResId(): Int {
        return  -1;
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.e("lifecycle", " >>>" + javaClass.simpleName + "  onDestroy <<<")
    }

    /**
     * Notifies the listener if dismiss has not already done so, which also covers a dialog torn
     * down without dismiss. It then drops cached views from the destroyed hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (this.dismissListener != null && !this.dismissed) {
            this.dismissListener!!.onDismiss()
            this.dismissed = true
        }
        clearViewCache()
    }

    override fun onDetach() {
        super.onDetach()
        if (dismissListener != null) {
            dismissListener = null
        }
    }

    override fun onChanged(t: ServerException?) {
        t?.let { ToastUtils.showToast(mContext, it.msg) }
    }

    /**
     * A non-zero value of the brand-specific global setting counts as enabled; a missing setting
     * reads as 0.
     */
    fun isNavBarEnabled(context: Context): Boolean {
        return Settings.Global.getInt(context.contentResolver, getNavigationBarSettingKey(), 0) != 0
    }

    /**
     * Chooses the key from Build.BRAND, compared case-insensitively. Two brands share one key and
     * one brand has its own, while an empty or unmatched brand gets the same default key as the
     * first branch.
     */
    fun getNavigationBarSettingKey(): String {
        val productBrand = Build.BRAND
        if (TextUtils.isEmpty(productBrand)) return "navigationbar_is_min"
        if (productBrand.equals("HUAWEI", ignoreCase = true)) {
            return "navigationbar_is_min"
        } else if (productBrand.equals("XIAOMI", ignoreCase = true)) {
            return "force_fsg_nav_bar"
        } else if (productBrand.equals("VIVO", ignoreCase = true)) {
            return "navigation_gesture_on"
        } else if (productBrand.equals("OPPO", ignoreCase = true)) {
            return "navigation_gesture_on"
        }
        return "navigationbar_is_min"
    }

    /**
     * Returns the platform nav bar height only when config_showNavigationBar exists and is true,
     * also storing it in navigationBarHeight. Otherwise it returns 0 and leaves the field
     * unchanged.
     */
    open fun getNavBarHeight(context: Context): Int {
        var result = 0
        val hasNavigationBar = context.resources.getIdentifier("config_showNavigationBar", "bool", "android")
        if (hasNavigationBar != 0 && context.resources.getBoolean(hasNavigationBar)) {
            val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            navigationBarHeight = context.resources.getDimensionPixelSize(resourceId)
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    fun getSystemNavBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    fun getNavBarHeightIfVisible(activity: Activity): Int {
        return if (hasNavigationBar(activity)) {
            getSystemNavBarHeight(activity)
        } else 0
    }

    /**
     * Returns 0 when the setting is enabled, and otherwise the nav bar height if the bar is
     * visible. The context must be an Activity or the cast throws.
     */
    fun getNavBarOffset(context: Context): Int {
        return if (isNavBarEnabled(context)) 0 else getNavBarHeightIfVisible(context as Activity)
    }

    /**
     * The listener is notified first, so it runs even when the activity is gone or finishing, in
     * which case the fragment itself is not dismissed. State loss is allowed, so dismissing after
     * onSaveInstanceState does not throw.
     */
    override fun dismiss() {
        if (dismissListener != null && !dismissed) {
            dismissListener!!.onDismiss()
            dismissed = true
        }
        if (getActivity() == null || requireActivity().isFinishing) {
            return
        }
        super.dismissAllowingStateLoss()
    }

    /**
     * Queues removal of this fragment from the manager, then shows it; any exception is printed
     * and not rethrown to the caller.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Delegates only when the host is one of the two BaseActivity types; other hosts, a finishing
     * host or a detached fragment get no progress. This needs onAttach to have run, since
     * mActivity is lateinit.
     */
    open fun showProgress() {
        if (!mActivity.isFinishing && isAdded) {
            if (mActivity is BaseActivity) {
                (mActivity as BaseActivity).showProgress()
            } else if (mActivity is com.dralerex.drasalor.android.lib_common.base.BaseActivity<*, *>) {
                (mActivity as com.dralerex.drasalor.android.lib_common.base.BaseActivity<*, *>).showProgress()
            }
        }
    }

    open fun dismissProgress() {
        if (!mActivity.isFinishing && isAdded) {
            if (mActivity is BaseActivity) {
                (mActivity as BaseActivity).dismissProgress()
            } else if (mActivity is com.dralerex.drasalor.android.lib_common.base.BaseActivity<*, *>) {
                (mActivity as com.dralerex.drasalor.android.lib_common.base.BaseActivity<*, *>).dismissProgress()
            }
        }
    }

    /**
     * Checks the cache first; a miss, or a cached null, searches the current view and stores the
     * result. With no view yet, e.g. before onCreateView, it returns null without caching.
     */
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap<Int, View?>()
        var view = viewCache!![id]
        if (view == null) {
            val root = this.view ?: return null
            view = root.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    interface OnDismissListener {
        fun onDismiss()
    }
}
