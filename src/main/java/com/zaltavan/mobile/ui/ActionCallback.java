/*
 * Declares one no-argument callback, execute, for code that is run on demand.
 */
package com.zaltavan.mobile.ui;

interface ActionCallback {

    void execute();
}
