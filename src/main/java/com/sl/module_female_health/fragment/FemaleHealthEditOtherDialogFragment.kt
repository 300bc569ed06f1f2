/*
 * Shows a centered dialog for editing another person's avatar and name, seeded from the two
 * strings that newInstance stores in the arguments bundle. onCreate reads those strings back, and
 * onRootViewCreated fills the views and wires the clicks. Tapping the avatar opens a two-item
 * sheet that starts camera or album capture through UTakePhoto. On success the picked URI is kept
 * in imgUri and drawn into the avatar view. Confirm hands imgUri and the cleaned name to the
 * EditCallback set through setCallback; with no callback set, confirm and cancel do nothing.
 */
package com.sl.module_female_health.fragment

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.sl.module_female_health.R
import com.sl.utakephoto.crop.CropOptions
import com.sl.utakephoto.exception.TakeException
import com.sl.utakephoto.manager.UTakePhoto
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener
import com.dralerex.drasalor.android.lib_common.glide.GlideCircleTransform
import com.dralerex.drasalor.android.lib_common.glide.GlideApp
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils

class FemaleHealthEditOtherDialogFragment : BaseDialogFragment() {
    private var headImg: String? = null
    private var nickName: String? = null

    private lateinit var headImgView: ImageView
    /**
     * Stays null until a capture succeeds, so onConfirm receives null when no new photo was picked
     * in this dialog instance.
     */
    private var imgUri: Uri? = null
    private var callback: EditCallback? = null
    /**
     * Kept in a field so the item listener can dismiss the sheet after starting a capture.
     */
    private var dialog: NormalSelectionDialog? = null
    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        val cancelTv = root.findViewById<TextView>(R.id.module_female_health_fragment_other_cancel_tv)
        val confirmTv = root.findViewById<TextView>(R.id.module_female_health_fragment_other__confirm_tv)
        // lateinit, assigned here before any capture callback can draw into it.
        headImgView = root.findViewById<ImageView>(R.id.module_female_health_fragment_other_headImg_iv)
        val nickNameEt = root.findViewById<TextView>(R.id.module_female_health_fragment_other_nickName_et)
        LogUtils.d("FemaleHealth",resources.getString(R.string.female_health)+"——>编辑别人:$headImg,nickName:$nickName,${nickName?.isNotBlank()}")
        // A null or blank name leaves the field with whatever text the layout gives it.
        nickName?.let {
            if (it.isNotBlank()) {
                nickNameEt.text = it
            }
        }
        // Draws the argument URL as a circle with a thin white border, showing the default head
        // image while it loads.
        val requestOptions = Glide.with(this)
            .load(headImg)
            .transform(GlideCircleTransform(appContext, R.dimen.dp_1, Color.WHITE))
            .placeholder(R.drawable.default_user_head_img)
        requestOptions.into(headImgView)
        // The blank check runs on the raw text, so whitespace-only input is rejected. Accepted
        // text then has every \r\n, \n and \r removed, so "Ann\r\n" becomes "Ann" and "A\nB"
        // becomes "AB".
        setDebouncingClickListener(confirmTv, View.OnClickListener {
            if (nickNameEt.text.toString().isNotBlank()) {
                // 去掉昵称中的换行符
                callback?.onConfirm(imgUri, nickNameEt.text.replace("\\r?\\n|\\r".toRegex(), ""))
            } else {
                ToastUtils.show("请输入姓名")
            }
        })
        setDebouncingClickListener(cancelTv, View.OnClickListener { callback?.cancel() })
        // Each tap builds and shows a new selection sheet.
        headImgView.setOnClickListener {
            showImageSourceDialog()
        }

    }
    override fun getLayoutResId(): Int {
        return R.layout.module_female_health_dialog_fragment_edit_other
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the base class creates the dialog. When arguments
        // are null, headImg and nickName stay null.
        setStyle(STYLE_NORMAL, R.style.bottomDialogTheme)
        arguments?.let {
            headImg = it.getString(ARG_PARAM1)
            nickName = it.getString(ARG_PARAM2)
        }
    }
    /**
     * Returns this so it can be chained after newInstance.
     */
    fun setCallback(clickListener: EditCallback): FemaleHealthEditOtherDialogFragment {
        callback = clickListener
        return this
    }
    override fun getHorizontalInset(): Int {
        return 50
    }
    override fun getGravity(): Int {
        return Gravity.CENTER
    }
    /**
     * The order of dataList fixes the positions handled in bindButton: 0 is the camera and 1 is
     * the album.
     */
    private fun showImageSourceDialog() {
        val dataList = ArrayList<String>()
        dataList.add(getString(R.string.takepicture))
        dataList.add(getString(R.string.ChooseFromYourMobilePhoneAbum))
        dialog = NormalSelectionDialog.Builder(appContext)
            .setTitleVisible(false)
            .setItemHeight(50)
            .setItemWidth(0.9f)
            .setItemTextColor(R.color.color_333333)
            .setItemTextSize(16)
            .setCancelText(getString(R.string.cancel))
            .setItemListener(object : ButtonBindListener {
                // Both branches use the same compression limit of 300 and an 800 by 800 crop
                // through the library's own cropper. They differ only in openCamera versus
                // openAlbum.
                override fun bindButton(button: Button?, position: Int) {
                    when (position) {
                        0 -> {
                            UTakePhoto.with(this@FemaleHealthEditOtherDialogFragment).openCamera()
                                .setCompressConfig(
                                    com.sl.utakephoto.config.CompressConfig.Builder()
                                        .setMaxSize(300).build()
                                ).setCrop(CropOptions.Builder().setWithOwnCrop(true).setCropWidth(800).setCropHeight(800).build())
                                .build(object : com.sl.utakephoto.manager.ITakePhotoResult {
                                    // Cancelling keeps the previous imgUri and the avatar shown.
                                    override fun takeCancel() {
                                    }
                                    override fun takeFailure(ex: TakeException) {
                                        ex.printStackTrace()
                                    }
                                    override fun takeSuccess(uriList: List<Uri>) {
                                        // Only the first URI is used, and indexing assumes the
                                        // list is not empty.
                                        imgUri = uriList[0]
                                        GlideApp.with(appContext)
                                            .load(imgUri)
                                            .transform(GlideCircleTransform(appContext, R.dimen.dp_1, Color.WHITE))
                                            .placeholder(R.drawable.default_user_head_img)
                                            .into(headImgView)
                                    }
                                })
                            // The sheet closes right after the capture is launched. The result
                            // arrives later through takeSuccess.
                            dialog?.dismiss()
                        }
                        1 -> {
                            UTakePhoto.with(this@FemaleHealthEditOtherDialogFragment).openAlbum()
                                .setCompressConfig(
                                    com.sl.utakephoto.config.CompressConfig.Builder()
                                        .setMaxSize(300).build()
                                ).setCrop(CropOptions.Builder().setWithOwnCrop(true).setCropWidth(800).setCropHeight(800).build())
                                .build(object : com.sl.utakephoto.manager.ITakePhotoResult {
                                    override fun takeCancel() {
                                    }
                                    override fun takeFailure(ex: TakeException) {
                                        ex.printStackTrace()
                                    }
                                    override fun takeSuccess(uriList: List<Uri>) {
                                        // Same handling as the camera branch: store the URI, then
                                        // redraw the avatar circle from it.
                                        imgUri = uriList[0]
                                        GlideApp.with(appContext)
                                            .load(imgUri)
                                            .transform(GlideCircleTransform(appContext, R.dimen.dp_1, Color.WHITE))
                                            .placeholder(R.drawable.default_user_head_img)
                                            .into(headImgView)
                                    }
                                })
                            dialog?.dismiss()
                        }
                    }

                }
            })
            .setTouchOutside(true)
            .create()
        // Items are set after create(); each entry is then bound through bindButton by its
        // position.
        dialog?.setItems(dataList)
        dialog?.show()
    }
    /**
     * onConfirm always gets a non-blank name with line breaks removed. Its imgUri may be null.
     */
    interface EditCallback {
        fun onConfirm(imgUri: Uri?, nickName: String)
        fun cancel()
    }
    companion object {
        /**
         * These keys are shared by newInstance, which writes the bundle, and onCreate, which reads
         * it.
         */
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param headImg 头像
         * @param nickName 昵称
         * @return A new instance of fragment FemaleHealthEditOtherDialogFragment.
         */
        fun newInstance(headImg: String?, nickName: String?): FemaleHealthEditOtherDialogFragment {
            // Values travel in the arguments bundle rather than in fields, so a recreated fragment
            // reads them again in onCreate. The callback is not part of the bundle.
            val fragment = FemaleHealthEditOtherDialogFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, headImg)
            args.putString(ARG_PARAM2, nickName)
            fragment.arguments = args
            return fragment
        }
    }
}
