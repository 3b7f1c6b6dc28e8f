/*
 * Keeps the producer agent in a static field and runs static operations on it: deleting it and
 * registering or deregistering it in the JADE yellow pages under service type "Producent".
 * setAgent must come first, because every other method reads that field. Registration is queued as
 * a one-shot behaviour on the agent's own thread, while deregistration runs directly in the
 * caller.
 */
package producent.agent;

import jade.core.behaviours.OneShotBehaviour;
import jade.domain.DFService;
import jade.domain.FIPAAgentManagement.DFAgentDescription;
import jade.domain.FIPAAgentManagement.ServiceDescription;
import jade.domain.FIPAException;

import producent.system.Log;

public class AgentManager
{	
	public static ProducentAgent agent; 
	
	public static void setAgent(ProducentAgent agent)
	{
		AgentManager.agent = agent;
	}
	
	public static ProducentAgent getAgent()
	{
		return AgentManager.agent;
	}
	
	public static void deleteAgent()
	{
		Log.logp(agent, "deleting myself");
		agent.doDelete();
	}
	
	public static void registerInYP()
	{
		// Queued as a behaviour, so DFService.register runs only once the agent's scheduler picks
		// it up, after setup has returned.
		agent.addBehaviour(new OneShotBehaviour()
		{
			@Override
			public void action()
			{
				DFAgentDescription dfd = new DFAgentDescription();
				dfd.setName(AgentManager.agent.getAID());
				ServiceDescription sd = new ServiceDescription();
				sd.setName(AgentManager.agent.getAID().getLocalName());
				// Agents that look for a producer search with this same type string, as
				// TestCustomerAgent does.
				sd.setType("Producent");
				dfd.addServices(sd);
				try
				{
					DFService.register(AgentManager.agent, dfd);
				}
				catch(FIPAException e)
				{
					Log.logp(myAgent, "registering in YP problem");
				}
				Log.logp(myAgent, "registered in YP");
			}
		});
	}
	
	public static void deregisterFromYP()
	{
		Log.logp(agent, "deregister from YP");
		try 
		{
			DFService.deregister(agent);
		}
		catch (FIPAException e) 
		{
			e.printStackTrace();
		}
	}
}
