// Stand-in for PictureSelector's constants: the default request code and the result extra.
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int CHOOSE_REQUEST = 188;
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    public static final String EXTRA_SELECT_LIST = "selectList";
    public static final String EXTRA_MAX_SELECT_NUM = "maxSelectNum";

    private PictureConfig() {
    }
}
