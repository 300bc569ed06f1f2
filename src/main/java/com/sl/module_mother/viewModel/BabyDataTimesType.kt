/*
 * Gson type token for the BabyDataTimesBean that loadBabyEvaluateDates reads.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.BabyDataTimesBean

class BabyDataTimesType : TypeToken<BabyDataTimesBean>()
