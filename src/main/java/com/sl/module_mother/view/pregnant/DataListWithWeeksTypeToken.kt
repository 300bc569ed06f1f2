/*
 * Holds the same generic type as DataListTypeToken; loadWeeksAndRecords uses it to parse its reply
 * with the list of records.
 */
package com.sl.module_mother.view.pregnant

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.PregnantWomanDataBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class DataListWithWeeksTypeToken : TypeToken<BaseBean<ArrayList<PregnantWomanDataBean>>>() {}
