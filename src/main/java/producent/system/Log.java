package producent.system;

import jade.core.Agent;

import java.util.ArrayList;

/**
 * Simple class for logging information about process state.
 *
 */
public class Log {

	/**
	 * Shared and append-only by convention. LogFrame reads it by index, so removing or reordering
	 * entries would break its refresh.
	 */
	public static ArrayList<String> logs = new ArrayList<String>();
	/**
	 * Prints information with agent name to console and logs collection.
	 * 
	 * @param agent    The agent which sends Log.
	 * @param string   Information.
	 */
	public static void logp(Agent agent, String string) {
		// Entries are prefixed with the agent's local name, e.g. "@prod1: text".
		System.out.println("@" + agent.getAID().getLocalName() + ": " + string);
		logs.add("@" + agent.getAID().getLocalName() + ": " + string);
	}
	/**
	 * Prints information to console and logs collection.
	 * 
	 * @param string Information.
	 */
	public static void logp(String string) {
		System.out.println(string);
		logs.add(string);
	}
}
