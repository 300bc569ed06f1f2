/*
 * Holds two Boolean LiveData flags for observers to share, both starting as false rather than
 * null. experienceMode and isExperienceMode are one object, so a value set through either reaches
 * observers of both.
 */
package com.dralerex.drasalor.android.lib_common.view_model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 首页各标签共享的模式状态：是否处于体验模式（未登录时看虚拟用户的数据）、是否未登录。
 */
public class ExperienceModeViewModel extends ViewModel {

    /** 体验模式，初值 false。 */
    public final MutableLiveData<Boolean> experienceMode = new MutableLiveData<>(false);
    /** 同 {@link #experienceMode}（同一个 LiveData）。 */
    public final MutableLiveData<Boolean> isExperienceMode = experienceMode;
    /** 未登录，初值 false。 */
    public final MutableLiveData<Boolean> notLoggedIn = new MutableLiveData<>(false);

    /**
     * Returns the same object as the experienceMode and isExperienceMode fields.
     */
    public MutableLiveData<Boolean> getExperienceMode() {
        return experienceMode;
    }

    public MutableLiveData<Boolean> getNotLoggedIn() {
        return notLoggedIn;
    }
}
