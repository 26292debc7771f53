/*
 * A single shared label that shows a counter as "Iterations: n"; every change goes through
 * setValue, so the text and the stored value always match.
 */
package graphbuilder.gui;

import javax.swing.JLabel;

/**
 * The iteration counter shown on the main window.
 */
public class IterationWidget extends JLabel
{
	private IterationWidget()
	{
		setValue(0);
	}

	public static IterationWidget getInstance()
	{
		return instance;
	}

	public void setValue(int value)
	{
		this.value = value;
		setText("Iterations: " + value);
	}

	public void increaseValue()
	{
		setValue(value + 1);
	}

	public void decreaseValue()
	{
		setValue(value - 1);
	}

	private int value;
	/**
	 * Created eagerly, and the constructor is private, so this is the only instance.
	 */
	private static IterationWidget instance = new IterationWidget();
}
