/*
 * Declares four public top-level integer codes and three file-private integer constants.
 */
package com.sl.module_mother.view

const val firstCode = 1313

const val secondCode = 153

const val thirdCode = 136

const val fourthCode = 120

private const val modularName = 10086

private const val moduleInfo = 136

private const val moduleVersion = 2
