/*
 * A vertex of a drawn graph: a numeric id, a label, a position, label offsets, a shortest-path
 * value and a highlight state, painted as a filled circle with its label. New ids come from static
 * state shared by all vertices: reserved ids are reused first, smallest first, and only when none
 * are left is maxId raised. The static graph given to setGraph must be set before
 * setHighlightedState is called, since that method draws on the graph's context and asks the
 * graph's GUI to redraw. The static writePaths flag decides, for every vertex at once, whether
 * draw also writes the shortest-path value below the circle.
 */
package graphbuilder.components;

import graphbuilder.gui.UserInterface;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.PriorityQueue;

public class Vertex
{
	public Vertex()
	{
		// PriorityQueue.poll returns the least reserved id. For example, with maxId 3 and id 2
		// reserved, the next vertex gets 2 and the one after that gets 4.
		this(reservedIds.isEmpty() ? ++maxId : reservedIds.poll());
	}

	public Vertex(int id)
	{
		this.id = id;
		// The label starts as the id's digits, so vertex 3 is named "3" until setName changes it.
		name = Integer.toString(id);
	}

	public static int getMaxId()
	{
		return maxId;
	}

	public static void setMaxId(int id)
	{
		// Only the counter for fresh ids changes here; reserved ids stay queued and are still
		// handed out first.
		maxId = id;
	}

	public static void reserveId(int id)
	{
		// The queue keeps duplicates, so an id reserved twice is handed out twice.
		reservedIds.add(id);
	}

	public static int getQueueSize()
	{
		return reservedIds.size();
	}

	public static void resetQueue()
	{
		reservedIds.clear();
	}

	public static void setGraph(Graph gr)
	{
		graph = gr;
	}

	public static void setWritePaths(boolean write)
	{
		writePaths = write;
	}

	public int getId()
	{
		return id;
	}

	void setId(int id)
	{
		// Package-private, so only code in this package can renumber a vertex.
		this.id = id;
	}

	public int getX()
	{
		return x;
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public int getY()
	{
		return y;
	}

	public void setY(int y)
	{
		this.y = y;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getLabelOffsetX()
	{
		return labelOffsetX;
	}

	public void setLabelOffsetX(int offset)
	{
		labelOffsetX = offset;
	}

	public int getLabelOffsetY()
	{
		return labelOffsetY;
	}

	public void setLabelOffsetY(int offset)
	{
		labelOffsetY = offset;
	}

	public int getShortestPath()
	{
		return shortestPath;
	}

	public void setShortestPath(int path)
	{
		shortestPath = path;
	}

	public int getHighlightedState()
	{
		return highlightedState;
	}

	public void setHighlightedState(int state)
	{
		highlightedState = state;
		// Only this vertex is drawn again on the shared context before the GUI repaints; if
		// setGraph was never called, graph is null and this line throws a NullPointerException.
		draw(graph.getGraphicsContext());
		graph.getGUI().redraw();
	}

	public void draw(Graphics gr)
	{
		Settings st = Settings.getInstance();
		int radius = st.getValue("vertexRadius");
		Color color;
		// Colours are packed RGB ints from Settings; the marked colour replaces the normal one,
		// and the ACTIVE state below overrides both with red.
		if (highlightedState == NodeState.MARKED)
			color = new Color(st.getValue("markedVertexColor"));
		else
			color = new Color(st.getValue("vertexColor"));
		if (highlightedState == NodeState.ACTIVE)
			color = Color.RED;
		gr.setColor(color);
		// The circle is centred on (x, y): with radius 10 at (50, 50) it fills the box from (40,
		// 40) to (60, 60).
		gr.fillOval(x - radius, y - radius, 2 * radius, 2 * radius);
		gr.setColor(Color.BLACK);
		gr.setFont(new Font("Verdana", Font.PLAIN, 10));
		// The label goes to the upper right of the circle, moved by this vertex's own offsets.
		gr.drawString(name, x + radius + labelOffsetX, y - radius + labelOffsetY);
		if (writePaths)
		{
			// erase the last path written here before writing the new one
			gr.setColor(UserInterface.BACKGROUND);
			gr.fillRect(x + radius, y + radius, 60, 12);
			gr.setColor(Color.BLACK);
			// Integer.MAX_VALUE is written as the infinity sign; the baseline is 10 pixels below
			// the top of the strip just erased, so the text falls inside it.
			gr.drawString(shortestPath == Integer.MAX_VALUE ? "\u221e" : Integer.toString(shortestPath), x + radius, y + radius + 10);
		}
	}

	/**
	 * The largest id the no-argument constructor has handed out, unless setMaxId changed it.
	 */
	private static int maxId = 0;
	private static PriorityQueue<Integer> reservedIds = new PriorityQueue<Integer>();
	private static Graph graph;
	private static boolean writePaths = false;

	private int id;
	private int x;
	private int y;
	private String name;
	private int labelOffsetX;
	private int labelOffsetY;
	/**
	 * Package-private; it starts at Integer.MAX_VALUE, which draw writes as infinity.
	 */
	int shortestPath = Integer.MAX_VALUE;
	private int highlightedState = NodeState.NORMAL;
}
