package graphbuilder.gui;

import graphbuilder.components.Graph;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * The main window: a canvas that shows the current graph, and the iteration counter.
 */
public class UserInterface extends JFrame
{
	public UserInterface()
	{
		super("GraphBuilder");
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		image = new BufferedImage(screen.width, screen.height, BufferedImage.TYPE_INT_RGB);
		context = image.createGraphics();
		canvas = new JPanel()
		{
			@Override
			protected void paintComponent(Graphics g)
			{
				g.drawImage(image, 0, 0, null);
			}
		};
		canvas.setPreferredSize(new Dimension(800, 600));
		toolBar.add(Box.createHorizontalGlue());
		toolBar.add(IterationWidget.getInstance());
		add(toolBar, BorderLayout.NORTH);
		add(canvas, BorderLayout.CENTER);
		setGraph(new Graph(false));
		pack();
		setLocationRelativeTo(null);
	}

	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(() -> {
			new UserInterface().setVisible(true);
			if (splash != null)
				splash.setVisible(false);
		});
	}

	public static void setSplash(SplashScreen sc)
	{
		splash = sc;
	}

	/**
	 * The folder that holds the program's jar and its GraphBuilder folder, ending in a separator.
	 */
	public static String getInstallPath()
	{
		File dir;
		try
		{
			dir = new File(UserInterface.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
		}
		catch (Exception e)
		{
			dir = new File(System.getProperty("user.dir"));
		}
		new File(dir, "GraphBuilder").mkdirs();
		return dir.getPath() + File.separator;
	}

	/**
	 * Shows what the graph drew on the canvas.
	 */
	public void redraw()
	{
		canvas.repaint();
	}

	public void algFinished()
	{
	}

	private void setGraph(Graph gr)
	{
		graph = gr;
		graph.setGUI(this);
		graph.setGraphicsContext(context);
		setTitle(gr.getCurrentFile() == null ? "GraphBuilder" : "GraphBuilder - " + gr.getCurrentFile());
		refresh();
	}

	// draws the whole graph again on a clean canvas
	private void refresh()
	{
		context.setColor(BACKGROUND);
		context.fillRect(0, 0, image.getWidth(), image.getHeight());
		graph.draw();
		redraw();
	}

	static final Color BACKGROUND = new Color(236, 233, 216);
	private static SplashScreen splash;

	Graph graph;
	final BufferedImage image;
	private final Graphics2D context;
	private final JPanel canvas;
	private final JToolBar toolBar = new JToolBar();
}
