/*
 * A jsbridge BridgeWebView whose constructors all pass the context through fixContext first, so on
 * API 21 and 22 the web view is built on a configuration context rather than on the caller's.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class FixBridgeWebView extends BridgeWebView {


    public FixBridgeWebView(Context context, AttributeSet attrs) {
        super(fixContext(context), attrs);
    }

    /**
     * Static because it runs inside the super(...) argument, before the instance exists; on other
     * versions it returns the context unchanged.
     */
    private static Context fixContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Context contextWeChat = context.createConfigurationContext(new Configuration());
            return contextWeChat;
        }
        return context;
    }

    public FixBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(fixContext(context), attrs, defStyle);
    }

    public FixBridgeWebView(Context context) {
        super(fixContext(context));
    }
}
