/*
 * Declares an empty class with no fields, methods or state.
 */
package com.sl.module_mother.widget

class WidgetHelper
