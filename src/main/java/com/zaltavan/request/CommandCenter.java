/*
 * Routes command URIs to methods of module classes found through ServiceLocator, either
 * synchronously (invoke2) or as background tasks (execute). The single shared instance builds a
 * table from module name to ModuleInfo when it is constructed. dispatch parses the URI, looks up
 * the module and method, notifies listeners and calls the method on the service object. Background
 * requests become CommandTasks in runningTasks, and isPending checks that list by request key so a
 * duplicate request can be answered with Waiting.
 */
package com.zaltavan.request;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import com.zaltavan.classmap.ServiceLocator;
import com.zaltavan.command.log.Logger;
import com.zaltavan.command.module.MethodInfo;
import com.zaltavan.command.module.ModuleInfo;
import com.zaltavan.command.util.StringUtil;
import com.zaltavan.request.code.ErrorCode;
import com.zaltavan.request.error.CommandException;

public class CommandCenter{
    
    static final Logger LOG = Logger.getLogger("CmdCenter");
    
    private static CommandCenter instance = null;
    
    private HashMap modules;
    
    private InvocationHandler handler;
    
    /**
     * Tasks registered but not yet finished; shared with CommandTask, which adds itself in
     * ensureRegistered and removes itself after delivering results.
     */
    Vector runningTasks = new Vector();

    private Vector listeners = new Vector();
    
    /**
     * An init failure is printed and logged as fatal but not rethrown, so getInstance still
     * returns an instance.
     */
    private CommandCenter() {
        try {
            init();
        } catch (CommandException e) {
            e.printStackTrace();
            LOG.fatal("CommandCenter init failed! " + e.getMessage(), e);
        }
    }
    
    public static CommandCenter getInstance() {
        if (instance == null) {
            instance = new CommandCenter();
        }
        return instance;
    }
    
    private void init() throws CommandException {
        this.modules = new HashMap();
        Class[] allModule = ServiceLocator.getInstance().getModuleClasses();
        for (int i = 0; i < allModule.length; i++) {
            // Keyed by the name StringUtil.getSimpleName gives for the class; a second class with
            // the same name replaces the first.
            this.modules.put(StringUtil.getSimpleName(allModule[i]), 
                    new ModuleInfo(allModule[i]));
        }
    }
    
    public void execute(ApiRequest command) throws CommandException {
        execute(command, true);
    }

    /**
     * If a task with the same key is still running and the flag is true, callbacks get a Waiting
     * result at once on the caller's thread and nothing new runs; otherwise a new CommandTask is
     * registered. An exception from a Waiting callback propagates to the caller.
     */
    public void execute(ApiRequest command, boolean returnSameCmdAsWaitingResult) throws CommandException {
        this.checkStarted();
        
        if (this.isPending(command) && returnSameCmdAsWaitingResult) {
            CommandResult result = new CommandResult();
            result.setCommand(command);
            result.setResultType(ResultType.Waiting);
            ResultCallback[] callbacks = command.getCallbacks();
            for (ResultCallback cb : callbacks) {
                cb.onResult(result);
            }
        } else {
            CommandTask job = new CommandTask(this, command);
            job.ensureRegistered();
        }
    }
    
    public Object invoke2(String commandUri, Object... args) throws CommandException {
        this.checkStarted();
        
        try {
            // The caller passes /app/module/command; a fresh id is appended to form the
            // /app/module/command/id shape CommandUri requires.
            return dispatch(commandUri + "/" + ApiRequest.generateId(), args);
        } catch (IllegalArgumentException e) {
            throw new CommandException(ErrorCode.CC_COMMAND_ILLEGAL_PARAM.getCode(), 
                    "Illegal arguments for command " + commandUri, e);
        } catch (IllegalAccessException e) {
            throw new CommandException(ErrorCode.CC_COMMAND_ILLEGAL_ACCESS.getCode(), 
                    "Illegal arguments for command " + commandUri, e);
        } catch (InvocationTargetException e) {
            if (e.getTargetException() instanceof CommandException) {
                throw (CommandException)e.getTargetException();
            } else {
                throw new CommandException(ErrorCode.CC_COMMAND_EXCEPTION_OCCURED.getCode(), 
                        e.getTargetException().getMessage());
            }
        } catch (Throwable e) {
            if (e instanceof CommandException) {
                throw (CommandException)e;
            } else {
                throw new CommandException(ErrorCode.CC_COMMAND_UNKNOWN_ERROR.getCode(),
                        "Unexpected error " + e.getMessage() + " ;command=" + commandUri, e);
            }
        }
    }
    
    final Object dispatch(String commandUri, Object[] args) throws Throwable {
        Object retVal = null;
        CommandUri uri = new CommandUri(this, commandUri);
        if (this.modules.containsKey(uri.getModule())) {
            CommandListener[] listeners = null;
            // Listeners are copied under the lock, so the loops run on a stable snapshot even if
            // the list changes meanwhile.
            synchronized (this.listeners) {
                listeners = new CommandListener[this.listeners.size()];
                this.listeners.toArray(listeners);
            }
            if (listeners != null) {
                // Before-hooks fire once the module is known, even if the command then turns out
                // to be missing.
                for (CommandListener l : listeners) {
                    l.onBeforeCommand(commandUri, args);
                }
            }
            
            ModuleInfo module = (ModuleInfo)this.modules.get(uri.getModule());
            Map methods = module.getMethods();
            if (methods.containsKey(uri.getCommand())) {
                MethodInfo m = (MethodInfo)methods.get(uri.getCommand());
                // The target object is fetched from ServiceLocator on every dispatch rather than
                // kept in ModuleInfo.
                Object obj = ServiceLocator.getInstance().getService(module.getModuleClass());
                if (this.handler != null) {
                    retVal = this.handler.invoke(obj, m.getMethod(), args);
                } else {
                    retVal = m.getMethod().invoke(obj, args);
                }
                // After-hooks run only when the call returns normally; an exception skips them.
                if (listeners != null) {
                    for (CommandListener l : listeners) {
                        l.onAfterCommand(commandUri, retVal);
                    }
                }
                
                return retVal;
            }
        }
        // Reached for an unknown module, or for an unknown command in a known module.
        throw new CommandException(ErrorCode.CC_COMMAND_NOT_FOUND.getCode(),
                commandUri + " is NOT found!");
    }
    
    /**
     * Throws only when modules is null, that is, when init never assigned it.
     */
    private void checkStarted() throws CommandException {
        if (this.modules == null) {
            throw new CommandException(ErrorCode.CC_COMMAND_HASNT_STARTUP.getCode(),
                    "CommandCenter hasn't startup!");
        }
    }
    
    /**
     * Matches by getKey equality, not identity, over a snapshot of runningTasks; a null request is
     * never pending.
     */
    public boolean isPending(ApiRequest command) {
        boolean retVal = false;
        if (command != null) {
            CommandTask[] allTasks = null;
            synchronized (this.runningTasks) {
                allTasks = new CommandTask[this.runningTasks.size()];
                this.runningTasks.toArray(allTasks);
            }
            if (allTasks != null) {
                for (CommandTask t : allTasks) {
                    if (t.command.getKey().equals(command.getKey())) {
                        return true;
                    }
                }
            }
        }
        return retVal;
    }
        
}
