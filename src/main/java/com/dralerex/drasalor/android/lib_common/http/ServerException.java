/*
 * Unchecked exception that carries a numeric status code and a message for a failed server or
 * local result.
 */
package com.dralerex.drasalor.android.lib_common.http;

/**
 * 服务器返回的失败状态（或本地查询异常），携带状态码与提示文字。
 */
public class ServerException extends RuntimeException {

    private int code;
    private String msg;

    /**
     * Leaves code at 0 and msg null.
     */
    public ServerException() {
    }

    /**
     * The code stays 0 with this constructor.
     */
    public ServerException(String msg) {
        super(msg);
        this.msg = msg;
    }

    public ServerException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Changes only msg; getMessage() keeps the text given to the constructor.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
