/*
 * Receives the CommandResult of a request it was registered on.
 */
package com.zaltavan.request;

public interface ResultCallback {
    public void onResult(CommandResult result);
}
