/*
 * Shows a physical-test ranking screen. On start it requests level "3" and binds the result to
 * header text views and a list adapter. Each tab click in TabClickHandler highlights one of four
 * tabs, clears the list and requests that tab's level, "0" to "3". Every request passes two maps
 * to the view model: plain fields (phone, user id, level) and an AES-encrypted JSON payload
 * carrying user id, session token, timestamp and sign. Results and server errors return through
 * two observers registered once in initView, and only error code 1002 opens a dialog.
 */
package com.dralerex.drasalor.android.module_main.view.physicaltest

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.fragment.StandardTwoButtonTipDialog
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.AESUtil
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.EncryptUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.module_main.R
import com.dralerex.drasalor.android.module_main.adapter.PhysicalTestRankingListAdapter
import com.dralerex.drasalor.android.module_main.bean.PhysicalTestRankingBean
import com.dralerex.drasalor.android.module_main.databinding.ActivityPhysicalTestRankingListBinding
import com.dralerex.drasalor.android.module_main.viewmodel.PhysicalTestRankingListViewModel

class PhysicalTestRankingListActivity : BaseActivity() {
    private lateinit var mBinding: ActivityPhysicalTestRankingListBinding
    /**
     * Assigned only in getViewModels. requestRanking dereferences it, so getViewModels must have
     * run before initView calls requestRanking.
     */
    private lateinit var physicalTestRankingListViewModel: PhysicalTestRankingListViewModel
    /**
     * One adapter instance for the screen. The tab handlers empty it with setList(null), and the
     * ranking observer refills it.
     */
    private lateinit var physicalTestRankingListAdapter: PhysicalTestRankingListAdapter

    override fun initView(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_physical_test_ranking_list)
        mBinding.physicalTestListRv.layoutManager = LinearLayoutManager(context)
        physicalTestRankingListAdapter = PhysicalTestRankingListAdapter()
        mBinding.physicalTestListRv.adapter = physicalTestRankingListAdapter
        physicalTestRankingListAdapter.setOnItemChildClickListener { _, _, _ ->
        }

        mBinding.click = TabClickHandler() //tab点击
        // Sends the same request as onLevel3Click, the handler that highlights xianTv.
        requestRanking("3")
        observeViewModel()
    }

    override fun getViewModels(): List<ViewModel> {
        physicalTestRankingListViewModel = ViewModelProvider(this).get(PhysicalTestRankingListViewModel::class.java)
        return listOf(physicalTestRankingListViewModel)
    }

    override fun setStatusBar() {
        activity?.let {
            ImmersionBar.with(it)
                .statusBarDarkFont(true, 0.4f)
                .navigationBarColor(com.dralerex.drasalor.android.lib_common.R.color.white)
                .titleBarMarginTop(R.id.title_back_iv)
                .autoNavigationBarDarkModeEnable(true)
                .init()
        }
    }

    /**
     * Builds the plain parameter map for one level and passes it to the view model together with a
     * freshly built encrypted map. Both maps are rebuilt on every call, so each request carries a
     * new timestamp and sign. The phone number is read from the "userInfo" preferences.
     */
    private fun requestRanking(areaLevel: String) {
        val map: MutableMap<String, String> = HashMap(2)
        map["mobilePhone"] = SpUtils(AppUtils.getContext(), "userInfo").getString("mobilePhone")
        map["userId"] = UserSession.getInstance().getUserId(context).toString()
        map["areaLevel"] = areaLevel
        physicalTestRankingListViewModel.fetchRanking(buildEncodedParams(), map)
    }

    /**
     * Both observers use this activity as lifecycle owner, so LiveData stops delivering to them
     * once the activity is destroyed.
     */
    private fun observeViewModel() {
        //获取成功
        physicalTestRankingListViewModel.getRanking().observe(this,
            Observer<PhysicalTestRankingBean?> {
                // A null result is ignored, and the views keep whatever they showed before.
                it?.run {
                    mBinding.gradeTv.text = grade
                    mBinding.dateTv.text = recordDate
                    mBinding.rankingTv.text = rankName
                    val overHighPercent = overHighPercent
                    // overHigh is split around the overHighPercent text so the percent can sit in
                    // its own view. Example: for overHigh "你超过了当地85%的同届学生" with overHighPercent
                    // "85%", the left view gets "你超过了当地" and the right view gets "的同届学生". If "85%"
                    // is not found, each side falls back to the fixed default text given here.
                    mBinding.overHighPercentLeftTv.text = overHigh.substringBefore(overHighPercent, "你超过了当地")
                    mBinding.overHighPercentRightTv.text = overHigh.substringAfter(overHighPercent, "的同届学生，不错呦!")
                    mBinding.overHighPercentTv.text = overHighPercent
                    // An empty list leaves the adapter untouched. Tab clicks clear it first, so
                    // the screen then shows no rows rather than the previous level's rows.
                    if (it.list.size > 0){
                        physicalTestRankingListAdapter.setList(it.list)
                    }
                }
            })

        //错误返回信息
        physicalTestRankingListViewModel.getError().observe(this,
            Observer<ServerException?> {
                it?.run {
                    // Only code 1002 is handled, and any other error produces nothing in this
                    // activity.
                    if (it.code == 1002) {
                        // Only the part of the message after its first colon is shown. If the
                        // message has no colon, substringAfter returns the whole message.
                        val standardDialog = StandardTwoButtonTipDialog.Factory.newInstance(
                            it.msg.substringAfter(":"),
                            "取消",
                            "确认",
                            "提示"
                        )
                        standardDialog.withConfirmListener(ServerDialogCallback())
                        if (!standardDialog.isVisible) {
                            standardDialog.show(supportFragmentManager, "mStandardCancelButtonDialog")
                        }
                    }
                }
            })
    }

    /**
     * Bound to the layout as click. Each level method gives exactly one tab the shape_fda223
     * background with white text and resets the other three to shape_fff0db with grey text. The
     * mapping is guoTv to "0", shengTv to "1", shiTv to "2" and xianTv to "3".
     */
    inner class TabClickHandler {

        fun onBackClick() {
            finish()
        }

        fun onLevel0Click() {
            mBinding.xianTv.setBackgroundResource(R.drawable.shape_fff0db_corner15)
            mBinding.xianTv.setTextColor(resources.getColor(R.color.color_CCCCCC))
            mBinding.shiTv.setBackgroundResource(R.drawable.shape_fff0db_corner15)
            mBinding.shiTv.setTextColor(resources.getColor(R.color.color_CCCCCC))
            mBinding.shengTv.setBackgroundResource(R.drawable.shape_fff0db_corner15)
            mBinding.shengTv.setTextColor(resources.getColor(R.color.color_CCCCCC))
            mBinding.guoTv.setBackgroundResource(R.drawable.shape_fda223_corner15)
            mBinding.guoTv.setTextColor(resources.getColor(R.color.white))
            // Clearing before the request keeps the old level's rows from staying visible. This
            // matters because the observer leaves the adapter unchanged when the new result is
            // empty.
            physicalTestRankingListAdapter.setList(null)
            requestRanking("0")
        }

        fun onLevel1Click() {
            mBinding.xianTv.setBackgroundResource(R.drawable.shape_fff0db_corner15)
            mBinding.xianTv.setTextColor(resources.getColor(R.color.color_CCCCCC))
            mBinding.shiTv.setBackgroundResource(R.drawable.shape_fff0db_corner15)
            mBinding.shiTv.setTextColor(resources.getColor(R.color.color_CCCCCC))
            mBinding.shengTv.setBackgroundResource(R.drawable.shape_fda223_corner15)
            mBinding.shengTv.setTextColor(resources.getColor(R.color.white))
            mBinding.guoTv.setBackgroundResource(R.drawable.shape_fff0db_corner15)
            mBinding.guoTv.setTextColor(resources.getColor(R.color.color_CCCCCC))
            physicalTestRankingListAdapter.setList(null)
            requestRanking("1")
        }

        fun onLevel2Click() {
            mBinding.xianTv.setBackgroundResource(R.drawable.shape_fff0db_corner15)
            mBinding.xianTv.setTextColor(resources.getColor(R.color.color_CCCCCC))
            mBinding.shiTv.setBackgroundResource(R.drawable.shape_fda223_corner15)
            mBinding.shiTv.setTextColor(resources.getColor(R.color.white))
            mBinding.shengTv.setBackgroundResource(R.drawable.shape_fff0db_corner15)
            mBinding.shengTv.setTextColor(resources.getColor(R.color.color_CCCCCC))
            mBinding.guoTv.setBackgroundResource(R.drawable.shape_fff0db_corner15)
            mBinding.guoTv.setTextColor(resources.getColor(R.color.color_CCCCCC))
            physicalTestRankingListAdapter.setList(null)
            requestRanking("2")
        }

        fun onLevel3Click() {
            mBinding.xianTv.setBackgroundResource(R.drawable.shape_fda223_corner15)
            mBinding.xianTv.setTextColor(resources.getColor(R.color.white))
            mBinding.shiTv.setBackgroundResource(R.drawable.shape_fff0db_corner15)
            mBinding.shiTv.setTextColor(resources.getColor(R.color.color_CCCCCC))
            mBinding.shengTv.setBackgroundResource(R.drawable.shape_fff0db_corner15)
            mBinding.shengTv.setTextColor(resources.getColor(R.color.color_CCCCCC))
            mBinding.guoTv.setBackgroundResource(R.drawable.shape_fff0db_corner15)
            mBinding.guoTv.setTextColor(resources.getColor(R.color.color_CCCCCC))
            physicalTestRankingListAdapter.setList(null)
            requestRanking("3")
        }
    }

    private class ServerDialogCallback : StandardTwoButtonTipDialog.ButtonClickListener {
        override fun onButtonClick(which: View) {}
    }

    /**
     * 加密
     */
    private fun buildEncodedParams(): MutableMap<String, String> {
        // Puts userId, sessionToken, a millisecond timestamp and a sign into a map. The map is
        // then serialized to JSON with Gson, AES-encrypted, and returned as the only entry, under
        // the key "encodeParam".
        val map: MutableMap<String, String> = HashMap(4)
        map["userId"] = UserSession.getInstance().getUserId(context).toString()
        map["sessionToken"] = UserSession.getInstance().sessionToken.toString()
        // The time is read once and used for both the map entry and the sign input, so the two
        // always carry the same timestamp.
        val time= System.currentTimeMillis().toString()
        map["time"] = time
        // The sign input has the form "userId:<id>,token:<token>,time:<ms>" and uses the same
        // values placed in the map. Changing this format or order changes every sign produced.
        val input = ("userId:" + UserSession.getInstance().getUserId(context)
                + ",token:" + UserSession.getInstance().sessionToken+",time:"+time)
        // The string is hashed by newEncryptMD5ToString together with a salt constant, and the
        // result becomes the sign entry.
        val s= EncryptUtils.newEncryptMD5ToString(
            input,
            "YOUR_SIGN_SALT"
        )
        map["sign"] = s
        val encodedMap: MutableMap<String, String> = HashMap(1)
        // The whole map, sign included, is encrypted as one JSON string, so the returned map holds
        // none of these fields in clear.
        val encodeParam = AESUtil.encrypt("YOUR_AES_KEY", "YOUR_AES_IV",Gson().toJson(map).toString())
        encodedMap["encodeParam"] = encodeParam
        return encodedMap
    }
}
