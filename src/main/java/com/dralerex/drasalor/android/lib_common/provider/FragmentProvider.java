/*
 * ARouter provider contract whose implementations supply a Fragment to callers.
 */
package com.dralerex.drasalor.android.lib_common.provider;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface FragmentProvider extends IProvider {

    Fragment getFragment();
}
