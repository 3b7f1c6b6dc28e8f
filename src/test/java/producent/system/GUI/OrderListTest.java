/*
 * Drives the Order List window over the shared login. Orders are written to files/orders with
 * Gui.load and loaded with the window's button. They are then opened, confirmed, translated or
 * sorted through its buttons. Messages the agent sends go to Recorder agents in the test platform
 * and are read with Gui.received. Statuses are checked both on the order object and in its saved
 * file.
 */
package producent.system.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import communication.MessageType;
import communication.Offer;
import communication.Order;
import communication.Order.Status;
import communication.TranslateMessage;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.Test;

import producent.system.Log;
import producent.system.UserPreferences;

public class OrderListTest {

	@Test
	public void savedOrdersComeBackWithTheirImageAndABrokenFileIsSkipped() throws Exception {
		Gui.login();
		new File("files/orders").mkdirs();
		// Three bytes are not a serialized order, so loading must log an error and still load the
		// other files.
		Files.write(new File("files/orders/broken.ord").toPath(), new byte[] {1, 2, 3});
		Order order = Gui.order("WITH_IMAGE", Status.NEW);
		BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
		// One pixel is set so the reloaded image can be compared; the mask 0xffffff drops the
		// alpha byte that getRGB adds.
		image.setRGB(1, 2, 0x123456);
		order.setImage(image);
		Order loaded = Gui.load(order);
		assertEquals(0x123456, loaded.getImage().getRGB(1, 2) & 0xffffff);
		// The list must show the agent's orders in the same order.
		assertEquals(Gui.orders(), Collections.list(Gui.frame.listModel.elements()));
		// The log text is matched exactly as the agent writes it.
		assertTrue(Log.logs.contains("@Fabryka: file loading erroer for null"));
	}

	@Test
	public void openingShowsTheOrderAndANewOrderBecomesToAccept() throws Exception {
		Gui.login();
		Order order = Gui.order("OPEN_ME", Status.NEW);
		order.setTitle("Bolts");
		order = Gui.load(order);
		// Clears the selection so that Open order has nothing to open and warns.
		EventQueue.invokeAndWait(() -> Gui.frame.ltOrders.clearSelection());
		Gui.click(Gui.frame, "Open order");
		assertEquals("Choose an order first.", Gui.dialog());
		// a click in the list with nothing selected
		AbstractButton confirm = Gui.button(Gui.frame, "Confirm order");
		// A synthetic single click on the list with nothing selected; it goes through invokeLater
		// because the handler shows a modal dialog.
		EventQueue.invokeLater(() -> Gui.frame.ltOrders.dispatchEvent(new MouseEvent(Gui.frame.ltOrders, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
		assertEquals("Choose an order first.", Gui.dialog());
		Gui.until(() -> !confirm.isEnabled());
		// Re-enabled because the window is shared, and later tests click Confirm order.
		confirm.setEnabled(true);

		Gui.select(order);
		Gui.click(Gui.frame, "Open order");
		OrderFrame info = Gui.find(OrderFrame.class);
		// The info text puts a tab between each label and its value.
		assertTrue(info.txtpnOrderInfo.getText().contains("Title:\tBolts"));
		// Opening a NEW order must move it to TO_ACCEPT, both in memory and in its saved file.
		Gui.until(() -> Gui.saved("OPEN_ME") == Status.TO_ACCEPT);
		assertEquals(Status.TO_ACCEPT, order.getStatus());
		info.dispose();
	}

	@Test
	public void confirmingSendsTheConfirmationToTheCustomer() throws Exception {
		Gui.login();
		Order order = Gui.order("CONFIRM_ME", Status.TO_CONFIRM);
		// The order's sender is set to a Recorder named Buyer, so the confirmation goes to it.
		order.setAid(Gui.recorder("Buyer"));
		order = Gui.load(order);
		Gui.select(order);
		Gui.click(Gui.frame, "Confirm order");
		assertEquals("Confirmation CONFIRM_ME sent.", Gui.dialog());
		// The message content is an Offer of type OFFER_CONFIRMED that carries the order ID.
		Offer confirmation = (Offer) Gui.received();
		assertEquals(MessageType.OFFER_CONFIRMED, confirmation.getType());
		assertEquals("CONFIRM_ME", confirmation.getID());
		assertEquals(Status.CONFIRMED, order.getStatus());
		Gui.until(() -> Gui.saved("CONFIRM_ME") == Status.CONFIRMED);
	}

	@Test
	public void translationGoesOutInThePreferredSystemAndComesBackWithAComment() throws Exception {
		Gui.login();
		// Stored before translating, because the outgoing message must carry this target system.
		new UserPreferences().setTargetSystem("ISO 2768");
		Order order = Gui.load(Gui.order("TRANSLATE_ME", Status.NEW));
		Gui.select(order);
		Gui.click(Gui.frame, "Translate order");
		// No agent of type Translator is registered yet, so the click only warns.
		assertEquals("There is no translator agent in the system!", Gui.dialog());

		// Registers Norms in the yellow pages as a Translator, so the next click sends to it.
		Gui.recorder("Norms", "Translator");
		Gui.click(Gui.frame, "Translate order");
		assertEquals("Translation message TRANSLATE_ME sent succesfully.", Gui.dialog());
		TranslateMessage sent = (TranslateMessage) Gui.received();
		// The target system is read by reflection from the private field.
		Field targetSystem = TranslateMessage.class.getDeclaredField("targetSystem");
		targetSystem.setAccessible(true);
		assertEquals("ISO 2768", targetSystem.get(sent));
		assertEquals(order, sent.getOrder());
		Gui.until(() -> Gui.saved("TRANSLATE_ME") == Status.IN_TRANSLATION);
		// Norms is killed, and its takeDown deregisters it, so the last translation can reach only
		// the test translator.
		Gui.platform.getAgent("Norms").kill();
		Gui.until(() -> Log.logs.contains("@Norms: stopped"));

		Gui.click(Gui.frame, "Start Translator Agent");
		Gui.until(() -> Log.logs.contains("@Translator-Test: registered in YP"));
		Gui.click(Gui.frame, "Translate order");
		assertEquals("Translation message TRANSLATE_ME sent succesfully.", Gui.dialog());
		// The test translator answers, and its comment appears in a second dialog after the sent
		// message.
		assertEquals("Test comment.", Gui.dialog());
	}

	@Test
	public void sortsByStatusDateAndId() throws Exception {
		Gui.login();
		Order oldest = Gui.order("SORT_C", Status.NEW);
		// The pauses give the orders distinct dates: SORT_C, then SORT_A, then SORT_B.
		Thread.sleep(5);
		Order middle = Gui.order("SORT_A", Status.CONFIRMED);
		Thread.sleep(5);
		Gui.load(oldest, middle, Gui.order("SORT_B", Status.TO_CONFIRM));
		// The expected status ranking; a status missing from it would sort last.
		List<Status> rank = List.of(Status.NEW, Status.TO_CONFIRM, Status.TO_ACCEPT, Status.CONFIRMED, Status.OFFER_SENT);
		// Combo indices 2, 1 and 0 choose ID, date and status order, and each sort is checked in
		// turn.
		sort(2, Comparator.comparing(Order::getID));
		sort(1, Comparator.comparing(Order::getDate));
		sort(0, Comparator.comparing(o -> rank.contains(o.getStatus()) ? rank.indexOf(o.getStatus()) : rank.size()));
	}

	/**
	 * Chooses the sort key by combo index and clicks Sort on the Swing thread. The list shown must
	 * equal a copy sorted by the expected comparator, and the agent's container must be in the
	 * same order.
	 */
	private void sort(int by, Comparator<Order> expected) throws Exception {
		EventQueue.invokeAndWait(() -> {
			Gui.frame.comboBox.setSelectedIndex(by);
			Gui.button(Gui.frame, "Sort orders").doClick();
		});
		List<Order> shown = Collections.list(Gui.frame.listModel.elements());
		List<Order> sorted = new ArrayList<Order>(shown);
		sorted.sort(expected);
		assertEquals(sorted, shown);
		assertEquals(Gui.orders(), shown);
	}
}
