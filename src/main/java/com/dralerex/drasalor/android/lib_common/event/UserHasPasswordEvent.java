package com.dralerex.drasalor.android.lib_common.event;

/**
 * 用户已设置登录密码（重设密码成功后发出，安全设置页据此刷新）。
 */
public class UserHasPasswordEvent implements IEvent {
}
