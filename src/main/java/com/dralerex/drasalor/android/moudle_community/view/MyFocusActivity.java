/*
 * Shows the activity_my_focus layout with its title text set to 我的关注 and a back icon that closes
 * the screen. Because it extends AppCompatActivity rather than the shared BaseActivity, it looks
 * up and wires its own title views.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dralerex.drasalor.android.moudle_community.R;

@Route(path = "/community/MyFocusActivity")
public class MyFocusActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_focus);
        TextView tv = findViewById(R.id.title_tv);
        tv.setText("我的关注");
        ImageView back = findViewById(R.id.title_back_iv);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
