/*
 * Declares the contact book contract. The Model loads the contact book, the block list and
 * followed users, each reported through a typed HttpCallback bean. Contact upload instead reports
 * through CommunityRelationRepository.ContactLoadListener. The Presenter turns these results into
 * View calls, several of which carry the list position that the action came from.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.bean.ContactBookInfoBean;
import com.dralerex.drasalor.android.moudle_community.bean.FocusUserBean;
import com.dralerex.drasalor.android.moudle_community.bean.LoadContactResultBean;
import com.dralerex.drasalor.android.moudle_community.model.CommunityRelationRepository;

import java.util.List;
import java.util.Map;

public class ContactContract {

    /**
     * showEmptyContacts takes no argument, while showContactBook receives the ContactBookInfoBean
     * from loadContactBook.
     */
    public interface View extends BaseView {
        void showEmptyContacts();

        void showContactBook(ContactBookInfoBean bean);

        void showBlackResult(int position, BlackOperateBean bean);

        /**
         * Follow and unfollow results carry the position together with an int userId, not a result
         * bean.
         */
        void showFollowResult(int position, int userId);

        void showUnfollowResult(int position, int userId);

        void showLoadResult(LoadContactResultBean loadContactResultBean);
    }

    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {
        /**
         * userId is a String here, while calculateOffset and the follow results use an int.
         */
        void loadContactBook(String userId, List<String> list, HttpCallback<ContactBookInfoBean> resultCallback);
        void loadBlackList(Map<String, String> formParams, HttpCallback<BlackOperateBean> callback);
        void loadFocusUsers(Map<String,String> formParams, HttpCallback<FocusUserBean> callback);
        /**
         * Reports through CommunityRelationRepository.ContactLoadListener, not HttpCallback.
         */
        void uploadContacts(Context context, CommunityRelationRepository.ContactLoadListener uploadCallback);
        void loadFocusUserPage(Map<String,String> formParams, HttpCallback<FocusUserBean> callback);
    }

    public interface Presenter extends IPresenter {

        void requestContactBook(String userId, List<String> list);
        void blockUser(Map<String, String> formParams, int position);
        void unblockUser(Map<String, String> formParams, int position);
        void followUser(Map<String, String> formParams, int position);
        /**
         * Takes a Context, which uploadContacts also requires.
         */
        void requestContactPermission(Context context);
        /**
         * Returns an int computed from the current page and a user id.
         */
        int calculateOffset(int currentPage, int userId);
        /**
         * Receives the phone number and message text as separate strings, not a params map.
         */
        void sendInvite(Context context, String phone, String content);
    }
}
