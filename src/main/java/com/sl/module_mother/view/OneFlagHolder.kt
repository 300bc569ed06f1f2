/*
 * A single file-private integer constant, reachable only within this file.
 */
package com.sl.module_mother.view

private const val moduleFlag = 1
