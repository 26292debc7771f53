/*
 * Integer highlight states stored in Graph's highlighted array and passed to Vertex.
 */
package graphbuilder.components;

public class NodeState
{
	public static final int NORMAL = 0;
	public static final int MARKED = 1;
	public static final int ACTIVE = 2;
}
