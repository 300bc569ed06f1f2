package com.dralerex.drasalor.android.lib_common.bean;

/**
 * Constant order sets ordinal(), so reordering changes any stored or compared ordinals.
 */
public enum  DynamicType{
    NutrtionPlan /*餐单*/,
    Image /*图片*/,
    PhonePhotos /*手机相册图片*/
}
