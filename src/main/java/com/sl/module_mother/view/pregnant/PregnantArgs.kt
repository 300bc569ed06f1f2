/*
 * Holds two private argument-key string constants, visible only inside this class.
 */
package com.sl.module_mother.view.pregnant

class PregnantArgs {

    companion object {
        private const val PARAM1 = "param1"
        private const val PARAM2 = "param2"
    }
}
