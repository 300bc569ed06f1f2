/*
 * Captures BaseBean<VisitorMotherBean> for Gson when it parses visitor mother questionnaire
 * replies.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.VisitorMotherBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class VisitorMotherResponseType : TypeToken<BaseBean<VisitorMotherBean>>()
