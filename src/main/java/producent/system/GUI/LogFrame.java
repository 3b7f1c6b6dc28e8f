/*
 * Window that mirrors the shared Log.logs list in a text pane. The constructor copies all existing
 * entries and stores their count in logNum. A background thread then polls every 50 ms and appends
 * any entries past logNum. Closing the window interrupts that thread.
 */
package producent.system.GUI;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

import producent.system.Log;
import producent.system.UserPreferences;

/**
 * GUI of collected logs.
 *
 */
@SuppressWarnings("serial")
public class LogFrame extends JFrame {

	private JPanel contentPane;
	private JScrollPane scrollPane;
	private JTextPane txtpnLogs;
	UserPreferences prefs;
	
	/**
	 * Count of log entries already shown; only entries at or after this index are appended on the
	 * next poll.
	 */
	int logNum;
	
	Thread thread;

	/**
	 * Create the frame.
	 */
	public LogFrame() {
		setTitle("Logs");
		prefs = new UserPreferences();
		setBounds(100, 100, 447, 556);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);
		{
			scrollPane = new JScrollPane();
			scrollPane.setBounds(10, 11, 414, 500);
			contentPane.add(scrollPane);
			{
				txtpnLogs = new JTextPane();
				txtpnLogs.setText("Logs:");
				scrollPane.setViewportView(txtpnLogs);
			}
			addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent event) {
				   thread.interrupt();
				}
			});
		}
		for (String string : Log.logs) {
			txtpnLogs.setText(txtpnLogs.getText() + "\n" + string);
		}
		logNum = Log.logs.size();
		
		setRefreshThread();
	}
	private void setRefreshThread() {
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while(true) {
					if(Log.logs.size() > logNum) {
						// Example: with logNum 3 and size 5, entries 3 and 4 are appended, then
						// logNum becomes 5.
						for (int i = logNum; i < Log.logs.size(); i++) {							
							txtpnLogs.setText(txtpnLogs.getText() + "\n" + Log.logs.get(i));
						}
						logNum = Log.logs.size();
					}
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						// Returning here is the only way out of the loop, reached when the
						// window-closing listener interrupts the thread.
						return;
					}
				}
			}
		});
		thread.start();
		
	}
}
