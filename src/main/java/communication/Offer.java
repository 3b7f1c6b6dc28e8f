/*
 * An offer message answering an order, built with the order's ID and the OFFER type; price,
 * description and end date stay null until their setters run.
 */
package communication;

import jade.core.Agent;

import java.util.Date;

public class Offer extends Message
{
	protected Order order; //order the offer answers
	protected Price price;
	protected String description;
	protected Date endDate;
	
	public Offer(Agent agent, Order order)
	{
		// Calling getID() first means a null order throws NullPointerException before any field is
		// set.
		super(agent, order.getID(), MessageType.OFFER);
		this.order = order;
	}
	
	public Order getOrder()
	{
		return order;
	}
	
	public Price getPrice()
	{
		return price;
	}
	
	public void setPrice(Price price)
	{
		this.price = price;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public void setDescription(String description)
	{
		this.description = description;
	}
	
	public Date getEndDate()
	{
		return endDate;
	}
	
	public void setEndDate(Date endDate)
	{
		this.endDate = endDate;
	}
}
