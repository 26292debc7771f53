/*
 * Base for step-by-step graph algorithms run on their own thread: run calls the subclass's launch
 * and then stop, which marks the work finished and notifies the graph's interface. Subclasses
 * share the paused and finished flags and are expected to poll them between steps, returning when
 * finished is set and sleeping while paused. Pause and stop therefore take effect only at those
 * checkpoints.
 */
package graphbuilder.algorithms;

import graphbuilder.components.Graph;

/**
 * Superclass to implement when creating a new algorithm for GraphBuilder.
 * <p>
 * When you want to create a new algorithm, you will have to extend this class. Every algorithm
 * has its own distinct behaviour, and then should be implemented independently. But there are
 * some common features, and this abstract class provides them.
 * </p>
 * <p>
 * The subclass to build must provide a constructor, taking a {@link Graph} instance in
 * parameter (set it to Algorithm base class using a <code>super()</code> call). It must also
 * implements the <code>launch()</code> method.
 * </p>
 */
public abstract class Algorithm implements Runnable {
	/**
	 * Indicates when the algorithm is paused.
	 * <p>Set to <code>true</code> by {@link #pause}.</p>
	 */
	protected volatile boolean paused;
	/**
	 * Indicates when the algorithm has finished its job.
	 * <p>Set to <code>true</code> by {@link #stop}.</p>
	 */
	protected volatile boolean finished;
	/**
	 * Instance of {@link Graph} which references the algorithm.
	 * <p>
	 * It is used to allow algorithms to get the weights matrix of the graph, and also to
	 * notify state changes of the object by way of {@link UserInterface}.
	 * </p>
	 */
	protected final Graph gr;
	/**
	 * Algorithm's name.
	 */
	protected final String name;
	
	/**
	 * Constructor of Algorithm class.
	 * <p>
	 * Set all instance and initialize {@link #paused} and {@link #finished} to false.
	 * </p>
	 * 
	 * @param graph Instance of {@link Graph} which will be referenced by the algorithm.
	 * @param name Algorithm's name.
	 */
	public Algorithm(Graph graph, String name) {
		// The graph is kept for the whole run; subclasses read its weights matrix and vertices and
		// push highlight changes through it.
		gr = graph;
		this.name = name;
		paused = false;
		finished = false;
	}
	
	/**
	 * Routine of the algorithm.
	 * <p>
	 * This method directly calls the <code>launch()</code> one, which must be modified to fit
	 * the requirements of the algorithm, then stops the algorithm.
	 * </p>
	 * <p>
	 * It is mandatory to implement this method from the {@link Runnable} interface.
	 * </p>
	 */
	public void run() {
		// stop runs after launch however launch returns, including an early return on the finished
		// flag, so the interface is notified at the end of every run.
		launch();
		stop();
	}
	
	/**
	 * Algorithm call.
	 * <p>
	 * This method MUST be overriden by all the algorithms which want to implement a launch logic.
	 * </p>
	 */
	protected void launch() {}
	
	/**
	 * Pause the algorithm routine.
	 * <p>
	 * set {@link #paused} variable to true.
	 * </p>
	 */
	public void pause() {
		this.paused = true;
	}
	
	/**
	 * Resume the algorithm routine.
	 * <p>
	 * Set {@link #paused} and {@link #finished} variables to false.
	 * </p>
	 */
	public void resume() {
		this.paused = false;
		// Clearing finished lets an algorithm whose flag was set be resumed; nothing here restarts
		// a launch loop that has already returned.
		if (finished)
			finished = false;
	}
	
	/**
	 * Stop algorithm routine.
	 * <p>
	 * Stop the algorithm by setting {@link #finished} flag to <code>true</code>,
	 * and call <code>algFinished()</code> method of the {@link UserInterface} instance referenced by the {@link #gr}
	 * {@link Graph} instance in order to notify GUI.
	 * </p>
	 */
	public void stop() {
		this.finished = true;
		// The notification runs on the calling thread, which is the algorithm's own thread when
		// reached through run.
		gr.getGUI().algFinished();
	}
	
	/**
	 * Check if algorithm is finished.
	 * 
	 * @return {@link #finished} value.
	 */
	public boolean isFinished() {
		return this.finished;
	}
	
	/**
	 * Return the algorithm's name.
	 * 
	 * @return Algorithm's name.
	 */
	public String getName() { return name; }
}
