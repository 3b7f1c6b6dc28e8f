/*
 * Test translator. It adds itself to JadeManager's collection and registers in the yellow pages
 * under type "Translator". A cyclic behaviour answers each TRANSLATE_MESSAGE by retyping it as
 * TRANSLATED_MESSAGE, setting a fixed comment and replying after a five-second pause. takeDown
 * deregisters from the yellow pages before JADE's own teardown.
 */
package producent.agent;

import communication.Message;
import communication.MessageType;
import communication.TranslateMessage;

import jade.core.Agent;
import jade.core.behaviours.CyclicBehaviour;
import jade.core.behaviours.OneShotBehaviour;
import jade.domain.DFService;
import jade.domain.FIPAAgentManagement.DFAgentDescription;
import jade.domain.FIPAAgentManagement.ServiceDescription;
import jade.domain.FIPAException;
import jade.lang.acl.ACLMessage;

import java.io.IOException;
import java.io.ObjectStreamException;

import producent.system.JadeManager;
import producent.system.Log;

//AGENT TESTOWY TRANSLATORA ---> ODSYLA TAKI SAM KOMUNIKAT JAK OTRZYMUJE Z KOMENTARZEM
public class TestTranslatorAgent extends Agent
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
				Log.logp(myAgent, "starting test translator agent");
				JadeManager.addAgentToCollection(myAgent);
			}
		});
		
		this.addBehaviour(new OneShotBehaviour()
		{
			@Override
			public void action()
			{
				DFAgentDescription dfd = new DFAgentDescription();
				// The entry carries this agent's AID, so a search returns an address that replies
				// can be sent to.
				dfd.setName(myAgent.getAID());
				ServiceDescription sd = new ServiceDescription();
				sd.setName(myAgent.getAID().getLocalName());
				sd.setType("Translator");
				dfd.addServices(sd);
				try
				{
					DFService.register(myAgent, dfd);
				}
				catch(FIPAException e)
				{
					Log.logp(myAgent, "registering in YP problem");
				}
				// This line follows the catch, so it is logged even after a registration failure.
				Log.logp(myAgent, "registered in YP");
			}
		});
		
		this.addBehaviour(new CyclicBehaviour(this)
		{			
			@Override
			public void action()
			{
				ACLMessage msg = receive();
				if(msg != null)
				{
					try
					{
						// Read through Message.read's class filter; content holding a class
						// outside it lands in the unreadable branch below.
						TranslateMessage tm = (TranslateMessage)Message.read(msg);
						if(tm.getType() == MessageType.TRANSLATE_MESSAGE)
						{
							Log.logp(myAgent, "tm message received");
							ACLMessage reply = msg.createReply();
							tm.setType(MessageType.TRANSLATED_MESSAGE);
							tm.setComment("Test comment.");
							// The content is serialized here, so it is fixed before the pause, and
							// later changes to tm would not reach the reply.
							reply.setContentObject(tm);
							try
							{
								// Sleeping holds the agent's single thread, so none of its
								// behaviours run and incoming messages queue for those five
								// seconds.
								Thread.sleep(5000);
							}
							catch(InterruptedException e)
							{
								e.printStackTrace();
							}
							send(reply);
							Log.logp(myAgent, "tm sent");
						}		
					}
					catch(ClassNotFoundException | ObjectStreamException e)
					{
						Log.logp(myAgent, "tm message is unreadable");
					}
					catch(IOException e)
					{
						Log.logp(myAgent, "setting tm reply content error");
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
		try
		{
			// If deregistration fails, the error is only printed and teardown goes on.
			DFService.deregister(this);
		}
		catch(FIPAException e)
		{
			e.printStackTrace();
		}
		super.takeDown();		
	}
}
