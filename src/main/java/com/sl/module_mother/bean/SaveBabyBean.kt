/*
 * Carries one read-only Boolean, saveSuccess, with data-class equality and copy.
 */
package com.sl.module_mother.bean

data class SaveBabyBean(val saveSuccess: Boolean)
