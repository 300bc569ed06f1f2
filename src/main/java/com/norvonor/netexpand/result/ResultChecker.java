/*
 * Decides whether an ApiResult counts as success. A null result fails, and codes 1000, 1001
 * through 1005 and 1008 pass. ApiResultConverter and ResultDataFunction rely on it.
 */
package com.norvonor.netexpand.result;

import com.norvonor.netexpand.model.ApiResult;

public class ResultChecker {
    public static boolean isSuccess(ApiResult result) {
        if (result == null) {
            return false;
        }
        return result.getCode() == 1000 || isAcceptedCode(result.getCode());
    }

    private static boolean isAcceptedCode(int code) {
        switch (code) {
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 1008:
                return true;
            default:
                return false;
        }
    }
}
