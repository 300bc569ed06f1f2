/*
 * Declares a file-private table name constant, so other files cannot reference it.
 */
package com.sl.module_mother.widget

private const val TABLE_NAME = "PregnantWomanTrendTable"
