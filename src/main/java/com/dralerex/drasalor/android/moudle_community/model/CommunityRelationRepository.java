/*
 * Handles the community module's relation requests, reads phone numbers from the device contacts
 * and sends numbers to the server for lookup. The three relation methods and loadContactBook send
 * PostRequests to InitHelper.communityUrl through HttpClient. They pass onError and onSuccess
 * unchanged to the caller's HttpCallback. requestContactAccess queries the contacts provider on an
 * io thread and keeps only numbers that normalise to 11 digits starting with 1. It reports the
 * outcome on the main thread through ContactLoadListener. Nothing here chains contact reading to
 * loadContactBook; a caller must pass the telephone list on itself.
 */
package com.dralerex.drasalor.android.moudle_community.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.request.Request2;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.bean.ContactBean;
import com.dralerex.drasalor.android.moudle_community.bean.ContactBookInfoBean;
import com.dralerex.drasalor.android.moudle_community.bean.FocusUserBean;
import com.dralerex.drasalor.android.moudle_community.bean.LoadContactResultBean;
import com.dralerex.drasalor.android.moudle_community.contract.ContactFocusContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityRelationRepository extends BaseModel implements ContactFocusContract.ContactModel {

    /**
     * Posts params to fans/addFansById on the community host and passes the FocusUserBean, or the
     * error code and message, through untouched.
     */
    @Override
    public void loadFocusUsers(Map<String, String> params, final HttpCallback<FocusUserBean> callback) {
        HttpClient.request((Request2) new PostRequest("fans/addFansById").baseUrl(InitHelper.communityUrl))
                .addParams(params)
                .execute(new HttpCallback<FocusUserBean>() {
            @Override
            public void onError(int i, String s) {
                callback.onError(i, s);
            }

            @Override
            public void onSuccess(FocusUserBean focusUserBean) {
                callback.onSuccess(focusUserBean);
            }
        });
    }

    /**
     * Same pattern as loadFocusUsers, but the path is fans/removeFansById; both return a
     * FocusUserBean.
     */
    @Override
    public void loadFansList(Map<String, String> params, final HttpCallback<FocusUserBean> callback) {
        HttpClient.request((Request2) new PostRequest("fans/removeFansById").baseUrl(InitHelper.communityUrl))
                .addParams(params)
                .execute(new HttpCallback<FocusUserBean>() {
            @Override
            public void onError(int i, String s) {
                callback.onError(i, s);
            }

            @Override
            public void onSuccess(FocusUserBean focusUserBean) {
                callback.onSuccess(focusUserBean);
            }
        });
    }

    /**
     * Posts params to userBlackList/delete; DynamicRelationRepository contains an identical
     * loadBlackList.
     */
    @Override
    public void loadBlackList(Map<String, String> params, final HttpCallback<BlackOperateBean> callback) {
        HttpClient.request((Request2) new PostRequest("userBlackList/delete").baseUrl(InitHelper.communityUrl))
                .addParams(params)
                .execute(new HttpCallback<BlackOperateBean>() {
            @Override
            public void onError(int i, String s) {
                callback.onError(i, s);
            }

            @Override
            public void onSuccess(BlackOperateBean focusUserBean) {
                callback.onSuccess(focusUserBean);
            }
        });
    }


    /**
     * Reads the device contacts off the main thread; the ContentResolver query needs the contacts
     * read permission, and nothing here requests it.
     */
    @SuppressLint("CheckResult")
    @Override
    public void requestContactAccess(final Context context, final ContactLoadListener listener) {
        Observable.create(new ObservableOnSubscribe<LoadContactResultBean>() {
            @Override
            public void subscribe(ObservableEmitter<LoadContactResultBean> emitter) throws Exception {
                // Only the display name and number columns are fetched, sorted by the sort_key
                // column, so telephoneList keeps that order.
                Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, "sort_key");
                LoadContactResultBean loadContactResultBean = new LoadContactResultBean();
                Map<String, ContactBean> contactBeanMap = new HashMap<>();
                List<String> telephoneList = new ArrayList<>();
                // When the query returns a null cursor, reading is skipped and an empty
                // LoadContactResultBean is still emitted.
                if (cursor != null) {
                    int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                    try {
                    while (cursor.getCount() > 0 && cursor.moveToNext()) {
                        String name = cursor.getString(nameIndex);
                        String number = cursor.getString(numberIndex);
                        // Every non-digit is removed first, so "+86 100 0000 0000" becomes
                        // "8610000000000". After the prefix strip below it becomes "10000000000",
                        // which passes the 11-digit check.
                        number = number.replaceAll("[^\\d]", "");
                        // drop the "86" country code, keep only 11-digit mobile numbers
                        if (number.startsWith("86")) {
                            number = number.substring(2);
                        }
                        // Numbers of any other length, or not starting with 1, are dropped without
                        // notice. A number shared by two contacts goes into telephoneList twice,
                        // but the map keeps only the later contact's name.
                        if (number.length() == 11 && number.startsWith("1")) {
                            ContactBean contactBean = new ContactBean(name, number);
                            telephoneList.add(number);
                            contactBeanMap.put(number, contactBean);
                            // These setters run only when a number qualifies; if none does, the
                            // bean keeps whatever list it was created with, which is why onNext
                            // checks for null as well as empty.
                            loadContactResultBean.setContactBeanMap(contactBeanMap);
                            loadContactResultBean.setTelephoneList(telephoneList);
                        }
                    }
                    } finally {
                        cursor.close();
                    }
                }
                // One result is emitted per subscription, after the cursor has been closed.
                emitter.onNext(loadContactResultBean);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoadContactResultBean>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(LoadContactResultBean loadContactResultBean) {
                        // An empty or missing list goes to onContactsEmpty; otherwise the whole
                        // bean, with its map from number to ContactBean, goes to onContactsLoaded.
                        List<String> telephoneList = loadContactResultBean.getTelephoneList();
                        if (telephoneList == null || telephoneList.isEmpty()) {
                            listener.onContactsEmpty();
                        } else {
                            listener.onContactsLoaded(loadContactResultBean);
                        }
                        // The subscription is disposed right after the single result is delivered.
                        disposable.dispose();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends userId and the numbers to user/getByMobilePhoneList on the community host and passes
     * the ContactBookInfoBean or the error through.
     */
    @Override
    public void loadContactBook(String userId, List<String> contacts, final HttpCallback<ContactBookInfoBean> callback) {
        String telArrays = contacts.toString();
        // strip the surrounding brackets of the list's string form
        telArrays = telArrays.substring(1, telArrays.length() - 1);
        // List.toString() joins elements with ", ", so ["10000000000", "10000000001"] is sent as
        // "10000000000, 10000000001"; an empty list becomes an empty string.
        HttpClient.request((Request2) new PostRequest("user/getByMobilePhoneList").baseUrl(InitHelper.communityUrl))
                .addParam("userId", userId)
                .addParam("mobilePhoneList", telArrays)
                .execute(new HttpCallback<ContactBookInfoBean>() {
            @Override
            public void onError(int i, String s) {
                callback.onError(i, s);
            }

            @Override
            public void onSuccess(ContactBookInfoBean contactBookInfoBean) {
                callback.onSuccess(contactBookInfoBean);
            }
        });
    }


    /**
     * Receives the outcome of requestContactAccess on the main thread; one of its two methods is
     * called for each emitted result.
     */
    public interface ContactLoadListener {
        void onContactsLoaded(LoadContactResultBean resultBean);

        void onContactsEmpty();
    }
}
