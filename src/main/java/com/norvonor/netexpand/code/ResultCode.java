/*
 * Each implementation supplies its own numbers for common response outcomes, plus a list of codes
 * through getCodeList.
 */
package com.norvonor.netexpand.code;

import java.util.List;

/**
 * 接口返回的状态码
 */
public interface ResultCode {

    int getCodeSuccess();

    int getCodeNetworkError();

    int getCodeUnauthorized();

    int getCodeTimeout();

    int getCodeTokenExpired();

    int getCodeServerError();

    int getCodeForbidden();

    List<Integer> getCodeList();
}
