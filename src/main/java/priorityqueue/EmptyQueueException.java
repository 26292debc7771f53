/*
 * Checked exception thrown by Queue.dequeue when isEmpty holds, optionally with a message.
 */
package priorityqueue;

/**
 * Exception thrown when a client attempts to remove from an empty queue.
 * 
 * @see Queue
 */
public class EmptyQueueException extends Exception
{
	public EmptyQueueException() { }
	
	public EmptyQueueException(String msg)
	{
		super(msg);
	}
}
