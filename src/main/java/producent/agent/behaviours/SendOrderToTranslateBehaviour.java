/*
 * Sends an order to a translator agent found in the JADE directory facilitator by the service type
 * "Translator", wrapped in a TranslateMessage that carries the target system. If no translator is
 * registered or the search throws, the user sees an error and the method returns before anything
 * is sent. Otherwise a REQUEST with the serialized message goes out, and the order is marked
 * IN_TRANSLATION and saved to disk. The translator's reply arrives as a TRANSLATED_MESSAGE, which
 * MessageListenerBehaviour handles.
 */
package producent.agent.behaviours;

import communication.Order;
import communication.TranslateMessage;

import jade.core.behaviours.OneShotBehaviour;
import jade.domain.DFService;
import jade.domain.FIPAAgentManagement.DFAgentDescription;
import jade.domain.FIPAAgentManagement.ServiceDescription;
import jade.domain.FIPAException;
import jade.lang.acl.ACLMessage;

import java.io.IOException;

import javax.swing.JOptionPane;

import producent.system.FileOperations;
import producent.system.Log;

/**
 * Behavior responsible for sending order to the translator agent
 */
public class SendOrderToTranslateBehaviour extends OneShotBehaviour {

	/**
	 * Built in action rather than the constructor, because myAgent is only set once the behaviour
	 * is added to an agent.
	 */
	private TranslateMessage tm;
	Order order;
	String targetSystem;
	
	/**
	 * Class constructor
	 * @param order - order to translate
	 * @param targetSystem - system (language) to which order has to be translated
	 */
	public SendOrderToTranslateBehaviour(Order order, String targetSystem) {
		this.order = order;
		this.targetSystem= targetSystem;
	}
	@Override
	public void action() {
		Log.logp(myAgent,"sending order to translate");
		tm = new TranslateMessage(myAgent,order);
		tm.setTargetSystem(targetSystem);
		DFAgentDescription dfd = new DFAgentDescription();
		ServiceDescription sd = new ServiceDescription();
		// Only the service type is filled in, so the template matches any agent registering a
		// service of this type.
		sd.setType( "Translator" );
		dfd.addServices(sd);
		DFAgentDescription result = null;
		try {
			if(DFService.search(myAgent,dfd).length==0){
				Log.logp(myAgent,"there is no translator agent");
				JOptionPane.showMessageDialog(null, "There is no translator agent in the system!", "Error", JOptionPane.ERROR_MESSAGE);
				return;
			}
			// With several translators registered, whichever the directory lists first receives
			// the request.
			result =(DFService.search( myAgent, dfd ))[0];
		} catch (FIPAException e1) {
			Log.logp(myAgent,"searching translator error!");
			JOptionPane.showMessageDialog(null, "Searching translator agent problem", "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		ACLMessage msg = new ACLMessage(ACLMessage.REQUEST);
		msg.addReceiver(result.getName());
		try{
			msg.setContentObject(tm);
		}catch(IOException e){
			Log.logp(myAgent,"sending translation message "+tm+" problem");
			JOptionPane.showMessageDialog(null,"Sending translation message "+tm+ " problem.", "Error", JOptionPane.ERROR_MESSAGE);
		}
		myAgent.send(msg);
			Log.logp(myAgent,"translation message "+tm+" sent succesfully");
			JOptionPane.showMessageDialog(null,"Translation message "+tm+" sent succesfully.");
		//updating order status and HDD savings
			order.setStatus(Order.Status.IN_TRANSLATION);
			FileOperations.saveOrderToHDD(order);
	}
}
