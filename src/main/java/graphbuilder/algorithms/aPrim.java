/*
 * Prim's spanning-tree construction from vertex 1, animated on the graph. included is an ordered
 * list of chosen vertex ids ending at the first 0, and ignored marks chosen vertices whose
 * neighbours are all chosen. Each outer pass scans edges from every chosen, non-ignored vertex to
 * unchosen ones and keeps the lightest. Its far end is appended to the list, and passes repeat
 * until the last slot of included is filled.
 */
package graphbuilder.algorithms;

import graphbuilder.components.Graph;
import graphbuilder.components.NodeState;
import graphbuilder.components.Settings;
import graphbuilder.components.Vertex;

import java.util.Arrays;

/**
 * <p>
 * Usage : Identifies a minimum spanning tree for a given graph.
 * An MST is a sub-graph containing all the vertices of the initial graph,
 * but with only a limited (and optimal) number of edges.
 * </p>
 * <p>
 * Algorithm process : Prim relies on building step by step the final graph from a
 * simple vertex chosen as the initial one from the list.
 * </p>
 * <p>
 * From this vertex (here numbered 1 because index 0 is empty), it looks for the smallest
 * edge value linking an included vertex to another one. The smallest one found is selected
 * and its vertex is included; then, the process continues with the included vertices.
 * </p>
 */
public class aPrim extends Algorithm {
	public aPrim(Graph graph) {
		super(graph, "Prim");
	}
	
	@Override
	protected void launch() {
		Graph graph = this.gr;
		int[][] weights = graph.getWeightsMatrix();
		Vertex[] vertices = graph.getVertices();
		
		int length = vertices.length;
		
		boolean[] ignored = new boolean[length];
		Arrays.fill(ignored, false);
		
		int[] included = new int[length];
		Arrays.fill(included, 0);
		
		// Getting first (index 0 is always empty in included, ignored[1]...) vertex, its the initial one.
		// 0 stands for no vertex at the given place.
		included[1] = 1;
		
		vertices[1].setHighlightedState(NodeState.MARKED);
		
		// Make a little stop to make routine more comprehensive.
		try {
			Thread.sleep(Settings.getInstance().getValue("delay")/3);
		} catch(InterruptedException e) {}
		
		// Loop until all nodes have been included into 'included' array.
		while (included[length-1] == 0) {
			// Inc. iterations counter.
			graph.increaseIterationNumber();
			
			int i = 1;
			// minValue starts at MAX_VALUE so any real edge beats it; pairIndex and minIndex hold
			// the best edge so far.
			int minIndex = 1, pairIndex = 1, minValue = Integer.MAX_VALUE;
			
			while (included[i] != 0) {
				int vertex1 = included[i];
				
				if (ignored[vertex1]) {
					i++;
					continue;
				}
				
				boolean allIncluded = true;
				
				for (int vertex2 = 1; vertex2 < length; vertex2++) {
					// Vertices are not connected.
					if (weights[vertex1][vertex2] == Integer.MAX_VALUE) continue;
					// Already looked at, or ignored vertex.
					if (ignored[vertex2]) continue;
					
					// Vertex already included.
					boolean alreadyIncluded = false;
					
					{
						int k = 1;
						
						// Linear search through the chosen list, stopping at its 0 terminator.
						while (included[k] != 0 && k < length) {
							if (included[k] == vertex2) {
								alreadyIncluded = true;
								break;
							}
							
							k++;
						}
					}
					
					if (!alreadyIncluded) {
						allIncluded = false;
						
						boolean stateRestoreNeeded = false;
						
						// A new best edge clears the highlight of the previous best. Example: from
						// vertex 1 with edges 1-2 of weight 5 and 1-3 of weight 2, edge 1-2 is
						// taken first, then replaced by 1-3, and vertex 3 is appended.
						if (weights[vertex1][vertex2] < minValue) {
							graph.setEdgeHighlightedState(pairIndex, minIndex, NodeState.NORMAL);
							pairIndex = vertex1; minIndex = vertex2; minValue = weights[vertex1][vertex2];
							graph.setEdgeHighlightedState(vertex1, vertex2, NodeState.MARKED);
						} else {
							graph.setEdgeHighlightedState(vertex1, vertex2, NodeState.ACTIVE);
							stateRestoreNeeded = true;
						}
						
						// Make a little stop to make routine more comprehensive.
						try {
							Thread.sleep(Settings.getInstance().getValue("delay")/2);
						} catch (InterruptedException e) {}
						
						if (stateRestoreNeeded)
							graph.setEdgeHighlightedState(vertex1, vertex2, NodeState.NORMAL);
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
				
				// A chosen vertex with no unchosen neighbour is skipped on later passes.
				if (allIncluded)
					ignored[vertex1] = true;
				
				i++;
			}
			
			// i now points at the first 0 in included, so the new vertex is appended right after
			// the last chosen one.
			included[i] = minIndex;
			vertices[minIndex].setHighlightedState(NodeState.MARKED);
			// Make a longer stop to let user notice vertex addition.
			try {
				Thread.sleep(Settings.getInstance().getValue("delay"));
			} catch (InterruptedException e) {}
		}
	}
}
