// Stand-in for the old WeChat SDK's request base (libammsdk is not served).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** Tags the request; WeChat hands it back with the answer. */
    public String transaction;
}
