/*
 * Shows the screen for a failed device binding, with an animated failure image and four actions
 * run through a data-bound click handler. The user can ask the system to turn Bluetooth on, go
 * back to scanning when the host is BindingDevicesActivity, call a hotline after confirming in a
 * dialog, or leave for the main screen through ARouter. The click handler is attached in
 * onCreateView. The GIF is loaded into the ImageView on every onResume, so it restarts each time
 * the fragment comes back to the foreground.
 */
package com.sl.module_mother.fragment

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.sl.module_mother.R
import com.sl.module_mother.databinding.FragmentBindingFailBinding
import com.sl.module_mother.view.BindingDevicesActivity
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog

class BindingFailFragment : BaseFragment() {

    private var viewCreated = false
    private var dialog: NormalCircleBtnChangeDialog? = null
    private lateinit var bindingFail: ImageView
    private lateinit var mBinding: FragmentBindingFailBinding


    /**
     * Asks the user to turn Bluetooth on, under request code 1.
     */
    private fun requestBluetoothEnable() {
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        // startActivityForResult sends the user's answer back to this fragment's onActivityResult
        // under request code 1.
        startActivityForResult(intent, 1)
    }

    inner class BindingFailClickHandler {

        fun requestBluetooth() {
            requestBluetoothEnable()
        }

        fun goBackToDevices() {
            // Copying activity into a local value lets the smart cast to BindingDevicesActivity
            // work. If there is a different host or no host (null), the click does nothing.
            val activity = activity
            if(activity is BindingDevicesActivity) {
                activity.stopScanAndConfirmBluetooth()
            }
        }

        fun showHotlineDialog() {
            // The dialog is kept in a field so its own button listeners can dismiss it. Each tap
            // builds a new dialog and replaces the field. setCancelable(false) means only the two
            // buttons close it.
            dialog = NormalCircleBtnChangeDialog
                .Builder(appContext)
                .setWidth(0.7f)
                .setCancelable(false)
                .setContentText(getString(R.string.HOTLINEValue))
                .setLeftButtonText(
                    resources.getString(R.string.cancel)
                ).setRightButtonText(
                    resources.getString(R.string.call)
                ).setLeftClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        dialog?.dismiss()
                    }
                }).setRightClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The same HOTLINEValue string shown as the dialog text is passed to
                        // callPhone as the number.
                        AppUtils.callPhone(appContext, getString(R.string.HOTLINEValue))
                        dialog?.dismiss()
                    }
                }).create()
            dialog?.show()
        }

        fun navigateToMain() {
            ARouter.getInstance().build("/main/NewMainActivity").navigation()
            // Finishing after navigation removes the failure screen's activity, so Back does not
            // return to it.
            activity?.finish()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        val view = inflater.inflate(R.layout.fragment_binding_fail, container, false)
        // bindingFail and mBinding point into the same inflated view. bindingFail is the target of
        // the GIF load in onResume.
        bindingFail = view.findViewById<ImageView>(R.id.binding_fail_iv);
        // The !! throws if the layout cannot be bound, which happens when it is not a data-binding
        // layout.
        mBinding = DataBindingUtil.bind<FragmentBindingFailBinding>(view)!!
        mBinding.click = BindingFailClickHandler()

        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Glide.with(appContext) ties the request to the application's lifecycle rather than this
        // fragment's.
        Glide.with(appContext).asGif().load(R.drawable.binding_fail).into(bindingFail)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
