package producent.agent.behaviours;

import communication.Message;
import communication.MessageType;
import communication.Offer;
import communication.Order;
import communication.TranslateMessage;

import jade.core.behaviours.CyclicBehaviour;
import jade.lang.acl.ACLMessage;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

import producent.agent.ProducentAgent;
import producent.system.FileOperations;
import producent.system.Log;

/**
 * Class responsible for listening to all agent messages and adding the orders to the GUI
 *
 */
public class MessageListenerBehaviour extends CyclicBehaviour {

	/**
	 * Method implementing suitable actions for each type of messages
	 */
	public void action() {
		// receive does not wait. A null result means the queue is empty, and block() below
		// suspends the behaviour until a new message arrives.
		ACLMessage msg = myAgent.receive();
		if (msg != null) {
			
			//logging received message
			Log.logp(myAgent,"Some message received!");
			
			//service for message delivering failure
			if(msg.getPerformative()==ACLMessage.FAILURE){
				// Delivery failures show a dialog and stop here, so they are never parsed as a
				// Message.
				JOptionPane.showMessageDialog(null,"Message delivering failure.", "Error", JOptionPane.ERROR_MESSAGE);
				Log.logp(myAgent,"Message delivering failure: "+msg.getContent());
				return;
			}
						
			//reading received message
			Message message = null;
			try {
				message = Message.read(msg);
			} catch (Exception e) {
				Log.logp(myAgent,"Message reading error.");
				e.printStackTrace();
				// Returning is required because message is still null when reading fails.
				return;
			}

			//responses to various message types
			if(message.getType()==MessageType.ORDER)
				getOrderRequest(message);
			
			// The checks are independent, but one message matches at most one of them because
			// getType returns a single value.
			if(message.getType()==MessageType.OFFER_ACCEPTED)
				getOfferAccepted(message);

			if(message.getType()==MessageType.TRANSLATED_MESSAGE)
				getTranslatedOrder(message);
			
		}
		else
			//put behaviour to sleep until any message will be received
			block();
	}

	/**
	 * Reaction to order translation (translation message received)
	 * Updates the GUI and HDD savings of the translated order
	 * @param message- message containing translated order
	 */
	private void getTranslatedOrder(Message message) {
		// This cast relies on TRANSLATED_MESSAGE being carried only by TranslateMessage instances.
		TranslateMessage tm = (TranslateMessage) message;
		Order order = tm.getOrder();
		ProducentAgent pa = (ProducentAgent) myAgent;
		
		//updating the GUI
		DefaultListModel<Order> lm = pa.getListModel();
		if(lm != null){
			// Membership is tested before the container is updated below, so this decides between
			// adding and replacing on the list. Removing and re-adding swaps in the received
			// instance and moves it to the end.
			if(!pa.getOrderContainer().contains(order)){
				lm.addElement(order);
				Log.logp(myAgent,"order added to the GUI");
			}else{
				lm.removeElement(order);
				lm.addElement(order);
				Log.logp(myAgent,"order updated on GUI");
			}
		}
		
		//updating the agent orders container 
		if(pa.getOrderContainer().contains(order))
			pa.getOrderContainer().remove(order);
		// Removing first and then adding makes the container hold the newly received object
		// instead of the older equal copy.
		pa.getOrderContainer().add(order);
		
		//updating the HDD savings
		FileOperations.saveOrderToHDD(order);
		
		//showing the translation comments
		String comment = tm.getComment();
		// The dialog is modal, so the agent handles no further messages until it is closed.
		JOptionPane.showMessageDialog(null,comment, "Translation comment - "+order, JOptionPane.WARNING_MESSAGE);		
	}

	/**
	 * Reaction on offer acceptance (message received)
	 * Updates the GUI and HDD savings
	 * @param message - message containing the accepted offer
	 */
	private void getOfferAccepted(Message message) {
		Offer offer = (Offer) message;
		Order order = offer.getOrder();
		ProducentAgent pa = (ProducentAgent) myAgent;
		// The status is set before saving, so the file on disk records TO_CONFIRM.
		order.setStatus(Order.Status.TO_CONFIRM);
		
		//updating the GUI
		DefaultListModel<Order> lm = pa.getListModel();
		if(lm != null){
			if(!pa.getOrderContainer().contains(order)){
				lm.addElement(order);
				Log.logp(myAgent,"order added to the GUI");
			}else{
				lm.removeElement(order);
				lm.addElement(order);
				Log.logp(myAgent,"order updated on GUI");
			}
		}
		
		//updating agent order container
		if(pa.getOrderContainer().contains(order))
			pa.getOrderContainer().remove(order);
		pa.getOrderContainer().add(order);
		
		//updating HDD order file
		FileOperations.saveOrderToHDD(order);		
	}

	/**
	 * Reaction on order receiving (order message received)
	 * Updates the GUI and HDD order list
	 * @param message - message containing the order
	 */
	private void getOrderRequest(Message message) {
		Order order = (Order)message;
		ProducentAgent pa = (ProducentAgent) myAgent;
		Log.logp(myAgent,"order "+order+ " received from "+message.getAid().getLocalName());

		//updating the GUI
		DefaultListModel<Order> lm = pa.getListModel();
		if(lm != null){
			if(!pa.getOrderContainer().contains(order)){
				lm.addElement(order);
				Log.logp(myAgent,"order added to the GUI");
			}else{
				lm.removeElement(order);
				lm.addElement(order);
				Log.logp(myAgent,"order updated on GUI");
			}
		}
		
		//updating agent order container
		if(pa.getOrderContainer().contains(order))
			pa.getOrderContainer().remove(order);
		pa.getOrderContainer().add(order);

		//updating HDD order file
		FileOperations.saveOrderToHDD(order);		
	}
}
