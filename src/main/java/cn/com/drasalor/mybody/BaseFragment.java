/*
 * Fragment version of the base screen: it shows toasts through the host activity, shows one lazily
 * built progress dialog and closes it from a Volley error listener. onDestroy dismisses the dialog
 * and drops the reference.
 */
package cn.com.drasalor.mybody;

import android.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.drasalor.mybody.dialog.XProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class BaseFragment extends Fragment {
    private XProgressDialog dialog;

    protected Response.ErrorListener eListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            BaseFragment.this.closeProgressDialog();
        }

    };

    public void showToast(int resId) {
        // getActivity() is null while the fragment is detached, so the toast is skipped then.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialog() {
        if (dialog == null) {
            XProgressDialog.Builder customBuilder = new XProgressDialog.Builder(
                    getActivity());
            dialog = customBuilder.create();
        }
        dialog.show();
    }

    public void closeProgressDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        closeProgressDialog();
        // Clearing the field makes a later showProgressDialog build a fresh dialog on the current
        // activity.
        dialog = null;
        super.onDestroy();
    }

}
