/*
 * Holds a graph as parallel square arrays (edge flags, weights, highlight states, label offsets
 * and the values shown as edge labels) beside an array of Vertex objects, all indexed from 1 with
 * slot 0 unused. Editing calls change these arrays, draw and drawEdge paint them onto a Graphics2D
 * that must be set first, and the file and stream methods save and load one text layout:
 * dimension, weight matrix, vertex lines, orientation and label offsets. Vertex ids come from
 * Vertex's static counters, which the constructors and loaders reset and point at this graph.
 * Removing a vertex leaves a hole that compressMatrixes closes by renumbering before any save,
 * export or copy.
 */
package graphbuilder.components;

import graphbuilder.arrowfactory.AbstractArrow;
import graphbuilder.arrowfactory.ArrowFactory;
import graphbuilder.gui.IterationWidget;
import graphbuilder.gui.UserInterface;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Scanner;

public class Graph
{
	public Graph(String fileName) throws FileNotFoundException, IOException
	{
		// The arrays are allocated inside readGraphFromFile, so with a null name none of them is
		// set.
		if (fileName != null)
		{
			file = fileName;
			readGraphFromFile(file);
		}
	}

	public Graph(boolean isOriented)
	{
		oriented = isOriented;
		// Each side gets limit + 1 = 31 slots because ids start at 1, so ids up to 30 fit before
		// grow is needed.
		matrix = new boolean[limit + 1][limit + 1];
		weights = new int[limit + 1][limit + 1];
		highlighted = new int[limit + 1][limit + 1];
		weightLabelOffsets = new int[limit + 1][limit + 1][2];
		vertices = new Vertex[limit + 1];
		clearShortestPaths();
		// Resetting the static Vertex counters and pointing Vertex at this graph makes the ids of
		// later vertices index these arrays.
		Vertex.setMaxId(0);
		Vertex.resetQueue();
		Vertex.setGraph(this);
	}

	public Graph()
	{
		this(false);
	}

	public boolean isOriented()
	{
		return oriented;
	}

	public boolean edgeExists(int a, int b)
	{
		// a and b must be below the current array size, which is limit + 1, or the live count + 1
		// after compression.
		return matrix[a][b];
	}

	public int getEdgeHighlightedState(int a, int b)
	{
		return highlighted[a][b];
	}

	public void setEdgeHighlightedState(int a, int b, int state)
	{
		// Both orders are set even in an oriented graph, so drawEdge sees the same state whichever
		// order it reads; it repaints at once, so the graphics context and GUI must be set.
		highlighted[a][b] = state;
		highlighted[b][a] = state;
		drawEdge(a, b);
		gui.redraw();
	}

	public void setEdge(int a, int b, int weight)
	{
		// compressMatrixes rebuilds presence from weights alone, so presence and weight must
		// change together.
		matrix[a][b] = true;
		weights[a][b] = weight;
		if (!oriented)
		{
			matrix[b][a] = true;
			weights[b][a] = weight;
		}
		// Resetting shortestPaths makes the edge labels show the new weights instead of values
		// left from an earlier run.
		clearShortestPaths();
	}

	public void removeEdge(int a, int b)
	{
		matrix[a][b] = false;
		// Integer.MAX_VALUE is the no-edge marker that addVertex, the loaders and compressMatrixes
		// rely on.
		weights[a][b] = Integer.MAX_VALUE;
		if (!oriented)
		{
			matrix[b][a] = false;
			weights[b][a] = Integer.MAX_VALUE;
		}
	}

	public void removeVertex(int id)
	{
		// Clearing up to the highest issued id covers every vertex that can hold an edge to this
		// one.
		for (int i = 1; i <= Vertex.getMaxId(); i++)
		{
			matrix[id][i] = false;
			matrix[i][id] = false;
			weights[i][id] = Integer.MAX_VALUE;
			weights[id][i] = Integer.MAX_VALUE;
		}
		// The null slot stays until compressMatrixes closes the gap; draw and highlightReset skip
		// nulls meanwhile.
		vertices[id] = null;
		Vertex.reserveId(id);
	}

	public Vertex addVertex()
	{
		Vertex vertex = new Vertex();
		int id = vertex.getId();
		// Example: with 31 slots, id 31 calls grow(31), which sets limit to 61 and gives 62 slots.
		if (id >= vertices.length)
			grow(id);
		// Marks the new row and column as edge-free; the loop runs to vertices.length, so it must
		// come after grow.
		for (int i = 1; i < vertices.length; i++)
		{
			weights[i][id] = Integer.MAX_VALUE;
			weights[id][i] = Integer.MAX_VALUE;
		}
		vertices[id] = vertex;
		clearShortestPaths();
		return vertex;
	}

	// makes room in the arrays for vertices up to the given id and 30 more
	private void grow(int id)
	{
		limit = id + 30;
		boolean[][] m = new boolean[limit + 1][limit + 1];
		int[][] w = new int[limit + 1][limit + 1];
		int[][] h = new int[limit + 1][limit + 1];
		int[][][] o = new int[limit + 1][limit + 1][2];
		// Only the first vertices.length columns of each old row are copied, since all arrays
		// share that size; the inner two-element offset arrays are copied by reference, so old and
		// new rows share them.
		for (int i = 0; i < vertices.length; i++)
		{
			System.arraycopy(matrix[i], 0, m[i], 0, vertices.length);
			System.arraycopy(weights[i], 0, w[i], 0, vertices.length);
			System.arraycopy(highlighted[i], 0, h[i], 0, vertices.length);
			System.arraycopy(weightLabelOffsets[i], 0, o[i], 0, vertices.length);
		}
		matrix = m;
		weights = w;
		highlighted = h;
		weightLabelOffsets = o;
		vertices = Arrays.copyOf(vertices, limit + 1);
	}

	public Graphics getGraphicsContext()
	{
		return gr;
	}

	public void setGraphicsContext(Graphics gr)
	{
		// The cast requires a Graphics2D; every drawing method uses this field.
		this.gr = (Graphics2D) gr;
	}

	public void draw()
	{
		gr.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Color color = (new Color(Settings.getInstance().getValue("edgeColor")));
		gr.setColor(color);
		BasicStroke pen;
		int width = Settings.getInstance().getValue("edgeWidth");

		pen = new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
		gr.setStroke(pen);

		// Every ordered pair is visited, so an undirected edge, flagged in both directions, is
		// drawn twice; drawEdge skips absent edges and self-loops.
		for (int i = 1; i <= Vertex.getMaxId(); i++)
		{
			for (int j = 1; j <= Vertex.getMaxId(); j++)
			{
				pen = new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
				gr.setStroke(pen);
				drawEdge(i, j);
			}
		}

		// Vertices are painted after all edges so their circles cover the line ends.
		for (Vertex vertex : vertices)
		{
			if (vertex != null)
				vertex.draw(gr);
		}

	}
	
	public void drawEdge(int i, int j)
	{
		if (edgeExists(i, j) && i != j)
		{
			Color color;
			// MARKED picks the marked colour, ACTIVE overrides with red, and any other state keeps
			// the plain edge colour.
			if (highlighted[i][j] == NodeState.MARKED)
				color = (new Color(Settings.getInstance().getValue("markedEdgeColor")));
			else
				color = (new Color(Settings.getInstance().getValue("edgeColor")));
			if (highlighted[i][j] == NodeState.ACTIVE)
				color = Color.RED;
			gr.setColor(color);

			int xTo = vertices[j].getX();
			int yTo = vertices[j].getY();
			int xFrom = vertices[i].getX();
			int yFrom = vertices[i].getY();
			// Both ends are pulled in by vertexRadius along the edge so the line meets each
			// circle's rim. Example: from (0,0) to (30,40), r = 50 and radius 7 give a = 4.2 and b
			// = 5.6, rounded to 4 and 6, so the line runs from (4,6) to (26,34). If both vertices
			// share a position, r is 0, a and b become NaN and Math.round yields 0, so nothing
			// shifts.
			double a = xTo - xFrom;
			double b = yTo - yFrom;
			double r = Math.sqrt(a * a + b * b);
			int radius = Settings.getInstance().getValue("vertexRadius");
			a = a / r * (radius);
			b = b / r * (radius);
			xFrom += Math.round(a);
			yFrom += Math.round(b);
			xTo -= Math.round(a);
			yTo -= Math.round(b);
			
			// retry until drawing on the graphics context succeeds
			boolean failed = true;
			// A caught ClassCastException leads to a 5 ms pause and a full repeat; an interrupt is
			// ignored too, so the loop ends only after one complete pass.
			while(failed)
			{
				try
				{
					gr.drawLine(xTo, yTo, xFrom, yFrom);
					if (oriented)
						drawArrow(xTo, yTo, xFrom, yFrom);
					showWeight(oriented, xTo, yTo, xFrom, yFrom, i, j);
					failed = false;	
				}
				catch(ClassCastException exc)
				{

				}
				try
				{
					if (failed) 
					{
						Thread.sleep(5);
					}
				}
				catch(InterruptedException ex)
				{

				}				
			
			}

		}
	}
	
	/**
	 * Same geometry as the two-argument drawEdge; with clearWeightLabel true the label is
	 * overdrawn in the background colour, so the call must come before shortestPaths changes.
	 */
	public void drawEdge(int i, int j, boolean clearWeightLabel)
	{
		if (edgeExists(i, j) && i != j)
		{
			Color color;
			// Reads highlighted[j][i]; setEdgeHighlightedState writes both orders, so this matches
			// the two-argument version for states set there.
			if (highlighted[j][i] == NodeState.MARKED)
				color = (new Color(Settings.getInstance().getValue("markedEdgeColor")));
			else
				color = (new Color(Settings.getInstance().getValue("edgeColor")));
			if (highlighted[j][i] == NodeState.ACTIVE)
				color = Color.RED;
			gr.setColor(color);

			int xTo = vertices[j].getX();
			int yTo = vertices[j].getY();
			int xFrom = vertices[i].getX();
			int yFrom = vertices[i].getY();
			double a = xTo - xFrom;
			double b = yTo - yFrom;
			double r = Math.sqrt(a * a + b * b);
			int radius = Settings.getInstance().getValue("vertexRadius");
			a = a / r * (radius);
			b = b / r * (radius);
			xFrom += Math.round(a);
			yFrom += Math.round(b);
			xTo -= Math.round(a);
			yTo -= Math.round(b);
			
			// retry until drawing on the graphics context succeeds
			boolean failed = true;
			while(failed)
			{
				try
				{
					gr.drawLine(xTo, yTo, xFrom, yFrom);
					if (oriented)
						drawArrow(xTo, yTo, xFrom, yFrom);
					if (clearWeightLabel)
					{
						// paint the label in the background colour to erase it
						Color col = gr.getColor();
						gr.setColor(UserInterface.BACKGROUND);
						showWeight(oriented, xTo, yTo, xFrom, yFrom, i, j);
						gr.setColor(col);
					}
					else
						showWeight(oriented, xTo, yTo, xFrom, yFrom, i, j);
					failed = false;	
				}
				catch(ClassCastException exc)
				{

				}
				try
				{
					if (failed) 
					{
						Thread.sleep(5);
					}
				}
				catch(InterruptedException ex)
				{

				}				
			
			}

		}
	}

	public void drawArrow(int xTo, int yTo, int xFrom, int yFrom)
	{
		
		// One arrow shape, built when the field is initialised, serves every oriented edge.
		arrow.draw(gr, xTo, yTo, xFrom, yFrom);
	}

	private void showWeight(boolean isOriented, int xTo, int yTo, int xFrom, int yFrom, int i, int j)
	{
		// Self-loops and absent edges get no label.
		if (i == j)
			return;
		if(!edgeExists(i, j))
			return;
		// An undirected label sits at the midpoint plus the stored offset; an offset pushing left
		// or down is nudged further by edgeWidth (plus 3 vertically) to keep the text off the
		// line.
		if (!isOriented)
		{
			int xMiddle = (xFrom + xTo) / 2;
			int yMiddle = (yFrom + yTo) / 2;
			int xPos = xMiddle + weightLabelOffsets[i][j][0];
			int yPos = yMiddle + weightLabelOffsets[i][j][1];
			this.gr.setFont(new Font("Verdana", Font.PLAIN, 10));
			int xCorrection = -Settings.getInstance().getValue("edgeWidth"), 
			yCorrection = Settings.getInstance().getValue("edgeWidth") + 3;
			if (xPos < xMiddle)
				xPos += xCorrection;
			if (yPos > yMiddle)
				yPos += yCorrection;
			// The label shows shortestPaths, not weights; they match until setEdgeShortestPath
			// writes a value.
			this.gr.drawString(Integer.toString(shortestPaths[i][j]), xPos, yPos);
		}
		else
		{
			// An oriented label sits one eighth of the way from vertex j toward vertex i, so the
			// two directions of a pair get separate labels. Example: xTo 100 and xFrom 20 give x =
			// 100 - 80/8 = 90.
			int x = xTo - (xTo - xFrom)/8;
			int y = yTo - (yTo - yFrom)/8;
			int xPos = x + weightLabelOffsets[i][j][0];
			int yPos = y + weightLabelOffsets[i][j][1];
			this.gr.setFont(new Font("Verdana", Font.PLAIN, 10));
			int xCorrection = -Settings.getInstance().getValue("edgeWidth") - 3,
			yCorrection = Settings.getInstance().getValue("edgeWidth") + 3;
			if (xPos < x)
				xPos += xCorrection;
			if (yPos > y)
				yPos += yCorrection;
			this.gr.drawString(Integer.toString(shortestPaths[i][j]), xPos, yPos);
		}
	}

	private void readGraphFromFile(String filename) throws FileNotFoundException, IOException
	{
		FileReader fr = new FileReader(filename);
		Scanner src = new Scanner(fr);

		// Layout: dimension, the weight matrix, a blank line, one line per vertex, a blank line,
		// the orientation, a blank line, then one offset pair per matrix cell; writeGraphToFile
		// writes this layout.
		int dimension = src.nextInt();
		// Leaves 30 spare ids for vertices added after loading, as grow does.
		limit = dimension + 30;

		matrix = new boolean[limit + 1][limit + 1];
		weights = new int[limit + 1][limit + 1];
		highlighted = new int[limit + 1][limit + 1];
		weightLabelOffsets = new int[limit + 1][limit + 1][2];
		for (int i = 1; i <= dimension; i++)
			for (int j = 1; j <= dimension; j++)
			{
				if (src.hasNextInt())
				{
					int weight = src.nextInt();
					// A negative weight means no edge and is stored as Integer.MAX_VALUE; any
					// other value is an edge, and a diagonal edge gets weight 0 whatever the file
					// says.
					if (weight < 0)
					{
						matrix[i][j] = false;
						weights[i][j] = Integer.MAX_VALUE;
					}
					else
					{
						matrix[i][j] = true;
						weights[i][j] = weight;
						if (i == j)
							weights[i][i] = 0;
					}
					highlighted[i][j] = NodeState.NORMAL;
				}
				else
				{
					// A non-integer token closes the reader and aborts with a RuntimeException,
					// leaving the arrays partly filled.
					fr.close();
					throw new RuntimeException("Incorrect file format");
				}
			}
		clearShortestPaths();
		// The first nextLine consumes the rest of the last matrix row after nextInt; the second
		// skips the blank line.
		src.nextLine();
		src.nextLine();
		vertices = new Vertex[limit + 1];
		for (int i = 1; i <= dimension; i++)
		{
			vertices[i] = new Vertex(i);
			String entry = src.nextLine();
			// Fields split on runs of spaces are index (ignored, since the position gives the id),
			// name, x, y, label offset x and label offset y; a name with spaces would shift the
			// numbers.
			String[] arr = entry.split("( )+");
			vertices[i].setName(arr[1]);
			vertices[i].setX(Integer.parseInt(arr[2]));
			vertices[i].setY(Integer.parseInt(arr[3]));
			vertices[i].setLabelOffsetX(Integer.parseInt(arr[4]));
			vertices[i].setLabelOffsetY(Integer.parseInt(arr[5]));
		}
		src.nextLine();
		String str = src.nextLine();
		// Any other text leaves oriented at its current value.
		if (str.equals("oriented"))
			oriented = true;
		else if (str.equals("not oriented"))
			oriented = false;
		src.nextLine();

		for (int i = 1; i <= dimension; i++)
		{
			for (int j = 1; j <= dimension; j++)
			{
				weightLabelOffsets[i][j][0] = src.nextInt();
				weightLabelOffsets[i][j][1] = src.nextInt();
			}
		}
		fr.close();
		// Runs only after every vertex exists, setting maxId to the loaded count.
		setCounters(dimension);
	}

	// hands the Vertex counters to this graph once it is read whole
	private void setCounters(int dimension)
	{
		Vertex.setMaxId(dimension);
		Vertex.resetQueue();
		Vertex.setGraph(this);
	}

	public void writeGraphToFile(String filename) throws IOException
	{
		FileWriter fw = new FileWriter(filename);
		// Compressing first drops removed vertices and renumbers the rest, so vertices.length - 1
		// is the live count and the rows match the vertex lines; it also resets shortestPaths.
		compressMatrixes();
		int dimension = vertices.length - 1;
		fw.write(dimension + "\n");
		for (int i = 1; i <= dimension; i++)
		{
			for (int j = 1; j <= dimension; j++)
			{
				// Absent edges are written as -1, which both readers turn back into no edge.
				if (matrix[i][j] == false)
					fw.write("-1" + " ");
				else
					fw.write(weights[i][j] + " ");
			}
			fw.write("\n");
		}
		fw.write("\n");
		for (int i = 1; i <= dimension; i++)
		{
			fw.write(i + " " + vertices[i].getName() + " " + vertices[i].getX() + " " + vertices[i].getY()
					+ " " + vertices[i].getLabelOffsetX() + " " + vertices[i].getLabelOffsetY() + "\n");
		}
		fw.write("\n");
		
		if (oriented == true)
			fw.write("oriented");
		else
			fw.write("not oriented");
		// Ends the orientation line and writes the blank separator that readGraphFromFile skips.
		fw.write("\n\n");
		for (int i = 1; i <= dimension; i++)
		{
			for (int j = 1; j <= dimension; j++)
			{
				fw.write(Integer.toString(weightLabelOffsets[i][j][0]));
				fw.write(" ");
				fw.write(Integer.toString(weightLabelOffsets[i][j][1]));
				fw.write(" ");
			}
			fw.write("\n");
		}

		fw.close();
		// Set only after a complete write, so getCurrentFile names the file last saved or opened
		// by name.
		file = filename;
	}
	
	/**
	 * Reads the same sections line by line but with no blank lines between them; each matrix and
	 * offset row must be one line, vertex fields are split on single spaces, and the reader is
	 * left open.
	 */
	public void readGraphFromStream(BufferedReader br) throws IOException
	{
		String line;
		line = br.readLine();
		Scanner src = new Scanner(line);
		int dimension = src.nextInt();
		limit = dimension + 30;

		matrix = new boolean[limit + 1][limit + 1];
		weights = new int[limit + 1][limit + 1];
		highlighted = new int[limit + 1][limit + 1];
		weightLabelOffsets = new int[limit + 1][limit + 1][2];
		for (int i = 1; i <= dimension; i++)
		{
			line = br.readLine();
			src = new Scanner(line);
			for (int j = 1; j <= dimension; j++)
			{
				if (src.hasNextInt())
				{
					int weight = src.nextInt();
					if (weight < 0)
					{
						matrix[i][j] = false;
						weights[i][j] = Integer.MAX_VALUE;
					}
					else
					{
						matrix[i][j] = true;
						weights[i][j] = weight;
						if (i == j)
							weights[i][i] = 0;
					}
					highlighted[i][j] = NodeState.NORMAL;
				}
				else
				{
					throw new RuntimeException("Incorrect file format");
				}
			}
		}
		clearShortestPaths();
		vertices = new Vertex[limit + 1];
		for (int i = 1; i <= dimension; i++)
		{
			line = br.readLine();
			vertices[i] = new Vertex(i);
			String[] arr = line.split(" ");
			vertices[i].setName(arr[1]);
			vertices[i].setX(Integer.parseInt(arr[2]));
			vertices[i].setY(Integer.parseInt(arr[3]));
			vertices[i].setLabelOffsetX(Integer.parseInt(arr[4]));
			vertices[i].setLabelOffsetY(Integer.parseInt(arr[5]));	
		}
		line = br.readLine();
		if (line.equals("oriented"))
			oriented = true;
		else if (line.equals("not oriented"))
			oriented = false;

		for (int i = 1; i <= dimension; i++)
		{
			line = br.readLine();
			src = new Scanner(line);
			for (int j = 1; j <= dimension; j++)
			{
				weightLabelOffsets[i][j][0] = src.nextInt();
				weightLabelOffsets[i][j][1] = src.nextInt();
			}
		}
		setCounters(dimension);
	}
	
	public String getNextLine()
	{
		String str;
		int dim = vertices.length - 1;
		if (currentLine == 1)
		{
			currentLine++;
			return Integer.toString(dim);
		}
		if (currentLine == dim + 2 || currentLine == dim*2 + 3 || currentLine == dim*2 + 5)
		{
			currentLine++;
			return "\n";
		}
		if (currentLine == dim*2 + 4)
		{
			currentLine++;
			if (oriented)
				return "oriented";
			else
				return "not oriented";
		}
		if (currentLine > 1 && currentLine <= dim + 1)
		{
			int i = currentLine - 1;
			str = "";
			for (int j = 1; j <= dim; j++)
			{
				if (matrix[i][j] == false)
					str += "-1 ";
				else
					str += weights[i][j] + " ";
			}
			currentLine++;
			return str;
		}
		if (currentLine > dim + 2 && currentLine <= dim*2 + 2)
		{
			// Line dim + 3 holds vertex 1.
			int i = currentLine - (dim + 2);
			currentLine++;
			return i + " " + vertices[i].getName() + " " + vertices[i].getX() + " " + vertices[i].getY()
			+ " " + vertices[i].getLabelOffsetX() + " " + vertices[i].getLabelOffsetY() + "\n";
		}
		if (currentLine > dim*2 + 5 && currentLine <= dim*3 + 5)
		{
			int i = currentLine - (dim*2 + 5);
			str = "";
			for (int j = 1; j <= dim; j++)
			{
				str += weightLabelOffsets[i][j][0] + " " + weightLabelOffsets[i][j][1] + " ";
			}
			currentLine++;
			return str;
		}
		return null;
	}
	
	private void resetCurrentLine()
	{
		currentLine = 1;
	}
	
	/**
	 * Must precede a run of getNextLine calls: compression makes the ids contiguous, which the
	 * line arithmetic assumes.
	 */
	public void prepareForTransfer()
	{
		compressMatrixes();
		resetCurrentLine();
	}

	public String getCurrentFile()
	{
		return file;
	}

	public UserInterface getGUI()
	{
		return gui;
	}

	public void setGUI(UserInterface gui)
	{
		this.gui = gui;
	}
	
	public int[][] getWeightsMatrix()
	{
		// Compressing first makes row and column k belong to the k-th live vertex, renumbering ids
		// and resetting shortestPaths; the copy is deep, so callers may change it freely.
		compressMatrixes();
		return copyOf(weights);
	}
	
	public Vertex[] getVertices()
	{
		compressMatrixes();
		// Only the array is copied; the Vertex objects stay shared with the graph.
		return vertices.clone();
	}
	
	public void setIterationNumber(int number)
	{
		IterationWidget.getInstance().setValue(number);
	}

	public void increaseIterationNumber()
	{
		IterationWidget.getInstance().increaseValue();
	}

	public void changeIterationNumber(int delta)
	{
		// Applies delta as that many single steps on the widget; zero changes nothing.
		if (delta > 0)
		{
			for (int i = 0; i < delta; i++)
				IterationWidget.getInstance().increaseValue();
		}
		else if (delta < 0)
		{
			for (int i = 0; i < Math.abs(delta); i++)
				IterationWidget.getInstance().decreaseValue();	
		}		
	}
    
	public void setEdgeShortestPath(int a, int b, int value)
	{
		clearWeight[0] = a;
		clearWeight[1] = b;
		// The old label is erased before the value changes, because the erasing pass draws the
		// current shortestPaths entry; the new value is stored in both orders and then drawn.
		drawEdge(a, b, true);
		shortestPaths[a][b] = value;
		shortestPaths[b][a] = value;
		drawEdge(a, b);
	}
	
	public void clearShortestPaths()
	{
		// A deep copy, so path values never alter weights; absent edges copy as Integer.MAX_VALUE,
		// but showWeight never labels them.
		shortestPaths = copyOf(weights);
	}

	private static int[][] copyOf(int[][] array)
	{
		// clone on the outer array shares its rows, so each row is cloned again.
		int[][] copy = array.clone();
		for (int i = 0; i < copy.length; i++)
			copy[i] = array[i].clone();
		return copy;
	}
	
	public void highlightReset()
	{
		// Row 0 is unused and left alone; nothing is redrawn here.
		for (int i = 1; i < highlighted.length; i++)
			Arrays.fill(highlighted[i], NodeState.NORMAL);
		for (Vertex v: vertices)
		{
			if (v != null)
				v.setHighlightedState(NodeState.NORMAL);
		}
	}
    
	// drops removed vertices and renumbers the remaining ones from 1
	private void compressMatrixes()
	{
		// Live vertices are counted as the highest issued id minus Vertex.getQueueSize. Example:
		// maxId 4 with vertex 2 removed and one id queued gives size 3, and old ids 1, 3 and 4
		// become 1, 2 and 3 in the same order.
		int size = Vertex.getMaxId() - Vertex.getQueueSize();
		int[][] newWeights = new int[size + 1][size + 1];
		boolean[][] newMatrix = new boolean[size + 1][size + 1];
		int[][] newHighlighted = new int[size + 1][size + 1];
		int[][][] newOffsets = new int[size + 1][size + 1][2];
		int max = Vertex.getMaxId();
		int k = 1, l = 1;
		for (int i = 1; i <= max; i++)
		{
			l = 1;
			if (vertices[i] == null)
				continue;
			for (int j = 1; j <= max; j++)
			{
				if (vertices[j] == null)
					continue;
				newWeights[k][l] = weights[i][j];
				// Presence is rebuilt from the weight marker, not copied from matrix.
				if (weights[i][j] == Integer.MAX_VALUE)
					newMatrix[k][l] = false;
				else
					newMatrix[k][l] = true;
				newHighlighted[k][l] = highlighted[i][j];
				// Offset pairs move by reference.
				newOffsets[k][l] = weightLabelOffsets[i][j];
				l++;
			}
			k++;
		}
		weights = newWeights;
		matrix = newMatrix;
		highlighted = newHighlighted;
		weightLabelOffsets = newOffsets;
		Vertex[] newVertices = new Vertex[size + 1];
		int i = 1, j = 1;
		// Relies on size being exactly the number of non-null slots; each surviving vertex gets
		// its new id through setId.
		while (j <= size)
		{
			if (vertices[i] == null)
			{
				i++;
				continue;
			}
			vertices[i].setId(j);
			newVertices[j++] = vertices[i++];
		}
		vertices = newVertices;
		// The arrays now have size + 1 slots while limit is unchanged; addVertex still grows them
		// once an id reaches vertices.length.
		Vertex.setMaxId(size);
		Vertex.resetQueue();
		clearShortestPaths();
	}
	
	private ArrowFactory arrFact = ArrowFactory.getInstance();
	private AbstractArrow arrow = arrFact.createFilledMagicArrow(14, 7, 11);
	
	private Graphics2D gr;
	
	private int[] clearWeight = new int[2];
	
	/**
	 * Starts at 0, so getNextLine serves nothing before prepareForTransfer.
	 */
	private int currentLine = 0;
	
	private UserInterface gui;
	
	/**
	 * Highest id the arrays hold; they have limit + 1 slots because index 0 is unused.
	 */
	private int limit = 30;
	/**
	 * matrix[i][j] is true when an edge runs from i to j; weights holds its weight or
	 * Integer.MAX_VALUE, highlighted a NodeState value, and weightLabelOffsets an x, y nudge for
	 * its label.
	 */
	private boolean[][] matrix;
	private int[][] highlighted;
	private int[][][] weightLabelOffsets;
	private int[][] weights;
	/**
	 * Values drawn as edge labels: a copy of weights that setEdgeShortestPath overwrites.
	 */
	private int[][] shortestPaths;
	private Vertex[] vertices;
	private boolean oriented;
	/**
	 * Null until a file is read or written by name.
	 */
	private String file;
}
