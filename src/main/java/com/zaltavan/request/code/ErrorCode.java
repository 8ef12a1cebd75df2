/*
 * Error codes for command handling, each with a fixed negative number from -1001 to -1007 that
 * getCode returns.
 */
package com.zaltavan.request.code;

/**
 * CommandCenter 的错误码
 */
public enum ErrorCode {

    CC_COMMAND_HASNT_STARTUP(-1001),
    CC_COMMAND_URI_IS_MALFORMED(-1002),
    CC_COMMAND_NOT_FOUND(-1003),
    CC_COMMAND_ILLEGAL_PARAM(-1004),
    CC_COMMAND_ILLEGAL_ACCESS(-1005),
    CC_COMMAND_EXCEPTION_OCCURED(-1006),
    CC_COMMAND_UNKNOWN_ERROR(-1007);

    private int code;

    private ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
