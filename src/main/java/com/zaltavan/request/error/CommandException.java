/*
 * Checked exception carrying a numeric error code; both constructors log the code and message at
 * error level when the instance is created, even if it is later caught.
 */
package com.zaltavan.request.error;

import com.zaltavan.command.log.Logger;

public class CommandException extends Exception {
    
    private static final Logger LOG = Logger.getLogger("TTException");
    
    private int code;
    
    public CommandException(int code, String message) {
        super(message);
        this.code = code;
        LOG.error("code="+code + ";message=" + message);
    }
    
    public CommandException(int code, String message, Throwable t) {
        super(message, t);
        this.code = code;
        LOG.error("code="+code + ";message=" + message);
    }
    
    public int getCode() {
        return this.code;
    }
}
