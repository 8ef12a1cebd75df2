/*
 * Hooks that CommandCenter.dispatch calls before a command runs and after it returns normally.
 */
package com.zaltavan.request;

public interface CommandListener {
    public void onBeforeCommand(String command, Object[] args);
    
    public void onAfterCommand(String command, Object retVal);
}
