/*
 * Runs one ApiRequest in the background through CommandCenter.dispatch and delivers a
 * CommandResult to every callback of the request. Failures become a Failed result holding a
 * CommandException instead of escaping run. Membership in the center's runningTasks list ties the
 * steps together: registration adds the task, delivery happens only while it is still listed, and
 * removal comes last.
 */
package com.zaltavan.request;

import java.lang.reflect.InvocationTargetException;

import com.zaltavan.command.task.AbandonThreadTask;
import com.zaltavan.request.code.ErrorCode;
import com.zaltavan.request.error.CommandException;

class CommandTask extends AbandonThreadTask {

    final CommandCenter center;
    
    ApiRequest command;
    
    CommandTask(CommandCenter center, ApiRequest command){
        this.center = center;
        this.command = command;
    }

    @Override
    public void ensureRegistered() {
        // Listed before the base registration, so isPending sees the task and the membership check
        // in run passes.
        this.center.runningTasks.add(this);
        super.ensureRegistered();
    }
    
    @Override
    public void run() {
        CommandResult result = null;
        Object retVal = null;
        try {
            retVal = this.center.dispatch(command.getUri(), command.getArgs());
            result = new CommandResult();
            result.setCommand(command);
            result.setResultType(ResultType.Success);
            // A null return, as from a void method, leaves result unset, so getResult returns
            // null.
            if (retVal != null) {
                result.setResult(retVal);
            }
        } catch (IllegalArgumentException e) {
            result = new CommandResult();
            result.setCommand(command);
            result.setResultType(ResultType.Failed);
            result.setException(new CommandException(ErrorCode.CC_COMMAND_ILLEGAL_PARAM.getCode(), 
                    "Illegal arguments for command " + command.getUri(), e));
        } catch (IllegalAccessException e) {
            result = new CommandResult();
            result.setCommand(command);
            result.setResultType(ResultType.Failed);
            result.setException(new CommandException(ErrorCode.CC_COMMAND_ILLEGAL_ACCESS.getCode(), 
                    "Illegal arguments for command " + command.getUri(), e));
        } catch (InvocationTargetException e) {
            result = new CommandResult();
            result.setCommand(command);
            result.setResultType(ResultType.Failed);
            if (e.getTargetException() instanceof CommandException) {
                result.setException((CommandException)e.getTargetException());
            } else {
                result.setException(new CommandException(ErrorCode.CC_COMMAND_EXCEPTION_OCCURED.getCode(), 
                        e.getTargetException().getMessage()));
            }
            
        } catch (Throwable e) {
            result = new CommandResult();
            result.setCommand(command);
            result.setResultType(ResultType.Failed);
            if (e instanceof CommandException) {
                result.setException((CommandException)e);
            } else {
                result.setException(new CommandException(ErrorCode.CC_COMMAND_UNKNOWN_ERROR.getCode(),
                        "Unexpected error " + e.getMessage() + " ;command=" + command.getUri(), e));
            }
        } 
        // Every branch above assigns result, so it is never null here.
        ResultCallback[] callbacks = command.getCallbacks();
        for (ResultCallback cb : callbacks) {
            try {
                // A task no longer in the running list has been dropped; its result is not delivered
                if (this.center.runningTasks.contains(this)) {
                    CommandCenter.LOG.info("Command " + command.getUri() + " return the result " + result);
                    cb.onResult(result);
                } else {
                    CommandCenter.LOG.info("Command " + command.getUri() + " is ignored!");
                }
            } catch (Throwable t) {
                CommandCenter.LOG.warn(cb +"onResult occured error : " + t.getMessage());
            }
        }
        // Removed only after all callbacks have run, so the request still counts as pending during
        // delivery and a duplicate sent then gets Waiting.
        this.center.runningTasks.remove(this);
    }

}
