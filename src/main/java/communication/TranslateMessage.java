/*
 * A request to translate an order into another norm system, built with the order's ID and the
 * TRANSLATE_MESSAGE type; target system and comment stay null until set.
 */
package communication;

import jade.core.Agent;

public class TranslateMessage extends Message
{
	protected Order order; //order to translate
	protected String targetSystem; //norm system to translate the order to
	protected String comment; //translator's comment
	
	public TranslateMessage(Agent agent, Order order)
	{
		// A null order fails here with NullPointerException.
		super(agent, order.getID(), MessageType.TRANSLATE_MESSAGE);
		this.order = order;
	}
	
	public Order getOrder()
	{
		return order;
	}
	
	public void setTargetSystem(String targetSystem)
	{
		this.targetSystem = targetSystem;
	}
	
	public String getComment()
	{
		return comment;
	}
	
	public void setComment(String comment)
	{
		this.comment = comment;
	}
}
