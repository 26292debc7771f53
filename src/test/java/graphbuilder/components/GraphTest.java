/*
 * Tests that a graph survives being written and read back. EXAMPLE is the text of a three-vertex
 * graph that is not oriented; example writes it to a file and opens it, and the gui tests use it
 * too.
 */
package graphbuilder.components;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class GraphTest
{
	/**
	 * The tests compare saved files with this text byte for byte, so its trailing spaces and blank
	 * lines matter; -1 marks a missing edge, and such an edge reads back as Integer.MAX_VALUE.
	 */
	public static final String EXAMPLE = "3\n-1 2 5 \n2 -1 1 \n5 1 -1 \n\n"
			+ "1 A 50 50 0 0\n2 B 150 50 0 0\n3 C 100 150 0 0\n\nnot oriented\n\n"
			+ "0 0 0 0 0 0 \n0 0 0 0 0 0 \n0 0 0 0 0 0 \n";

	/**
	 * The three-vertex example graph, read from a file.
	 */
	public static Graph example(File dir) throws Exception
	{
		File file = new File(dir, "example.txt");
		Files.writeString(file.toPath(), EXAMPLE);
		return new Graph(file.getPath());
	}

	@TempDir
	File dir;

	@Test
	public void savedGraphOpensAgainUnchanged() throws Exception
	{
		String saved = new File(dir, "saved.txt").getPath();
		example(dir).writeGraphToFile(saved);
		// One more read and write must reproduce EXAMPLE exactly.
		new Graph(saved).writeGraphToFile(saved);
		assertEquals(EXAMPLE, Files.readString(new File(saved).toPath()));
	}

	@Test
	public void editsSurviveSaveAndOpen() throws Exception
	{
		String saved = new File(dir, "saved.txt").getPath();
		Graph graph = example(dir);
		// After vertex 2 is removed, C moves to index 2 and the new vertex takes 3 with the name
		// "3"; edge 2-3 then joins C to it, and removing 1-2 drops A–C's weight 5.
		graph.removeVertex(2);
		graph.writeGraphToFile(saved);
		Vertex added = graph.addVertex();
		added.setX(200);
		added.setY(210);
		graph.setEdge(2, 3, 7);
		graph.removeEdge(1, 2);
		graph.writeGraphToFile(saved);

		Graph back = new Graph(saved);
		int no = Integer.MAX_VALUE;
		assertArrayEquals(new int[][] {{0, 0, 0, 0}, {0, no, no, no}, {0, no, no, 7}, {0, no, 7, no}}, back.getWeightsMatrix());
		Vertex[] vertices = back.getVertices();
		assertEquals("A", vertices[1].getName());
		assertEquals("C", vertices[2].getName());
		assertEquals("3", vertices[3].getName());
		assertEquals(200, vertices[3].getX());
		assertEquals(210, vertices[3].getY());
	}
}
