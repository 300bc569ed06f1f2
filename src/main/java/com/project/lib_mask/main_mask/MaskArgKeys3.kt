/*
 * Holds private key names "param1" and "param2" for the rect and text arguments.
 */
package com.project.lib_mask.main_mask

class MaskArgKeys3 {
    companion object {
        private const val ARG_RECT_KEY = "param1"
        private const val ARG_TEXT_KEY = "param2"
    }
}
