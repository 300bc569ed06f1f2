/*
 * Empty class that only carries the data-binding build annotation; it holds no state.
 */
package com.dralerex.drasalor.android;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {

	public DataBindingInfo() {
	}
	
}
