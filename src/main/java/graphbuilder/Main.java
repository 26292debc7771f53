/*
 * Starts the program: a splash screen is shown for 1.5 seconds, then passed to the user interface,
 * whose main runs next; the splash is disposed only after that call returns.
 */
package graphbuilder;

import graphbuilder.gui.SplashScreen;
import graphbuilder.gui.UserInterface;

/**
 * Main class of the application.
 */
public class Main {
	
	/**
	 * Main method of the program.
	 * <p>It creates a splash screen for initialization, then waits for
	 * 1.5 seconds before starting the main program's routine.</p>
	 * 
	 * @param args Command line arguments.
	 */
	public static void main(String[] args) {
		// Make application responsive - display splash screen while preparing the whole program.
		SplashScreen sc = new SplashScreen();
		sc.setVisible(true);
		
		// Wait
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {}
		
		// Hand our splash screen to the UserInterface class, and start program
		UserInterface.setSplash(sc);
		UserInterface.main(args);
		
		// Free splash screen resources
		sc.dispose();
	}
}
