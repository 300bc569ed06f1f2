/*
 * Event carrying one boolean, read through isUseVerificationCodeLogin; the no-argument constructor
 * leaves it false, and the setter lets one instance be reused with a new value.
 */
package com.dralerex.drasalor.android.lib_common.event;

/**
 * 登录页在“验证码登录”与“密码登录”之间切换。
 */
public class UseVerificationCodeLoginEvent implements IEvent {

    private boolean useVerificationCodeLogin;

    public UseVerificationCodeLoginEvent() {
    }

    public UseVerificationCodeLoginEvent(boolean useVerificationCodeLogin) {
        this.useVerificationCodeLogin = useVerificationCodeLogin;
    }

    public boolean isUseVerificationCodeLogin() {
        return useVerificationCodeLogin;
    }

    public void setUseVerificationCodeLogin(boolean useVerificationCodeLogin) {
        this.useVerificationCodeLogin = useVerificationCodeLogin;
    }
}
