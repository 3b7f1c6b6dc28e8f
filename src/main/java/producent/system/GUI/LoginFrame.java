/*
 * First window. It collects a producer name, a platform host and a port, and on Login boots the
 * JADE runtime and the producer agent. login builds command-line style arguments from the fields,
 * starts the runtime, and then starts the agent named in the name field. Only then does it open
 * OrderListFrame with the same JadeManager and dispose itself. An empty name shows a warning and
 * leaves this window open.
 */
package producent.system.GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import producent.system.JadeManager;

/**
 * Primary GUI for configuring Agents parameters.
 *
 */
@SuppressWarnings("serial")
public class LoginFrame extends JFrame {

	private JPanel contentPane;
	private JTextField txtProducentName;
	private JTextField txtPlatformAdress;
	private JTextField txtPortNumber;

	/**
	 * Create the frame.
	 */
	public LoginFrame() {
		setTitle("Preferences");
		
		setBounds(100, 100, 324, 313);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		// With a null layout, every component is placed by its setBounds pixel rectangle.
		contentPane.setLayout(null);
		setContentPane(contentPane);
		{
			JLabel lblProducentName = new JLabel("Producent name");
			lblProducentName.setHorizontalAlignment(SwingConstants.CENTER);
			lblProducentName.setBounds(82, 40, 128, 14);
			contentPane.add(lblProducentName);
		}
		{
			txtProducentName = new JTextField();
			txtProducentName.setBounds(82, 59, 128, 20);
			contentPane.add(txtProducentName);
			txtProducentName.setColumns(10);
		}
		{
			JButton btnLogin = new JButton("Login");
			btnLogin.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					login();
				}
			});
			btnLogin.setBounds(82, 200, 134, 50);
			contentPane.add(btnLogin);
		}
		{
			JLabel lblPlatformAdress = new JLabel("Platform adress");
			lblPlatformAdress.setHorizontalAlignment(SwingConstants.CENTER);
			lblPlatformAdress.setBounds(82, 90, 128, 14);
			contentPane.add(lblPlatformAdress);
		}
		{
			txtPlatformAdress = new JTextField();
			// Pre-filled defaults that the user can overwrite before logging in.
			txtPlatformAdress.setText("localhost");
			txtPlatformAdress.setColumns(10);
			txtPlatformAdress.setBounds(82, 107, 128, 20);
			contentPane.add(txtPlatformAdress);
		}
		{
			txtPortNumber = new JTextField();
			txtPortNumber.setText("1099");
			txtPortNumber.setColumns(10);
			txtPortNumber.setBounds(82, 149, 128, 20);
			contentPane.add(txtPortNumber);
		}
		{
			JLabel lblPortNumber = new JLabel("Port number");
			lblPortNumber.setHorizontalAlignment(SwingConstants.CENTER);
			lblPortNumber.setBounds(82, 132, 128, 14);
			contentPane.add(lblPortNumber);
		}
	}
	/**
	 * Starts a runtime.
	 * Starts an agent.
	 */
	protected void login() {
		// Each flag is followed by its value; the host and port text is passed as typed.
		String[] tab = {"-host", txtPlatformAdress.getText(),
				"-port", txtPortNumber.getText(),
				"-exitwhenempty", "true"};
		String username = txtProducentName.getText();
		// JTextField.getText returns an empty string for an empty field, so the equals check is
		// what rejects a missing name; a name made only of spaces is accepted.
		if(username != null && !username.equals("")) {
		JadeManager jadeManager = new JadeManager();
		// The runtime has to be running before startAgent, which creates the agent inside it.
		jadeManager.startRuntime(tab);
		
		jadeManager.startAgent(username);
		
		OrderListFrame frame = new OrderListFrame(jadeManager);
		frame.setVisible(true);
		// The order list frame keeps the JadeManager, so disposing this window does not lose it.
		this.dispose();
		}
		else {
			JOptionPane.showMessageDialog(null, "Incorrect username.", "Warning", JOptionPane.WARNING_MESSAGE);
		}
		
	}

}
