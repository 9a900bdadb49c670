/*
 * An immutable error record: an int code and a message fixed at construction, which toString
 * renders as ErrorMessage{code=..., msg='...'}.
 */
package com.pelmebex.wakeupsdk.open.error;

/**
 * 错误信息：错误代码与说明，代码见 SDKError
 */
public class ErrorMessage {

    private final int code;
    private final String msg;

    public ErrorMessage(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ErrorMessage{code=" + code + ", msg='" + msg + "'}";
    }
}
