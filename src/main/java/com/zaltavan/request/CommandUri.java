/*
 * Parses a command URI of the form /[app]/[module]/[command]/[id] into its segments for
 * CommandCenter.dispatch, which reads only module and command.
 */
package com.zaltavan.request;

import com.zaltavan.command.util.StringUtil;
import com.zaltavan.request.code.ErrorCode;
import com.zaltavan.request.error.CommandException;

class CommandUri {

    final CommandCenter center;

    private String module;

    private String command;

    private String commandId;

    private String app;

    CommandUri(CommandCenter center, String commandUri) throws CommandException {
        this.center = center;
        String[] parts = StringUtil.split(commandUri, "/");
        // Requires exactly five pieces; parts[0], before the first slash, is ignored, and a
        // missing or extra segment throws CC_COMMAND_URI_IS_MALFORMED.
        if (parts.length != 5) {
            throw new CommandException(ErrorCode.CC_COMMAND_URI_IS_MALFORMED.getCode(),
                    "Command Uri is malformed! It should be like /[app]/[module]/[command]/[id]");
        } else {
            app = parts[1];
            module = parts[2];
            command = parts[3];
            commandId = parts[4];
        }
    }

    public String getModule() {
        return module;
    }

    public String getCommand() {
        return command;
    }

}
