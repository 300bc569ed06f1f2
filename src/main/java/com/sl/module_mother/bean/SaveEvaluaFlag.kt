/*
 * Holds a single mutable Boolean flag that starts as false.
 */
package com.sl.module_mother.bean

class SaveEvaluaFlag {

    var saveEvaluaFlag= false


}
