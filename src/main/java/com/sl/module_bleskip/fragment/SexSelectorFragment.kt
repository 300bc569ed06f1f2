/*
 * Shows a bottom dialog for picking a gender, coded 0 for male and 1 for female. onCreate reads
 * the current code from the "param1" argument and fetches a ModifyUserInfoViewModel scoped to the
 * activity. onRootViewCreated then marks the current choice, wires debounced taps that report a
 * new choice to the listener, and observes the view model's updatedInfoBus. When that bus emits a
 * map, the first stored user gets its weight and height from the map. That user is then saved to
 * UserSession and the DAO, and the listener is told param1.
 */
package com.sl.module_bleskip.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.sl.module_bleskip.R
import com.sl.module_bleskip.viewModel.ModifyUserInfoViewModel
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.bean.UserBean
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase
import com.dralerex.drasalor.android.lib_common.db.BaseObserver
import com.dralerex.drasalor.android.lib_common.db.UserBeanDao
import io.reactivex.disposables.Disposable

/**
 * fragment: 选择性别
 */
class SexSelectorFragment : BaseDialogFragment() {
    /**
     * Stays 0 when no arguments are set, so male is the default.
     */
    private var param1 = 0

    private var clickListener: OnGenderSelectListener? = null
    /**
     * Returns this fragment so the call can be chained after createWithGender or createEmpty.
     */
    fun withClickListener(clickListener: OnGenderSelectListener): SexSelectorFragment {
        this.clickListener = clickListener
        return this
    }

    private fun buildParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["userId"] =
            UserSession.getInstance().getUserId(appContext).toString()
        return params
    }

    private class SaveUserInfoObserver constructor(
        private val fragment: SexSelectorFragment) : Observer<HashMap<String, String>?> {

        /**
         * Runs on each emission while the view is alive; a null map is skipped.
         */
        override fun onChanged(t: HashMap<String, String>?) {
            t?.let {
                val userDao = DaoDataBase.getInstance(fragment.appContext)
                    .userDao
                userDao.getFirstSingle()
                    .subscribe(UserUpdateCallback(it, userDao, this))
                // Dismisses right after subscribing, without waiting for UserUpdateCallback to
                // run.
                fragment.dismiss()
            }
        }

        private class UserUpdateCallback constructor(
            private val map: HashMap<String, String>,
            private val userDao: UserBeanDao,
            private val observer: SaveUserInfoObserver
        ) : BaseObserver<List<UserBean>>() {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(userBeans: List<UserBean>) {
                // With no stored user, nothing is saved and the listener is not called.
                if (userBeans.isEmpty()) {
                    return
                }
                val bean = userBeans[0]
                // Expects the map to hold "weight" and "height" as numeric text, e.g. "62.5"
                // becomes 62.5f and "170" becomes 170.
                bean?.weight = map["weight"]!!.toFloat()
                bean?.height = map["height"]!!.toInt()
                UserSession.getInstance().saveUser(bean)
                userDao.updateUser(bean)
                // Reports param1, the gender the dialog opened with.
                observer.fragment.clickListener?.onGenderSelected(observer.fragment.param1)
            }
        }
    }

    private lateinit var viewModel: ModifyUserInfoViewModel

    companion object {
        fun createEmpty(): SexSelectorFragment {
            // With no arguments, param1 keeps 0 and the male view starts selected.
            return SexSelectorFragment()
        }

        /**
         * @param gender Parameter 1.
         * @return A new instance of fragment SexSelectorFragment.
         */
        @JvmStatic
        fun createWithGender(gender: Int): SexSelectorFragment {
            val fragment = SexSelectorFragment()
            val args = Bundle()
            args.putInt("param1", gender)
            fragment.arguments = args
            return fragment
        }

    }

    private var maleView: ImageView? = null
    private var femaleView: ImageView? = null

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        maleView = root.findViewById(R.id.iv_male)
        femaleView = root.findViewById(R.id.iv_female)
        // Only codes 0 and 1 select a view; any other value leaves both unselected.
        maleView?.isSelected = param1 == 0
        femaleView?.isSelected = param1 == 1

        setDebouncingClickListener(maleView, object : View.OnClickListener {
            override fun onClick(v: View) {
                // Tapping the gender that is already current just closes the dialog, with no
                // callback.
                if (param1 == 0) {
                    dismiss()
                } else {
                    // With no listener set, tapping the other gender does nothing and the dialog
                    // stays open.
                    if (clickListener != null) {

                        maleView?.isSelected = true
                        femaleView?.isSelected = false
                        clickListener?.onGenderSelected(0)
                        dismiss()
                    }
                }
            }
        })

        setDebouncingClickListener(femaleView,
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (param1 == 1) {
                        dismiss()
                    } else {
                        if (clickListener != null) {

                            maleView?.isSelected = false
                            femaleView?.isSelected = true
                            clickListener?.onGenderSelected(1)
                            dismiss()
                        }
                    }
                }
            })

        // Relies on onCreate having set the lateinit viewModel first.
        val data = viewModel.updatedInfoBus
        // Bound to viewLifecycleOwner, so the observer is dropped when the dialog's view is
        // destroyed.
        data.observe(viewLifecycleOwner, SaveUserInfoObserver(this))
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_sex_selector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getInt("param1")
        }
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.bottomDialogStyle
        )
        // Activity scope means this updatedInfoBus is the same instance the host screen posts to.
        viewModel = ViewModelProvider(requireActivity()).get(ModifyUserInfoViewModel::class.java)
    }

    /**
     * Together with getGravity, this gives the dialog window no horizontal inset and anchors it to
     * the bottom.
     */
    override fun getHorizontalInset(): Int {
        return 0
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    /**
     * Implementers receive 0 for male or 1 for female.
     */
    interface OnGenderSelectListener {
        fun onGenderSelected(gender: Int)
    }
}
