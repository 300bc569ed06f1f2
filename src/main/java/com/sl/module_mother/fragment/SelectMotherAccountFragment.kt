/*
 * Shows a single-choice list of accounts whose gender value is 1 and, once the agreement box is
 * ticked, passes the chosen one to SelectBabyTypeActivity. onCreateView reads the "userInfo"
 * preferences, sets up the RecyclerView and the failure observer, and then observes the member
 * list. Each member-list emission rebuilds the rows: the primary account comes first, then the
 * linked members. The rows either replace the adapter data or the empty view is shown. The view
 * model is scoped to the activity, so updateFlagLiveData and reloads go through state shared with
 * the host.
 */
package com.sl.module_mother.fragment

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sl.module_mother.R
import com.sl.module_mother.adapter.MotherAccountAdapter
import com.sl.module_mother.databinding.FragmentSelectMotherAccountBinding
import com.sl.module_mother.view.SelectBabyTypeActivity
import com.sl.module_mother.viewModel.SelectMotherAccountViewModel
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.bean.UserType
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils

class SelectMotherAccountFragment : BaseFragment() {

    /**
     * Holds the binding from onCreateView until onDestroyView sets it back to null, so every use
     * goes through a safe call.
     */
    private var binding: FragmentSelectMotherAccountBinding? = null
    /**
     * activityViewModels returns the instance owned by the host activity, not one private to this
     * fragment.
     */
    private val viewModel by activityViewModels<SelectMotherAccountViewModel>()

    private lateinit var accountAdapter: MotherAccountAdapter

    private var userInfo: SpUtils? = null
    private var userId: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.bind(
            inflater.inflate(R.layout.fragment_select_mother_account, container, false)
        )

        //提取父账户信息
        userInfo = SpUtils(AppUtils.getContext(), "userInfo")
        // A missing key yields the default 0 rather than null.
        userId = userInfo?.getInt("userId", 0)

        // setupList must run before observeMembers because the member observer writes into
        // accountAdapter, which is lateinit.
        setupList(binding)
        observeMembers()
        binding?.setClick(ClickHandler())

        setupAgreementText(binding?.userAgreeText)
        return binding?.root
    }

    /**
     * Passed to the layout through setClick, so the layout's click bindings call these methods.
     */
    inner class ClickHandler {

        /**
         * The tag "1" means ticked. Any other tag, including null, counts as unticked, so the
         * first tap ticks the box. The elvis branch runs only when takeIf returns null, because
         * the left let returns Unit.
         */
        fun toggleCheck(v: View?) {
            if (v is ImageView) {
                v.takeIf { it.tag == "1" }?.let {
                    v.setImageResource(R.drawable.icon_check_box_agree_no)
                    v.tag = "0"
                } ?: let {
                    v.setImageResource(R.drawable.icon_check_box_agree_yes)
                    v.tag = "1"
                }
            }
        }

        /**
         * The first checked row is the selection, and the agreement must be ticked, which means
         * toggleCheck has set the tag to "1". The activity is finished after starting the next
         * screen.
         */
        fun onNextClick() {
            val selected = accountAdapter.data.firstOrNull { it.isCheck() }
            //未选择宝妈账户
            if (selected == null) {
                ToastUtils.show("请选择宝妈账号")
                return
            }

            if (binding?.agreeCheckBox?.tag != "1") {//未同意用户协议注册
                ToastUtils.show(getString(R.string.agreeAlert))
                return
            }

            Intent(context, SelectBabyTypeActivity::class.java).apply {
                putExtra("motherInfo", selected)
                startActivity(this)
            }
            activity?.finish()
        }


        /**
         * Raises the shared create flag on the activity-scoped view model.
         */
        fun requestCreateAccount() {
            viewModel.updateFlagLiveData.value = true
        }
    }

    private fun setupList(binding: FragmentSelectMotherAccountBinding?) {

        accountAdapter = MotherAccountAdapter()

        binding?.accountRecycler?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = accountAdapter
            // A null animator removes the default change animation, so notifyItemChanged redraws
            // the check state immediately.
            itemAnimator = null
            addItemDecoration(SpaceItemDecoration(resources.getDimensionPixelOffset(R.dimen.dp_5)))
        }

        // Keeps at most one row checked. Any checked row is cleared first, then the tapped row is
        // flipped. Tapping a row that is already checked clears it at that index and flips it back
        // to true, so it stays selected.
        accountAdapter.setOnItemClickListener { adapter, _, item ->
            var index = accountAdapter.data.indexOfFirst { it.isCheck() }
            index.takeIf { it > -1 }?.let {
                accountAdapter.data[index].setCheck(false)
                accountAdapter.notifyItemChanged(index)
            }

            accountAdapter.data[item].apply {
                setCheck(!isCheck())
                adapter.notifyItemChanged(item)
            }
        }

        // The observer follows viewLifecycleOwner, so it stops when the view is destroyed.
        viewModel.failure.observe(viewLifecycleOwner,ErrorObserver(binding))
    }

    /**
     * The first row gets four times the top gap, and every other row gets one. For example, a
     * spaceSize of 10 px gives 40 px above row 0 and 10 px above the others.
     */
    private class SpaceItemDecoration(val spaceSize: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            val position = parent.getChildAdapterPosition(view)

            if (position == 0) {
                outRect.top = spaceSize * 4
            } else {
                outRect.top = spaceSize
            }
        }
    }

    private fun observeMembers() {
        // The list is rebuilt in full on every emission, and the check state comes from
        // UserSession's userMemberId rather than from the previous list.
        viewModel.userMemberListLiveData.observe(viewLifecycleOwner, { m ->

            if (userId==null || userInfo==null) return@observe

            val userList = arrayListOf<BaseUserBean>()
            val currentId = UserSession.getInstance().userMemberId
            //添加父账户用户信息
            if (userInfo!!.getInt("gender") == 1) {

                val tmp = BaseUserBean().apply {
                    setUserId(this@SelectMotherAccountFragment.userId!!)
                    // For the primary row, the current id is the account's own userId.
                    setCurrentId(this@SelectMotherAccountFragment.userId!!.toLong())
                    if (currentId == null || currentId <= 0) setCheck(true)
                    setUserType(UserType.TYPE_ACCOUNT_PRIMARY)
                    setNickName(userInfo!!.getString("nickName"))
                    setMobilePhone(userInfo!!.getString("mobilePhone"))
                    setBirthday(userInfo!!.getInt("birthday"))
                    setGender(userInfo!!.getInt("gender"))
                    setHeadImg(userInfo!!.getString("headImg"))
                    setHeadImgSmall(userInfo!!.getString("headImgSmall"))
                    setHeight(userInfo!!.getInt("height"))
                }

                userList.add(tmp)
            }

            if (m != null) {
                //添加母婴关联用户信息
                for (item in m) {
                    if (item.getGender() == 1) {
                        val tmp = BaseUserBean()

                        // A member starts checked only when a positive session member id matches
                        // its memberId. Because of this, at most one row among the primary and the
                        // members starts checked.
                        if (currentId != null && currentId > 0 && currentId == item.getMemberId()) {
                            tmp.setCheck(true)
                        }

                        tmp.setCurrentId(item.getMemberId().toLong())
                        tmp.setUserId(userId!!)
                        tmp.setUserType(UserType.TYPE_ACCOUNT_MEMBER)

                        tmp.setNickName(item.getNickName())
                        tmp.setBirthday(item.getBirthday())
                        tmp.setGender(item.getGender())
                        tmp.setHeadImg(item.getHeadImg())
                        tmp.setHeadImgSmall(item.getHeadImgSmall())
                        tmp.setHeight(item.getHeight())
                        userList.add(tmp)
                    }

                }
            }

            // With no rows, the empty view offers a create action that raises the same flag as
            // requestCreateAccount.
            if (EmptyUtils.isEmpty(userList)) {
                binding?.emptyView?.showLoadFailure(false, null, "该账户下没有女性角色", "去创建") {
                    viewModel.updateFlagLiveData.value = true
                }
            } else {
                // Having rows makes the content visible and resets the empty view before
                // setNewInstance replaces the adapter data.
                binding?.contentGroup?.setVisibility(View.VISIBLE)
                binding?.emptyView?.reset()
                accountAdapter.setNewInstance(userList)
            }
        })
    }

    private inner class ErrorObserver(private val binding: FragmentSelectMotherAccountBinding?) :
        Observer<ServerException> {
        /**
         * A null error is ignored. Otherwise the server message is shown with a retry button.
         */
        override fun onChanged(t: ServerException?) {
            t?.apply {
                binding?.emptyView?.showLoadFailure(false, null, msg, getString(R.string.retry),RetryClickListener(binding?.emptyView, t, this@ErrorObserver))
            }
        }

        private inner class RetryClickListener(
            private val view: QMUIEmptyNewView?,
            private val error: ServerException?,
            private val observer: ErrorObserver
        ) : View.OnClickListener {
            /**
             * Shows loading and asks the view model to reload. The outcome comes back through
             * userMemberListLiveData or failure.
             */
            override fun onClick(v: View) {
                view?.setLoadingShowing(true)
                viewModel.loadUserMemberList(userId)
            }
        }
    }

    /**
     * The first span starts at the first 《 and covers 8 characters. The second starts at the last
     * 《 and covers 6. For example, a 《 at index 5 gives a range of 5 to 13. If the string has only
     * one 《, both spans start at the same index. Each range must fit inside the string, or setSpan
     * throws.
     */
    private fun setupAgreementText(userAgreeTv:TextView?) {
        val text = getString(R.string.IHaveReadAndAgreedTot)
        val startIndex = text.indexOf("《")
        val endIndex = text.lastIndexOf("《")

        val spannableString = SpannableStringBuilder(text)

        val clickableSpan1 = CreateMotherAccountFragment.PrivacyAgreementSpan()
        spannableString.setSpan(
            clickableSpan1,
            startIndex,
            startIndex + 8,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val clickableSpan2 = CreateMotherAccountFragment.PrivacyPolicySpan()
        spannableString.setSpan(
            clickableSpan2,
            endIndex,
            endIndex + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The same color spans cover exactly the clickable ranges.
        val color = ContextCompat.getColor(appContext, R.color.color_5CDA7A)

        spannableString.setSpan(
            ForegroundColorSpan(color),
            startIndex,
            startIndex + 8,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            ForegroundColorSpan(color),
            endIndex,
            endIndex + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Without LinkMovementMethod, the clickable spans would not receive taps.
        userAgreeTv?.let { it.movementMethod = LinkMovementMethod.getInstance() }

        userAgreeTv?.text = spannableString
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding and clearing the field releases the destroyed view hierarchy. Later safe calls
        // on binding then do nothing.
        binding?.unbind()
        binding = null
    }
}
