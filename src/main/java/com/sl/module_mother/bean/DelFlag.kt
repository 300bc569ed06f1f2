/*
 * Single mutable deletion flag that starts as false.
 */
package com.sl.module_mother.bean

class DelFlag {
    var delFlag:Boolean = false

}
