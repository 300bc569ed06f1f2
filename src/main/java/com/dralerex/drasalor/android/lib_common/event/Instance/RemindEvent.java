/*
 * Carries optional reminder and reply text plus boolean flags that tell subscribers what to
 * refresh: goals, community, follow and user data, and how list position is handled. Every setter
 * returns this, so posters set only the flags they need in a chain; the rest stay false or null.
 */
package com.dralerex.drasalor.android.lib_common.event.Instance;

import com.dralerex.drasalor.android.lib_common.event.IEvent;

public class RemindEvent implements IEvent {

    public String getChangeReply() {
        return changeReply;
    }

    public RemindEvent setChangeReply(String changeReply) {
        this.changeReply = changeReply;
        return this;
    }

    private String changeReply;

    public boolean isNoChangePosition() {
        return isNoChangePosition;
    }

    /**
     * The argument is stored as-is in isNoChangePosition, so passing true means the position
     * should not change, whatever the parameter name suggests.
     */
    public RemindEvent setNoChangePosition(boolean changePosition) {
        isNoChangePosition = changePosition;
        return this;
    }

    /**
     * Independent of isNoChangePosition; nothing in this class stops both flags from being true at
     * once.
     */
    private boolean onlyChangePosition;

    public boolean isShowVirtual() {
        return isShowVirtual;
    }

    public RemindEvent setShowVirtual(boolean showVirtual) {
        isShowVirtual = showVirtual;
        return this;
    }

    private boolean isShowVirtual;

    public boolean isOnlyChangePosition() {
        return onlyChangePosition;
    }

    public RemindEvent setOnlyChangePosition(boolean onlyChangePosition) {
        this.onlyChangePosition = onlyChangePosition;
        return this;
    }

    private boolean isNoChangePosition;

    private boolean updateGoals;
    private boolean updateCommunity;

    public boolean isUpdateUserData() {
        return updateUserData;
    }

    public RemindEvent setUpdateUserData(boolean updateUserData) {
        this.updateUserData = updateUserData;
        return this;
    }

    private boolean updateUserData;


    public String getChangeRemind() {
        return changeRemind;
    }

    public RemindEvent setChangeRemind(String changeRemind) {
        this.changeRemind = changeRemind;
        return this;
    }

    private String changeRemind;

    public boolean isUpdateGoals() {
        return updateGoals;
    }

    /**
     * Returns the same field as isUpdateCommunity, so both getters always agree.
     */
    public boolean getUpdateCommunity() {
        return updateCommunity;
    }

    public RemindEvent setUpdateGoals(boolean updateGoals) {
        this.updateGoals = updateGoals;
        return this;
    }

    private boolean updateFollow;

    public boolean isUpdateFollow() {
        return updateFollow;
    }

    public RemindEvent setUpdateFollow(boolean updateFollow) {
        this.updateFollow = updateFollow;
        return this;
    }

    public boolean isUpdateCommunity() {
        return updateCommunity;
    }

    public RemindEvent setUpdateCommunity(boolean updateCommunity) {
        this.updateCommunity = updateCommunity;
        return this;
    }

}
