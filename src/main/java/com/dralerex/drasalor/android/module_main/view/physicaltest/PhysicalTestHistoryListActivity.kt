/*
 * Shows a paged list of physical test history records, lets the user delete a record after
 * confirming, and opens a record's result page. requestHistoryPage calls viewModel.fetchHistory.
 * The getHistory observer appends each page to historyList and to the adapter, and shows the empty
 * view when there is nothing to list. startPageId, historyList and totalCount are shared by the
 * load-more listener and the observers: the last item's testId becomes the cursor for the next
 * page. A delete goes through fetchStatus, and a status of 1000 resets the cursor and the list,
 * reloads from the start and posts PhysicalTestHistoryDelByIdEvent. Every request carries an
 * encrypted signature block built by buildRequestParams.
 */
package com.dralerex.drasalor.android.module_main.view.physicaltest

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView
import com.dralerex.drasalor.android.lib_common.constants.AppConstants
import com.dralerex.drasalor.android.lib_common.event.BusManager
import com.dralerex.drasalor.android.lib_common.event.PhysicalTestHistoryDelByIdEvent
import com.dralerex.drasalor.android.lib_common.fragment.StandardTwoButtonTipDialog
import com.dralerex.drasalor.android.lib_common.utils.AESUtil
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.EncryptUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView
import com.dralerex.drasalor.android.module_main.R
import com.dralerex.drasalor.android.module_main.adapter.PhysicalTestHistoryListAdapter
import com.dralerex.drasalor.android.module_main.bean.PhysicalTestHistoryBean
import com.dralerex.drasalor.android.module_main.bean.PhysicalTestHistoryItemBean
import com.dralerex.drasalor.android.module_main.databinding.ActivityPhysicalTestHistoryListBinding
import com.dralerex.drasalor.android.module_main.viewmodel.PhysicalTestHistoryListViewModel

class PhysicalTestHistoryListActivity : BaseActivity() {

    private lateinit var binding: ActivityPhysicalTestHistoryListBinding
    //历史体测评估列表ViewModel
    private lateinit var viewModel: PhysicalTestHistoryListViewModel
    private lateinit var adapter: PhysicalTestHistoryListAdapter
    /**
     * Created in setupRecyclerView, then used with !! in the empty-view click handler.
     */
    private var emptyView: QMUIEmptyNewView? = null
    //默认首次请求传递的startPageId为0
    private var startPageId: Int = 0
    /**
     * Holds every item loaded so far across pages, in the same order as the adapter data; its last
     * testId is the next page cursor.
     */
    private var historyList: MutableList<PhysicalTestHistoryItemBean> = mutableListOf()
    /**
     * Size of the most recent page only, not a grand total; the load-more check compares it with
     * the page size of 20.
     */
    private var totalCount: Int = 0

    override fun initView(savedInstanceState: Bundle?) {
        binding =
                DataBindingUtil.setContentView(
                        this,
                        R.layout.activity_physical_test_history_list
                ) as ActivityPhysicalTestHistoryListBinding
        binding.click = NavigationCallback()
        setupRecyclerView()
    }

    override fun setStatusBar(){
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.dralerex.drasalor.android.lib_common.R.color.color_FAFAFA)
                .statusBarDarkFont(true,0.4f)
                .navigationBarColor(com.dralerex.drasalor.android.lib_common.R.color.white)
                .autoNavigationBarDarkModeEnable(true)
                .init()
    }

    override fun getViewModels(): List<ViewModel> {
        val historyViewModel = ViewModelProvider(this).get(PhysicalTestHistoryListViewModel::class.java)
        viewModel=historyViewModel
        return listOf(historyViewModel)
    }

    /**
     * 构造接口请求标示对象
     **/
    private fun buildRequestParams(): Map<String,String>{
        //标识
        val signMap = HashMap<String,String>(4)
        // The same userId, token and time go into both the map and the signed string, so the sign
        // always matches the fields sent alongside it.
        signMap["userId"] =UserSession.getInstance().getUserId(context).toString()
        signMap["sessionToken"] =UserSession.getInstance().sessionToken.toString()
        val time = System.currentTimeMillis().toString()
        signMap["time"] =time
        // With userId 42, token abc and time 123, the string is "userId:42,token:abc,time:123".
        val secretString = "userId:" +
                "${UserSession.getInstance().getUserId(context)}" +
                ",token:" +
                UserSession.getInstance().sessionToken +
                ",time:" +
                time

        signMap["sign"] =  EncryptUtils.newEncryptMD5ToString(secretString, "SIGN_SALT_PLACEHOLDER")

        val result = HashMap<String,String>(1)
        // The whole map, sign included, is turned into JSON and AES-encrypted, and only the
        // ciphertext is sent as encodeParam. It is rebuilt on every call, so each request gets a
        // fresh time.
        val encryptStr = AESUtil.encrypt("AES_KEY_PLACEHOLDER","AES_IV_PLACEHOLDER", Gson().toJson(signMap).toString())
        result["encodeParam"] =  encryptStr
        return result
    }

    private fun setupRecyclerView() {
        // The request goes out before the observer is attached further down. LiveData hands its
        // stored value to an observer once that observer becomes active, so the first page still
        // reaches the list.
        requestHistoryPage()
        binding.physicalTestHistoryRv.layoutManager = LinearLayoutManager(context)
        adapter = PhysicalTestHistoryListAdapter(R.layout.item_physical_test_history_list)
        binding.physicalTestHistoryRv.adapter = adapter
        emptyView = QMUIEmptyNewView(this)
        emptyView!!.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The empty view starts in its loading state and switches to the no-data message only
        // after an empty first page arrives.
        emptyView!!.setLoadingShowing(true)
        val emptyButton = emptyView!!.findViewById<QMUIRoundButton>(R.id.empty_view_button)
        // Sets an 80dp margin from each side of the parent for the empty-view button.
        val constraintSet = ConstraintSet()
        constraintSet.clone(emptyButton.parent as ConstraintLayout)
        constraintSet.connect(emptyButton.id, ConstraintSet.START,ConstraintSet.PARENT_ID,ConstraintSet.START, resources.getDimensionPixelOffset(
                R.dimen.dp_80))
        constraintSet.connect(emptyButton.id, ConstraintSet.END,ConstraintSet.PARENT_ID,ConstraintSet.END, resources.getDimensionPixelOffset(
                R.dimen.dp_80))
        constraintSet.applyTo(emptyButton.parent as ConstraintLayout)
        emptyButton.setTextColor(ContextCompat.getColor(this, R.color.color_64D89E))
        emptyButton.setBackgroundResource(R.drawable.shape_64d89e_corner8_stroke)
        adapter.setEmptyView(emptyView!!)
        //点击item上的子控件事件
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View,
                                          position: Int) {
                when (view.getId()) {
                    R.id.swipeitem_del_red_icon_iv -> {
                        // Shows a confirmation dialog first; nothing is deleted until the confirm
                        // button is pressed.
                        val mStandardCancelButtonDialog = StandardTwoButtonTipDialog.Factory.newInstance("删除数据后无法恢复", "取消", "确认删除", "提示")
                        mStandardCancelButtonDialog.withConfirmListener(object :StandardTwoButtonTipDialog.ButtonClickListener{
                            override fun onButtonClick(view: View) {
                                val delTestParams = HashMap<String,String>(1)
                                // Reads the testId at the clicked position when confirm is
                                // pressed, then sends the delete. Its outcome arrives in the
                                // getStatus observer.
                                delTestParams["testId"] = (adapter.data[position] as PhysicalTestHistoryItemBean).testId.toString()
                                viewModel.fetchStatus(buildRequestParams(),delTestParams)
                            }
                        })
                        if (!mStandardCancelButtonDialog.isVisible)
                            mStandardCancelButtonDialog.show(supportFragmentManager, "mStandardCancelButtonDialog")
                    }
                    R.id.history_list_ll -> {
                        // Opens the result page. Its id parameter is the AES-encrypted query
                        // string of mobilePhone, userId, token and testId for the tapped row.
                        ARouter.getInstance()
                                .build("/module_main/PhysicalTestWebActivity")
                                .withString("url", AppConstants.phyWebUrl + "resultPage?id=" + AESUtil.encrypt("AES_KEY_PLACEHOLDER","AES_IV_PLACEHOLDER", "mobilePhone=${UserSession.getInstance().mobilePhone}&userId=${UserSession.getInstance().getUserId(this@PhysicalTestHistoryListActivity.context)}&token=${UserSession.getInstance().sessionToken}&testId=${(adapter.data[position] as PhysicalTestHistoryItemBean).testId}"))
                                .navigation()
                    }
                }
            }
        })

        //自定义加载更多
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        adapter.loadMoreModule.isAutoLoadMore = false
        // 加载更多
        adapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Runs the check after a 500 ms delay on the RecyclerView.
                binding.physicalTestHistoryRv.postDelayed(object : Runnable {
                    override fun run() {
                        // Example: a last page of 7 items gives totalCount 7, which is below 20,
                        // so loading ends. A full page of 20 instead marks this load done and asks
                        // for the next page.
                        if (historyList.size>0&&totalCount<20) { //这里的20就是每页的数据量
                            // 加载完成
                            adapter.loadMoreModule.loadMoreEnd()
                        } else {
                            adapter.loadMoreModule.loadMoreComplete()
                            // Cursor paging: the next request starts after the testId of the last
                            // item already shown.
                            startPageId = historyList.last().testId
                            requestHistoryPage()
                        }
                    }
                }, 500)
            }
        })

        //请求体测评估历史记录结果LiveData
        viewModel.getHistory().observe(this, Observer<PhysicalTestHistoryBean?> { physicalTestHistoryBean ->
            physicalTestHistoryBean?.run {
                report?.let{
                    // Counts this page only, even when it is empty, so an empty page also makes
                    // totalCount 0.
                    totalCount = it.size
                    // A non-empty page is added to both historyList and the adapter, which keeps
                    // them in step.
                    if (it.isNotEmpty()){
                        historyList.addAll(it)
                        LogUtils.d("体测评估historyList ${historyList.size}")
                        adapter.addData(it)
                    }else if (historyList.size<1){
                        emptyView?.show(false, null, "当前无体测评估数据", "知道了",object : View.OnClickListener {
                            override fun onClick(view: View) {
                                emptyView!!.hide()
                            }
                        })
                    }
                }
            }
        })
        viewModel.getStatus().observe(this, Observer<Int?> { status ->
            status?.let {
                // Only status 1000 leads to the reset and reload; any other value is ignored.
                if (it == 1000){
                    //清空数据
                    startPageId = 0
                    historyList.clear()
                    // Clears the adapter and the cached list together, so the reload from
                    // startPageId 0 does not append onto old rows.
                    adapter.setList(null)
                    //重新请求最新历史记录
                    requestHistoryPage()
                    //发送删除体测评估报告的消息
                    BusManager.getBus().post(PhysicalTestHistoryDelByIdEvent())
                }
            }
        })
    }

    /**
     * Sends mobilePhone read from the "userInfo" preferences, the session userId and the current
     * startPageId cursor, which is 0 for the first page.
     */
    private fun requestHistoryPage() {
        //体测评估记录请求时传递的入参对象
        val params = HashMap<String, String>(3)
        params["mobilePhone"] = SpUtils(AppUtils.getContext(),"userInfo").getString("mobilePhone")
        params["userId"] = UserSession.getInstance().getUserId(context).toString()
        params["startPageId"] = startPageId.toString()
        viewModel.fetchHistory(buildRequestParams(),params)
    }

    /**
     * The back action finishes the activity, and onDismiss does nothing.
     */
    inner class NavigationCallback : TitleClickHandler {
        override fun onBack() {
            finish()
        }

        override fun onDismiss() {

        }
    }
}
