/*
 * Companion constants naming view types 0 and 1.
 */
package com.sl.module_bleskip.adapter

class ViewType {

   companion object {
      const val TYPE_FIRST = 0
      const val TYPE_SECOND = 1
   }
}
