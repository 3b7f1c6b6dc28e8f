package producent.agent.behaviours;

import communication.Offer;

import jade.core.behaviours.OneShotBehaviour;
import jade.lang.acl.ACLMessage;

import java.awt.Component;
import java.io.IOException;

import javax.swing.JOptionPane;

import producent.system.Log;

/**
 * Behaviour responsible for sending offer to the order's agent
 *
 */
public class SendOfferBehaviour extends OneShotBehaviour {

	private Offer offer;
	
	/**
	 * Class constructor
	 * @param offer - offer to send
	 */
	public SendOfferBehaviour(Offer offer) {
		this.offer = offer;
	}
	
	/**
	 * Class constructor
	 * @param offer - offer to send
	 * @param frame - not used
	 */
	public SendOfferBehaviour(Offer offer, Component frame) {
		this.offer = offer;
	}
	
	public void action() {
		Log.logp(myAgent,"sending offer");
		// The offer goes to the agent that placed the order. Its meaning comes from the offer's
		// own type, not from the performative.
		ACLMessage msg = new ACLMessage(ACLMessage.PROPOSE);
		msg.addReceiver(offer.getOrder().getAid());
		try{
			msg.setContentObject(offer);
		}catch(IOException e){
			Log.logp(myAgent,"sending offer "+offer+" problem");
			JOptionPane.showMessageDialog(null,"Sending offer "+offer+ " problem.", "Error", JOptionPane.ERROR_MESSAGE);
		}
		myAgent.send(msg);
			Log.logp(myAgent,"offer "+offer+" sent succesfully");
			// The dialog is modal and holds the agent thread until it is dismissed.
			JOptionPane.showMessageDialog(null,"Offer "+offer+" sent.");
	}
}
