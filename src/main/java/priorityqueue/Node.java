/*
 * Singly linked list cell holding a value, an int priority that defaults to zero, and a raw next
 * link; the constructors leave any omitted field at its default.
 */
package priorityqueue;

/**
 * A class whose objects will be elements of Queue.
 * 
 * @see Queue
 */
public class Node<T>
{
	/**
	 * Class variables
	 */
	public static final int defaultPriority = 0;
	
	/**
	 * Instance variables
	 */
	public Node next = null;
	public T value = null;
	public int priority = defaultPriority;
	
	/**
	 * Constructors
	 */
	Node() { }
	
	Node(T value)
	{
		this.value = value;
	}
	
	Node(T value, int priority)
	{
		this.value = value;
		this.priority = priority;
	}
}
