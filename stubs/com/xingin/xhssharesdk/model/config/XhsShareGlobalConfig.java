// Stand-in for the Xiaohongshu share SDK's settings (not served).
package com.xingin.xhssharesdk.model.config;

public class XhsShareGlobalConfig {

    private boolean enableLog;
    private boolean clearCacheWhenShareComplete;
    private String fileProviderAuthority;

    public XhsShareGlobalConfig setEnableLog(boolean enable) {
        enableLog = enable;
        return this;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public XhsShareGlobalConfig setClearCacheWhenShareComplete(boolean clear) {
        clearCacheWhenShareComplete = clear;
        return this;
    }

    public boolean isClearCacheWhenShareComplete() {
        return clearCacheWhenShareComplete;
    }

    /** The FileProvider authority of the content URIs handed to the Xiaohongshu app. */
    public XhsShareGlobalConfig setFileProviderAuthority(String authority) {
        fileProviderAuthority = authority;
        return this;
    }

    public String getFileProviderAuthority() {
        return fileProviderAuthority;
    }
}
