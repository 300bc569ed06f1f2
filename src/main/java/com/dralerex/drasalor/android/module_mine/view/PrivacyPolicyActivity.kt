/*
 * Shows a static privacy policy screen by inflating its layout in onCreate, with no other logic or
 * state.
 */
package com.dralerex.drasalor.android.module_mine.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dralerex.drasalor.android.module_mine.R

// 隐私政策
class PrivacyPolicyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
    }
}
