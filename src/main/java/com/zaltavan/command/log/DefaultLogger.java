/*
 * Logger subclass handed out by Logger.getLogger for names it does not register.
 */
package com.zaltavan.command.log;

class DefaultLogger extends Logger {

    DefaultLogger() {
    }



}
