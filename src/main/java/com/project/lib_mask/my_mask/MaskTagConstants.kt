/*
 * Declares one private string constant whose text matches the name MaskLauncher passes to SpUtils.
 */
package com.project.lib_mask.my_mask

object MaskTagConstants {

    private const val TAG = "MaskMY"

}
