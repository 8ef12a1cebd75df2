/*
 * Enum with two constants, one for left and one for right.
 */
package com.zaltavan.mobile.ui;

enum Direction {
    LEFT, RIGHT;
    
}
