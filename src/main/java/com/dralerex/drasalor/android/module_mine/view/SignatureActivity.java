/*
 * Lets the user edit their personal signature. initView reads userId and the current signature
 * from the launching intent and caps input at 100 characters with a live length counter. A
 * throttled save tap passes userId and the trimmed text to the presenter. The presenter answers
 * through onFail, which only shows a toast, or through onResult, which removes blank lines from
 * the text, returns it as the "signature" extra with RESULT_OK and closes. An editor-action
 * listener consumes Enter presses that would add blank lines.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jakewharton.rxbinding3.view.RxView;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.api.UserExtendPresenter;
import com.dralerex.drasalor.android.module_mine.contract.MineContract;
import com.dralerex.drasalor.android.module_mine.presenter.AboutPresenter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Passes its own Callback2 type to BaseActivity, so the presenter reports the save outcome through
 * onFail and onResult below.
 */
public class SignatureActivity extends BaseActivity<MineContract.Callback2, AboutPresenter> implements MineContract.Callback2 {


    private EditText contentEditText;
    private TextView signatureNumView;
    private String userId;
    private String signature;
    private static final int MAX_SIGNATURE_LENGTH = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    protected AboutPresenter createPresenter() {
        return new AboutPresenter(new UserExtendPresenter());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //获取userId个性签名
        final Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("userId");
            signature = intent.getStringExtra("signature");
        }
        //初始化view
        TextView title = findViewById(R.id.title_tv);
        ImageView back_ima = findViewById(R.id.title_back_iv);
        signatureNumView = findViewById(R.id.signature_num_tv);
        contentEditText = findViewById(R.id.content_et);
        //右边栏的布局
        ViewStub viewStub = findViewById(R.id.title_right_viewstub);
        //设置属性
        title.setBackgroundColor(Color.WHITE);
        title.setText(getString(R.string.signature));
        //显示右边栏的ViewStub
        viewStub.inflate();
        TextView rightTv = findViewById(R.id.right_tv);
        rightTv.setTextColor(ContextCompat.getColor(this, R.color.color_777777));
        rightTv.setText(getString(R.string.save));
        //返回按钮点击事件
        RxView.clicks(back_ima).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver<Unit>() {
            @Override
            public void onClick(Unit o) {
                finish();
            }
        });
        //保存按钮点击
        RxView.clicks(rightTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver<Unit>() {
            @Override
            public void onClick(Unit o) {
                Map<String, String> params = new HashMap<>(2);
                params.put("userId", userId);
                // The request gets the trimmed text, while onResult builds the returned signature
                // from the untrimmed field with its own newline cleanup.
                params.put("signature", contentEditText.getText().toString().trim());

                presenter.save(params);
            }
        });
        //限制最大百字输入
        contentEditText.setFilters(new InputFilter[]{new MaxLengthFilter(this, MAX_SIGNATURE_LENGTH)});
        //输入框内容监听
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the whole text length after every edit; because this listener is added
                // before setText, the counter also covers a preloaded signature.
                signatureNumView.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if(!TextUtils.isEmpty(signature)){
            contentEditText.setText(signature);
            contentEditText.setSelection(signature.length());
        }


        //监听回车
        contentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent actionEvent) {
                // Returning true consumes the Enter key, so no newline is typed; false lets it
                // through. In mid-text, Enter is refused only where a pair of newlines already
                // sits just before, across or just after the cursor; at the start or end it is
                // refused next to any newline.
                if (KeyEvent.KEYCODE_ENTER == actionEvent.getKeyCode()) {
                    int cursorPostion = contentEditText.getSelectionStart();
                    String s = contentEditText.getText().toString();

                    if (cursorPostion == 0 && s.length() > 0 && s.substring(0, 1).equals("\n")) {
                        return true;
                    }
                    if (cursorPostion == 1 && s.substring(0, 1).equals("\n")) {
                        return true;
                    }
                    // At the end of the text only the preceding char decides, and the later checks
                    // are skipped. For example, "ab\n" with the cursor at 3 is consumed, while
                    // "ab" at 2 is not.
                    if (cursorPostion == s.length()) {
                        if (cursorPostion >= 1 && s.substring(cursorPostion - 1, cursorPostion).equals("\n")) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                    if (cursorPostion >= 2 && s.substring(cursorPostion - 2, cursorPostion).equals("\n\n")) {
                        return true;
                    }
                    // The cursor is below the text length here because the end case returned
                    // above, so cursor + 1 stays in range.
                    if (cursorPostion >= 1 && s.substring(cursorPostion - 1, cursorPostion + 1).equals("\n\n")) {
                        return true;
                    }
                    if (cursorPostion + 2 <= s.length()) {
                        if (s.substring(cursorPostion, cursorPostion + 2).equals("\n\n")) {
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            }
        });

    }

    //--------------------start MVP相关---------------------

    @Override
    public void onFail(int errCode, String message) {
        ToastUtils.showShortToast(this, "保存失败");
    }

    @Override
    public void onResult(DataBean data) {
        ToastUtils.showShortToast(this, "保存成功");
        Intent intent = new Intent();
        // The returned text is the raw field content, not the trimmed value that was sent.
        String input = contentEditText.getText().toString();
        if (input.contains("\n\n")) {
            // Each "\n\n" becomes "\n", so "a\n\nb" is returned as "a\nb".
            input = input.replaceAll("\n\n", "\n");
        }
        if (input.startsWith("\n")) {
            // Drops only the first char, when the text begins with a newline.
            input = input.replaceFirst("\n", "");
        }
        intent.putExtra("signature", input);
        setResult(RESULT_OK, intent);
        finish();
    }
    //--------------------end MVP相关---------------------

    /**
     * 限制输入最大字数
     */
    class MaxLengthFilter implements InputFilter {

        private Context context;
        private int maxLength;


        public MaxLengthFilter(Context context, int maxLength) {
            this.context = context;
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The room left after discarding the replaced range is maxLength minus the chars of
            // dest that stay. For example, with a limit of 100, a dest of 98 chars and nothing
            // replaced, pasting "abcd" (start 0, end 4) gives keep 2, so only "ab" is inserted.
            int keep = maxLength - (dest.length() - (dend - dstart));

            // With no room left, the filter warns and returns "" in place of the source, so
            // nothing is inserted.
            if (keep <= 0) {
                ToastUtils.showShortToast(context, getString(R.string.word_num_cannot_exceed) + maxLength);
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                // keep becomes an end index into source. If the last kept char is a high
                // surrogate, the cut backs off one char so a surrogate pair is not split. If that
                // leaves nothing, the insert is dropped.
                keep += start;
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }

                return source.subSequence(start, keep);
            }
        }
    }


}
