package graphbuilder.gui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * Window shown while the program starts; there is no image, so it shows the program's name.
 */
public class SplashScreen extends JWindow
{
	public SplashScreen()
	{
		JLabel label = new JLabel("GraphBuilder", SwingConstants.CENTER);
		label.setFont(new Font("Verdana", Font.BOLD, 28));
		label.setOpaque(true);
		label.setBackground(UserInterface.BACKGROUND);
		label.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		add(label);
		setSize(360, 160);
		setLocationRelativeTo(null);
	}
}
