// Stand-in for Umeng's PushAgent: registers this device locally, keeps aliases, and hands a message given to it to the app's push service.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.socialize.utils.ContextUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {

    private static final String PREFS = "umeng_push_agent";
    private static final String KEY_TOKEN = "device_token";
    private static PushAgent instance;

    private final Context context;
    private final Map<String, String> aliases = new HashMap<>();
    private Class<? extends Service> pushIntentServiceClass;
    private String resourcePackageName;
    private boolean appStarted;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
            ContextUtil.setContext(context);
        }
        return instance;
    }

    /** The package whose R holds the notification resources. */
    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    public String getResourcePackageName() {
        return resourcePackageName;
    }

    /** The service that receives every message (see dispatchMessage). */
    public void setPushIntentServiceClass(Class<? extends Service> serviceClass) {
        pushIntentServiceClass = serviceClass;
    }

    /** Gives this device its token (made once, then kept) and reports it. */
    public void register(IUmengRegisterCallback callback) {
        String token;
        synchronized (this) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_TOKEN, token).apply();
            }
        }
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    /** The device token, or "" before register. */
    public String getRegistrationId() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }

    /** Marks the app as opened (Umeng counts app starts). */
    public void onAppStart() {
        appStarted = true;
    }

    public boolean isAppStarted() {
        return appStarted;
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
        boolean ok = alias != null && !alias.isEmpty() && type != null && !type.isEmpty();
        if (ok) {
            synchronized (aliases) {
                aliases.put(type, alias);
            }
        }
        if (callback != null) {
            callback.onMessage(ok, ok ? "alias set: " + type + "=" + alias : "alias or type is empty");
        }
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        boolean ok;
        synchronized (aliases) {
            ok = alias != null && alias.equals(aliases.get(type));
            if (ok) {
                aliases.remove(type);
            }
        }
        if (callback != null) {
            callback.onMessage(ok, ok ? "alias deleted: " + type : "no such alias: " + type + "=" + alias);
        }
    }

    /** The alias set for the type, or null. */
    public String getAlias(String type) {
        synchronized (aliases) {
            return aliases.get(type);
        }
    }

    /**
     * Delivers a push: starts the push service with the message JSON as its "body" extra.
     * False when no push service is set.
     */
    public boolean dispatchMessage(String messageJson) {
        if (pushIntentServiceClass == null) {
            return false;
        }
        Intent intent = new Intent(context, pushIntentServiceClass);
        intent.putExtra("body", messageJson);
        return context.startService(intent) != null;
    }
}
