/*
 * Gathers top-level helpers shared by pages. It provides data-binding adapters for avatars,
 * clicks, touch areas, text spans and birthdays. It wires a BaseViewModel's failure, message and
 * loading LiveData to toasts or to the activity's progress dialog. It also sends local logout
 * broadcasts and offers small list, dp and activity helpers. The span adapters build one
 * SpannableString, apply up to two independent ranges, then set the text once, while the touch
 * adapters convert dp to pixels with dpToPx and hand off to TouchExpander.
 */
@file:JvmName("BaseUtilsKt")

package com.dralerex.drasalor.android.lib_common.baseKt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BindingAdapter
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.tencent.mars.xlog.LogUtils
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.dralerex.drasalor.android.lib_common.R
import com.dralerex.drasalor.android.lib_common.base.AppManager
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * With requireAll false, data binding may call this with only one attribute set; a missing
 * babyGender then arrives as 0 and a missing babyImgPath as null, and both are passed on unchanged
 * with the view's context, which is null when the view is null.
 */
@BindingAdapter(value = ["babyGender", "babyImgPath"], requireAll = false)
fun loadBabyAvatar(view: ImageView?, babyGender: Int, babyImgPath: String?) {
    GlideImageLoader.loadAvatarByGender(view?.context, babyImgPath, babyGender, view)
}

/**
 * 判断指定位置是否可以访问列表数据，主要是防止越界导致的崩溃。
 * @param data 数据
 * @param position 位置
 * @return true 表示可以正常访问该下标数据，false 表示下标越界
 */
fun isValidIndex(data: List<*>?, position: Int): Boolean {
    return data != null && position >= 0 && position < data.size
}

/**
 * 发送退出登录广播（手动退出）
 * @param context
 */
fun sendLogoutBroadcast(context: Activity?) {
    val intent = Intent()
    // LocalBroadcastManager delivers only to receivers registered in this app process for this
    // exact action string; the two logout senders differ only in the code extra.
    intent.action = "com.drasalor.LogoutBroadcastReceiver"
    intent.putExtra("code", -1) //-1为手动退出
    context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
}

/**
 * 发送强制退出登录广播（登录过期）
 * @param context
 */
fun sendForceLogoutBroadcast(context: Activity?) {
    val intent = Intent()
    intent.action = "com.drasalor.LogoutBroadcastReceiver"
    intent.putExtra("code",1111) //1111为登录过期
    context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
}


/**
 * 登录失效后关闭其它页面（发送强制退出登录广播）
 */
fun clearAll(context: Activity?) {
    // Does exactly what sendForceLogoutBroadcast does; any closing of pages is left to whoever
    // receives that broadcast.
    sendForceLogoutBroadcast(context)
}

/**
 * Uses the same bounds test as isValidIndex but removes the element when it passes; for a null
 * list or a negative or too-large position (e.g. size 3, position 3) it returns false and leaves
 * the list untouched.
 */
fun removeItemAt(data: MutableList<*>?, position: Int): Boolean {
    val valid: Boolean = if (data == null || position < 0 || position >= data.size) {
        false
    } else {
        data.removeAt(position)
        true
    }
    return valid
}

// 将 dp 转换为像素
fun dpToPx(context: Context, dp: Float): Float {
    // density is the display's pixels-per-dp factor, e.g. 3.0 turns 8 dp into 24.0 px; the result
    // stays a Float, so callers needing whole pixels truncate it with toInt().
    val scale = context.resources.displayMetrics.density
    return dp * scale
}

/**
 *  把[BaseViewModel.failure] 的错误信息显示在toast上
 */
fun observeErrors(viewModel: BaseViewModel, lifecycle: LifecycleOwner) {
    // ServerErrorObserver is one shared object, so a given failure LiveData can use it under only
    // one lifecycle owner; LiveData rejects the same observer added with a second owner.
    viewModel.failure.observe(lifecycle, ServerErrorObserver)
}

/**
 *  获取可见的fragment
 */
fun findVisibleFragment(fragmentManager: FragmentManager): Fragment? {
    // Only fragments added directly to this manager are checked, not their child fragments; the
    // first visible one in list order wins, and null comes back when none is visible or the list
    // is empty.
    val fragmentList = fragmentManager.fragments
    for (fragment in fragmentList) {
        if (fragment != null && fragment.isVisible) {
            return fragment
        }
    }
    return null
}


fun observeProgress(viewModel: BaseViewModel, lifecycle: LifecycleOwner, activity: BaseActivity, withProgress: Boolean = true) {
    // The observer is registered even when withProgress is false; it then ignores every value, so
    // loading is still observed but this observer never shows or dismisses the dialog.
    viewModel.loading.observe(lifecycle, object : Observer<Boolean> {
        override fun onChanged(t: Boolean?) {
            if (!withProgress) return
            if (t!!) {
                activity.showProgress()
            } else {
                activity.dismissProgress()
            }
        }
    })
}

@BindingAdapter(value = ["onClickWithDebouncing", "loginCheck"], requireAll = false)
fun setDebouncingClickListener(view: View?, clickListener: View.OnClickListener?, loginCheck: Boolean? = false) {
    // A null loginCheck, which data binding passes when that attribute is absent, becomes false.
    ViewEffectUtil.setDebouncedClickDefault(view, clickListener, loginCheck ?: false)
}

/**
 * for expand view's touch area
 * expand fraction value is  dip
 */
@BindingAdapter(value = ["onTouchExpand"], requireAll = false)
fun setTouchExpand(view: View?, dp: Float) {
    view?.let {
        // The pixel value is truncated, e.g. 4.3 dp at density 2.0 gives 8.6 and then 8 px.
        TouchExpander.expandTouchArea(it, dpToPx(it.context, dp).toInt())
    }

}

/**
 * for expand view's touch area
 * expand fraction value is  dip
 */
@BindingAdapter(value = ["onTouchExpand"], requireAll = false)
fun setTouchExpand(view: View?, dp: Int) {
    view?.let {
        // Int overload of the same attribute, so layouts can pass whole numbers; the value is
        // widened to Float before the dp conversion.
        TouchExpander.expandTouchArea(it, dpToPx(it.context, dp.toFloat()).toInt())
    }

}

/**
 * Same dp conversion as setTouchExpand, but only the left and right edges of the touch area grow.
 */
@BindingAdapter(value = ["onTouchExpandHorizontal"], requireAll = false)
fun setTouchExpandHorizontal(view: View?, dp: Int) {
    view?.let {
        TouchExpander.expandTouchHorizontal(it, dpToPx(it.context, dp.toFloat()).toInt())
    }

}

fun styleEmptyViewButton(qmuiEmptyView: QMUIEmptyView?, context: Context?) {
    // The context serves only as a null gate; if the empty view is null or has no view with that
    // id, every styling call is skipped.
    context?.let {
        val button = qmuiEmptyView?.findViewById<QMUIRoundButton>(R.id.empty_view_button)
        //设置不要描边
        button?.setStrokeData(0,ColorStateList.valueOf(0))
        button?.setBackgroundResource(R.drawable.shape_e3818e_corner8)
        button?.setTextColor(Color.WHITE)
    }
}


@BindingAdapter(value = ["spanText", "spanSize", "spanSize1",
    "spanStartIndex", "spanEndIndex", "spanStartIndex1", "spanEndIndex1"], requireAll = false)
fun setSpannableSizes(view: TextView? = null, str: String?, spanSize: Int? = null, spanSize1: Int? = null,
                      spanStartIndex: Int? = null, spanEndIndex: Int? = null,
                      spanStartIndex1: Int? = null, spanEndIndex1: Int? = null) {

    // Both optional spans go onto this one SpannableString and the text is set once at the end, so
    // a range from the first pair and one from the second may overlap and both apply.
    val spannableString = SpannableString(str)

    //只有起始位置时设置到末尾，只有结束位置时从开头设置，两者都有时设置在两者之间
    spanSize?.let {
        // A negative index in the pair means no span at all. Example with "65.3": start 2 alone
        // sizes ".3" (2 to 4), end 2 alone sizes "65", and both set size exactly that range. The
        // true flag makes the size a dp value, and an end past the text length makes setSpan
        // throw.
        if (spanStartIndex != null && spanStartIndex > -1 && spanEndIndex == null) {
            spannableString.setSpan(
                    AbsoluteSizeSpan(it, true),
                    spanStartIndex,
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else if (spanEndIndex != null && spanEndIndex > -1 && spanStartIndex == null) {
            spannableString.setSpan(
                    AbsoluteSizeSpan(it, true),
                    0,
                    spanEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else if (spanEndIndex != null && spanEndIndex > -1 && spanStartIndex != null && spanStartIndex > -1) {
            spannableString.setSpan(
                    AbsoluteSizeSpan(it, true),
                    spanStartIndex,
                    spanEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    //只有起始位置时设置到末尾，只有结束位置时从开头设置，两者都有时设置在两者之间
    spanSize1?.let {
        // The second pair follows the same rules with spanSize1, so two parts of one text, e.g.
        // "12" and "kg" in "12kg", can get different sizes.
        if (spanStartIndex1 != null && spanStartIndex1 > -1 && spanEndIndex1 == null) {
            spannableString.setSpan(
                    AbsoluteSizeSpan(it, true),
                    spanStartIndex1,
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else if (spanEndIndex1 != null && spanEndIndex1 > -1 && spanStartIndex1 == null) {
            spannableString.setSpan(
                    AbsoluteSizeSpan(it, true),
                    0,
                    spanEndIndex1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else if (spanEndIndex1 != null && spanEndIndex1 > -1 && spanStartIndex1 != null && spanStartIndex1 > -1) {
            spannableString.setSpan(
                    AbsoluteSizeSpan(it, true),
                    spanStartIndex1,
                    spanEndIndex1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    view?.text = spannableString

}

@BindingAdapter(value = ["spanText", "spanColor", "spanColor1",
    "spanStartIndex", "spanEndIndex", "spanStartIndex1", "spanEndIndex1"], requireAll = false)
fun setSpannableColors(view: TextView?, str: String?, spanColor: Int? = null, spanColor1: Int? = null,
                      spanStartIndex: Int? = null, spanEndIndex: Int? = null,
                      spanStartIndex1: Int? = null, spanEndIndex1: Int? = null) {

    val spannableString = SpannableString(str)

    //只有起始位置时设置到末尾，只有结束位置时从开头设置，两者都有时设置在两者之间
    spanColor?.let {
        // Here only nullness picks the branch, so the indices reach setSpan as given. Example:
        // "BMI: 21" with only spanEndIndex 4 colours "BMI:".
        if (spanStartIndex != null && spanEndIndex == null) {
            spannableString.setSpan(
                    ForegroundColorSpan(it),
                    spanStartIndex,
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else if (spanEndIndex != null && spanStartIndex == null) {
            spannableString.setSpan(
                    ForegroundColorSpan(it),
                    0,
                    spanEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else if (spanStartIndex != null && spanEndIndex != null) {
            spannableString.setSpan(
                    ForegroundColorSpan(it),
                    spanStartIndex,
                    spanEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    //只有起始位置时设置到末尾，只有结束位置时从开头设置，两者都有时设置在两者之间
    spanColor1?.let {
        if (spanStartIndex1 != null && spanEndIndex1 == null) {
            spannableString.setSpan(
                    ForegroundColorSpan(it),
                    spanStartIndex1,
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else if (spanEndIndex1 != null && spanStartIndex1 == null) {
            spannableString.setSpan(
                    ForegroundColorSpan(it),
                    0,
                    spanEndIndex1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else if (spanStartIndex1 != null && spanEndIndex1 != null) {
            spannableString.setSpan(
                    ForegroundColorSpan(it),
                    spanStartIndex1,
                    spanEndIndex1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    view?.text = spannableString

}

/**
 * reified T lets T::class.java be read at each inlined call site, so callers write
 * startTypedActivity<SomeActivity>() with no class argument. Passing a requestCode switches to
 * startActivityForResult, so the result returns to this activity's onActivityResult.
 */
inline fun <reified T : AppCompatActivity> AppCompatActivity.startTypedActivity(requestCode: Int? = null) {
    if (requestCode == null) {
        startActivity(Intent(this, T::class.java))
    } else {
        startActivityForResult(Intent(this, T::class.java), requestCode)
    }

}


/**
 * Bind [BaseViewModel.message] in order to show them in a Toast
 */
fun observeToasts(viewModel: BaseViewModel, lifecycle: LifecycleOwner) {
    // The same shared-observer rule as in observeErrors applies to ToastMessageObserver.
    viewModel.message.observe(lifecycle, ToastMessageObserver)
}

/**
 * 用户生日
 */

@BindingAdapter(value = ["userBirthday"], requireAll = false)
fun setBirthdayText(view: TextView?, userBirthday: Int) {

    // The Int is read as eight digits yyyyMMdd and printed again with dashes, e.g. 19900105
    // becomes "1990-01-05". SimpleDateFormat is lenient by default, so 19901305 rolls over to
    // "1991-01-05" instead of failing; only a ParseException leaves the old text in place.
    val sdf = SimpleDateFormat("yyyyMMdd", Locale.CHINA)

    try {
        val date = sdf.parse(userBirthday.toString())
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        view?.text = simpleDateFormat.format(date)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
}

/**
 * 用户头像
 */

@BindingAdapter(value = ["userGender", "userImgPath"], requireAll = false)
fun setUserAvatar(view: ImageView?, userGender: Int, userImgPath: String?) {
    // As in loadBabyAvatar, missing attributes arrive as 0 and null and are passed through as they
    // are.
    GlideImageLoader.loadAvatarCircleDefault(view?.context, userImgPath, userGender, view)
}

/**
 * Debounced click. [option] is the login check (Boolean) or, from some generated bindings, the
 * debounce interval in milliseconds (Long); null means no login check and the default interval.
 */
fun bindClick(view: View?, clickListener: View.OnClickListener?, option: Any? = false) {
    // A Number such as 800L becomes the debounce interval with no login check, but only when the
    // view is non-null. Otherwise option is cast to Boolean, and anything else, such as a String
    // or a Number with a null view, becomes null and then false in setDebouncingClickListener.
    if (option is Number && view != null) {
        ViewEffectUtil.setDebouncedClick(view, option.toLong(), clickListener, false)
    } else {
        setDebouncingClickListener(view, clickListener, option as? Boolean)
    }
}

/**
 * 从 spanStartIndex 起把文字设为 spanSize（sp），如体重值的小数部分。
 */
fun setStyledText(view: TextView?, str: String?, spanSize: Int?, spanStartIndex: Int?) =
    setSpannableSizes(view, str, spanSize, spanStartIndex = spanStartIndex)

/**
 * 设置文字，开头 end 个字用 color（如"孕前BMI："这样的标签部分）；不给 color 时只设文字。
 */
@JvmName("setStyledLabelText")
fun TextView?.setStyledText(str: String?, color: Int? = null, end: Int? = null) =
    setSpannableColors(this, str, color, spanEndIndex = end)

/**
 * 关闭绑定所在的页面。
 */
fun finishActivity(binding: ViewDataBinding?) {
    (binding?.root?.context as? Activity)?.finish()
}

/**
 * 页面入栈（已在栈中的页面不重复添加）。
 */
fun initActivity(activity: Activity?) {
    activity?.let { AppManager.getInstance().addActivity(it) }
}

/**
 * 点击打点：记下点击所在的页面。
 */
fun logClick(activity: Activity?) {
    // Only the simple class name is logged, under the tag "logClick".
    LogUtils.d("logClick", activity?.javaClass?.simpleName)
}
