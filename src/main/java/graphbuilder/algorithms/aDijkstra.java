/*
 * Animated single-source shortest-distance search over the graph's weights matrix, where
 * Integer.MAX_VALUE means no edge and index 0 is unused. launch resets every vertex's distance to
 * MAX_VALUE, sets the start to 0 and enables path labels on vertices. dijkstra then relaxes the
 * current vertex's edges, locks it and recurses into the next vertex, pausing between steps so the
 * highlights can be followed.
 */
package graphbuilder.algorithms;

import graphbuilder.components.Graph;
import graphbuilder.components.NodeState;
import graphbuilder.components.Settings;
import graphbuilder.components.Vertex;

public class aDijkstra extends Algorithm {
	/**
	 * Index of the start vertex; defaults to 1 and must be set before run to take effect.
	 */
	private int from;
	Vertex[] vertices;
	
	public aDijkstra(Graph graph) {
		// Plugin setup.
		super(graph, "Dijkstra");
		
		// Default starting vertex.
		setInitialVertex(1);
	}
	
	public void setInitialVertex(int number) {
		from = number;
	}
	
	@Override
	protected void launch() {
		Graph graph = this.gr;
		
		Vertex.setWritePaths(true);
		
		int[][] weights = graph.getWeightsMatrix();
		vertices = graph.getVertices();
		
		int size = vertices.length;
		int[] vertexDistances = new int[size];
		
		// Initialize vertices distances.
		for (int i = 1; i < size; i++) {
			vertexDistances[i] = Integer.MAX_VALUE;
			vertices[i].setShortestPath(Integer.MAX_VALUE);
		}
		
		vertexDistances[from] = 0; // Distance from starting vertex to itself is null
		vertices[from].setShortestPath(0);
		
		// Call Dijkstra method.
		dijkstra(from, weights, vertexDistances);
		
		// Disable shortest path annotation for vertices.
		Vertex.setWritePaths(false);
	}
	
	/**
	 * Each call handles one vertex, so the recursion depth grows by one per vertex visited;
	 * distances live in vertexDistances and are mirrored onto the vertices for display.
	 */
	private void dijkstra(int from, int[][] edgeWeights, int[] vertexDistances) {
		Graph graph = this.gr;
		
		// The next vertex to be studied.
		int mem = 0;
		// The minimal distance.
		int min = Integer.MAX_VALUE;
		
		// Inc. iterations counter.
		graph.increaseIterationNumber();
		
		// Use a for loop to study all the vertex of the graph.
		int size = edgeWeights.length;
		
		// Fetch all vertices from our starting vertex.
		int i = from;
		
		vertices[i].setHighlightedState(NodeState.ACTIVE);
		
		// Make a little stop to make routine more comprehensive.
		try {
			Thread.sleep(Settings.getInstance().getValue("delay")/3);
		} catch(InterruptedException e) {}
		
		int weight = 0;
		
		for (int j = 1; j < size; j++) {
			// Ignore linking vertex to itself, not connected vertices, and every edge of a vertex
			// not reached yet, whose sum would overflow.
			if (j == i || edgeWeights[i][j] == Integer.MAX_VALUE || vertexDistances[i] == Integer.MAX_VALUE) continue;
			
			// Example: a current distance of 3 and an edge of weight 4 give 7, which replaces the
			// neighbour's distance only if that was larger, such as MAX_VALUE for an unreached
			// vertex.
			weight = vertexDistances[i] + edgeWeights[i][j];
			
			// Keep the shorter distance.
			if (weight < vertexDistances[j]) {
				vertexDistances[j] = weight;
				vertices[j].setShortestPath(weight);
			}
			
			// Modify GUI to notify app's user that we are studying this vertex.
			int verticePreviousState = vertices[j].getHighlightedState();
			vertices[j].setHighlightedState(NodeState.ACTIVE);
			graph.setEdgeHighlightedState(i, j, NodeState.ACTIVE);
			
			try {
				Thread.sleep(Settings.getInstance().getValue("delay")/3);
			} catch (InterruptedException e) {}
			
			vertices[j].setHighlightedState(verticePreviousState);
			graph.setEdgeHighlightedState(i, j, NodeState.NORMAL);
		}
		
		// Make a little stop to make routine more comprehensive.
		try {
			Thread.sleep(Settings.getInstance().getValue("delay")/4);
		} catch(InterruptedException e) {}
		
		// The vertices have been studied for this turn, lock the current one. We can now choose the (next) minimal vertex.
		// The diagonal cell is never read as an edge weight, since j == i is skipped, so it
		// doubles as the locked marker checked in the next loop.
		edgeWeights[i][i] = 1;
		vertices[i].setHighlightedState(NodeState.MARKED);
		
		// Make a little stop to make routine more comprehensive.
		try {
			Thread.sleep(Settings.getInstance().getValue("delay")/3);
		} catch(InterruptedException e) {}
		
		// The next vertex is the unlocked vertex already reached with the smallest tentative
		// distance; rejected candidates flash ACTIVE and are reset to NORMAL, as is a displaced one.
		for (int j = 1; j < size; j++) {
			if (j != i && vertexDistances[j] != Integer.MAX_VALUE && edgeWeights[j][j] != 1) {
				// Default to unrestore vertex display.
				boolean stateRestoreNeeded = false;
				int state = NodeState.NORMAL;
				
				if (vertexDistances[j] < min) {
					// The earlier minimal vertex is no longer the next one.
					if (mem > 0) vertices[mem].setHighlightedState(NodeState.NORMAL);
					// Lock current as the minimal vertex.
					min = vertexDistances[j];
					mem = j;
					
					// Highlight new minimal vertex.
					state = NodeState.MARKED;
				} else {
					// Highlight unwanted vertices for a certain amount of time (using delay/2 thread stoping)
					// and then restore default state in one go.
					state = NodeState.ACTIVE;
					stateRestoreNeeded = true;
				}
				
				vertices[j].setHighlightedState(state);
				
				// Make a little stop to make routine more comprehensive.
				try {
					Thread.sleep(Settings.getInstance().getValue("delay")/2);
				} catch(InterruptedException e) {}
				
				if (stateRestoreNeeded) {
					vertices[j].setHighlightedState(NodeState.NORMAL);
				}
				
			}
		}
		
		// Make a little stop to make routine more comprehensive.
		try {
			Thread.sleep(Settings.getInstance().getValue("delay")/4);
		} catch(InterruptedException e) {}
		
		// Handle interrupt via stop button.
		if (finished) return;
		// Handle routine pause.
		while (paused) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {}
		}
		
		// If no next vertex has been found, continue from the first vertex not locked yet.
		if (mem <= 0) {
			for (Vertex v : vertices) {
				if (v != null && v.getHighlightedState() != NodeState.MARKED) {
					dijkstra(v.getId(), edgeWeights, vertexDistances);
					return;
				}
			}
			
			return;
		}
		
		// Recursivity !
		dijkstra(mem, edgeWeights, vertexDistances);
	}
}
