/*
 * Shows a bottom-anchored share dialog whose buttons pick a social platform and pass it to a view
 * model shared with the host activity. Each button first asks the share API whether the target app
 * is installed. If it is, the button writes the platform and raises the loading flag. The view
 * model later supplies a ShareAction, which the observer starts with this fragment as its
 * listener; each result callback shows a toast and clears loading. The share API and binding exist
 * only between view creation and destruction.
 */
package com.sl.module_mother.fragment

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.sl.module_mother.R
import com.sl.module_mother.databinding.FragmentMYShareBinding
import com.sl.module_mother.viewModel.MYShareViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 描述：分享对话框
 */
class MYShareFragment : BaseDialogFragment(), UMShareListener {
    /**
     * Created in onCreateView and released in onDestroyView, so result forwarding and install
     * checks do nothing while it is null.
     */
    private var shareApi: UMShareAPI? = null
    /**
     * Scoped to the host activity, so the platform, loading and action values written here are
     * shared with the activity and its other fragments.
     */
    private val viewModel: MYShareViewModel by activityViewModels()
    private var binding: FragmentMYShareBinding? = null

    /**
     * Activity results are forwarded so the share SDK can deliver the outcome to the callbacks
     * below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        shareApi?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCancel(platform: SHARE_MEDIA?) {
        ToastUtils.showShortToast(getString(R.string.shareCancel))
        viewModel.loading.value = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bottomDialogStyle)
        // Clearing the pending action before the view observes it keeps an action left from an
        // earlier dialog from being started again on open.
        viewModel.shareActionData.value = null
        viewModel.shareEnabledData.value = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.bind<FragmentMYShareBinding>(inflater.inflate(R.layout.fragment_m_y_share, container, false))
        binding?.click = ShareClickHandler()
        shareApi = UMShareAPI.get(requireContext())
        // A null value, as set in onCreate, is ignored; each non-null action gets this fragment as
        // its callback and is started.
        viewModel.shareActionData.observe(viewLifecycleOwner, object: Observer<ShareAction> {
            override fun onChanged(shareAction: ShareAction?) {
                shareAction?.apply { setCallback(this@MYShareFragment)?.share() }
            }
        })
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
        // Released only after the binding is dropped, so a click arriving now finds no view to act
        // on.
        shareApi?.release()
        shareApi = null
    }

    override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
        ToastUtils.showShortToast(getString(R.string.ShareTheFailure) + t?.message)
        viewModel.loading.value = false
    }

    override fun onResult(platform: SHARE_MEDIA?) {
        ToastUtils.showShortToast(getString(R.string.ShareSuccess))
        viewModel.loading.value = false
    }

    /**
     * Nothing happens here because loading was already raised when the button was pressed.
     */
    override fun onStart(platform: SHARE_MEDIA?) {}

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    inner class ShareClickHandler {

        fun onCancelClick() {
            // Unlike the platform buttons, this sets no platform and only raises both flags.
            viewModel.loading.value = true
            viewModel.shareEnabledData.value = true
        }

        fun onWeixinClick() {
            // The test is against false, so when shareApi is null the comparison fails and the
            // share path runs instead of the toast.
            if (shareApi?.isInstall(activity, SHARE_MEDIA.WEIXIN) == false){
                ToastUtils.showShortToast(getString(R.string.softwareUndownloaded))
            }else{
                viewModel.shareMediaData.value = SHARE_MEDIA.WEIXIN
                viewModel.loading.value = true
            }
        }

        fun onWeixinCircleClick() {
            if (shareApi?.isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE) == false){
                ToastUtils.showShortToast(getString(R.string.softwareUndownloaded))
            }else{
                viewModel.shareMediaData.value = SHARE_MEDIA.WEIXIN_CIRCLE
                viewModel.loading.value = true
            }
        }

        fun onSinaClick() {
            if (shareApi?.isInstall(activity, SHARE_MEDIA.SINA) == false){
                ToastUtils.showShortToast(getString(R.string.softwareUndownloaded))
            }else{
                viewModel.shareMediaData.value = SHARE_MEDIA.SINA
                viewModel.loading.value = true
            }
        }

        fun onQzoneClick() {
            // Refused only when neither QQ nor Qzone is installed, so either app alone lets the
            // Qzone share proceed.
            if (shareApi?.isInstall(activity, SHARE_MEDIA.QQ) == false && shareApi?.isInstall(activity, SHARE_MEDIA.QZONE) == false){
                ToastUtils.showShortToast(getString(R.string.softwareUndownloaded))
            }else{
                viewModel.shareMediaData.value = SHARE_MEDIA.QZONE
                viewModel.loading.value = true
            }
        }

        fun onQqClick() {
            if (shareApi?.isInstall(activity, SHARE_MEDIA.QQ) == false){
                ToastUtils.showShortToast(getString(R.string.softwareUndownloaded))
            }else{
                viewModel.shareMediaData.value = SHARE_MEDIA.QQ
                viewModel.loading.value = true
            }
        }
    }
}
