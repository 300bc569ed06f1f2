/*
 * Declares package-wide integer codes; the timeout and retry values are private to this file.
 */
package com.sl.module_weight

const val MANUFACTURER_ID = 0x521

const val CODE_WEIGHT = 0x99

const val CODE_BODY_FAT = 0x100

private const val TIMEOUT_MS = 250

private const val RETRY_COUNT = 2
