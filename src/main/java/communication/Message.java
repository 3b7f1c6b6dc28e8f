package communication;

import jade.core.AID;
import jade.core.Agent;
import jade.util.leap.Serializable;

import java.util.Date;

public abstract class Message implements Serializable
{
	protected MessageType type;
	protected String ID; //ID from appropriate Order
	protected AID aid; //sender aid
	protected String mail; //sender mail
	protected Date date;
	
	public Message(Agent agent, String ID, MessageType type)
	{
		this.aid = agent.getAID();
		this.ID = ID;
		this.type = type;
		this.date = new Date();
	}
	
	public String getID()
	{
		if(ID == null) return "-";
		return ID;
	}

	public void  setID(String iD)
	{
		ID = iD;
	}

	public MessageType getType() 
	{
		return type;
	}

	public void setType(MessageType type) 
	{
		this.type = type;
	}

	public AID getAid()
	{
		return aid;
	}

	public void setAid(AID aid)
	{
		this.aid = aid;
	}
	
	public void setMail(String mail)
	{
		this.mail = mail;
	}
	
	public String getMail()
	{
		if(mail == null) return "-";
		return mail;
	}
	
	public Date getDate()
	{
		return date;
	}
	
	public void setDate(Date date)
	{
		this.date = date;
	}
	
	public String toString()
	{
		return ID;
	}
}
