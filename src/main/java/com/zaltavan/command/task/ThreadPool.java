package com.zaltavan.command.task;

import java.util.Vector;
import com.zaltavan.command.log.Logger;

public class ThreadPool
{
	private static Vector threads;
	private static Vector queue;	

	private static ThreadPool instance;
	
	static final Logger logger = Logger.getLogger("ThreadPool");
	/**
	 * The pool starts with a single worker thread.
	 */
	private static int initialSize = 1;

	static ThreadPool getInstance ()
	{
		if( instance == null )
			instance = new ThreadPool( initialSize );
		return instance;
	}

	ThreadPool (int stsize) {
		queue = new Vector();
		threads = new Vector( stsize );

		for( int i = 0 ; i < stsize ; i++ ) {
			PoolThread thread = new PoolThread( this, this );
			threads.addElement( thread );
			thread.start();
		}
	}

	void enqueue( PoolTask run ) {
		queue.addElement( run );
	}

	/**
	 * Scans a snapshot of the threads, drops the task from the queue and gives it to the first idle
	 * one (so that one, going idle again, can't take it from the queue a second time); with no idle
	 * thread the task waits in the queue.
	 */
	void dispatch(PoolTask task)
	{
		PoolThread[] list = new PoolThread[ threads.size() ];
		threads.copyInto( list );
		int len = list.length;
		for( int i = 0 ; i < len ; i++ ) {
			PoolThread thread = list[ i ];
			if (thread.getWorkState() == thread.STATE_IDLE ) {
				synchronized (queue) {
					if (queue.removeElement(task))
						thread.assignTask( task );
				}
				break;
			}
		}
	}	

	/**
	 * Called by a worker that has gone idle; it takes the oldest queued task, first in, first out.
	 */
	synchronized void assignNext (PoolThread thread)
	{
		synchronized (queue) {
			if( queue.size() != 0 ) {
				logger.debug("runnables size == " + queue.size());
				PoolTask task = ( PoolTask ) queue.elementAt( 0 );
				queue.removeElementAt( 0 );
				thread.assignTask( task );
			}
			else {
				logger.debug("thread Ready, but no thing to do.");
			}
		}
	}
}
