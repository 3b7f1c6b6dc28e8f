/*
 * Checks that LoginFrame refuses an empty user name with a message dialog and stays open. It then
 * checks that the shared login starts the agent Fabryka, gives the Order List the agent's own list
 * model and registers the agent in the yellow pages.
 */
package producent.system.GUI;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import producent.agent.AgentManager;
import producent.system.Log;

public class LoginTest {

	@Test
	public void emptyNameIsRefusedAndANameStartsTheRegisteredAgent() throws Exception {
		LoginFrame login = new LoginFrame();
		login.setVisible(true);
		Gui.click(login, "Login");
		assertEquals("Incorrect username.", Gui.dialog());
		assertTrue(login.isShowing());
		login.dispose();

		OrderListFrame frame = Gui.login();
		assertTrue(frame.isShowing());
		assertEquals("Fabryka", AgentManager.getAgent().getLocalName());
		assertSame(frame.listModel, AgentManager.getAgent().getListModel());
		Gui.until(() -> Log.logs.contains("@Fabryka: registered in YP"));
		assertFalse(Log.logs.contains("@Fabryka: registering in YP problem"));
	}
}
