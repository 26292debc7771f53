/*
 * The main window keeps the current Graph and draws it into a screen-sized off-screen image, whose
 * Graphics2D it hands to the graph; a canvas panel only copies that image. Mouse presses and
 * releases on the canvas edit the graph according to the toolbar mode. The menus open, save, copy
 * and paste graphs, change settings, and start algorithms on a thread of their own. setRunning
 * switches between two lists of components, editing and controls, so that editing is disabled
 * while an algorithm runs; algFinished gives control back on the event thread. After any change to
 * the graph, refresh must be called, because it clears the image and draws the whole graph again.
 */
package graphbuilder.gui;

import graphbuilder.algorithms.Algorithm;
import graphbuilder.algorithms.aDijkstra;
import graphbuilder.algorithms.aFloyd;
import graphbuilder.algorithms.aKruskal;
import graphbuilder.algorithms.aPrim;
import graphbuilder.components.Graph;
import graphbuilder.components.Settings;
import graphbuilder.components.Vertex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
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
		// The image is final and as large as the screen, so the canvas can show at most that area
		// of the drawing.
		image = new BufferedImage(screen.width, screen.height, BufferedImage.TYPE_INT_RGB);
		context = image.createGraphics();
		canvas = new JPanel()
		{
			@Override
			protected void paintComponent(Graphics g)
			{
				// All drawing goes to context through refresh and the graph; painting only copies
				// the finished image.
				g.drawImage(image, 0, 0, null);
			}
		};
		canvas.setPreferredSize(new Dimension(800, 600));
		MouseAdapter mouse = new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				pressed(e.getX(), e.getY());
			}

			@Override
			public void mouseDragged(MouseEvent e)
			{
				// A drag moves the vertex picked on press only in Move mode and only while nothing
				// runs; each event redraws the whole graph, so the vertex's old position is
				// cleared.
				if (mode == MOVE && from != null && !running)
				{
					from.setX(e.getX());
					from.setY(e.getY());
					refresh();
				}
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				released(e.getX(), e.getY());
			}
		};
		canvas.addMouseListener(mouse);
		canvas.addMouseMotionListener(mouse);
		ButtonGroup modes = new ButtonGroup();
		String[] names = {"Add vertex", "Move vertex", "Remove vertex", "Add edge", "Remove edge"};
		for (int i = 0; i < names.length; i++)
		{
			final int m = i;
			// Button i sets mode to i, so the order of names must match the mode constants from 0
			// to 4; the button whose index equals the starting mode starts selected.
			JToggleButton button = new JToggleButton(names[i], i == mode);
			button.addActionListener(e -> mode = m);
			modes.add(button);
			// Mode buttons are in editing, so setRunning disables them during a run.
			editing.add(button);
			toolBar.add(button);
		}
		toolBar.add(Box.createHorizontalGlue());
		toolBar.add(IterationWidget.getInstance());
		add(toolBar, BorderLayout.NORTH);
		add(canvas, BorderLayout.CENTER);
		JMenu file = new JMenu("File");
		item(file, "New", () -> newGraph());
		// A read error shows its own message, and any runtime exception during parsing is reported
		// as a bad format; in both cases setGraph is never reached, so the current graph stays.
		item(file, "Open...", () -> {
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			{
				try
				{
					open(chooser.getSelectedFile().getPath());
				}
				catch (IOException e)
				{
					message(e.getMessage());
				}
				catch (RuntimeException e)
				{
					message("Incorrect file format");
				}
			}
		});
		// For a graph that has never been saved, getCurrentFile presumably gives null, which makes
		// save ask for a path as Save as does.
		item(file, "Save", () -> save(graph.getCurrentFile()));
		item(file, "Save as...", () -> save(null));
		JMenu algorithms = new JMenu("Algorithms");
		// The algorithm items and the File and Edit menus go into editing, while Pause, Resume and
		// Stop go into controls; since setRunning enables one list and disables the other, exactly
		// one group is usable at a time.
		editing.add(item(algorithms, "Dijkstra...", () -> dijkstra()));
		editing.add(item(algorithms, "Floyd", () -> run(new aFloyd(graph))));
		editing.add(item(algorithms, "Kruskal", () -> run(new aKruskal(graph))));
		editing.add(item(algorithms, "Prim", () -> run(new aPrim(graph))));
		algorithms.addSeparator();
		// These items are enabled only after run has set algorithm, so they always act on the last
		// algorithm started.
		controls.add(item(algorithms, "Pause", () -> algorithm.pause()));
		controls.add(item(algorithms, "Resume", () -> algorithm.resume()));
		controls.add(item(algorithms, "Stop", () -> stop()));
		JMenu edit = new JMenu("Edit");
		item(edit, "Copy graph", () -> copy());
		item(edit, "Paste graph", () -> paste());
		edit.addSeparator();
		item(edit, "Settings...", () -> settings());
		editing.add(file);
		editing.add(edit);
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(file);
		menuBar.add(edit);
		menuBar.add(algorithms);
		setJMenuBar(menuBar);
		// The window starts with an empty graph that is not oriented, and setRunning(false)
		// disables the controls list.
		setGraph(new Graph(false));
		setRunning(false);
		pack();
		setLocationRelativeTo(null);
	}

	public static void main(String[] args)
	{
		// The window is built and shown on the event thread; the splash, if one was set, is hidden
		// only after the window is visible.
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
			// The folder is taken from where this class was loaded; if that location can't be
			// turned into a file, the working directory is used instead.
			dir = new File(UserInterface.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
		}
		catch (Exception e)
		{
			dir = new File(System.getProperty("user.dir"));
		}
		// Each call creates the GraphBuilder subfolder if it is missing; SettingsTest looks for
		// settings.dat there.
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

	/**
	 * Gives the editing back once the algorithm's thread has ended its run.
	 */
	public void algFinished()
	{
		// Only a call from another thread, such as the algorithm's, has an effect, and it posts
		// setRunning to the event thread; a call made on the event thread itself does nothing.
		if (!SwingUtilities.isEventDispatchThread())
			SwingUtilities.invokeLater(() -> setRunning(false));
	}

	// asks for the start vertex among the vertices' names
	private void dijkstra()
	{
		Vertex[] vertices = graph.getVertices();
		// Index 0 of the vertex array holds no vertex, so three vertices give an array of four and
		// three names.
		String[] names = new String[vertices.length - 1];
		for (int i = 1; i < vertices.length; i++)
			names[i - 1] = vertices[i].getName();
		// With no vertices there is nothing to offer, and names[0] below would be out of range.
		if (names.length == 0)
			return;
		Object start = JOptionPane.showInputDialog(this, "Start vertex", "Dijkstra", JOptionPane.QUESTION_MESSAGE, null, names, names[0]);
		if (start == null)
			return;
		aDijkstra dijkstra = new aDijkstra(graph);
		// The chosen name's position plus one is the vertex's index: with names A, B, C, picking B
		// gives 1 + 1 = 2. If two vertices share a name, indexOf finds the first one.
		dijkstra.setInitialVertex(Arrays.asList(names).indexOf(start) + 1);
		run(dijkstra);
	}

	/**
	 * Runs the algorithm on its own thread on a graph cleared of the last run's marks.
	 */
	Thread run(Algorithm alg)
	{
		// An array holding only slot 0 means there are no vertices, so nothing starts and null is
		// returned; callers that join the returned thread must not reach this point with an empty
		// graph.
		if (graph.getVertices().length == 1)
			return null;
		// Marks, distances and the iteration count left by the previous run are cleared, and the
		// canvas is redrawn clean, before the new run starts.
		graph.highlightReset();
		graph.clearShortestPaths();
		refresh();
		graph.setIterationNumber(0);
		algorithm = alg;
		// Editing is turned off before the thread starts, so no edit can happen while the
		// algorithm works on the graph.
		setRunning(true);
		Thread thread = new Thread(alg);
		thread.start();
		return thread;
	}

	// a paused algorithm is resumed first, so that it sees the stop
	void stop()
	{
		algorithm.resume();
		algorithm.stop();
	}

	// shows the settings; OK applies and keeps them, Reset brings the defaults back
	private void settings()
	{
		Settings st = Settings.getInstance();
		// The first four keys are colours, edited with buttons, and the rest are numbers, edited
		// with spinners; keys and labels must stay in the same order, because index 4, the delay,
		// is the only spinner that allows 0.
		String[] keys = {"vertexColor", "edgeColor", "markedVertexColor", "markedEdgeColor", "delay", "vertexRadius", "edgeWidth"};
		String[] labels = {"Vertex colour", "Edge colour", "Marked vertex colour", "Marked edge colour", "Delay (ms)", "Vertex radius", "Edge width"};
		JPanel panel = new JPanel(new GridLayout(0, 2, 8, 4));
		JComponent[] fields = new JComponent[keys.length];
		for (int i = 0; i < keys.length; i++)
		{
			if (i < 4)
			{
				JButton button = new JButton(" ");
				button.setBackground(new Color(st.getValue(keys[i])));
				button.addActionListener(e -> {
					Color color = JColorChooser.showDialog(this, "Colour", button.getBackground());
					if (color != null)
						button.setBackground(color);
				});
				fields[i] = button;
			}
			else
				fields[i] = new JSpinner(new SpinnerNumberModel(st.getValue(keys[i]), i == 4 ? 0 : 1, 10000, 1));
			panel.add(new JLabel(labels[i]));
			panel.add(fields[i]);
		}
		Object[] options = {"OK", "Reset", "Cancel"};
		int answer = JOptionPane.showOptionDialog(this, panel, "Settings", JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
		if (answer == 0)
		{
			for (int i = 0; i < keys.length; i++)
				st.setValue(keys[i], i < 4 ? fields[i].getBackground().getRGB() : (Integer) ((JSpinner) fields[i]).getValue());
		}
		else if (answer == 1)
			st.reset();
		else
			return;
		// Both OK and Reset write the settings out and redraw with them; Cancel, or closing the
		// dialog, returns before this point.
		st.writeToFile();
		refresh();
	}

	// while an algorithm runs, the graph can't be edited, opened or run again
	private void setRunning(boolean running)
	{
		// running also makes the mouse handlers ignore presses, drags and releases.
		this.running = running;
		for (JComponent component : editing)
			component.setEnabled(!running);
		for (JComponent component : controls)
			component.setEnabled(running);
	}

	private Vertex vertexAt(int x, int y)
	{
		int radius = Settings.getInstance().getValue("vertexRadius");
		for (Vertex vertex : graph.getVertices())
		{
			// A vertex is hit when the point lies in the square of side 2 × radius around its
			// centre, corners included. The first match in array order wins, and null slots are
			// skipped.
			if (vertex != null && Math.abs(vertex.getX() - x) <= radius && Math.abs(vertex.getY() - y) <= radius)
				return vertex;
		}
		return null;
	}

	// a press adds or removes a vertex, or picks the vertex to move or to draw an edge from
	private void pressed(int x, int y)
	{
		if (running)
			return;
		// Every press clears the marks and distances of an earlier run, even a press that edits
		// nothing.
		graph.highlightReset();
		graph.clearShortestPaths();
		// from stays set for the drag and the release that follow, which both read it.
		from = vertexAt(x, y);
		if (mode == ADD_VERTEX && from == null)
		{
			Vertex vertex = graph.addVertex();
			vertex.setX(x);
			vertex.setY(y);
		}
		else if (mode == REMOVE_VERTEX && from != null)
			graph.removeVertex(from.getId());
		refresh();
	}

	// a release on another vertex adds or removes the edge from the pressed one
	private void released(int x, int y)
	{
		Vertex to = vertexAt(x, y);
		// A release on empty space, on the pressed vertex itself, or after a press that missed
		// every vertex does nothing, not even a refresh.
		if (running || from == null || to == null || from == to)
			return;
		if (mode == ADD_EDGE)
		{
			String text = JOptionPane.showInputDialog(this, "Weight of the edge " + from.getName() + " - " + to.getName());
			// Cancelling the dialog gives null, and no edge is added.
			if (text == null)
				return;
			try
			{
				// Surrounding spaces are allowed; a negative weight such as "-3" gets the same
				// message as text like "x".
				int weight = Integer.parseInt(text.trim());
				if (weight < 0)
					throw new NumberFormatException();
				graph.setEdge(from.getId(), to.getId(), weight);
			}
			catch (NumberFormatException e)
			{
				message("The weight must be a whole number, 0 or more");
			}
		}
		else if (mode == REMOVE_EDGE)
			graph.removeEdge(from.getId(), to.getId());
		refresh();
	}

	private JMenuItem item(JMenu menu, String text, Runnable action)
	{
		// The item is returned so that the constructor can add it to editing or controls.
		JMenuItem item = menu.add(text);
		item.addActionListener(e -> action.run());
		return item;
	}

	private void message(String text)
	{
		JOptionPane.showMessageDialog(this, text, "GraphBuilder", JOptionPane.ERROR_MESSAGE);
	}

	private void newGraph()
	{
		int answer = JOptionPane.showConfirmDialog(this, "Is the new graph oriented?", "New graph", JOptionPane.YES_NO_CANCEL_OPTION);
		// Yes makes an oriented graph and No one that is not oriented; Cancel, or closing the
		// dialog, keeps the current graph.
		if (answer != JOptionPane.CANCEL_OPTION && answer != JOptionPane.CLOSED_OPTION)
			setGraph(new Graph(answer == JOptionPane.YES_OPTION));
	}

	/**
	 * Opens the graph in the given file; one that can't be read throws, and the current graph stays.
	 */
	void open(String path) throws IOException
	{
		// The new graph is read in full before setGraph swaps it in.
		setGraph(new Graph(path));
	}

	// puts the graph on the clipboard as the text that Paste graph reads back
	void copy()
	{
		StringBuilder text = new StringBuilder();
		// prepareForTransfer comes first; getNextLine then gives lines until it returns null.
		// Lines that are just "\n" are dropped, and every other line is trimmed and ended with one
		// "\n".
		graph.prepareForTransfer();
		for (String line = graph.getNextLine(); line != null; line = graph.getNextLine())
		{
			if (!line.equals("\n"))
				text.append(line.trim()).append("\n");
		}
		// With a null owner, nothing is told when another program replaces the clipboard.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text.toString()), null);
	}

	// the clipboard's text becomes the current graph; text that is no graph is refused
	void paste()
	{
		try
		{
			// If the clipboard holds no text, getData throws; that error and any parse error end
			// in the catch below before setGraph, so the current graph stays.
			String text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
			// The cast picks the constructor that takes a path; the text is read into the graph on
			// the next line.
			Graph pasted = new Graph((String) null);
			pasted.readGraphFromStream(new BufferedReader(new StringReader(text)));
			setGraph(pasted);
		}
		catch (Exception e)
		{
			message("The clipboard holds no graph");
		}
	}

	// saves to the given file, or to one that the user picks when it is null
	private void save(String path)
	{
		if (path == null)
		{
			if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
				return;
			path = chooser.getSelectedFile().getPath();
		}
		try
		{
			graph.writeGraphToFile(path);
			// setGraph is run again on the same graph, so the title and canvas are rebuilt after
			// the write.
			setGraph(graph);
		}
		catch (IOException e)
		{
			message(e.getMessage());
		}
	}

	void setGraph(Graph gr)
	{
		graph = gr;
		graph.setGUI(this);
		// Each graph shown gets this window and the shared drawing context before its first draw.
		graph.setGraphicsContext(context);
		setTitle(gr.getCurrentFile() == null ? "GraphBuilder" : "GraphBuilder - " + gr.getCurrentFile());
		refresh();
	}

	// draws the whole graph again on a clean canvas
	private void refresh()
	{
		// The whole image is cleared first, so a vertex that moved or was removed leaves nothing
		// behind.
		context.setColor(BACKGROUND);
		context.fillRect(0, 0, image.getWidth(), image.getHeight());
		graph.draw();
		redraw();
	}

	/**
	 * These values double as the indexes of the toolbar buttons.
	 */
	private static final int ADD_VERTEX = 0, MOVE = 1, REMOVE_VERTEX = 2, ADD_EDGE = 3, REMOVE_EDGE = 4;
	/**
	 * Public, so code outside this class can paint with the canvas colour, as Vertex and the
	 * splash do.
	 */
	public static final Color BACKGROUND = new Color(236, 233, 216);
	private static SplashScreen splash;

	/**
	 * Package-private, so tests in this package can read the graph and the image's pixels.
	 */
	Graph graph;
	final BufferedImage image;
	private final Graphics2D context;
	private final JPanel canvas;
	private final JToolBar toolBar = new JToolBar();
	private int mode = ADD_VERTEX;
	/**
	 * The vertex under the last press, or null if the press missed; it keeps its value until the
	 * next press.
	 */
	private Vertex from;
	private Algorithm algorithm;
	private boolean running;
	private final List<JComponent> editing = new ArrayList<JComponent>();
	private final List<JComponent> controls = new ArrayList<JComponent>();
	/**
	 * One chooser serves both Open and Save, starting in the working directory.
	 */
	private final JFileChooser chooser = new JFileChooser(".");
}
