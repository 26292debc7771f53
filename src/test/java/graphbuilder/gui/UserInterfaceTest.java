/*
 * Checks the window as a whole: starting through main, refusing a file that is no graph, and
 * copying then pasting a graph through the system clipboard.
 */
package graphbuilder.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import graphbuilder.components.Graph;
import graphbuilder.components.GraphTest;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

public class UserInterfaceTest
{
	@TempDir
	File dir;

	@Test
	public void startsWithAnEmptyGraphThatDraws() throws Exception
	{
		UserInterface.main(new String[0]);
		// main builds the window on the event thread; waiting on an empty task lets that finish
		// before the visible UserInterface is looked for among all frames.
		SwingUtilities.invokeAndWait(() -> {});
		UserInterface ui = null;
		for (Frame frame : Frame.getFrames())
			if (frame instanceof UserInterface && frame.isVisible())
				ui = (UserInterface) frame;
		assertEquals(1, ui.graph.getVertices().length);
		// The empty graph draws nothing at (10, 10), so that pixel keeps the background colour.
		assertEquals(UserInterface.BACKGROUND.getRGB(), ui.image.getRGB(10, 10));
		// The shared iteration label must sit inside this window, through its toolbar.
		assertSame(ui, SwingUtilities.getWindowAncestor(IterationWidget.getInstance()));
		ui.dispose();
	}

	@Test
	public void openRefusesAFileThatIsNoGraphAndKeepsTheGraph() throws Exception
	{
		UserInterface ui = new UserInterface();
		Graph graph = ui.graph;
		graph.addVertex();
		File bad = new File(dir, "bad.txt");
		Files.writeString(bad.toPath(), "2\n1 x\n");
		assertThrows(RuntimeException.class, () -> ui.open(bad.getPath()));
		assertSame(graph, ui.graph);
		// The kept graph goes on from its own state: after the vertex added before, the next one
		// gets id 2.
		assertEquals(2, graph.addVertex().getId());
		ui.dispose();
	}

	// a paste that fails shows its message and waits there
	@Test
	@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	public void aCopiedGraphPastesBackWhole() throws Exception
	{
		UserInterface ui = new UserInterface();
		File file = new File(dir, "graph.txt");
		Files.writeString(file.toPath(), GraphTest.EXAMPLE);
		ui.open(file.getPath());
		ui.copy();
		// An empty oriented graph replaces the example, so the paste must bring back the whole
		// graph, orientation included.
		ui.setGraph(new Graph(true));
		ui.paste();
		ui.graph.writeGraphToFile(file.getPath());
		// Writing the pasted graph must reproduce EXAMPLE exactly.
		assertEquals(GraphTest.EXAMPLE, Files.readString(file.toPath()));
		ui.dispose();
	}
}
