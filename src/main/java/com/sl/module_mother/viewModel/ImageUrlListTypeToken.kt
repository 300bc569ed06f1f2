/*
 * Gson type for parsing updateBabyInfo's image-upload response as BaseBean<ImageUrlListBean>.
 */
package com.sl.module_mother.viewModel

import com.google.gson.reflect.TypeToken
import com.sl.module_mother.bean.ImageUrlListBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class ImageUrlListTypeToken : TypeToken<BaseBean<ImageUrlListBean>>()
