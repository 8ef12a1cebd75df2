/*
 * Builds a runnable whose run does nothing; constructing it wraps it in a PoolTask queued on the
 * shared pool, and ensureRegistered hands that task to an idle thread.
 */
package com.zaltavan.command.task;

public class AbandonThreadTask implements Runnable {
	
	ThreadPool pool;
	private PoolTask holder = null;

	public AbandonThreadTask() {		
		pool = ThreadPool.getInstance();
		holder = new PoolTask(this);
		pool.enqueue(holder);
	}

	public synchronized void ensureRegistered() {
		if (holder == null) {
			holder = new PoolTask(this);
			pool.enqueue(holder);
		}
		pool.dispatch(holder);
	}

	@Override
	public void run() {
		
	}
}
