/*
 * Holds a single mutable Boolean, updateFlag, initially false.
 */
package com.sl.module_mother.bean

class UpdateFlag {
    var updateFlag:Boolean=false
}
