package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.bean.ContactBookInfoBean;
import com.dralerex.drasalor.android.moudle_community.bean.FocusUserBean;
import com.dralerex.drasalor.android.moudle_community.bean.LoadContactResultBean;
import com.dralerex.drasalor.android.moudle_community.model.CommunityRelationRepository;

import java.util.List;
import java.util.Map;

/**
 * @Description: 圈子-关注列表-用户通讯录-加载关注-加载粉丝-加载黑名单-契约接口
 */
public class ContactFocusContract {
    /**
     * View for the contacts and follow lists. showFocusCount receives two counts: the user's own
     * follows and the number of followed contacts. showFocusChange receives the counts before and
     * after a change. showBlackOperate receives the position of the list row it applies to. An
     * empty contact result has its own method, showContactEmpty, separate from showContactResult.
     */
    public interface ContactBookView extends UserView {
        /**
         * 返回关注数目
         * @param myFocusCount
         * @param countContactFocus
         */
        void showFocusCount(int myFocusCount, int countContactFocus);
        /**
         * 返回关注数目変化
         * @param beforeCount
         * @param afterCount
         */
        void showFocusChange(int beforeCount, int afterCount);
        /**
         * 返回联系人加载结果
         * @param contact
         */
        void showContactResult(LoadContactResultBean contact);
        /**
         * 返回空联系人
         */
        void showContactEmpty();
        /**
         * 返回所有联系人
         * @param contact
         */
        void showContactBook(ContactBookInfoBean contact);
        /**
         * 返回黑名单
         * @param position
         * @param dataBean
         */
        void showBlackOperate(int position, BlackOperateBean dataBean);
    }
    /**
     * calcFocusDiff is the only method in these contracts that returns a value, so its result is
     * available on return rather than through a callback. Contact sync needs an auth key and a
     * list of phone numbers. The focus-user, focus-status and blacklist requests carry a list
     * position so the result can be matched to its row.
     */
    public interface ContactPresenterApi extends ViewMarker {
        /**
         * 关注变化
         * @param oldNum
         * @param newNum
         * @return
         */
        int calcFocusDiff(int oldNum, int newNum);
        /**
         * 联系人邀请
         * @param activity
         * @param name
         * @param phone
         */
        void inviteContact(Context activity, String name, String phone);
        /**
         * 联系人同步
         * @param authKey
         * @param contactNumList
         */
        void requestContactSync(String authKey, List<String> contactNumList);
        /**
         * 加载联系人权限
         * @param activity
         */
        void requestContactPermission(Context activity);
        /**
         * 加载关注列表
         * @param stringStringMap
         * @param position
         */
        void requestFocusUser(Map<String, String> stringStringMap, int position);
        /**
         * 加载关注状态
         * @param stringStringMap
         * @param position
         */
        void requestFocusStatus(Map<String, String> stringStringMap, int position);
        /**
         * 加载黑名单
         * @param stringStringMap
         * @param position
         */
        void requestBlackOperate(Map<String, String> stringStringMap, int position);
    }
    /**
     * loadContactBook takes the same auth key and number list as the sync request. Follows and
     * fans both come back as FocusUserBean. Contact access reports through
     * CommunityRelationRepository.ContactLoadListener instead of an HttpCallback.
     */
    public interface ContactModel extends Refreshable {
        /**
         * 加载联系人
         * @param authKey
         * @param contactNumList
         * @param callback
         */
        void loadContactBook(String authKey, List<String> contactNumList, HttpCallback<ContactBookInfoBean> callback);
        /**
         * 加载关注model
         * @param stringStringMap
         * @param callback
         */
        void loadFocusUsers(Map<String, String> stringStringMap, HttpCallback<FocusUserBean> callback);
        /**
         * 加载黑名单model
         * @param stringStringMap
         * @param callback
         */
        void loadBlackList(Map<String, String> stringStringMap, HttpCallback<BlackOperateBean> callback);
        /**
         * 加载联系人权限
         * @param activity
         * @param contactLoadListener
         */
        void requestContactAccess(Context activity, CommunityRelationRepository.ContactLoadListener contactLoadListener);
        /**
         * 加载粉丝列表model
         * @param stringStringMap
         * @param callback
         */
        void loadFansList(Map<String, String> stringStringMap, HttpCallback<FocusUserBean> callback);
    }
}
