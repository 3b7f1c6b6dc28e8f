package producent.agent.behaviours;

/**
 * Tells other threads whether a behaviour has finished its work.
 *
 */
public class BehaviourInfo {

	private volatile boolean finished;

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public boolean isFinished() {
		return finished;
	}
}
