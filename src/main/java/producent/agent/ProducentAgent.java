/*
 * Producer agent whose setup publishes itself through AgentManager, queues its yellow-pages
 * registration, creates an empty order container and starts a message listener. A last one-shot
 * behaviour adds the agent to JadeManager's collection. takeDown deregisters before running JADE's
 * own teardown. listModel is not set here and stays null until setListModel is called.
 */
package producent.agent;

import communication.Order;

import jade.core.Agent;
import jade.core.behaviours.OneShotBehaviour;

import javax.swing.DefaultListModel;

import producent.agent.behaviours.MessageListenerBehaviour;
import producent.agent.elements.OrderContainer;
import producent.system.JadeManager;

public class ProducentAgent extends Agent
{
	private OrderContainer orderContainer;
	private DefaultListModel<Order> listModel;
	
	@Override
	protected void setup()
	{
		super.setup();
		// Must run before registerInYP, which calls addBehaviour on AgentManager.agent right away
		// and would otherwise use an unset field.
		AgentManager.setAgent(this);
		AgentManager.registerInYP();
		// Behaviours only start after setup returns, so the container already exists when the
		// message listener first runs.
		this.orderContainer = new OrderContainer();
		
		this.addBehaviour(new MessageListenerBehaviour());
		
		
		System.out.println("@" + this.getAID().getLocalName() + ": ready");
		this.addBehaviour(new OneShotBehaviour()
		{
			@Override
			public void action()
			{
				JadeManager.addAgentToCollection(myAgent);
			}
		});
	}
	
	@Override
	protected void takeDown()
	{
		AgentManager.deregisterFromYP();
		super.takeDown();
	}

	public OrderContainer getOrderContainer() 
	{
		return orderContainer;
	}

	public void setOrderContainer(OrderContainer orderContainer)
	{
		this.orderContainer = orderContainer;
	}

	public DefaultListModel<Order> getListModel()
	{
		return listModel;
	}

	public void setListModel(DefaultListModel<Order> listModel)
	{
		this.listModel = listModel;
	}

}
