/*
 * Priority queue kept as a singly linked list hung off a head node. Both enqueue overloads walk
 * from head and splice the new node in before the first successor whose priority is not smaller,
 * so the nodes after head stay in ascending priority order. dequeue unlinks the tail, which has
 * the largest priority. clear, or removing a lone head, sets head to null, which enqueue later
 * replaces with a fresh valueless head.
 */
package priorityqueue;

/**
 * A Queue of elements with values of data type T. To manipulate a Queue,
 * construct and initialize a Queue object, then call its method(s).
 * 
 * <p>Linked list implementation.
 * 
 * @see Queue#Queue()
 * @see Queue#isEmpty
 * @see Queue#enqueue(T)
 * @see Queue#dequeue
 * @see Queue#contains(T)
 * @see Queue#clear
 * @see Queue#print
 */
public class Queue<T>
{
	/**
	 * Constructors
	 */
	public Queue()
	{
		// This valueless head is a sentinel: enqueue inserts only after it, and isEmpty counts it
		// alone as empty.
		head = new Node<T>();
	}
	
	public Queue(T value)
	{
		head = new Node<T>(value);
	}
	
	public Queue(T value, int priority)
	{
		head = new Node<T>(value, priority);
	}
	
	/**
	 * **** Methods... ****
	 */
	
	/**
	 * ...to add an element with the given value to the queue with a priority
	 * of zero. Or:
	 */
	public boolean enqueue(T value)
	{
		boolean result = false;
		
		// assign default priority to value
		int priority = 0;
		
		// a cleared or fully dequeued queue has no head; start a new one
		if (head == null)
		{
			head = new Node<T>();
		}
		
		// traverse to correct position in list...
		Node pCurr = head;
		// With priority fixed at 0, this skips only nodes with negative priorities.
		while (pCurr.next != null && pCurr.next.priority < priority)
		{
			pCurr = pCurr.next;
		}
		
		// ...and insert new element there
		Node pNew = new Node(value);
		pNew.next = pCurr.next;
		pCurr.next = pNew;
		result = true;
		
		return result;
	}
	
	
	/**
	 * ...to add an element with the given value to the queue with the given
	 * priority.
	 */
	public boolean enqueue(T value, int priority)
	{
		boolean result = false;
		
		// a cleared or fully dequeued queue has no head; start a new one
		if (head == null)
		{
			head = new Node<T>();
		}
		
		// traverse to correct position in list...
		Node pCurr = head;
		// Stops before the first node whose priority is not smaller, so a new element goes ahead
		// of equal ones; e.g. 1,3 plus a new 3 gives 1,3(new),3(old).
		while (pCurr.next != null && pCurr.next.priority < priority)
		{
			pCurr = pCurr.next;
		}
		
		// ...and insert new element there
		Node pNew = new Node(value, priority);
		pNew.next = pCurr.next;
		pCurr.next = pNew;
		result = true;
		
		return result;
	}
	
	
	/**
	 * ...to remove and return the last element of the list, i.e. the one
	 * with the highest priority value. Throws EmptyQueueException if the
	 * queue is empty.
	 */
	public T dequeue() throws EmptyQueueException
	{
		if (isEmpty())
		{
			throw new EmptyQueueException();
		} else if (head.next == null) {
			// isEmpty has ruled out a valueless lone head, so this head holds a value; it is
			// returned and the queue is reset.
			T result = (T) head.value;
			head = null;
			return result;
		}
		
		Node pCurr = head.next;
		Node pPrev = head;
		
		// pPrev trails pCurr by one node so the tail can be cut off from its predecessor.
		while (pCurr.next != null)
		{
			pCurr = pCurr.next;
			pPrev = pPrev.next;
		}
		
		pPrev.next = null;
		
		return (T) pCurr.value;
	}
	
	
	/**
	 * ...to return whether or not the given value is contained within an
	 * element in the queue.
	 */
	public boolean contains(T value)
	{
		if (head == null)
		{
			return false;
		}
		
		Node pCurr = head;
		
		// Values are compared by reference (==), not equals; the loop also halts at the tail,
		// which the return checks.
		while (pCurr.next != null && pCurr.value != value)
		{
			pCurr = pCurr.next;
		}
		
		return (pCurr.value == value);
	}
	
	
	/**
	 * ...to clear the queue.
	 */
	public void clear()
	{
		head = null;
	}
	
	
	/**
	 * ...to return whether or not the queue is empty.
	 */
	public boolean isEmpty()
	{
		// A lone head with a null value is the sentinel from the no-argument constructor or from
		// enqueue.
		return (head == null || (head.next == null && head.value == null));
	}
	
	
	/**
	 * ...to print the queue values.
	 */
	public void print()
	{
		for (Node pCurr = head; pCurr != null; pCurr = pCurr.next)
		{
			// Skips the valueless sentinel head.
			if (pCurr.value != null)
			{
				System.out.println(pCurr.value + " : " + pCurr.priority);
			}
		}
		
		if (isEmpty())
		{
			System.out.println("Empty");
		}
		System.out.println();
	}
	
	
	/**
	 * The first element of Queue
	 */
	protected Node head = null;
}
