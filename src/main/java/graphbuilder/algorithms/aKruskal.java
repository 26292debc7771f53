/*
 * Kruskal's spanning-forest construction on the weights matrix, animated on the graph. Every
 * vertex starts as its own tree, and all edges i<j with a weight below Integer.MAX_VALUE go into a
 * priority queue keyed by weight. The queue is drained onto a stack, so edges are then taken in
 * the reverse of dequeue order. An edge whose ends lie in different trees is highlighted and the
 * two trees are merged; one whose ends share a tree is skipped.
 */
package graphbuilder.algorithms;

import graphbuilder.components.Graph;
import graphbuilder.components.NodeState;
import graphbuilder.components.Settings;
import graphbuilder.components.Vertex;

import java.util.Stack;
import java.util.Vector;

import priorityqueue.EmptyQueueException;
import priorityqueue.Queue;

/**
 * <p>
 * Usage : Identifies a minimum spanning tree for a given graph.
 * An MST is a sub-graph containing all the vertices of the initial graph,
 * but with only a limited (and optimal) number of edges.
 * </p>
 * <p>
 * Algorithm process : Kruskal relies on building separate trees, and merging them until
 * only one is left.
 * <ol>
 * <li>
 * This algorithm takes in parameter a {@link Graph} instance, then it maps vertices to
 * trees. each elements of the tree is at the beginning a simple vertex, thus a tree of
 * size 1 (itself).
 * </li>
 * <li>
 * This algorithm then push all the edges in a queue, using the weight of each as the priority attribute.
 * </li>
 * <li>
 * Then, it pops elements from the queue, in priority order, and it uses extremities to link nodes. If from different
 * trees, link them into one, and if not, simply loop without modifying tree's structure, as it would produce a cycle loop!
 * It will do it until no edge is left.
 * </li>
 * </ol>
 * </p>
 */
public class aKruskal extends Algorithm {
	public aKruskal(Graph graph) {
		super(graph, "Kruskal");
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void launch() {
		Graph graph = this.gr;
		
		// Get matrix and vertices.
		int[][] weights = graph.getWeightsMatrix();
		Vertex[] vertices = graph.getVertices();
		
		int length = vertices.length;
		
		// Trees init.
		// Here, we use a very simple but yet powerful way to identify trees.
		// Integers in this array lead to trees. We classify vertices by parting them in different trees.
		// So the array length equals vertices number, so there is one cell for each vertice.
		// Trees components number then equals vertices number, but it will decrease !
		// Finally, trees identifier is the cell number. We must avoid to pick 0 as an id, because it
		// is the default value for integers, and it would be a very confusing identifier.
		// To perform things correctly, we set at the beginning every cell to the value of its number.
		int[] belongsTo = new int[length];
		
		// Cell 0 stays 0 and is never used, because vertex indices start at 1.
		for (int i = 1; i < length; i++)
			belongsTo[i] = i;
			
		// Array that contains vertices lists. A place (vertice) is located on the array cell number of its identifier (and tree id stored in `belongsTo`).
		// This rule implies that the index 0 is always empty.
		// A {@link Vector} stores object pointers, and is easily mergeable so it's perfect for what we do here.
		Vector<Vertex>[] components = new Vector[length];
		
		// components[t] lists the vertices of tree t; after a merge the absorbed tree's list is
		// emptied, so only live tree ids have non-empty lists.
		for (int i = 1; i < length; i++) {
			components[i] = new Vector<Vertex>();
			components[i].add(vertices[i]);
		}
		
		
		// The priority queue containing the edges, each one stored as an array of its extremities.
		Queue<int[]> edgeQueue = new Queue<int[]>();

		for (int i = 1; i < length; i++) {
			for (int j = i + 1; j < length; j++) {
				int[] edge = new int[2]; // Model: [0]: a node linked  to the current element, and [1]: the other node.
				edge[0] = i;
				edge[1] = j;
				if(weights[i][j] < Integer.MAX_VALUE)
					edgeQueue.enqueue(edge, weights[i][j]);
			}
		}
		
		// Instance of Stack<>, used to reverse the priority.
		Stack<int[]> stack = new Stack<int[]>();
		
		while (!edgeQueue.isEmpty()) {
			// If dequeue throws, the catch just returns to the next isEmpty check.
			try {
				stack.push(edgeQueue.dequeue());
			} catch (EmptyQueueException e) { continue; }
		}
		
		while (!stack.empty()) {
			// Get the next edge, containing its extremities.
			int[] edge = stack.pop();
			
			// Get firsts extremities.
			int i = edge[0]; int j = edge[1];
			
			// Tree identifiers.
			int a = belongsTo[i];
			// belongsTo[v] always names the tree currently holding vertex v, so equal ids mean the
			// edge would close a cycle.
			int b = belongsTo[j];
			
			// This is the part where we ignore a cycle potential creation.
			if (a == b) continue;
			
			// Inform user that we are studying this element.
			graph.setEdgeHighlightedState(i, j, NodeState.ACTIVE);
			try {
				Thread.sleep(700);
			} catch (InterruptedException e) {}
			graph.setEdgeHighlightedState(i, j, NodeState.MARKED);
			// Vertices are only raised from NORMAL, so a vertex already highlighted by an earlier
			// edge keeps its state.
			if (vertices[i].getHighlightedState() == NodeState.NORMAL) vertices[i].setHighlightedState(NodeState.MARKED);
			if (vertices[j].getHighlightedState() == NodeState.NORMAL) vertices[j].setHighlightedState(NodeState.MARKED);
			try {
				Thread.sleep(Settings.getInstance().getValue("delay"));
			} catch (InterruptedException e) {}
			
			// Do not create a cycle!
			// In this part, we merge trees, integrating the smallest into the biggest one.
			if (components[a].size() < components[b].size()) {
				for (Vertex v : components[a]) {
					// Relies on each vertex's id matching its index in the vertices array.
					int id = v.getId();
					belongsTo[id] = b;
				}
				
				// Inserting at position 1 is valid because tree b always holds at least vertex j.
				components[b].addAll(1, components[a]);
				components[a].clear();
			} else {
				for (Vertex v : components[b]) {
					int id = v.getId();
					belongsTo[id] = a;
				}
				
				components[a].addAll(1, components[b]);
				components[b].clear();
			}
			
			// Handle interrupt via stop button.
			if (finished) return;
			// Handle routine pause.
			while (paused) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {}
			}
		}
	}
}
