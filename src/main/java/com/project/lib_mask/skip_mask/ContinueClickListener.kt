/*
 * Click handler that moves a guide from its first panel to its second: it hides group1, shows
 * group2 and hides the close-guide button.
 */
package com.project.lib_mask.skip_mask

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group

class ContinueClickListener(
    private val group1: Group,
    private val group2: Group,
    private val closeGuideButton: ImageView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        group1.visibility = View.INVISIBLE
        group2.visibility = View.VISIBLE
        closeGuideButton.visibility = View.INVISIBLE
    }
}
