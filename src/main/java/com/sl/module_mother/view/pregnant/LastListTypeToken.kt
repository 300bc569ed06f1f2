/*
 * Lets Gson read the latest-list reply in loadUnitAndLastList as
 * BaseBean<List<PregnantWomanLastListBean>>.
 */
package com.sl.module_mother.view.pregnant

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.PregnantWomanLastListBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class LastListTypeToken : TypeToken<BaseBean<List<PregnantWomanLastListBean>>>() {}
