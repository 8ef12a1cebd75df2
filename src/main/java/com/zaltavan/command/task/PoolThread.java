/*
 * Runs a worker loop: it blocks on its own queue for a PoolTask, runs it unless already done, then
 * goes idle and asks the manager pool for the next queued task. assignTask queues work and marks
 * the thread busy, so dispatch skips it. After the loop the thread unregisters itself if the
 * abandoned registry lists it.
 */
package com.zaltavan.command.task;

import com.zaltavan.command.util.SyncQueue;

class PoolThread extends Thread
{
	PoolTask currentTask;
	final ThreadPool pool;

	final int STATE_BUSY = 1;
	final int STATE_QUEUED = 2;
	final int STATE_STOPPED = 3;
	final int STATE_IDLE = 4;
	private int state;
	ThreadPool manager;
	PoolThread self;
	private SyncQueue taskQueue;

	PoolThread(ThreadPool aPool, ThreadPool manager) {
		this.pool = aPool;
		state = STATE_IDLE;
		this.manager = manager;
		self = this;
		taskQueue = new SyncQueue("InnerThread");
	}

	void setWorkState(int num) {
		state = num;
	}

	int getWorkState() {
		return state;
	}

	public void run() {
		while( getWorkState() != STATE_STOPPED )
		{
			// dequeue returns null if woken with an empty queue; the null access then throws
			// inside the try and is only logged.
			currentTask = (PoolTask)taskQueue.dequeue();
			System.out.println("InnerThread class == " + this + 
					"; deQueue == " + currentTask);
			try
			{
				// 如果这个任务已经执行过了，不再执行这个废话
				if (!currentTask.done)
					currentTask.task.run();
				// A task marked done ends the loop and skips the idle step and assignNext.
				if (currentTask.done)
					break;
			}
			catch( Throwable thr )
			{
				ThreadPool.logger.error ("Inner thread execute failed: " + thr.getMessage());
			}
			if( getWorkState() != STATE_STOPPED ) {
				setWorkState( STATE_IDLE );
				manager.assignNext( this );
			}
		}
		// 判断当前线程是否为需要pass的线程池
		if (AbandonedThreadRegistry.getInstance().isCurrentAbandoned())
			AbandonedThreadRegistry.getInstance().unregister(Thread.currentThread());
	}
	
	void assignTask(PoolTask task)
	{	
		ThreadPool.logger.debug("push == " + task + "; queue.size == " + taskQueue.size ());
		setWorkState(STATE_BUSY);
		taskQueue.enqueue(task);
	}
}
