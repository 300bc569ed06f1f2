/*
 * Shows the community screen with a white title bar and a white status bar with dark text. Its
 * entries open the collection and dynamic screens through ARouter paths. The issue entry opens a
 * blur screen by intent action, passing how far down the screen the tapped view sits. onCreate
 * must set the content view through DataBindingUtil first, because the title colour and the click
 * handler are set on the binding it returns.
 */
package com.dralerex.drasalor.android.module_main.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper
import com.dralerex.drasalor.android.module_main.R
import com.dralerex.drasalor.android.module_main.databinding.ActivityCommunityBinding

@Route(path = "/main/CommunityActivity")
class CommunityActivity : AppCompatActivity() {
    private lateinit var mBinding: ActivityCommunityBinding
    /**
     * 设置状态栏，白色背景，深色字体
     */
    private fun setStatusBar() {
        // fitsSystemWindows(true) keeps the layout below the status bar rather than drawn under
        // it.
        ImmersionBar.with(this)
            .statusBarColor(com.dralerex.drasalor.android.lib_common.R.color.white)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true, 0.4f)
            .init()
    }

    fun enterCollect(view: View?) {
        ARouter.getInstance().build("/community/MyCollectionActivity").navigation()
    }

    fun enterDynamic(view: View?) {
        ARouter.getInstance().build("/community/MyDynamicActivity").navigation()
    }

    fun onClickIssue(view: View?) {
        val issuePosition = IntArray(2)
        // Fills the array as [x, y]; if view is null it stays [0, 0], so marginTop becomes 0.
        view?.getLocationOnScreen(issuePosition)
        val intent = Intent()
        intent.action =
            "view.CommunityBlurActivity"
        // Only the vertical position is sent, so the blur screen can place its content level with
        // the tapped view.
        intent.putExtra("marginTop", issuePosition[1])
        // The result is routed to EmptyResultCallback, so whatever the blur screen returns is
        // ignored.
        ActivityResultHelper(this).startForResult(
            intent,
            EmptyResultCallback
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_community)
        mBinding.titleContainer.titleCl.setBackgroundColor(Color.WHITE)

        // The title's back picture finishes this activity.
        mBinding.clickHandler = CloseListener()
        setStatusBar()
    }

    /**
     * An inner class, so finish() acts on this activity instance.
     */
    inner class CloseListener : TitleClickHandler {
        override fun onBackClick() {
            finish()
        }
    }

    /**
     * Its onResult does nothing, since the issue flow needs no reply.
     */
    private object EmptyResultCallback : ActivityResultHelper.ActivityResultCallback {
        override fun onResult(resultCode: Int, intent: Intent?) {
        }
    }
}
