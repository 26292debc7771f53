/*
 * Animated shortest-path relaxation over the weights matrix, treating Integer.MAX_VALUE as no edge
 * and skipping index 0. For each connected pair i<k it tries every other vertex j as an
 * intermediate and keeps the smaller of the direct and two-step weight. The result is written to
 * both matrix cells, and the edges involved are highlighted and blinked, with the stop and pause
 * flags checked after each try.
 */
package graphbuilder.algorithms;

import graphbuilder.components.Graph;
import graphbuilder.components.NodeState;
import graphbuilder.components.Settings;
import graphbuilder.components.Vertex;

public class aFloyd extends Algorithm {
	public aFloyd(Graph graph) {
		super(graph, "Floyd");
	}
	
	@Override
	protected void launch() {
		System.out.println("Floyd algorithm started");
		Graph graph = this.gr;
		int[][] weights = graph.getWeightsMatrix();
		Vertex[] vertices = graph.getVertices();
		
		// Floyd algorithm routine.
		int size = vertices.length;
			
		// Mount through existing vertices.
		for (int i = 1; i < size; i++) {
			vertices[i].setHighlightedState(NodeState.ACTIVE);
			// Only the upper half of the matrix is studied.
			for (int k = i+1; k < size; k++) {
				vertices[k].setHighlightedState(NodeState.ACTIVE);
				// If vertices i and k are connected.
				if (weights[i][k] != Integer.MAX_VALUE) {
					// Browse through the columns to see the weights between start and end of line.
					for (int j = 1; j < size; j++) {
						// We ignore nodes that are on same line/column and vertices that are not connected.
						if (j == i || j == k || weights[i][j] == Integer.MAX_VALUE || weights[j][k] == Integer.MAX_VALUE)
							continue;
						
						// Inc. iterations counter.
						graph.increaseIterationNumber();
						
						// The MAX_VALUE checks above keep this sum from adding to the no-edge
						// value; example: direct 10, i-j 3 and j-k 4 give min(10, 7) = 7.
						int newWeight = Math.min(weights[i][k], (weights[i][j] + weights[j][k]));
						
						boolean blink = false;
						
						// Change current line/column content.
						if (newWeight < weights[i][k])
							blink = true;
						
						weights[i][k] = newWeight;
						weights[k][i] = newWeight;
						
						// Modify GUI to notify app's user that we are studying this vertex.
						vertices[j].setHighlightedState(NodeState.MARKED);
						graph.setEdgeHighlightedState(i, j, NodeState.MARKED);
						// Highlight new line.
						graph.setEdgeHighlightedState(j, k, NodeState.MARKED);
						graph.setEdgeHighlightedState(i, k, NodeState.ACTIVE);
						
						// If a shorter path has been found, we blink to notify this.
						if (blink) {
							try {
								Thread.sleep(900);
							} catch (InterruptedException e) {}
							
							graph.setEdgeHighlightedState(i, k, NodeState.MARKED);
							// Blink again.
							try {
								Thread.sleep(700);
							} catch (InterruptedException e) {}
							
							graph.setEdgeHighlightedState(i, k, NodeState.ACTIVE);
							graph.setEdgeShortestPath(i, k, newWeight);
							// + 250 as a suplement.
							try {
								Thread.sleep(250);
							} catch (InterruptedException e) {}
						}
		
						// Sleep for the configured delay.
						try {
							Thread.sleep(Settings.getInstance().getValue("delay"));
						} catch (InterruptedException e) {}
						
						// Restore default line/column state.
						graph.setEdgeHighlightedState(i, k, NodeState.NORMAL);
						graph.setEdgeHighlightedState(i, j, NodeState.NORMAL);
						graph.setEdgeHighlightedState(j, k, NodeState.NORMAL);
						vertices[j].setHighlightedState(NodeState.NORMAL);
						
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
				vertices[k].setHighlightedState(NodeState.NORMAL);
			}
			
			vertices[i].setHighlightedState(NodeState.NORMAL);
		}
	}
}
