/*
 * Integer codes for a selection state: 0 for no, 1 for yes.
 */
package com.sl.module_mother.adapter

object SelectDeviceItemType{
    const val STATE_NO = 0
    const val STATE_YES = 1

}
