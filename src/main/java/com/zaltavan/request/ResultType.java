/*
 * Outcomes a callback sees; Waiting means an identical request is already running.
 */
package com.zaltavan.request;

public enum ResultType {
    Success, Failed, Waiting
}
