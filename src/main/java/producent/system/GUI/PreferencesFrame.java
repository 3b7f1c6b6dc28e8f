/*
 * Edits two user preferences, the target norm system and whether orders load from disk at start,
 * starting from the values a new UserPreferences returns, and writes them back only when Save is
 * pressed.
 */
package producent.system.GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import producent.system.Log;
import producent.system.UserPreferences;

public class PreferencesFrame extends JFrame 
{
	private JPanel contentPane;
	private JTextField tfNormSystem;

	public PreferencesFrame() 
	{
		setTitle("Preferences");
		// Read once at construction; the fields show these values and Save writes through this
		// same object.
		UserPreferences prefs = new UserPreferences();
		setBounds(100, 100, 324, 313);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);
		
		JCheckBox chckbxLoadOrdersFrom = new JCheckBox("Load orders from HDD on start");
		chckbxLoadOrdersFrom.setBounds(6, 116, 240, 23);
		contentPane.add(chckbxLoadOrdersFrom);
		chckbxLoadOrdersFrom.setSelected(prefs.isAutoHDDLoad());
		
		JLabel lblNormSystem = new JLabel("Norm System:");
		lblNormSystem.setBounds(10, 82, 92, 14);
		contentPane.add(lblNormSystem);
		
		tfNormSystem = new JTextField();
		tfNormSystem.setBounds(104, 79, 86, 20);
		contentPane.add(tfNormSystem);
		tfNormSystem.setColumns(10);
		tfNormSystem.setText(prefs.getTargetSystem());
		
		JButton btnSave = new JButton("Save");
		btnSave.addActionListener(new ActionListener() 
			{
				@Override
				public void actionPerformed(ActionEvent e) 
				{
					// Both values are written from the current widgets each time Save is pressed,
					// and the frame stays open afterwards.
					prefs.setTargetSystem(tfNormSystem.getText());
					prefs.setAutoHDDLoad(chckbxLoadOrdersFrom.isSelected());
					
					Log.logp("Saving preferences.");
				}
			}
		);
		
		btnSave.setBounds(164, 197, 134, 50);
		contentPane.add(btnSave);
		
		JButton btnCancel = new JButton("Cancel");
		btnCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Closes the frame without writing any value, so edits made since the last Save
				// are dropped.
				dispose();
			}
		});
		btnCancel.setBounds(6, 197, 134, 50);
		contentPane.add(btnCancel);
	}
}
