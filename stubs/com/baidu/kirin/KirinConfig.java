/*
 * Stand-in for Baidu Kirin (update service) KirinConfig: the user's answers to an update offer.
 */
package com.baidu.kirin;

public class KirinConfig {
    public static final int CONFIRM_UPDATE = 1;
    public static final int LATER_UPDATE = 2;
}
