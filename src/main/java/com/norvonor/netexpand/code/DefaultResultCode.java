/*
 * Supplies fixed numeric result codes for the ResultCode contract: success 1000, network error
 * 1001, unauthorized 1002, timeout 1003, token expired 1004, server error 1005 and forbidden 1008.
 */
package com.norvonor.netexpand.code;

import java.util.List;

public class DefaultResultCode implements ResultCode {
    @Override
    public int getCodeTokenExpired() {
        return 1004;
    }

    @Override
    public List<Integer> getCodeList() {
        // No code list is supplied, so callers receive null and must check for it.
        return null;
    }

    @Override
    public int getCodeSuccess() {
        return 1000;
    }

    @Override
    public int getCodeServerError() {
        return 1005;
    }

    @Override
    public int getCodeNetworkError() {
        return 1001;
    }

    @Override
    public int getCodeTimeout() {
        return 1003;
    }

    @Override
    public int getCodeForbidden() {
        return 1008;
    }

    @Override
    public int getCodeUnauthorized() {
        return 1002;
    }
}
