/*
 * Shows the screen for a binding that failed because the device is over its limit. It reads
 * results from a BindingDevicesViewModel shared at activity scope. When a non-null result with
 * resultType 2 arrives, its userList is stored. Tapping successUsersTv opens
 * OneButtonBindingDialogFragment with that list. Both the dialog's confirm and the know button
 * finish the activity. setupObservers runs from onViewCreated because it needs viewLifecycleOwner
 * and the inflated binding.
 */
package com.sl.module_mother.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.sl.module_mother.R
import com.sl.module_eight_electrode.bean.EightElectrodeBindingDevicesBean
import com.sl.module_eight_electrode.bean.EightElectrodeUserBean
import com.sl.module_mother.databinding.FragmentBindingOverflowFailBinding
import com.sl.module_mother.viewModel.BindingDevicesViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment

class BindingOverFlowFailFragment : BaseFragment() {

    private lateinit var binding: FragmentBindingOverflowFailBinding
    private lateinit var mViewModel: BindingDevicesViewModel
    /**
     * This list is assigned only by the observer on a resultType 2 result, and it must be set
     * before successUsersTv is tapped, since reading a lateinit first throws.
     */
    private lateinit var userList : java.util.ArrayList<EightElectrodeUserBean>
    private lateinit var dialog: OneButtonBindingDialogFragment

    fun setupObservers() {
        // LiveData hands an observer its current value when it subscribes, so a result posted
        // before this screen appeared is still picked up. Tying the observer to viewLifecycleOwner
        // stops delivery once the view is destroyed.
        mViewModel.bindingLiveData.observe(viewLifecycleOwner, object : Observer<EightElectrodeBindingDevicesBean?>{
            override fun onChanged(t: EightElectrodeBindingDevicesBean?) {
                if (t != null) {
                    // Null results, and any resultType other than 2, leave the previously stored
                    // list unchanged.
                    if (t.resultType == 2) {
                        userList = t.userList
                    }
                }
            }
        })
        binding.knowButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.finish()
            }
        })

        binding.successUsersTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each tap creates a new dialog from the current userList and replaces the field.
                dialog = OneButtonBindingDialogFragment.create(userList)
                dialog.setConfirmListener(object : OneButtonBindingDialogFragment.ConfirmListener{
                    override fun confirm() {
                        activity?.finish()
                    }
                })
                dialog.show(parentFragmentManager, "OneButtonBindingDialogFragment")
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding  = DataBindingUtil.inflate(inflater,
            R.layout.fragment_binding_overflow_fail, container, false
        )

        // Scoping the ViewModel to requireActivity() returns the same instance the activity and
        // its other fragments use. NewInstanceFactory needs BindingDevicesViewModel to have a
        // no-argument constructor.
        mViewModel  = ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())[BindingDevicesViewModel::class.java]
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The GIF is reloaded on every resume, so the animation restarts each time the screen
        // returns to the foreground.
        Glide.with(appContext).asGif().load(R.drawable.binding_fail).into(binding.failIv)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
