/*
 * Test client for the producer. It adds itself to JadeManager's collection, looks up a "Producent"
 * agent in the yellow pages and sends it one sample Order as the serialized content of a REQUEST.
 * A cyclic behaviour then answers each OFFER it receives by sending the same offer back, retyped
 * as OFFER_ACCEPTED. The order is sent once, while the listener keeps running until the agent is
 * deleted.
 */
package producent.agent;

import communication.Message;
import communication.MessageType;
import communication.Offer;
import communication.Order;

import jade.core.AID;
import jade.core.Agent;
import jade.core.behaviours.CyclicBehaviour;
import jade.core.behaviours.OneShotBehaviour;
import jade.domain.DFService;
import jade.domain.FIPAAgentManagement.DFAgentDescription;
import jade.domain.FIPAAgentManagement.ServiceDescription;
import jade.domain.FIPAException;
import jade.lang.acl.ACLMessage;

import java.io.File;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.Random;

import javax.imageio.ImageIO;

import producent.system.JadeManager;
import producent.system.Log;

public class TestCustomerAgent extends Agent
{
	@Override
	protected void setup()
	{
		super.setup();
		
		this.addBehaviour(new OneShotBehaviour()
		{
			@Override
			public void action()
			{
				Log.logp(myAgent, "starting test client agent");
				JadeManager.addAgentToCollection(myAgent);
			}
		});
		
		//one shot - wysyla komunikat o nowym zamowieniu - (ORDER)
		this.addBehaviour(new OneShotBehaviour()
		{
			@Override
			public void action()
			{
				DFAgentDescription dfd = new DFAgentDescription();
				ServiceDescription sd = new ServiceDescription();
				sd.setType("Producent"); 
				dfd.addServices(sd);
				String producentName = null;
				try
				{
					DFAgentDescription[] result = DFService.search(myAgent, dfd);
					if(result.length == 0)
					{
						Log.logp(myAgent, "there is no producent agent");
						// Ends only this one-shot behaviour, so no order is sent, but the cyclic
						// listener below still runs.
						return;
					}
					// When several producers are registered, only the first one returned by the
					// search receives the order.
					producentName = result[0].getName().getLocalName();
				}
				catch(FIPAException e)
				{
					e.printStackTrace();
				}
				ACLMessage msg = new ACLMessage(ACLMessage.REQUEST);
				msg.addReceiver(new AID(producentName, false));
				
				//wygeneruj komunikat testowy
				Random rand = new Random();
				// The suffix is a random number from 0 to 9, e.g. "TEST_ID_7", so repeated runs
				// can reuse an ID.
				Order order = new Order(myAgent, "TEST_ID_" + rand.nextInt(10), MessageType.ORDER);
				order.setTitle("Sample Title");
				order.setDescription("Sample description for debbuging purposes.");
				order.setMail("sample@mail.example");
				order.setMeasurement(new int[]{1, 2, 3});
				try
				{
					// If loading fails the image stays null, and Order.writeObject then writes
					// only the false flag, so the order is still sent.
					order.setImage(ImageIO.read(new File("G:/konwerter.jpg")));
				}
				catch(IOException e)
				{
					Log.logp(myAgent, "Image not found on HDD");
				}
				
				//zapakuj komunikat do acl i wyslij do odbiorcy
				try
				{
					// Serializing runs Order.writeObject, so an attached drawing travels as PNG
					// bytes inside the content.
					msg.setContentObject(order);
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
				send(msg);
			}
		});
		
		//cyclic - oczekuje na odpowiedz @Offer i wysyla komunikat OFFER_ACCEPTED
		this.addBehaviour(new CyclicBehaviour(this)
		{
			@Override
			public void action()
			{
				//odbierz wiadomosc
				ACLMessage msg = receive();
				// When no message is waiting, block() suspends this behaviour until a new one
				// arrives, so the cyclic listener does not spin.
				if(msg != null)
				{
					// Content is read through Message.read, so a stream holding a class outside
					// its filter fails with an ObjectStreamException subclass and is logged as
					// unreadable.
					try
					{
						//sprawdz czy to typ OFFER
						Offer offer = (Offer)Message.read(msg);
						if(offer.getType() == MessageType.OFFER)
						{
							Log.logp(myAgent, "offer message received");
							//utworz odpowiedz
							ACLMessage reply = msg.createReply();
							// The reply reuses the received offer object with only its type
							// changed, so its ID and sender fields stay as the producer set them.
							offer.setType(MessageType.OFFER_ACCEPTED);
							reply.setContentObject(offer);
							send(reply); //wysylka
						}
					}
					catch(ClassNotFoundException | ObjectStreamException e)
					{
						Log.logp(myAgent, "offer message is unreadable");
					}
					catch(IOException e)
					{
						// Reached when serializing the reply fails; the received offer then gets
						// no answer.
						Log.logp(myAgent, "setting offer reply content error");
					}
				}
				else
					block();
			}
		});
	}
	
	@Override
	protected void takeDown()
	{
		Log.logp(this, "Deleting myself");
		super.takeDown();
	}
}
