/*
 * Sends a confirmation for an offer to the agent that placed its order. The offer is retyped as
 * OFFER_CONFIRMED, serialized into a PROPOSE message addressed to the order's AID, sent, and the
 * user is told by a dialog.
 */
package producent.agent.behaviours;

import communication.MessageType;
import communication.Offer;

import jade.core.behaviours.OneShotBehaviour;
import jade.lang.acl.ACLMessage;

import java.io.IOException;

import javax.swing.JOptionPane;

import producent.system.Log;

/**
 * Behaviour responsible for sending order confirmation to the order's agent.
 *
 */
public class SendConfirmationBehaviour extends OneShotBehaviour {

	private Offer offer;

	/**
	 * Class constructor
	 * @param offer - offer to confirm
	 */
	public SendConfirmationBehaviour(Offer offer) {
		this.offer = offer;
	}

	public void action() {
		Log.logp(myAgent,"sending confirmation");
		// Changes the type on the offer object passed to the constructor, so any other holder of
		// that object sees OFFER_CONFIRMED too.
		offer.setType(MessageType.OFFER_CONFIRMED);
		ACLMessage msg = new ACLMessage(ACLMessage.PROPOSE);
		// The receiver is the AID stored on the order, i.e. the agent that created it.
		msg.addReceiver(offer.getOrder().getAid());
		try{
			msg.setContentObject(offer);
		}catch(IOException e){
			Log.logp(myAgent,"sending confirmation "+offer+" problem");
			JOptionPane.showMessageDialog(null,"Sending offer "+offer+ " problem.", "Error", JOptionPane.ERROR_MESSAGE);
		}
		myAgent.send(msg);
		Log.logp(myAgent,"confirmation "+offer+" sent succesfully");
		JOptionPane.showMessageDialog(null,"Confirmation "+offer+" sent.");
	}
}
