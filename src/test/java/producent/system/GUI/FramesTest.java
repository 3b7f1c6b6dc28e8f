/*
 * Swing tests of three windows opened over the shared login from Gui. The preferences window
 * writes its fields into UserPreferences, and a new window reads them back. The logs window shows
 * lines logged before and after it opens, and it stops its thread when it closes. An order window
 * saves the order's image in the format chosen in its combo box, and it enables its image and mail
 * buttons only when the order has an image and a mail.
 */
package producent.system.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import communication.Order;

import java.awt.EventQueue;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.junit.Test;

import producent.system.Log;
import producent.system.UserPreferences;

public class FramesTest {

	@Test
	public void preferencesAreSavedAndReadBack() throws Exception {
		// Clicked with invokeLater because the menu item may open a modal window; find then waits
		// until the window shows.
		Gui.click(Gui.login(), "Preferences");
		PreferencesFrame frame = Gui.find(PreferencesFrame.class);
		try {
			Gui.all(frame, JTextField.class).get(0).setText("DIN");
			Gui.all(frame, JCheckBox.class).get(0).setSelected(false);
			// Save runs on the Swing thread and the test waits for it, so the preferences are
			// written before the asserts read them.
			EventQueue.invokeAndWait(() -> Gui.button(frame, "Save").doClick());
			assertEquals("DIN", new UserPreferences().getTargetSystem());
			assertFalse(new UserPreferences().isAutoHDDLoad());
			// A new, unshown frame must fill its fields from the stored preferences, which proves
			// the round trip rather than the old frame's state.
			PreferencesFrame again = new PreferencesFrame();
			assertEquals("DIN", Gui.all(again, JTextField.class).get(0).getText());
			assertFalse(Gui.all(again, JCheckBox.class).get(0).isSelected());
		} finally {
			// Puts auto HDD load back for later tests, since a new UserPreferences reads what an
			// earlier one stored.
			new UserPreferences().setAutoHDDLoad(true);
			frame.dispose();
		}
	}

	@Test
	public void logLinesReachTheLogsWindow() throws Exception {
		// Logged before the window exists, so the window must also show earlier lines, not only
		// new ones.
		Log.logp("logged before the window");
		Gui.click(Gui.login(), "Logs");
		LogFrame frame = Gui.find(LogFrame.class);
		Log.logp("logged while it is open");
		JTextPane text = Gui.all(frame, JTextPane.class).get(0);
		Gui.until(() -> text.getText().contains("logged before the window") && text.getText().contains("logged while it is open"));
		// The window is closed through a WINDOW_CLOSING event, and its thread must end within 5
		// seconds.
		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		frame.thread.join(5000);
		assertFalse(frame.thread.isAlive());
		frame.dispose();
	}

	@Test
	public void imageIsSavedInTheChosenFormatAndButtonsNeedAnImageAndAMail() throws Exception {
		Gui.login();
		Order order = Gui.order("DRAWING", Order.Status.NEW);
		order.setImage(new BufferedImage(5, 4, BufferedImage.TYPE_INT_RGB));
		order.setMail("buyer@mail.example");
		OrderFrame frame = new OrderFrame(order);
		frame.setVisible(true);
		assertTrue(Gui.button(frame, "Send mail").isEnabled());
		Gui.all(frame, JComboBox.class).get(0).setSelectedItem("bmp");
		Gui.click(frame, "Save image");
		JFileChooser chooser = Gui.find(JFileChooser.class);
		// The chosen path is a folder, and the image goes inside it under the order ID plus the
		// chosen extension, here DRAWING.bmp.
		File folder = new File("files/chosen").getAbsoluteFile();
		EventQueue.invokeAndWait(() -> {
			chooser.setSelectedFile(folder);
			chooser.approveSelection();
		});
		File saved = new File(folder, "DRAWING.bmp");
		// The file is polled until it has bytes, since the save may finish after the approval
		// returns.
		Gui.until(() -> saved.length() > 0);
		// Asks ImageIO which reader fits the bytes, so the encoding itself is checked, not only
		// the file name.
		assertEquals("bmp", ImageIO.getImageReaders(ImageIO.createImageInputStream(saved)).next().getFormatName());
		assertEquals(5, ImageIO.read(saved).getWidth());
		frame.dispose();

		OrderFrame bare = new OrderFrame(Gui.order("BARE", Order.Status.NEW));
		assertFalse(Gui.button(bare, "Save image").isEnabled());
		assertFalse(Gui.button(bare, "Open image").isEnabled());
		assertFalse(Gui.button(bare, "Send mail").isEnabled());
		bare.dispose();
	}
}
