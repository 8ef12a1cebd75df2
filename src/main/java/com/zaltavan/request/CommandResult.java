/*
 * Carries the outcome of one ApiRequest to its ResultCallbacks: a ResultType, the return value on
 * Success, the CommandException on Failed, and the request itself.
 */
package com.zaltavan.request;

import com.zaltavan.request.error.CommandException;

public class CommandResult {

    private ResultType resultType;

    private Object result;

    private CommandException exception;

    private ApiRequest command;

    public void setResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }

    public void setException(CommandException exception) {
        this.exception = exception;
    }

    public CommandException getException() {
        return exception;
    }

    public void setCommand(ApiRequest command) {
        this.command = command;
    }

    public void setResultType(ResultType resultType) {
        this.resultType = resultType;
    }

    public ResultType getResultType() {
        return resultType;
    }

    /**
     * Dereferences command, so setCommand must come first; execute and CommandTask always set it
     * before handing a result out.
     */
    @Override
    public String toString() {
        return "CommandResult: resultType=" + resultType + "; uri=" + 
            command.getUri() + "; cmdId=" + command.getCmdId();
    }
}
