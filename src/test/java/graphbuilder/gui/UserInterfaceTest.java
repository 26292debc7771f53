package graphbuilder.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Frame;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

public class UserInterfaceTest
{
	@Test
	public void startsWithAnEmptyGraphThatDraws() throws Exception
	{
		UserInterface.main(new String[0]);
		SwingUtilities.invokeAndWait(() -> {});
		UserInterface ui = null;
		for (Frame frame : Frame.getFrames())
			if (frame instanceof UserInterface && frame.isVisible())
				ui = (UserInterface) frame;
		assertEquals(1, ui.graph.getVertices().length);
		assertEquals(UserInterface.BACKGROUND.getRGB(), ui.image.getRGB(10, 10));
		assertSame(ui, SwingUtilities.getWindowAncestor(IterationWidget.getInstance()));
		ui.dispose();
	}
}
