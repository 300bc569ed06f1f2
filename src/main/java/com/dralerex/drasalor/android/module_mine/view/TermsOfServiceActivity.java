/*
 * Shows the terms-of-service text, read from a text file in the app's assets, in a single
 * TextView. readAssetText adds the ".txt" extension to the given name, reads the file line by line
 * and ends each line with a newline. If reading fails it returns a fixed error message, so
 * initView always has a string to display.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.module_mine.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 售后服务条款页面
 */
public class TermsOfServiceActivity extends BaseActivity {

    /**
     * 读取assets里面的文本，带有换行
     */
    public static String readAssetText(Context mContext, String fileName) {
        // The result is built by string concatenation. Every line, including the last, gets "\n";
        // a two-line file "a", "b" gives "a\nb\n".
        String line = "";
        String result = "";
        try {
            // fileName is passed without an extension. "terms_of_service" opens
            // "terms_of_service.txt".
            InputStream inputStream = mContext.getAssets().open(fileName + ".txt");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            while ((line = bufferedReader.readLine()) != null) {
                result += line + "\n";
            }
            inputStream.close();
            inputStreamReader.close();
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Returns the error text instead of the file content, so the caller never receives
            // null.
            return "读取错误，请重试";
        }
        return result;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_terms_of_service;
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //使用如下方法打开assets里面的文本
        setTitle("售后服务条款");
        TextView textView = (TextView) findViewById(R.id.terms_of_service_tv);
        // The name here must match an asset file name, without its ".txt" extension.
        textView.setText(readAssetText(mContext, "terms_of_service"));
    }
}
