/*
 * Displays the activity_operation_sports_permission layout and does nothing else; unlike its
 * sibling screens, it extends AppCompatActivity directly.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dralerex.drasalor.android.module_mine.R;

public class OperationSportsPermissionActivity extends AppCompatActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_operation_sports_permission);
  }
}
