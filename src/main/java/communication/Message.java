package communication;

import jade.core.AID;
import jade.core.Agent;
import jade.lang.acl.ACLMessage;
import jade.util.leap.Serializable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.Date;

public abstract class Message implements Serializable
{
	protected MessageType type;
	protected String ID; //ID from appropriate Order
	protected AID aid; //sender aid
	protected String mail; //sender mail
	protected Date date;
	
	//the classes a message is made of; no other class is read from a received message
	private static final ObjectInputFilter CLASSES = ObjectInputFilter.Config.createFilter(
			"communication.*;jade.core.AID;jade.util.leap.ArrayList;jade.util.leap.Properties;java.util.Date;"
			+ "java.util.Vector;java.util.Hashtable;java.util.Properties;java.util.Map$Entry;java.lang.Enum;java.lang.Object;!*");
	
	/**
	 * The agent must not be null; the date is the creation time of this object, not of sending.
	 */
	public Message(Agent agent, String ID, MessageType type)
	{
		this.aid = agent.getAID();
		this.ID = ID;
		this.type = type;
		this.date = new Date();
	}
	
	public String getID()
	{
		// Null IDs read as "-" so equals and display never see null; toString still returns the
		// raw ID.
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
	
	/**
	 * Reads the message that an ACL message carries, accepting only the classes a message is made of.
	 * @param msg - received ACL message
	 * @return the message
	 * @throws IOException if the content can't be read or holds another class
	 * @throws ClassNotFoundException if a class of the content isn't here
	 */
	public static Message read(ACLMessage msg) throws IOException, ClassNotFoundException
	{
		// The bytes are the Java serialization written by setContentObject on the sending side.
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(msg.getByteSequenceContent()));
		// The filter must be set before the first readObject; ObjectInputStream refuses to change
		// it afterwards.
		in.setObjectInputFilter(CLASSES);
		// Content of another allowed class that is not a Message fails here with
		// ClassCastException.
		return (Message) in.readObject();
	}
}
