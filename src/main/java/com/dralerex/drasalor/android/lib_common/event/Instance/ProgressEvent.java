/*
 * Reports task progress as current and maximum size, along with a save status, a tag string, an
 * error code and an error message. Every setter returns this, so a poster can build one event in a
 * single chain; fields it skips stay 0 or null.
 */
package com.dralerex.drasalor.android.lib_common.event.Instance;

import com.dralerex.drasalor.android.lib_common.event.IEvent;

public class ProgressEvent implements IEvent {
    private int currenSize;
    private int maxSize;
    private int saveStatus;
    private String tag;
    private int errorCode;

    /**
     * Stays 0 unless setErrorCode runs, so subscribers cannot tell "no error" from an explicit 0.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public ProgressEvent setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public int getCurrenSize() {
        return currenSize;
    }

    public int getSaveStatus() {
        return saveStatus;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Sets both sizes together and computes no ratio. A subscriber divides the sizes itself and
     * must guard a maxSize of 0; for example, 30 of 120 gives 25%.
     */
    public ProgressEvent setProgress(int currenSize, int maxSize) {
        this.currenSize = currenSize;
        this.maxSize = maxSize;
        return this;
    }

    public ProgressEvent setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public ProgressEvent setSaveStatus(int saveStatus) {
        this.saveStatus = saveStatus;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ProgressEvent setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    private String errorMsg;
}
