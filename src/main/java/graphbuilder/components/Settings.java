/*
 * Keeps seven integer display settings (four packed RGB colours, a delay, the vertex radius and
 * the edge width) in one instance built when the class loads. The constructor fills the defaults,
 * then loads the current values from one colon-separated line of settings.dat, falling back to a
 * copy of the defaults on any failure. setValue changes memory only until writeToFile saves the
 * line in the same order.
 */
package graphbuilder.components;

import graphbuilder.gui.UserInterface;

import java.awt.Color;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Scanner;
import java.util.Set;

public final class Settings
{
	private Settings()
	{
		detectFileLocation();
		// Colours are stored as packed ints from getRGB; Graph rebuilds them with new Color(int).
		defaultSettings.put("vertexColor", new Color(0, 204, 204).getRGB());
		defaultSettings.put("edgeColor", new Color(0, 0, 255).getRGB());
		defaultSettings.put("markedVertexColor", new Color(255, 204, 0).getRGB());
		defaultSettings.put("markedEdgeColor", new Color(255, 102, 0).getRGB());
		defaultSettings.put("delay", 1700);
		defaultSettings.put("vertexRadius", 7);
		defaultSettings.put("edgeWidth", 4);
		readFromFile();
	}

	public static Settings getInstance()
	{
		return st;
	}

	public int getValue(String key)
	{
		// The key must be one of the seven names; a missing key yields null, and unboxing it
		// throws NullPointerException.
		return currentSettings.get(key);
	}

	public void setValue(String key, int value)
	{
		currentSettings.put(key, value);
	}

	public void reset()
	{
		Set<String> keys = defaultSettings.keySet();
		for (String key : keys)
			currentSettings.put(key, defaultSettings.get(key));
	}

	private void detectFileLocation()
	{
		fileLocation = UserInterface.getInstallPath() + "GraphBuilder" + File.separatorChar + "settings.dat";
	}

	private void readFromFile()
	{
		try
		{
			FileReader fr = new FileReader(fileLocation);
			Scanner sc = new Scanner(fr);
			String str = sc.nextLine();
			// Seven values are expected in this order; fewer fields or a bad number throw, and the
			// catch then replaces every value, including ones already put, with the defaults.
			String[] arr = str.split(":");
			currentSettings.put("vertexColor", Integer.parseInt(arr[0]));
			currentSettings.put("edgeColor", Integer.parseInt(arr[1]));
			currentSettings.put("markedVertexColor", Integer.parseInt(arr[2]));
			currentSettings.put("markedEdgeColor", Integer.parseInt(arr[3]));
			currentSettings.put("delay", Integer.parseInt(arr[4]));
			currentSettings.put("vertexRadius", Integer.parseInt(arr[5]));
			currentSettings.put("edgeWidth", Integer.parseInt(arr[6]));
			fr.close();
		}
		catch (Exception e)
		{
			currentSettings = new HashMap<String, Integer>(defaultSettings);
		}
	}

	public void writeToFile()
	{
		try
		{
			FileWriter fw = new FileWriter(fileLocation);
			fw.write(currentSettings.get("vertexColor") + ":");
			fw.write(currentSettings.get("edgeColor") + ":");
			fw.write(currentSettings.get("markedVertexColor") + ":");
			fw.write(currentSettings.get("markedEdgeColor") + ":");
			fw.write(currentSettings.get("delay") + ":");
			fw.write(currentSettings.get("vertexRadius") + ":");
			fw.write(currentSettings.get("edgeWidth") + "\n");
			fw.close();
		}
		catch (Exception e)
		{

		}
	}

	private HashMap<String, Integer> defaultSettings = new HashMap<String, Integer>();
	private HashMap<String, Integer> currentSettings = new HashMap<String, Integer>();
	private static Settings st = new Settings();
	private String fileLocation;
}
