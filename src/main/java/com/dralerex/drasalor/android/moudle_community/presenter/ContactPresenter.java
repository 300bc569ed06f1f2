/*
 * Connects the contact-book view to its model: each request method hands its input to one model
 * call with an anonymous callback, and the callback forwards the reply to the view only while
 * getView() is non-null. inviteContact and calcFocusDiff work locally without the model.
 * calcFocusDiff is the only method that returns a value; every other result arrives later through
 * a callback.
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.bean.ContactBookInfoBean;
import com.dralerex.drasalor.android.moudle_community.bean.FocusUserBean;
import com.dralerex.drasalor.android.moudle_community.bean.LoadContactResultBean;
import com.dralerex.drasalor.android.moudle_community.contract.ContactFocusContract;
import com.dralerex.drasalor.android.moudle_community.model.CommunityRelationRepository;

import java.util.List;
import java.util.Map;

public class ContactPresenter extends BasePresenter<ContactFocusContract.ContactBookView>
        implements ContactFocusContract.ContactPresenterApi {

    private ContactFocusContract.ContactModel model;

    /**
     * Stores the same model in the typed field used by the requests here and in the inherited
     * mModel field.
     */
    public ContactPresenter(ContactFocusContract.ContactModel model) {
        this.model = model;
        this.mModel = this.model;
    }

    @Override
    public void requestContactPermission(Context context) {
        // The listener has no error path: a loaded result goes to showContactResult and an empty
        // contact list goes to showContactEmpty.
        this.model.requestContactAccess(context, new CommunityRelationRepository.ContactLoadListener() {
            @Override
            public void onContactsLoaded(LoadContactResultBean resultBean) {
                if (getView() != null) {
                    getView().showContactResult(resultBean);
                }
            }

            @Override
            public void onContactsEmpty() {
                if (getView() != null) {
                    getView().showContactEmpty();
                }
            }
        });
    }

    @Override
    public void inviteContact(Context context, String inviter, String phone) {
        // setType below clears this smsto: data, so the intent is matched by MIME type alone and
        // the phone number reaches the SMS app only through the address extra.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("address", phone);
        // The body is the short_msg_content resource formatted with inviter.
        intent.putExtra("sms_body", context.getString(R.string.short_msg_content, inviter));
        intent.setType("vnd.android-dir/mms-sms");
        context.startActivity(intent);
    }

    // Number of pages needed for the given total, rounded up
    @Override
    public int calcFocusDiff(int total, int size) {
        // Dividing by a double keeps the fraction for ceil to round up: total 25 and size 10 give
        // 2.5, then 3, while total 20 gives exactly 2. With size 0, a positive total becomes
        // Infinity, which the int cast turns into Integer.MAX_VALUE.
        return (int) Math.ceil(total / (double) size);
    }

    @Override
    public void requestContactSync(String userId, List<String> mobilePhoneList) {
        // Sends userId and the phone list in one request; success hands the ContactBookInfoBean to
        // showContactBook, and failure passes the error code and message to onFail.
        model.loadContactBook(userId, mobilePhoneList, new HttpCallback<ContactBookInfoBean>() {
            @Override
            public void onError(int errCode, String result) {
                if (getView() != null) {
                    getView().onFail(errCode, result);
                }
            }

            @Override
            public void onSuccess(ContactBookInfoBean data) {
                if (getView() != null) {
                    getView().showContactBook(data);
                }
            }
        });
    }

    @Override
    public void requestFocusStatus(final Map<String, String> params, final int follow) {
        // follow is final so this callback can hand it back unchanged, beside the follow state
        // read from the reply.
        model.loadFocusUsers(params, new HttpCallback<FocusUserBean>() {
            @Override
            public void onError(int errCode, String result) {
                if (getView() != null) {
                    getView().onFail(errCode, result);
                }
            }

            @Override
            public void onSuccess(FocusUserBean focusUserBean) {
                if (getView() != null) {
                    getView().showFocusCount(focusUserBean.getFollowState(), follow);
                }
            }
        });
    }

    @Override
    public void requestFocusUser(Map<String, String> params, final int position) {
        // Uses loadBlackList; on success the view gets the caller's position first, then the
        // BlackOperateBean.
        model.loadBlackList(params, new HttpCallback<BlackOperateBean>() {
            @Override
            public void onError(int errCode, String result) {
                if (getView() != null) {
                    getView().onFail(errCode, result);
                }
            }

            @Override
            public void onSuccess(BlackOperateBean data) {
                if (getView() != null) {
                    getView().showBlackOperate(position, data);
                }
            }
        });
    }

    @Override
    public void requestBlackOperate(Map<String, String> params, final int position) {
        // Uses loadFansList; on success the view gets the reply's follow state, then the caller's
        // position.
        model.loadFansList(params, new HttpCallback<FocusUserBean>() {
            @Override
            public void onError(int errCode, String result) {
                if (getView() != null) {
                    getView().onFail(errCode, result);
                }
            }

            @Override
            public void onSuccess(FocusUserBean bean) {
                if (getView() != null) {
                    getView().showFocusChange(bean.getFollowState(), position);
                }
            }
        });
    }
}
