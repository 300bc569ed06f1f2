/*
 * Builds the health-manager screen. onCreateView inflates and binds the layout, gets the view
 * model, sets the binding's click handler and lifecycle owner, then calls setupQaContainer to
 * append a question block built in code. Each block is a ConstraintLayout that holds a 40dp avatar
 * and a rounded card. The card's top is tied to the avatar's top, so moving the avatar also moves
 * the card.
 */
package com.dralerex.drasalor.android.module_main.view.ui.healthmanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.dralerex.drasalor.android.lib_common.R.dimen.dp_16
import com.dralerex.drasalor.android.lib_common.R.dimen.dp_20
import com.dralerex.drasalor.android.lib_common.R.dimen.dp_21
import com.dralerex.drasalor.android.lib_common.R.dimen.dp_25
import com.dralerex.drasalor.android.lib_common.R.dimen.dp_35
import com.dralerex.drasalor.android.lib_common.R.dimen.dp_40
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.module_main.R
import com.dralerex.drasalor.android.module_main.databinding.FragmentHealthManagerBinding

class HealthManagerFragment : BaseFragment() {
    private lateinit var mBinding: FragmentHealthManagerBinding
    private lateinit var viewModel: HealthManagerViewModel


    private fun setupQaContainer() {
        addQuestionHeader(mBinding.qaContainerLl)
    }

    // Builds an avatar plus question card and appends it to the given container.
    private fun addQuestionHeader(parent: LinearLayout) {

        // This wrapper holds one question block. It is added to parent only at the end, after both
        // children and their constraints are set.
        val cslParent = ConstraintLayout(appContext)
        val ivAvatar = ImageView(appContext).apply {
            // The id is required because the card's topToTop constraint points to it, and a view
            // with no id cannot be a constraint target.
            id = R.id.health_manager_ques_head_photo_iv
            setImageResource(R.drawable.steward_img_hi)
            // getDimension returns pixels as a float, and toInt drops the fraction.
            layoutParams = ConstraintLayout.LayoutParams(
                appContext.resources.getDimension(dp_40).toInt(),
                appContext.resources.getDimension(dp_40).toInt()
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }

        cslParent.addView(ivAvatar)
        // The margins are set after addView and the params are assigned back, so the view requests
        // a new layout. This places the avatar 20dp down and 21dp in from the parent's top-left
        // corner.
        ivAvatar.layoutParams = (ivAvatar.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = appContext.resources.getDimension(dp_20).toInt()
            marginStart = appContext.resources.getDimension(dp_21).toInt()
        }

        val qaHeader = LinearLayout(appContext).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.shape_white_stroke_corner20)


            // With the card's 16dp start margin, 35dp of start padding puts the text 51dp in. The
            // card's top is at 20+20=40dp, so 25dp of top padding puts the text at 65dp, below the
            // avatar's bottom at 20+40=60dp.
            setPadding(
                appContext.resources.getDimension(dp_35).toInt(),
                appContext.resources.getDimension(dp_25).toInt(),
                0,
                0
            )
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Because the card's top is tied to the avatar's top, its 20dp top margin is
                // measured from the avatar, not from the parent.
                topToTop = ivAvatar.id
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }

        // The card is added after the avatar, so it draws above the avatar where the two overlap.
        cslParent.addView(qaHeader)


        qaHeader.layoutParams = (qaHeader.layoutParams as ConstraintLayout.LayoutParams).apply {
            setMargins(
                appContext.resources.getDimension(dp_16).toInt(),
                appContext.resources.getDimension(dp_20).toInt(),
                appContext.resources.getDimension(dp_16).toInt(),
                0
            )
        }


        val tvQuestion = TextView(appContext).apply {
            text = "最近睡眠如何呀？"
            setTextColor(resources.getColor(R.color.color_F1870B))
            // A plain float here sets the size in sp.
            textSize = 12f
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        qaHeader.addView(tvQuestion)


        parent.addView(cslParent)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without attaching it to container, and the fragment manager
        // attaches the returned root. The non-null assertion throws if the layout is not a
        // data-binding layout.
        mBinding =
            DataBindingUtil.bind(inflater.inflate(R.layout.fragment_health_manager, container, false))!!
        // The view model is scoped to this fragment, so the same instance is returned when the
        // fragment's view is recreated.
        viewModel = ViewModelProvider(this).get(HealthManagerViewModel::class.java)

        mBinding.click = ClickHandler()
        // This lets LiveData expressions in the layout observe with the fragment's lifecycle.
        mBinding.lifecycleOwner = this

        // This runs for each newly inflated view, so every fresh container gets exactly one
        // question block.
        setupQaContainer()
        initPlaceholder()

        return mBinding.root
    }

    inner class ClickHandler {

    }

    private fun initPlaceholder() {


    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
