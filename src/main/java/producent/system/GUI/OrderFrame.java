/*
 * Detail window for one Order. It shows a text summary on the left and the order's image, scaled
 * to fit, on the right. Buttons save or open the image, start a mail and open an offer form. The
 * constructor lays out fixed-position components and disables the image buttons when the order has
 * no image. It disables the mail button when the mail field holds the "-" placeholder. It then
 * fills in the text and the image. setImage stores the image in bi, which the save and open
 * buttons read later.
 */
package producent.system.GUI;

import communication.Order;

import java.awt.Desktop;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import producent.system.FileOperations;
import producent.system.Log;

/**
 * GUI for one specific order.
 * Enable to show and operate on data collected in order.
 *
 */
@SuppressWarnings("serial")
public class OrderFrame extends JFrame {

	private JPanel contentPane;
	JTextPane txtpnOrderInfo;
	JLabel lblImage;
	
	Order order;
	/**
	 * Set only by setImage and left null when the order has no image; the image buttons are
	 * disabled in that case.
	 */
	BufferedImage bi;
	private JButton btnPrepareOffer;
	private JComboBox cbFormat;

	/**
	 * Create the frame.
	 */
	public OrderFrame(Order order) {
		setTitle("Order Info");
	
		this.order = order;
		
		setBounds(100, 100, 861, 513);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);
		
		txtpnOrderInfo = new JTextPane();
		txtpnOrderInfo.setText("Order info");
		txtpnOrderInfo.setBounds(10, 11, 349, 289);
		
		
		lblImage = new JLabel("");

		// The bounds must be set before setImage runs, because the scale is computed from this
		// label's width and height.
		lblImage.setBounds(369, 11, 453, 453);
		contentPane.add(lblImage);
		
		JButton btnSaveImage = new JButton("Save image");
		btnSaveImage.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// The order ID becomes the file name, and the chosen combo entry becomes both the
				// extension and the ImageIO format.
				FileOperations.saveImage(bi, OrderFrame.this.order.getID(), cbFormat.getSelectedItem().toString());
			}
		});
		btnSaveImage.setBounds(10, 341, 108, 56);
		contentPane.add(btnSaveImage);
		
		JButton btnOpenImage = new JButton("Open image");
		btnOpenImage.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				FileOperations.openImage(bi);
				
			}
		});
		btnOpenImage.setBounds(128, 341, 154, 56);
		contentPane.add(btnOpenImage);
		
		JButton btnSendMail = new JButton("Send mail");
		btnSendMail.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				sendMail();
			}
		});
		btnSendMail.setBounds(10, 408, 108, 56);
		contentPane.add(btnSendMail);
		
		{
			btnPrepareOffer = new JButton("PREPARE OFFER");
			btnPrepareOffer.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					// Each click opens a new PrepareOfferFrame for the same order.
					new PrepareOfferFrame(OrderFrame.this.order).setVisible(true);
				}
			});
			btnPrepareOffer.setBounds(128, 408, 154, 56);
			contentPane.add(btnPrepareOffer);
		}
		{
			
			// These names serve both as ImageIO format names and as file extensions.
			String[] formats = {"png", "jpeg", "bmp"};
			
			cbFormat = new JComboBox(formats);
			cbFormat.setBounds(128, 313, 108, 20);
			contentPane.add(cbFormat);
			{
				JLabel lblImageFormat = new JLabel("Image format:");
				lblImageFormat.setBounds(20, 316, 98, 14);
				contentPane.add(lblImageFormat);
			}
		}
		{
			JScrollPane scrollPane = new JScrollPane();
			// The scroll pane takes the same rectangle and holds the text pane as its view, so
			// long order text scrolls.
			scrollPane.setBounds(10, 11, 349, 289);
			contentPane.add(scrollPane);
			scrollPane.setViewportView(txtpnOrderInfo);
		}
		
		//if there is no image disable the buttons for operating on image
		if(this.order.getImage() == null) {
			btnOpenImage.setEnabled(false);
			btnSaveImage.setEnabled(false);
		}
		
		//if order did not contain mail address disable send mail button
		if(this.order.getMail().equals("-"))
			btnSendMail.setEnabled(false);

		// Both fillers run last, after all components exist and the label has its size.
		setOrderInfo();
		setImage();
		
		
	}
	
	/**
	 * Opens default mail client and inserts mail address in To: field.
	 */
	private void sendMail() {
		// Checked again here even though the button is disabled in this case.
		if(order.getMail().equals("-")) {
		
			Log.logp("Order has not mail address info.");
			return;
			
		}
		Desktop dt = Desktop.getDesktop();
		
			URI uri;
			try {
				// The address is appended as it is, so characters not allowed in a URI raise
				// URISyntaxException, which only produces a log line.
				uri = new URI("mailto:" + order.getMail());
				dt.mail(uri);
			} catch (IOException | URISyntaxException e) {				
				Log.logp("Mailing problem.");
			}	
			
	}
	
	/**
	 * Calculate scale and display image in image panel.
	 */
	private void setImage() {
		if(order.getImage() == null) {
			lblImage.setText("No Image");
			lblImage.setHorizontalAlignment(SwingConstants.CENTER);
			return;
		}
		
		bi = order.getImage();
		
		// Scale is the smaller of the width and height ratios, so the whole image fits the label
		// and keeps its aspect ratio; smaller images are enlarged. Example: a 906×453 image in the
		// 453×453 label gives ratios 0.5 and 1.0, so scale 0.5 and a 453×226 icon.
		double scale =	((double)lblImage.getWidth()/bi.getWidth()) <
				((double)lblImage.getHeight()/bi.getHeight()) ?
				((double)lblImage.getWidth()/bi.getWidth()) : 
					((double)lblImage.getHeight()/bi.getHeight());
		
		Log.logp("Image scale: " + scale);
		
		lblImage.setIcon(new ImageIcon(bi.getScaledInstance((int)(bi.getWidth()*scale), 
				(int)(bi.getHeight()*scale), Image.SCALE_SMOOTH)));
		
		lblImage.setHorizontalAlignment(SwingConstants.LEFT);
		lblImage.setVerticalAlignment(SwingConstants.TOP);
					
							
	}
	/**
	 * Shows order data on display.
	 */
	private void setOrderInfo() {
		// Labels and values are separated by tabs so they line up. The customer is shown by the
		// local name from getAid(), the measurement array via Arrays.toString, and the weight as a
		// min-max range in grams.
		txtpnOrderInfo.setText(order.getID() + "\n\n" + 
				"Customer:\t" + order.getAid().getLocalName() + "\n" + 
				"Mail:\t" + order.getMail() + "\n\n" +
				"Title:\t" + order.getTitle() + "\n" +
				"Description:\t" + order.getDescription() + "\n\n" + 
				"Quantity:\t" + order.getQuantity() + "\n\n" + 
				"Type of material:\t" + order.getTypeOfMaterial() + "\n" + 
				"Shape:\t\t" + order.getShape() + "\n" + 
				"Measurement:\t" + Arrays.toString(order.getMeasurement()) + " " + order.getMeasurementUnit() + "\n" + 
				"Weight:\t\t" + order.getMinWeight() + "-" + order.getMaxWeight() + " g" + "\n" +
				"UTS:\t\t" + order.getUTS() + " "  + order.getUTSunit() + "\n" +
				"Hardness:\t\t" + order.getHardness() + "\n" +
				"Technology:\t\t" + order.getTechnology() + "\n" + 
				"Norm code:\t\t" + order.getNormCode() + "\n" + 
				"Norm class:\t\t" + order.getNormClass());
	}
}
