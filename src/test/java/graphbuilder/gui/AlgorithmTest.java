/*
 * Runs each algorithm through UserInterface.run on small graphs with no delay, joins its thread
 * and checks what it left on the graph: Dijkstra's distances, Floyd's shorter-path writes,
 * Kruskal's and Prim's marked edges, and that a stopped run gives the editing back.
 */
package graphbuilder.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import graphbuilder.algorithms.Algorithm;
import graphbuilder.algorithms.aDijkstra;
import graphbuilder.algorithms.aFloyd;
import graphbuilder.algorithms.aKruskal;
import graphbuilder.algorithms.aPrim;
import graphbuilder.components.Graph;
import graphbuilder.components.GraphTest;
import graphbuilder.components.NodeState;
import graphbuilder.components.Settings;
import graphbuilder.components.Vertex;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class AlgorithmTest
{
	@TempDir
	File dir;

	private UserInterface ui;

	@BeforeEach
	public void openExample() throws Exception
	{
		// The delay is set to 0 on the shared Settings before the window is built, so runs end
		// quickly; writeToFile is not called, so the file keeps its value.
		Settings.getInstance().setValue("delay", 0);
		ui = new UserInterface();
		ui.open(file(GraphTest.EXAMPLE));
	}

	@AfterEach
	public void close()
	{
		ui.dispose();
	}

	private String file(String text) throws Exception
	{
		File file = File.createTempFile("graph", ".txt", dir);
		Files.writeString(file.toPath(), text);
		return file.getPath();
	}

	private void assertDistances(int[] expected)
	{
		Vertex[] vertices = ui.graph.getVertices();
		for (int i = 1; i < vertices.length; i++)
			assertEquals(expected[i - 1], vertices[i].getShortestPath(), vertices[i].getName());
	}

	@Test
	public void dijkstraWritesTheDistancesFromTheStartVertex() throws Exception
	{
		aDijkstra dijkstra = new aDijkstra(ui.graph);
		dijkstra.setInitialVertex(2);
		// From B: C is 1 away, and A is 2 away through the direct edge A–B.
		ui.run(dijkstra).join();
		assertDistances(new int[] {2, 0, 1});

		// oriented: C can't be reached from A, and its edge C -> B must not shorten B
		ui.open(file("3\n-1 4 -1 \n-1 -1 -1 \n-1 1 -1 \n\n1 A 50 50 0 0\n2 B 150 50 0 0\n3 C 100 150 0 0\n\noriented\n\n"
				+ "0 0 0 0 0 0 \n0 0 0 0 0 0 \n0 0 0 0 0 0 \n"));
		// Without setInitialVertex the run starts at A, as the expected distances 0, 4 and
		// infinity show.
		ui.run(new aDijkstra(ui.graph)).join();
		assertDistances(new int[] {0, 4, Integer.MAX_VALUE});

		// C (2) is the closest after B (1) but no neighbour of B: it must come before D
		ui.open(file("5\n-1 1 2 -1 -1 \n1 -1 -1 5 -1 \n2 -1 -1 1 -1 \n-1 5 1 -1 1 \n-1 -1 -1 1 -1 \n\n"
				+ "1 A 50 50 0 0\n2 B 150 50 0 0\n3 C 50 150 0 0\n4 D 150 150 0 0\n5 E 250 150 0 0\n\nnot oriented\n\n"
				+ "0 0 0 0 0 0 0 0 0 0 \n".repeat(5)));
		// D is 2 + 1 = 3 through C rather than 1 + 5 = 6 through B, and E is one more, at 4.
		ui.run(new aDijkstra(ui.graph)).join();
		assertDistances(new int[] {0, 1, 2, 3, 4});
	}

	@Test
	public void floydWritesTheShorterPathAndKeepsTheWeights() throws Exception
	{
		Map<String, Integer> written = new HashMap<String, Integer>();
		// The subclass records every setEdgeShortestPath call. In EXAMPLE only A–C, with weight 5,
		// has a shorter path, A–B–C = 2 + 1 = 3, so exactly one write, keyed "1-3", is expected.
		Graph graph = new Graph(file(GraphTest.EXAMPLE))
		{
			@Override
			public void setEdgeShortestPath(int a, int b, int value)
			{
				super.setEdgeShortestPath(a, b, value);
				written.put(a + "-" + b, value);
			}
		};
		ui.setGraph(graph);
		ui.run(new aFloyd(graph)).join();
		assertEquals(Map.of("1-3", 3), written);
		String saved = file("");
		// Writing the graph after the run must still give EXAMPLE, so the run left the weight 5
		// and the rest of the file as they were.
		graph.writeGraphToFile(saved);
		assertEquals(GraphTest.EXAMPLE, Files.readString(new File(saved).toPath()));
	}

	@Test
	public void kruskalAndPrimMarkTheLightestSpanningTree() throws Exception
	{
		// Both algorithms run on the same graph in turn, and run clears the previous marks, so
		// each is judged on its own. The lightest tree uses A–B (2) and B–C (1), which leaves out
		// A–C (5).
		for (Algorithm algorithm : new Algorithm[] {new aKruskal(ui.graph), new aPrim(ui.graph)})
		{
			ui.run(algorithm).join();
			assertEquals(NodeState.MARKED, ui.graph.getEdgeHighlightedState(1, 2), algorithm.getName());
			assertEquals(NodeState.MARKED, ui.graph.getEdgeHighlightedState(2, 3), algorithm.getName());
			assertEquals(NodeState.NORMAL, ui.graph.getEdgeHighlightedState(1, 3), algorithm.getName());
		}
	}

	@Test
	public void aStoppedRunEndsAndGivesTheEditingBack() throws Exception
	{
		Algorithm floyd = new aFloyd(ui.graph);
		Thread thread = ui.run(floyd);
		// Menu 0 is File, which is in editing, so it is disabled during the run.
		assertFalse(ui.getJMenuBar().getMenu(0).isEnabled());
		// Pausing first checks that stop also ends a paused run.
		floyd.pause();
		ui.stop();
		// The wait is bounded, so a run that never ends fails the assertion below instead of
		// hanging the test.
		thread.join(5000);
		assertFalse(thread.isAlive());
		// An empty task waited for on the event thread lets the setRunning posted by algFinished
		// run first.
		SwingUtilities.invokeAndWait(() -> {});
		assertTrue(ui.getJMenuBar().getMenu(0).isEnabled());
	}
}
