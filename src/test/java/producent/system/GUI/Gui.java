package producent.system.GUI;

import communication.MessageType;
import communication.Order;

import jade.core.AID;
import jade.core.Agent;
import jade.core.Profile;
import jade.core.ProfileImpl;
import jade.core.behaviours.CyclicBehaviour;
import jade.domain.DFService;
import jade.domain.FIPAAgentManagement.DFAgentDescription;
import jade.domain.FIPAAgentManagement.ServiceDescription;
import jade.domain.FIPAException;
import jade.lang.acl.ACLMessage;
import jade.wrapper.ContainerController;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import producent.agent.AgentManager;
import producent.system.FileOperations;
import producent.system.Log;

/**
 * Test fixture: one JADE platform on a free loopback port and one login through LoginFrame
 * for the whole run (MicroRuntime holds one container a JVM), and helpers that drive the windows.
 */
public class Gui {

	static ContainerController platform;
	static OrderListFrame frame;

	/** Starts the platform and logs in as "Fabryka" the first time; returns the Order List window. */
	static synchronized OrderListFrame login() throws Exception {
		// Only the first call starts the platform and logs in; every test class in the JVM then
		// shares this agent, its orders and the files folder.
		if (frame == null) {
			// Removes files left by an earlier run before the agent starts.
			delete(new File("files"));
			platform = platform();
			LoginFrame login = new LoginFrame();
			List<JTextField> fields = all(login, JTextField.class);
			fields.get(0).setText("Fabryka");
			// Keeps only the port of the platform name, so a name like localhost:40321/JADE leaves
			// 40321.
			fields.get(2).setText(platform.getPlatformName().replaceAll(".*:|/.*", ""));
			EventQueue.invokeAndWait(() -> button(login, "Login").doClick());
			frame = find(OrderListFrame.class);
		}
		return frame;
	}

	/** Starts a JADE platform (main container) on a free loopback port, with no MTP. */
	static ContainerController platform() throws Exception {
		int port;
		// Port 0 lets the system pick a free port, and the socket is closed again so JADE can bind
		// it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		ProfileImpl profile = new ProfileImpl("localhost", port, null);
		// No message transport protocol is started, so agents use only the platform's internal
		// transport.
		profile.setParameter(Profile.NO_MTP, "true");
		return jade.core.Runtime.instance().createMainContainer(profile);
	}

	/** Components of a type below a container, menus included, in the order they were added. */
	static <T> List<T> all(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// A JMenu's items are not among its own components, so getMenuComponents is used to reach
		// them.
		Component[] children = container instanceof JMenu ? ((JMenu) container).getMenuComponents() : container.getComponents();
		for (Component child : children) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			// Children of a match are searched too, depth first.
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	static AbstractButton button(Container container, String text) {
		for (AbstractButton button : all(container, AbstractButton.class))
			if (text.equals(button.getText()))
				return button;
		// Fails the test and names the missing button.
		throw new AssertionError("no button " + text);
	}

	/** Clicks a button or menu item on the Swing thread without waiting, since it may open a modal dialog. */
	static void click(Window window, String text) {
		EventQueue.invokeLater(() -> button(window, text).doClick());
	}

	static void until(BooleanSupplier condition) throws InterruptedException {
		// Polls every 50 ms, up to 300 times, which is about 15 seconds.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		// Checks once more, so a condition that becomes true during the last sleep still passes.
		if (!condition.getAsBoolean())
			throw new AssertionError("timed out");
	}

	/** Waits for a component of a type in a showing window, or such a window, and returns it. */
	static <T> T find(Class<T> type) throws InterruptedException {
		List<T> found = new ArrayList<T>();
		until(() -> {
			try {
				for (Window window : Window.getWindows())
					if (window.isShowing())
						found.addAll(type.isInstance(window) ? List.of(type.cast(window)) : all(window, type));
			} catch (RuntimeException e) {
				// a dialog that an agent's thread is still building
			}
			return !found.isEmpty();
		});
		// If several match, the first one found is returned.
		return found.get(0);
	}

	/** Waits for a message dialog, closes it and returns its message. */
	static String dialog() throws Exception {
		JOptionPane pane = find(JOptionPane.class);
		// a dialog that an agent's thread shows is visible a moment before its modal loop starts,
		// and hiding it in that moment leaves the agent's thread waiting for good
		Thread.sleep(300);
		// Disposing the window ends the dialog's modal loop, and the thread that showed it
		// continues.
		EventQueue.invokeAndWait(() -> SwingUtilities.getWindowAncestor(pane).dispose());
		return pane.getMessage().toString();
	}

	/** A new order of the producent's own agent. */
	static Order order(String id, Order.Status status) {
		Order order = new Order(AgentManager.getAgent(), id, MessageType.ORDER);
		order.setStatus(status);
		return order;
	}

	/** Saves orders, loads the orders from disk with the Order List's button and returns the first one loaded. */
	static Order load(Order... orders) throws Exception {
		for (Order order : orders)
			FileOperations.saveOrderToHDD(order);
		EventQueue.invokeAndWait(() -> button(frame, "Load orders from HDD").doClick());
		// Returns the element of the agent's list that equals the first order. If loading did not
		// add it, indexOf gives -1 and get throws.
		return orders().get(orders().indexOf(orders[0]));
	}

	/** The status of the order saved under files/orders, or null while it can't be read. */
	static Order.Status saved(String id) {
		// Null for a missing, half-written or unreadable file, so until can poll while a save is
		// in progress.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream("files/orders/" + id + ".ord"))) {
			return ((Order) in.readObject()).getStatus();
		} catch (Exception e) {
			return null;
		}
	}

	static List<Order> orders() {
		return AgentManager.getAgent().getOrderContainer();
	}

	/** Selects an order in the Order List. */
	static void select(Order order) throws Exception {
		// Uses the container index as the list index, which relies on the list model keeping the
		// container's order.
		EventQueue.invokeAndWait(() -> frame.ltOrders.setSelectedIndex(orders().indexOf(order)));
	}

	/** Starts a Recorder in the test's platform and waits until it runs. */
	static AID recorder(String name, Object... args) throws Exception {
		platform.createNewAgent(name, Recorder.class.getName(), args).start();
		// "recording" is logged last in setup, after any yellow pages registration.
		until(() -> Log.logs.contains("@" + name + ": recording"));
		return new AID(name, false);
	}

	/** Agent that keeps the messages it gets; with an argument it registers in the yellow pages as that type. */
	public static class Recorder extends Agent {
		/**
		 * Static, so messages sent to every Recorder land in one queue.
		 */
		static final BlockingQueue<ACLMessage> received = new LinkedBlockingQueue<ACLMessage>();

		@Override
		protected void setup() {
			if (getArguments().length > 0) {
				DFAgentDescription dfd = new DFAgentDescription();
				ServiceDescription sd = new ServiceDescription();
				sd.setName(getLocalName());
				sd.setType(getArguments()[0].toString());
				dfd.addServices(sd);
				try {
					DFService.register(this, dfd);
				} catch (FIPAException e) {
					throw new IllegalStateException(e);
				}
			}
			addBehaviour(new CyclicBehaviour(this) {
				@Override
				public void action() {
					// receive does not block; block() pauses the behaviour until the next message
					// arrives.
					ACLMessage msg = receive();
					if (msg != null)
						received.add(msg);
					else
						block();
				}
			});
			Log.logp(this, "recording");
		}

		@Override
		protected void takeDown() {
			try {
				// Errors are ignored, because a Recorder started without arguments never
				// registered.
				DFService.deregister(this);
			} catch (FIPAException e) {}
			Log.logp(this, "stopped");
		}
	}

	/** The content of the next message a Recorder gets. */
	static Object received() throws Exception {
		// Waits at most 20 seconds.
		ACLMessage msg = Recorder.received.poll(20, TimeUnit.SECONDS);
		if (msg == null)
			throw new AssertionError("no message");
		return msg.getContentObject();
	}

	static void delete(File file) {
		// Null for a plain file or a missing path, which ends the recursion.
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}

}
