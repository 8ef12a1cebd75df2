/*
 * Pairs a runnable with a done flag that pool threads check before running it.
 */
package com.zaltavan.command.task;

class PoolTask {
	Runnable task;
	boolean done = false;
	PoolTask(Runnable run) {
	    task = run;
	}
}
