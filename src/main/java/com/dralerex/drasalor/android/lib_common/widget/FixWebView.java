/*
 * A platform WebView built on a context created from an empty Configuration on API 21 and 22 only,
 * and on the caller's context otherwise; all three constructors route through fixContext.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class FixWebView extends WebView {

    public FixWebView(Context context) {
        super(fixContext(context));
    }

    private static Context fixContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // createConfigurationContext returns a new context based on the caller's with the
            // given overrides applied, and here the overrides are an empty Configuration.
            Context contextWeChat = context.createConfigurationContext(new Configuration());
            return contextWeChat;
        }
        return context;
    }

    public FixWebView(Context context, AttributeSet attrs) {
        super(fixContext(context), attrs);
    }

    public FixWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(fixContext(context), attrs, defStyleAttr);
    }
}
