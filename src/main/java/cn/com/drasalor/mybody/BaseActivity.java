/*
 * Base screen that other activities extend to get typed view lookup, short toasts, one shared
 * progress dialog and a Volley error listener. The dialog is created on the first
 * showProgressDialog call and reused after that. closeProgressDialog dismisses it, and so do the
 * error listener and onDestroy, so a failed request or a closing screen does not leave it showing.
 */
package cn.com.drasalor.mybody;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.com.drasalor.mybody.dialog.XProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class BaseActivity extends FragmentActivity {
    protected Resources res;
    protected XProgressDialog dialog;
    protected XProgressDialog dialog2;

    /**
     * Pass this as the error callback of Volley requests, so that a failed request still closes
     * the progress dialog shown for it.
     */
    protected Response.ErrorListener eListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            Log.d("pb", "未知错误");
            // error.getCause() can be null, which makes toString throw; the empty catch swallows
            // that so the dialog is still closed below.
            try {
                Log.d("pb", error.getCause().toString());
                Log.d("pb", error.getMessage());
            }catch (Exception e){

            }
            BaseActivity.this.closeProgressDialog();

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cached once so subclasses can read res instead of calling getResources each time.
        res = getResources();
        super.onCreate(savedInstanceState);

    }

    /**
     * The generic cast lets callers assign the view without a cast, as in ImageView iv =
     * find(R.id.adv_iv); a wrong target type fails with ClassCastException at the caller's
     * assignment.
     */
    public <T> T find(int id) {
        return (T) super.findViewById(id);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        // Null or empty messages are dropped instead of showing a blank toast.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        if (dialog == null) {

            XProgressDialog.Builder customBuilder = new XProgressDialog.Builder(
                    this);
            dialog = customBuilder.create();
        }
        // Always cancelable here, so the back key can dismiss the dialog.
        dialog.setCancelable(true);
        dialog.show();
    }

    public void showProgressDialog(boolean cancleble) {
        if (dialog == null) {

            XProgressDialog.Builder customBuilder = new XProgressDialog.Builder(
                    this);
            dialog = customBuilder.create();
        }
        // The flag sticks on the shared dialog until the next show call sets it again.
        dialog.setCancelable(cancleble);
        dialog.show();
    }

    public void closeProgressDialog() {
        if (dialog != null) {
            // Any exception from dismiss is printed rather than thrown, so the error listener and
            // onDestroy can call this at any point.
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onDestroy() {

        // Dismissed before super.onDestroy so the dialog window does not outlive its activity.
        closeProgressDialog();
        super.onDestroy();
    }


    /**
     * Ends the activity when it receives a broadcast whose action matches; other actions are
     * ignored.
     */
    class EixtReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.com.drasalor.mybody.exit")) {
                finish();
            }
        }
    }

}
