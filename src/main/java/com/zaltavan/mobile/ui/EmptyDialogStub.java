/*
 * Declares a package-private class with no fields or methods of its own.
 */
package com.zaltavan.mobile.ui;

class EmptyDialogStub {

}
