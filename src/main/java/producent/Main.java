package producent;

import producent.system.GUI.LoginFrame;

/**
 * Starts the program with the login window.
 *
 */
public class Main {

	public static void main(String[] args) {
		new LoginFrame().setVisible(true);
	}
}
