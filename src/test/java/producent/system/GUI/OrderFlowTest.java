/*
 * The tests run in name order and pass the order received in the first test to the later ones
 * through a static field, so b and c need a to have run first. The Order List window and its agent
 * come from the shared login in Gui. Statuses are checked by reading the agent's saved files back.
 * The d test starts a second platform of its own.
 */
package producent.system.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import communication.MessageType;
import communication.Offer;
import communication.Order;
import communication.Order.Status;

import jade.core.Agent;
import jade.core.behaviours.OneShotBehaviour;
import jade.lang.acl.ACLMessage;
import jade.wrapper.ContainerController;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import producent.agent.AgentManager;
import producent.agent.TestCustomerAgent;
import producent.system.Log;

/**
 * An order from the test customer agent, an offer for it and the customer's acceptance, in this order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OrderFlowTest {

	/**
	 * Set by the first test once the customer's order shows in the list; null until then.
	 */
	static Order received;

	/** An order of a class that is not one of the messages' own. */
	static class Foreign extends Order {
		/**
		 * An ORDER-typed message of a subclass; the agent must not add it to its orders, as the
		 * last assert of the first test checks.
		 */
		Foreign(Agent agent) {
			super(agent, "FOREIGN", MessageType.ORDER);
		}
	}

	@Test
	public void a_orderFromTheTestCustomerIsListedAndSaved() throws Exception {
		OrderListFrame frame = Gui.login();
		// a message with no content and an order of a foreign class come first and are skipped
		AgentManager.getAgent().addBehaviour(new OneShotBehaviour() {
			@Override
			public void action() {
				ACLMessage empty = new ACLMessage(ACLMessage.REQUEST);
				empty.addReceiver(myAgent.getAID());
				// The clone keeps the performative and receiver, so the two messages differ only
				// in content.
				ACLMessage foreign = (ACLMessage) empty.clone();
				try {
					foreign.setContentObject(new Foreign(myAgent));
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
				myAgent.send(empty);
				myAgent.send(foreign);
			}
		});
		Gui.click(frame, "Start Client Agent");
		// The list model is polled because the order arrives on the agent's thread; the order is
		// matched by its sender's local name.
		Gui.until(() -> {
			for (Object order : frame.listModel.toArray())
				if (((Order) order).getAid().getLocalName().equals("Customer-Test"))
					received = (Order) order;
			return received != null;
		});
		assertTrue(Gui.orders().contains(received));
		// The saved file can lag behind the list, so the test polls until status NEW is on disk.
		Gui.until(() -> Gui.saved(received.getID()) == Status.NEW);
		assertFalse(Gui.orders().stream().anyMatch(order -> order.getID().equals("FOREIGN")));
	}

	@Test
	public void d_testCustomerWithNoProducentInTheYellowPagesKeepsRunning() throws Exception {
		// A separate main container on its own free port, so the customer's yellow-pages search
		// finds no producent.
		ContainerController lone = Gui.platform();
		try {
			lone.createNewAgent("Lonely", TestCustomerAgent.class.getName(), null).start();
			Gui.until(() -> Log.logs.contains("@Lonely: there is no producent agent"));
			// getAgent fails if Lonely has died, so this checks that it still runs after the
			// failed search.
			lone.getAgent("Lonely");
		} finally {
			// Killed in finally so the extra platform never outlives a failing assert.
			lone.kill();
		}
	}

	@Test
	public void b_offerIsCheckedSavedLoadedAndSent() throws Exception {
		Gui.select(received);
		Gui.click(Gui.frame, "Prepare offer");
		PrepareOfferFrame offerFrame = Gui.find(PrepareOfferFrame.class);
		List<JTextField> fields = Gui.all(offerFrame, JTextField.class);
		JTextField price = fields.get(0);
		JTextField currency = fields.get(1);
		// A non-numeric price must be refused on Save with a dialog.
		price.setText("a lot");
		Gui.click(offerFrame, "Save");
		assertEquals("Price must be a number.", Gui.dialog());

		price.setText("120.5");
		Gui.all(offerFrame, JEditorPane.class).get(0).setText("Steel, 2 weeks");
		Gui.click(offerFrame, "Save");
		// The offer is saved under files/offers, named by the order ID with the extension .ofr.
		String file = "files/offers/" + received.getID() + ".ofr";
		Gui.until(() -> new File(file).length() > 0);
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			Offer saved = (Offer) in.readObject();
			assertEquals(120.5, saved.getPrice().getAmmount(), 0);
			assertEquals(received, saved.getOrder());
		}
		// The price is cleared so that Load has to restore 120.5 from the saved file.
		price.setText("");
		Gui.click(offerFrame, "Load");
		Gui.until(() -> price.getText().equals("120.5"));

		Gui.click(offerFrame, "Send");
		// Send checks the currency too, even though Save did not.
		assertEquals("Currency field must be filled.", Gui.dialog());
		currency.setText("PLN");
		Gui.click(offerFrame, "Send");
		// Waits for the result dialog, then polls the status while it stays open; dialog() closes
		// it afterwards and returns its text.
		Gui.find(JOptionPane.class);
		Gui.until(() -> received.getStatus() == Status.OFFER_SENT);
		assertEquals("Offer " + received.getID() + " sent.", Gui.dialog());
		offerFrame.dispose();
	}

	@Test
	public void c_acceptedOfferIsToConfirm() throws Exception {
		// Relies on the test customer accepting the offer sent in b; once the file shows
		// TO_CONFIRM, both the agent's container and the list model must hold that status.
		Gui.until(() -> Gui.saved(received.getID()) == Status.TO_CONFIRM);
		assertEquals(Status.TO_CONFIRM, Gui.orders().get(Gui.orders().indexOf(received)).getStatus());
		assertEquals(Status.TO_CONFIRM, Gui.frame.listModel.get(Gui.frame.listModel.indexOf(received)).getStatus());
	}
}
