/*
 * Provides named loggers that print timestamped, level-tagged lines to standard output and to
 * optional extra streams. getLogger caches one instance per name in a shared table, so all callers
 * asking for the same name share that instance and its formatter. Each level method refreshes the
 * timestamp and builds its line under the instance lock. Info, warn, error and fatal also write
 * the line, followed by CRLF, to the logger's own stream and then to the class-wide console when
 * the two differ.
 */
package com.zaltavan.command.log;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import com.zaltavan.command.util.StringUtil;

public class Logger {

    private static PrintStream console;

    /**
     * Cache from logger name to Logger; each Hashtable method is synchronized on its own.
     */
    private static final Hashtable loggers = new Hashtable();

    private static DefaultLogger fallback = null;

    /**
     * Per-instance formatter; hh is the 12-hour clock with no AM/PM marker, so 14:05 prints as
     * 02:05.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

    private String timestamp = dateFormat.format(new Date());

    private String name;

    private PrintStream stream;


    /**
     * Used by DefaultLogger; name and stream stay null, so its lines are tagged with (null).
     */
    protected Logger() {
    }

    private Logger(String name) {
        this.name = name;
        // Captures console as it is at construction; the separate console write in each level
        // method covers the class-wide stream when it is a different object.
        this.stream = console;
    }

    public static Logger getLogger(String name) {
        if (!loggers.containsKey(name)) {
            boolean registered = false;
            // "**" enables every logger; otherwise a "|"-separated list names the enabled ones
            if ("**" != null) {
                // The pattern literal contains "**", so indexOf returns 0 and this branch is
                // always taken: every requested name gets its own registered Logger.
                if("**".indexOf("**") != -1) {
                    loggers.put(name, new Logger(name));
                    registered = true;
                } else {
                    String[] allLoggers = StringUtil.split("**", "|");
                    for(int i=0;i<allLoggers.length;i++) {
                        if(allLoggers[i].equals(name)) {
                            loggers.put(name, new Logger(name));
                            registered = true;
                            break;
                        }
                        
                    }
                }    
            }
            // Unregistered names share one lazily created DefaultLogger, which is not put in the
            // table.
            if (!registered) {
                if (fallback == null) {
                    fallback = new DefaultLogger();
                }

                return fallback;
            }
        }
        return (Logger) loggers.get(name);
    }

    /**
     * Writes only to standard output, unlike the other levels.
     */
    public synchronized void debug(String msg) {
        this.timestamp = dateFormat.format(new Date());
        System.out.println("[DEBUG(" + this.name + ")] " + this.timestamp + ": " + msg);
    }

    public synchronized void info(String msg) {
        this.timestamp = dateFormat.format(new Date());
        System.out.println("[INFO(" + this.name + ")] " + this.timestamp + ": " + msg);
        if (this.stream != null) {
            this.stream.println("[INFO(" + this.name + ")] " + this.timestamp + ": " + msg + "\r\n");
        }
        // Skipping console when it is the same object as stream keeps the line from being written
        // twice.
        if (console != null && console != this.stream) {
            console.println("[INFO(" + this.name + ")] " + this.timestamp + ": " + msg + "\r\n");
        }
    }

    public synchronized void warn(String msg) {
        this.timestamp = dateFormat.format(new Date());
        System.out.println("[WARN(" + this.name + ")] " + this.timestamp + ": " + msg);
        if (this.stream != null) {
            this.stream.println("[WARN(" + this.name + ")] " + this.timestamp + ": " + msg + "\r\n");
        }
        if (console != null && console != this.stream) {
            console.println("[WARN(" + this.name + ")] " + this.timestamp + ": " + msg + "\r\n");
        }
    }

    public synchronized void error(String msg) {
        this.timestamp = dateFormat.format(new Date());
        System.out.println("[ERR(" + this.name + ")] " + this.timestamp + ": " + msg);
        if (this.stream != null) {
            this.stream.println("[ERR(" + this.name + ")] " + this.timestamp + ": " + msg + "\r\n");
        }
        if (console != null && console != this.stream) {
            console.println("[ERR(" + this.name + ")] " + this.timestamp + ": " + msg + "\r\n");
        }
    }

    /**
     * t must be non-null; its stack trace goes to standard error, while the message line goes to
     * standard output.
     */
    public synchronized void fatal(String msg, Throwable t) {
        this.timestamp = dateFormat.format(new Date());
        System.out.println("[FATAL(" + this.name + ")] " + this.timestamp + ": " + msg);
        t.printStackTrace();
        if (this.stream != null) {
            this.stream.println("[FATAL(" + this.name + ")] " + this.timestamp + ": " + msg
                    + "\r\n");
        }
        if (console != null && console != this.stream) {
            console.println("[FATAL(" + this.name + ")] " + this.timestamp + ": " + msg
                    + "\r\n");
        }

    }
}
