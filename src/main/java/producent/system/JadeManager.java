/*
 * Thin wrapper over JADE's MicroRuntime. It starts and stops the runtime and launches the producer
 * agent or one of two test agents by class name. The agent name and the agent list are static, so
 * every JadeManager instance shares them. deleteAllAgents asks each agent in that list to delete
 * itself.
 */
package producent.system;

import jade.MicroBoot;
import jade.core.Agent;
import jade.core.MicroRuntime;

import java.util.ArrayList;

/**
 * This class manages on the runtime platform and agents.
 *
 */
public class JadeManager {
	
	private static String agentName;
	
	private static ArrayList<Agent> agents = new ArrayList<Agent>();

	/**
	 * Starts the runtime with given parameters.
	 * 
	 * @param params     command line style parameters for the runtime
	 */
	public void startRuntime(String[] params) {
	
		// MicroBoot.main takes the flag and value pairs as if from a command line.
		MicroBoot.main(params);	
	}
	
	public void killRuntime() {
		MicroRuntime.stopJADE();
	}
	

	
	public void startAgent(String name) {
		agentName = name;
		try {
			// Any exception from startAgent is logged as an existing agent and is not rethrown.
			MicroRuntime.startAgent(agentName,"producent.agent.ProducentAgent", null);	
		} catch (Exception e) {
			Log.logp("Agent " + agentName + " already existing.");
		}
	}
	
	public void startCustomerTestAgent() {
		try {	
			MicroRuntime.startAgent("Customer-Test","producent.agent.TestCustomerAgent", null);	
		} catch (Exception e) {
			Log.logp("Agent " + agentName + " already existing.");
		}
	}
	
	public void startTranslatorTestAgent() {
		try {		
			MicroRuntime.startAgent("Translator-Test","producent.agent.TestTranslatorAgent", null);	
		} catch (Exception e) {
			Log.logp("Agent " + agentName + " already existing.");
		}
	}
	
	/**
	 * deleteAllAgents reaches only the agents added here.
	 */
	public static void addAgentToCollection(Agent agent) {
		agents.add(agent);
	}
	public static void deleteAllAgents() {
		for(Agent agent : agents) {
			agent.doDelete();
			Log.logp("Deleting agent " + agent.getLocalName() + ".");
		}
	}




}
