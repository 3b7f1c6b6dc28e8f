/*
 * Shows the agent's orders in a Swing list and turns user actions into agent work: buttons queue
 * behaviours on the agent from AgentManager.getAgent() to load, translate or confirm orders, and
 * open OrderFrame or PrepareOfferFrame for the selected order. The list model holds a copy of the
 * agent's order container, filled in container order by refreshList, so a list index is also a
 * container index; every lookup of the selected order depends on that. Opening an order moves it
 * from NEW to TO_ACCEPT and saves it with FileOperations. Closing the window deletes all agents
 * through JadeManager.
 */
package producent.system.GUI;

import communication.Offer;
import communication.Order;
import communication.Order.Status;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import producent.agent.AgentManager;
import producent.agent.behaviours.BehaviourInfo;
import producent.agent.behaviours.GetOrdersFromHDDBehaviour;
import producent.agent.behaviours.SendConfirmationBehaviour;
import producent.agent.behaviours.SendOrderToTranslateBehaviour;
import producent.agent.elements.OrderContainer;
import producent.system.FileOperations;
import producent.system.JadeManager;
import producent.system.Log;
import producent.system.UserPreferences;

/**
 * Main window of the producer side; it needs the agent from AgentManager to exist before
 * construction, since the constructor hands it the list model.
 */
public class OrderListFrame extends JFrame{
	
	private JPanel contentPane;
	
	private JadeManager jademanager;
	
	//components
	JList ltOrders;
	/**
	 * Filled only by refreshList, which clears it and copies the container, so its order must
	 * match the container for index lookups to hit the right order.
	 */
	DefaultListModel<Order> listModel;
	private JButton btnLoadOrdersFrom;
	private JScrollPane scrollPane;
	private JButton btnOpenOrder;
	private JButton btnPrepareOffer;
	/**
	 * Item positions 0, 1 and 2 are the case labels in sortOrderList, so reordering the strings
	 * changes which sort runs.
	 */
	final JComboBox comboBox ;
	private JMenu mnOptions;
	private JMenuItem mntmPreferences;
	private JButton btnConfirmOrder;

	UserPreferences prefs;

	private JMenu mnDebug;
	private JMenuItem mntmLogs;
	private JMenuItem mntmStartTranslatorAgent;
	
	/**
	 * Create the frame.
	 */
	public OrderListFrame(JadeManager jadeManager) 
	{
		setTitle("Order List");
		prefs = new UserPreferences();
		jademanager = jadeManager;
		// The window is disposed on close, and the window listener below also deletes all agents
		// at that moment.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 644, 446);
		setMenuBar();
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		// With a null layout every component is placed by its setBounds call, so the frame size
		// fixed above must fit them.
		contentPane.setLayout(null);
		setContentPane(contentPane);
		
		listModel = new DefaultListModel<Order>();
		ltOrders = new JList<Order>(listModel);
		ltOrders.setCellRenderer(new OrderClassRenderer());
		
		JButton btnTranslateOrder = new JButton("Translate order");
		btnTranslateOrder.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent arg0) 
			{
				sendOrderToTranslate();
			}
		});
		btnTranslateOrder.setBounds(434, 164, 184, 23);
		contentPane.add(btnTranslateOrder);
		
		btnLoadOrdersFrom = new JButton("Load orders from HDD");
		btnLoadOrdersFrom.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				getOrdersFromHDD();
			}
		});
		btnLoadOrdersFrom.setBounds(434, 130, 184, 23);
		contentPane.add(btnLoadOrdersFrom);
		
		scrollPane = new JScrollPane();
		scrollPane.setBounds(10, 11, 414, 362);
		contentPane.add(scrollPane);
		scrollPane.setViewportView(ltOrders);
		
		comboBox = new JComboBox();
		comboBox.setModel(new DefaultComboBoxModel(new String[] {"by status", "by date", "by ID"}));
		comboBox.setBounds(434, 336, 184, 20);
		contentPane.add(comboBox);
		
		JButton btnSortOrders = new JButton("Sort orders");
		btnSortOrders.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				sortOrderList();
			}

		});
		btnSortOrders.setBounds(434, 313, 184, 23);
		contentPane.add(btnSortOrders);
		
		btnOpenOrder = new JButton("Open order");
		btnOpenOrder.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				Order order = getSelectedOrder();
				if(order!=null)
				{
					// The frame is shown with the order as it is, and the status change from NEW
					// to TO_ACCEPT happens right after.
					new OrderFrame(order).setVisible(true);

					// Set order to TO_ACCEPT
					if(order.getStatus() == Status.NEW)
						order.setStatus(Status.TO_ACCEPT);
					// Saved even when the status was not NEW and so did not change.
					FileOperations.saveOrderToHDD(order);
				}
			}
		});
		btnOpenOrder.setBounds(435, 9, 184, 23);
		contentPane.add(btnOpenOrder);
		
		btnPrepareOffer = new JButton("Prepare offer");
		btnPrepareOffer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				Order order = getSelectedOrder();
				if(order != null){
					new PrepareOfferFrame(order).setVisible(true);
					// Set order status to "TO_ACCEPT"
					if(order.getStatus() == Status.NEW)
						order.setStatus(Status.TO_ACCEPT);
					FileOperations.saveOrderToHDD(order);	
				}
			}
		});
		btnPrepareOffer.setBounds(435, 43, 184, 23);
		contentPane.add(btnPrepareOffer);
		
		btnConfirmOrder = new JButton("Confirm order");
		btnConfirmOrder.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				Log.logp("confirm order button clicked");
				Order o = getSelectedOrder();
				if(o == null)
					return;
				// The status is set to CONFIRMED before the Offer is built and the confirmation
				// behaviour is queued, then the order is written to disk; this handler does not
				// check the current status itself, and the mouse listener's enabling of the button
				// is the status check.
				o.setStatus(Status.CONFIRMED);
				Offer offer = new Offer(AgentManager.getAgent(), o);
				AgentManager.getAgent().addBehaviour(new SendConfirmationBehaviour(offer));
				FileOperations.saveOrderToHDD(o);
			}
		});
		btnConfirmOrder.setBounds(434, 77, 184, 23);
		contentPane.add(btnConfirmOrder);
		
		addWindowListener(new WindowAdapter() 
		{
			@Override
			public void windowClosing(WindowEvent arg0) {
				// Runs while the window is closing, before DISPOSE_ON_CLOSE disposes it, so the
				// agents are removed even though the frame only disposes.
				JadeManager.deleteAllAgents();
				System.out.println("EXITING");
			}
		});
		addListDoubleClickListener();
		
		// 'listen' to new orders added to orderContainer
		AgentManager.getAgent().setListModel(listModel);
		
		// When the stored preference is set, orders are read from disk as the window is built,
		// using the same waiting load as the button.
		if(prefs.isAutoHDDLoad())
			getOrdersFromHDD();
	}
	
	/**
	 * Sorts the agent's container in place, not the list model, so refreshList must follow to copy
	 * the new order into the list.
	 */
	protected void sortOrderList() 
	{
		int index = comboBox.getSelectedIndex();
		switch(index){
		
		case 0:
			AgentManager.getAgent().getOrderContainer().sortByState();
			break;
		case 1:
			AgentManager.getAgent().getOrderContainer().sortByDate();
			break;
		case 2:
			AgentManager.getAgent().getOrderContainer().sortByID();
			break;
		// Any other index skips sorting, and the list is still rebuilt from the container.
		default: break;
		}
		
		refreshList();
		
	}

	/**
	 * Builds the Options menu for preferences and the Debug menu for the log window and the two
	 * test agents started through the JadeManager passed to the constructor.
	 */
	private void setMenuBar() 
	{
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		
		mnOptions = new JMenu("Options");
		menuBar.add(mnOptions);
		
		mntmPreferences = new JMenuItem("Preferences");
		mntmPreferences.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				new PreferencesFrame().setVisible(true);
				Log.logp("Opening preferences window.");
			}
		});
		mnOptions.add(mntmPreferences);
		
		mnDebug = new JMenu("Debug");
		menuBar.add(mnDebug);
		
		mntmLogs = new JMenuItem("Logs");
		mntmLogs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new LogFrame().setVisible(true);
			}
		});
		mnDebug.add(mntmLogs);
		
		JMenuItem mntmStartClientAgent = new JMenuItem("Start Client Agent");
		mntmStartClientAgent.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				jademanager.startCustomerTestAgent();
			}
		});
		mnDebug.add(mntmStartClientAgent);
		
		mntmStartTranslatorAgent = new JMenuItem("Start Translator Agent");
		mntmStartTranslatorAgent.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				jademanager.startTranslatorTestAgent();
			}
		});
		mnDebug.add(mntmStartTranslatorAgent);
	}

	/**
	 * Queues a translation behaviour with the selected order and the target system from the
	 * preferences; nothing is queued when no order is selected.
	 */
	protected void sendOrderToTranslate() 
	{
			Order order = getSelectedOrder();
			if(order != null)
				AgentManager.getAgent().addBehaviour(new SendOrderToTranslateBehaviour(order, prefs.getTargetSystem()));
	}

	// returns null if fails
	private Order getSelectedOrder() 
	{
		Order order = null;
		try{
		// With no selection getSelectedIndex gives -1; if the container lookup then throws
		// IndexOutOfBoundsException, the user is asked to choose an order and null is returned.
		order = AgentManager.getAgent().getOrderContainer().get(ltOrders.getSelectedIndex());
		} catch(IndexOutOfBoundsException e){
			JOptionPane.showMessageDialog(this, "Choose an order first.");
		}

		return order;
	}

	private void addListDoubleClickListener() 
	{
		ltOrders.addMouseListener(new MouseAdapter() 
		{
			public void mouseClicked(MouseEvent evt) 
			{
				JList list = (JList)evt.getSource();
				// A click count of 2 marks a double-click, which opens the order the same way as
				// the Open order button.
				if (evt.getClickCount() == 2) 
				{
				    // Double-click detected
				    Log.logp("Order number " + list.getSelectedIndex() + " has been double clicked");
				    
				    // This lookup has no try block, unlike getSelectedOrder, so it relies on a row
				    // being selected by the click.
				    Order order = AgentManager.getAgent().getOrderContainer().get(list.getSelectedIndex());
				    new OrderFrame(order).setVisible(true);
				    
				    // Update order status to "TO_ACCEPT"
				    if(order.getStatus() == Status.NEW)
						order.setStatus(Status.TO_ACCEPT);
						// This save runs on every double-click, whether or not the status changed.
						FileOperations.saveOrderToHDD(order);
				}			  
				
				// Runs on every click, single or double, so the Confirm button is enabled only
				// while the clicked order is TO_CONFIRM; with no selection getSelectedOrder shows
				// its dialog and the button is disabled.
				Order selected = getSelectedOrder();
				if(selected != null && selected.getStatus() == Order.Status.TO_CONFIRM)
					btnConfirmOrder.setEnabled(true);
				else
					btnConfirmOrder.setEnabled(false);
			}
		});
		
	}

	/**
	 * Queues the disk-loading behaviour and blocks the calling thread until the shared
	 * BehaviourInfo reports finished, so refreshList sees the loaded orders.
	 */
	private void getOrdersFromHDD() 
	{
		BehaviourInfo info = new BehaviourInfo();
		AgentManager.getAgent().addBehaviour(new GetOrdersFromHDDBehaviour(info));
		// Polls every 10 ms; an interruption is printed and the loop keeps waiting.
		while(!info.isFinished()){
			try {Thread.sleep(10);} catch (InterruptedException e) {e.printStackTrace();}
		}
		refreshList();
	}

	private void refreshList() 
	{
		// Rebuilds the list from scratch: clear, then add each order in the container's iteration
		// order, so list index i shows container element i.
		OrderContainer container = AgentManager.getAgent().getOrderContainer();
		listModel.clear();
		for(Order order : container)
			listModel.addElement(order);
	}
}
