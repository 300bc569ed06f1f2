/*
 * Shows a top-anchored dialog that lists baby members from the activity-scoped MainViewModel and
 * lets the user switch the current baby. The userMemberListLiveData observer fills the header
 * avatar and nickname, caps the list height and replaces the adapter data. A tap on a different
 * member calls updateBabyStatus. The babyIdLiveData observer then moves the choose flag, publishes
 * the chosen member to userMemberLiveData and dismisses. The add row hands off to AddBabyActivity.
 */
package com.sl.module_mother.fragment

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sl.module_mother.R
import com.sl.module_mother.adapter.BabyTestMemberAdapter
import com.sl.module_mother.view.AddBabyActivity
import com.sl.module_mother.viewModel.MainViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2

import java.util.HashMap

/**
 * Dialog listing the baby members; picking one makes it the current baby.
 */
class BabyTestMemberFragment : BaseDialogFragment() {
    /**
     * Set in onCreate from the activity's ViewModelProvider, so this dialog shares state with its
     * host. onRootViewCreated relies on it being set first.
     */
    private lateinit var mMainViewModel: MainViewModel
    /**
     * Filled from the arguments; -1 means newInstance received null.
     */
    private var currentBabyId: Long? = null
    private var tag: String? = null
    private var recyclerView: RecyclerView? = null
    private var addMemberLayout: LinearLayout? = null
    private var maxPromptView: TextView? = null

    companion object {
        @JvmStatic
        fun newInstance(currentBabyId: Long?) =
            BabyTestMemberFragment().apply {
                arguments = Bundle().apply {
                    // A Bundle long cannot hold null, so a missing id is stored as -1.
                    putLong("param1", currentBabyId ?: -1L)
                }
            }
    }

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        val avatar = root.findViewById<ImageView>(R.id.baby_head_iv)
        val nicknameTv = root.findViewById<TextView>(R.id.baby_nickname)
        addMemberLayout = root.findViewById(R.id.baby_member_add)
        maxPromptView = root.findViewById(R.id.baby_member_max_prompt)
        val adapter1 = BabyTestMemberAdapter()
        // Stays null if the layout has no list, but the adapter is still wired to the click
        // listener and the observers.
        recyclerView = root.findViewById<RecyclerView?>(R.id.baby_member_rv)?.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = adapter1
        }
        // Tapping the current member does nothing. Otherwise the view model is asked to switch,
        // and the outcome arrives through babyIdLiveData.
        adapter1.setOnItemClickListener { adapter, view, i ->
            val bean = adapter1.data[i] as UserMemberBean
            if (bean.babyId != mMainViewModel.userMemberLiveData.value?.babyId) {
                mMainViewModel.updateBabyStatus(bean.babyId!!)
            }
        }

        // Null emissions are ignored, which matters because this observer resets the value to null
        // after handling an id.
        mMainViewModel.babyIdLiveData.observe(viewLifecycleOwner, Observer {
            it?.let {
                var temp: UserMemberBean? = null
                adapter1.data.forEachIndexed { index, value ->
                    with(value as UserMemberBean) {
                        // Clears the flag on the member babyCheck() marks. If that member is also
                        // the one matching the id, the next check sets it back to 1.
                        if (babyCheck()) {
                            choose = 0
                            adapter1.notifyItemChanged(index)
                        }

                        if (babyId != null && it == babyId) {
                            choose = 1
                            adapter1.notifyItemChanged(index)
                            temp = this
                        }
                    }
                }
                // Consuming the id keeps a later observer from reselecting and dismissing again,
                // since LiveData redelivers its last value. If no member matched, temp stays null
                // and userMemberLiveData becomes null.
                mMainViewModel.babyIdLiveData.value = null
                mMainViewModel.userMemberLiveData.value = temp
                dismiss()
            }
        })

        setDebouncingClickListener(addMemberLayout, View.OnClickListener {
            val intent = Intent(requireContext(), AddBabyActivity::class.java)
            // Started from the activity so the result reaches the host rather than this dialog,
            // which is dismissed straight after.
            requireActivity().startActivityForResult(intent, 1)
            dismiss()
        })

        mMainViewModel.userMemberListLiveData.observe(viewLifecycleOwner, Observer {
            // Each member passing babyCheck() overwrites the header, so the last such member wins.
            // headImgSmall is preferred, with headImg as the fallback.
            it?.forEach { b ->
                with(b) {
                    if (babyCheck()) {
                        ImageLoader2.loadHeadImage(
                            mContext,
                            headImgSmall ?: headImg,
                            gender,
                            avatar,
                            R.dimen.dp_1,
                            -1
                        )
                        nicknameTv.text = nickName
                    }
                }
            }
            // From 4 members on, the list height is fixed; from 8 on, adding is replaced by a prompt
            if (it != null && it.size >= 4) {
                addMemberLayout?.isVisible = it.size < 8
                maxPromptView?.isVisible = it.size >= 8

                // For example, if dp_69 resolves to 138 px, the list height becomes 621 px, four
                // and a half rows. With fewer than four entries, neither the visibility nor the
                // height is touched here.
                val dimensionPixelOffset =
                    resources.getDimensionPixelOffset(R.dimen.dp_69)
                val layoutParams = recyclerView?.layoutParams
                layoutParams?.height = (dimensionPixelOffset * 4.5f).toInt()
                layoutParams?.let {
                    recyclerView?.layoutParams = it
                }
            }
            adapter1.setNewInstance(it)
        })
    }

    override fun getLayoutResId(): Int = R.layout.fragment_baby_test_member

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            currentBabyId = it.getLong("param1")
        }
        mMainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }

    private var viewCache: HashMap<Int, View>? = null

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Creates the map on first use and caches only views that were actually found. Returns null
     * when there is no view or no match.
     */
    override fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(resId)
        if (view == null) {
            view = getView()?.findViewById(resId) ?: return null
            viewCache?.set(resId, view)
        }
        return view
    }

    override fun getGravity(): Int = Gravity.TOP

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views of the destroyed hierarchy so a recreated view does not get stale
        // references.
        clearViewCache()
    }
}
