/*
 * Captures BaseBean<UpdateFlag> for Gson when it parses unit update replies.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.UpdateFlag
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class UpdateFlagResponseType : TypeToken<BaseBean<UpdateFlag>>()
