/*
 * Gson type token for BaseBean<ImageUrlListBean>, used by submitUserInfo to parse the image upload
 * reply.
 */
package com.sl.module_bleskip.viewModel

import com.google.gson.reflect.TypeToken
import com.dralerex.drasalor.android.lib_common.bean.ImageUrlListBean
import com.dralerex.drasalor.android.lib_common.bean.BaseBean

class ImageUrlListTypeToken :
    TypeToken<BaseBean<ImageUrlListBean>>()
