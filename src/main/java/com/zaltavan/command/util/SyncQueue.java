package com.zaltavan.command.util;

import java.util.Vector;
import com.zaltavan.command.log.Logger;

public class SyncQueue
{
	private final Vector items = new Vector ();
	
	private final Logger logger;
	public SyncQueue (String loggerName)
	{
		logger = Logger.getLogger (loggerName);
	}
	/**
	 * notify wakes one waiting dequeue, which then takes the oldest item.
	 */
	public synchronized void enqueue(Object item)
	{
		items.add(item);
	    notify();
	}
	/**
	 * Waits only once; if woken by an interrupt while still empty, returns null rather than
	 * blocking again.
	 */
	public synchronized Object dequeue() 
	{
	    // wait until there is something in the queue
	    //
	    if (items.isEmpty())
	    {
	        try 
	        {
	        	logger.debug ("is going to sleep ...");
	            wait();    // sleep & release the lock on this object
	            logger.debug ("is waked up"); 	
	        } 
	        catch (InterruptedException e) 
	        {
	        	logger.debug ("deQueue#wait failed: " + e.getMessage ());
	        }
	    }
	    if (items.isEmpty())
	        return null;    // not valid
	    else
	    {
	    	Object obj = items.firstElement();
	    	items.removeElementAt(0); // remove it from the queue

	    	return obj;
	    }
	}
	public int size() {
		return items.size();
	}
}
