/*
 * Timed splash screen that starts a ten-second countdown as soon as it is created. Each tick
 * rewrites the jump text with the seconds left, and the screen closes itself when the count ends.
 * Click listeners are attached to the jump and booter texts.
 */
package cn.com.drasalor.mybody.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.drasalor.mybody.BaseActivity;
import cn.com.drasalor.mybody.R;

public class AdvActivity extends BaseActivity implements View.OnClickListener {

    private TimeCount count;
    private ImageView advIv;
    private TextView jumpTv;
    private TextView booterTv;

    /**
     * 10000 ms in total with a tick every 1000 ms; countDownInterval is also used as the divisor
     * for the seconds label.
     */
    private long millisInFuture = 10000;
    private long countDownInterval = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv);

        initView();

    }

    private void initView() {

        count = new TimeCount(millisInFuture, countDownInterval);

        advIv = find(R.id.adv_iv);
        jumpTv = find(R.id.adv_jump_tv);
        booterTv = find(R.id.adv_booter_tv);

        jumpTv.setOnClickListener(this);
        booterTv.setOnClickListener(this);

        // Started only after jumpTv is found, because the first onTick writes to it.
        count.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发

            // Finishing returns to whatever screen lies below this one.
            AdvActivity.this.finish();

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division truncates, so 9400 ms left shows as 9 seconds and 999 ms shows as
            // 0.
            jumpTv.setText(Html.fromHtml("<small> " + millisUntilFinished / countDownInterval + "秒</small> 跳过"));

        }
    }

}
