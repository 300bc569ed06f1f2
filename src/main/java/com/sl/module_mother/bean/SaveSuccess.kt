/*
 * Holds one mutable Boolean, saveSuccess, starting false, without data-class equality.
 */
package com.sl.module_mother.bean

class SaveSuccess {
    var saveSuccess=false
}
