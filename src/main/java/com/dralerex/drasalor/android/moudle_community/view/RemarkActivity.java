/*
 * Shows the remark for a followed user, or a placeholder when none is passed in, and opens the
 * editing screen when the remark is tapped. The inputs are the KEY_REMARK_NICK string and a
 * "followUserId" int that defaults to 0. When the editor returns a non-null Intent, this screen
 * passes that result code and data back to its own caller and finishes.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.moudle_community.R;

/**
 * @传入参数 {@link #KEY_REMARK_NICK} {@link #followUserId}
 */
public class RemarkActivity extends BaseActivity {
    private TextView remarkText;
    public static final String KEY_REMARK_NICK = "key_remark_nick";
    /**
     * True when no remark was passed in, so the placeholder text is never sent to the editor as an
     * existing remark.
     */
    private boolean nickEmpty;
    private int followUserId;

    private void openWriteRemark(){
        Intent intent = new Intent(mContext, WriteRemarkActivity.class);
        // Sends an empty string instead of the placeholder, and trims the shown remark.
        intent.putExtra("remark_nick_name",nickEmpty?"":remarkText.getText().toString().trim());
        intent.putExtra("followUserId",followUserId);

        new ActivityResultHelper(mActivity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // With no returned data, this screen stays open and sets no result.
                if(data!=null){
                    setResult(resultCode,data);
                    finish();
                }
            }
        });
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_remark;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(R.string.remark);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        remarkText = (TextView) findViewById(R.id.tv_remark);
        String remark = getIntent().getStringExtra(KEY_REMARK_NICK);
        followUserId = getIntent().getIntExtra("followUserId",0);

        // Both null and empty extras count as no remark.
        if(TextUtils.isEmpty(remark)){
            remark = "填写备注";
            nickEmpty = true;
        }
        remarkText.setText(remark);
        remarkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWriteRemark();
            }
        }
        );
    }



    @Override
    protected boolean isCenter() {
        return true;
    }
}
