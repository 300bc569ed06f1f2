/*
 * Base fragment that inflates the layout from getLayoutResId and hooks each BaseViewModel from
 * getViewModels to shared failure, toast and progress observers. It also keeps a findViewById
 * cache for the current view. onAttach must run first, since it fills mActivity and mContext. The
 * fragment registers with the event bus in onViewCreated and unregisters in onDestroy. The reified
 * helpers build view models scoped to a fragment or its activity, and start activities by class.
 */
package com.dralerex.drasalor.android.lib_common.baseKt

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.event.BusManager
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils

open class BaseFragment : Fragment(), Observer<ServerException> {
    val className: String = javaClass.simpleName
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
     * Lazily created by findCachedView and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    protected open fun getViewModels(): List<ViewModel?>? {
        return null //可在子类可以初始化多个ViewModel
    }

    protected open fun onViewReady(root: View, savedInstanceState: Bundle?) {}

    /**
     * Scoped to the receiver fragment, so repeated calls return the same instance, and body runs
     * on it on every call.
     */
    inline fun <reified T : ViewModel> Fragment.viewModel(body: T.() -> Unit): T =
        ViewModelProvider(this).get(T::class.java).also(body)

    inline fun <reified T : ViewModel> Fragment.viewModel(): T =
        ViewModelProvider(this).get(T::class.java)

    /**
     * Scoped to the host activity, so fragments of one activity share the instance;
     * requireActivity throws if the fragment is not attached.
     */
    inline fun <reified T : ViewModel> Fragment.activityViewModel(): T =
        ViewModelProvider(requireActivity()).get(T::class.java)

    /**
     * A null requestCode starts the activity normally; any other value starts it for a result
     * delivered to this fragment.
     */
    inline fun <reified T : Activity> startActivity(requestCode: Int? = null) {
        if (requestCode == null) {
            startActivity(Intent(context, T::class.java))
        } else {
            startActivityForResult(Intent(context, T::class.java), requestCode)
        }
    }

    /**
     * Sets the given intent's component to T while keeping its extras; nothing happens when the
     * fragment has no context.
     */
    inline fun <reified T : Activity> startActivityByIntent(requestCode: Int? = null,intent:Intent) {
        context?.let{
            intent.setComponent(ComponentName(it,T::class.java))
            if (requestCode == null) {
                startActivity(intent)
            } else {
                startActivityForResult(intent, requestCode)
            }
        }
    }

    /**
     * The cast throws if the host is not an Activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        this.mActivity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Observers are wired before inflation; a null list and any entries that are not BaseViewModel
     * are skipped.
     */
    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        getViewModels()?.forEach {
            if (it is BaseViewModel) {
                observeViewModel(it) //讲viewModel的消息回调给BaseFragFragment
            }
        }
        LogUtils.e("lifecycle", " >>>" + javaClass.simpleName + "  onCreateView <<<")
        if (getLayoutResId() != -1) {
            val view = inflater.inflate(getLayoutResId(),viewGroup,false)
            onViewReady(view,savedInstanceState)
            return view
        }
        return super.onCreateView(inflater, viewGroup, savedInstanceState)
    }

    protected open fun getLayoutResId(): Int {
        return  -1
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.e("lifecycle", " >>>" + javaClass.simpleName + "  onDestroy <<<")
        BusManager.getBus().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Every observer uses viewLifecycleOwner, so each stops when the view is destroyed and is
     * added again on the next onCreateView. Failures go to the shared ServerExceptionObserver, not
     * to this fragment's onChanged.
     */
    private fun observeViewModel(viewModel: BaseViewModel) {
        //handle lifecycle
        viewModel.run {
            failure.observe(viewLifecycleOwner,ServerExceptionObserver)
            observeToasts(this,viewLifecycleOwner)
            // Progress is shown only when the host is this package's BaseActivity.
            if (activity is BaseActivity) {
                val it=activity as BaseActivity
                observeProgress(this, viewLifecycleOwner, it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //注册event bus
        BusManager.getBus().register(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onChanged(t: ServerException?) {
        t?.let { ToastUtils.showToast(mContext, it.msg) }
    }

    /**
     * A miss or a cached null searches the current view and stores the result; with no view it
     * returns null without caching.
     */
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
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
}
