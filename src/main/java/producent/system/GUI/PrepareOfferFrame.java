/*
 * Lets the user build an offer for one order from a price, currency, description and end date,
 * then save it on the order or send it through the agent. prepareOffer reads the fields into a new
 * Offer and returns null after a warning when the price does not parse; Save and Send both start
 * from it. Save keeps the offer on the order and writes the offer to disk, while Send also checks
 * the currency, queues SendOfferBehaviour, marks the order OFFER_SENT and writes the order.
 * setOfferStatus then updates the status label and whether Load is enabled.
 */
package producent.system.GUI;

import com.toedter.calendar.JCalendar;

import communication.Offer;
import communication.Order;
import communication.Price;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

import producent.agent.AgentManager;
import producent.agent.behaviours.SendOfferBehaviour;
import producent.system.FileOperations;
import producent.system.Log;

public class PrepareOfferFrame extends JFrame 
{

	private JPanel contentPane;
	/**
	 * The order being edited; Save and Send change it in place through setOffer and setStatus.
	 */
	Order order;
	private JTextField tfPrice;
	private JTextField tfCurrency;
	private JTextPane tpOrderDesc;
	private JLabel lblOrderid;
	private JLabel lblStatus;
	private JEditorPane epDescription;
	private JCalendar calendar;
	private JButton btnLoad;
	private JScrollPane scrollPane;

	public PrepareOfferFrame(Order order) 
	{
		setTitle("Prepare Offer");
		this.order = order;
		
		setBounds(100, 100, 550, 400);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);
		
		lblOrderid = new JLabel("OrderID");
		lblOrderid.setBounds(10, 11, 451, 23);
		contentPane.add(lblOrderid);
		
		JLabel lblPrice = new JLabel("Price:");
		lblPrice.setBounds(10, 103, 46, 14);
		contentPane.add(lblPrice);
		
		tfPrice = new JTextField();
		tfPrice.setBounds(10, 118, 86, 20);
		contentPane.add(tfPrice);
		tfPrice.setColumns(10);
		
		JLabel lblCurrency = new JLabel("Currency:");
		lblCurrency.setBounds(106, 103, 86, 14);
		contentPane.add(lblCurrency);
		
		tfCurrency = new JTextField();
		tfCurrency.setColumns(10);
		tfCurrency.setBounds(106, 118, 86, 20);
		contentPane.add(tfCurrency);
		
		JButton btnSend = new JButton("Send");
		btnSend.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent arg0) 
			{
				sendOffer();
				// Runs even when sendOffer returned early on invalid input, so the label then
				// shows the state from before the click.
				setOfferStatus();
			}
		});
		btnSend.setBounds(10, 303, 89, 23);
		contentPane.add(btnSend);
		
		JButton btnCancel = new JButton("Cancel");
		btnCancel.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				dispose();
			}
		});
		btnCancel.setBounds(106, 303, 89, 23);
		contentPane.add(btnCancel);
		
		JButton btnSave = new JButton("Save");
		btnSave.setBounds(10, 269, 89, 23);
		btnSave.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				Offer offer = prepareOffer();
				// Save does not check the currency, so an offer with an empty currency can be
				// stored here, unlike with Send.
				if(offer == null) //some error occurred, error message displayed
					return;
				order.setOffer(offer);
				// Only the offer is written to disk here; the order is not saved again.
				FileOperations.saveOfferToHDD(offer);
				setOfferStatus();
			}
		});
		contentPane.add(btnSave);
		
		btnLoad = new JButton("Load");
		btnLoad.setBounds(106, 269, 89, 23);
		btnLoad.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent arg0) 
			{
				// Assumes the order already has an offer; setOfferStatus enables this button only
				// when getOffer is not null.
				tfPrice.setText(Double.toString(PrepareOfferFrame.this.order.getOffer().getPrice().getAmmount()));
				tfCurrency.setText(PrepareOfferFrame.this.order.getOffer().getPrice().getCurrency());
				epDescription.setText(PrepareOfferFrame.this.order.getOffer().getDescription());
				calendar.setDate(PrepareOfferFrame.this.order.getOffer().getEndDate());
			}
		});
		contentPane.add(btnLoad);
		
		lblStatus = new JLabel("Status: new");
		lblStatus.setBounds(10, 337, 321, 14);
		contentPane.add(lblStatus);
		
		tpOrderDesc = new JTextPane();
		tpOrderDesc.setBounds(20, 36, 491, 56);

		
		JLabel lblEndDate = new JLabel("End date:");
		lblEndDate.setBounds(281, 103, 86, 14);
		contentPane.add(lblEndDate);
		
		epDescription = new JEditorPane();
		epDescription.setBounds(10, 169, 253, 89);
		contentPane.add(epDescription);
		
		JLabel lblDescription = new JLabel("Description:");
		lblDescription.setBounds(10, 154, 86, 14);
		contentPane.add(lblDescription);
		
		calendar = new JCalendar();
		calendar.setBounds(281, 118, 243, 213);
		contentPane.add(calendar);
		
		scrollPane = new JScrollPane();
		scrollPane.setBounds(20, 32, 491, 60);
		contentPane.add(scrollPane);
		scrollPane.setViewportView(tpOrderDesc);
		
		setOrderInfo();
		// Sets the label and Load button from the order passed in, so an order that already has an
		// offer can be loaded right away.
		setOfferStatus();
		
		
		
	}
	
	protected void sendOffer() 
	{
		// Price parsing is checked before the currency, so with price "abc" and an empty currency
		// only the price warning appears.
		Offer offer = prepareOffer();
		
		if(offer == null) //some error occurred, error message displayed
			return;
		
		// An empty currency stops the send after a warning; with price "12.5" and currency "" the
		// offer is built and then dropped here, and nothing is queued or saved.
		if(tfCurrency.getText().equals("")){
			JOptionPane.showMessageDialog(this, "Currency field must be filled.", "Warning", JOptionPane.WARNING_MESSAGE);
			Log.logp("Currency not filled");
			return;
		}
		
		AgentManager.getAgent().addBehaviour(new SendOfferBehaviour(offer));
		
		
		// The offer is attached and the status set after the behaviour is queued, then the whole
		// order is written to disk.
		order.setOffer(offer);
		order.setStatus(Order.Status.OFFER_SENT);
		FileOperations.saveOrderToHDD(order);
	}

	// Returns null if error
	private Offer prepareOffer() 
	{
		Offer offer = new Offer(AgentManager.getAgent(), order);
		try{
		// Double.parseDouble takes "12.5" but throws NumberFormatException for "12,5" or an empty
		// field, which leads to the warning and a null result.
		offer.setPrice(new Price(Double.parseDouble(tfPrice.getText()), tfCurrency.getText()));
		} catch(NumberFormatException e){
			JOptionPane.showMessageDialog(this, "Price must be a number.", "Warning", JOptionPane.WARNING_MESSAGE);
			Log.logp("Price must be a number.");
			return null;
		}
		offer.setDescription(epDescription.getText());
		// The end date is whatever the calendar shows, which may be a default the user never
		// changed.
		offer.setEndDate(calendar.getDate());
		return offer;
	}

	/**
	 * The offer check sets the label and Load button first; an OFFER_SENT status then replaces
	 * only the label text, so Load stays enabled for a sent order that has an offer.
	 */
	private void setOfferStatus()
	{
		// If offer saved - print "can be loaded", else "offer not found"
		if(order.getOffer()!=null){
			lblStatus.setText("Status: Offer saved - ready to load");
			btnLoad.setEnabled(true);
		} else {
			lblStatus.setText("Status: Offer not found");
			btnLoad.setEnabled(false);
		}
		
		// If offer sent - print status : sent
		switch(order.getStatus()){
			case OFFER_SENT:
				lblStatus.setText("Status: Offer Sent");
				break;
		default: break;
		
		}
	}

	private void setOrderInfo() 
	{
		tpOrderDesc.setText(order.getDescription());
		// Joins the sender agent's local name, mail, title and ID with " | ", ending with a
		// trailing separator.
		lblOrderid.setText(order.getAid().getLocalName() + " | " + order.getMail() + " | " + order.getTitle() + " | " + order.getID() + " | ");
	}
}
