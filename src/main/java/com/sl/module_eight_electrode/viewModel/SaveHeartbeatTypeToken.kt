/*
 * Gson type token for BaseBean<String>; saveHeartbeat parses with it but discards the result.
 */
package com.sl.module_eight_electrode.viewModel

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class SaveHeartbeatTypeToken : TypeToken<BaseBean<String>>()
