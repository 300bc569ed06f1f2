/*
 * Observes a Boolean LiveData and ignores every value, including null.
 */
package com.sl.module_mother.fragment

import androidx.lifecycle.Observer

class InlinedObserver5 : Observer<Boolean> {

    override fun onChanged(v: Boolean?) {}

}
