/*
 * Gson type for uploadHeadImage's upload response, naming the same BaseBean<ImageUrlListBean>
 * type.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.ImageUrlListBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class ImageUrlTypeToken : TypeToken<BaseBean<ImageUrlListBean>>()
