/*
 * Declares a file-private constant holding one table name string, usable only here.
 */
package com.sl.module_mother.widget

private const val TABLE_NAME = "BabyTrendTable"
