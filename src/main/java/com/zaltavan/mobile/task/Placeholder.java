/*
 * Empty package-private class with no members or behavior.
 */
package com.zaltavan.mobile.task;

class Placeholder {
	
}
