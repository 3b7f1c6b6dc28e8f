/*
 * Static helpers that save orders and offers with Java serialization and that write or show
 * BufferedImages. Both save methods follow the same steps. They create the FilePaths folder when
 * it can't be read, open a stream named from the object's toString, write the object, and report
 * success as a boolean. The image methods go through ImageIO, with a Swing folder chooser for
 * saving and the desktop viewer for opening.
 */
package producent.system;

import communication.Offer;
import communication.Order;

import java.awt.Desktop;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

/**
 * This class has static methods for operating on files.
 *
 */
public class FileOperations {
	

	public static boolean saveOrderToHDD(Order order) {
		
		
		
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			
			File file = new File(FilePaths.ORDER_PATH);
			// canRead is false when the folder does not exist yet, so mkdirs creates it, with any
			// missing parents, before the stream opens.
			if(!file.canRead())
				file.mkdirs();
			// FileOutputStream opens without append, so an existing file with the same toString
			// name is replaced.
			fos = new FileOutputStream(FilePaths.ORDER_PATH + "/" + order.toString() + ".ord");
			oos = new ObjectOutputStream(fos);
			
			oos.writeObject(order);
			
		} catch (FileNotFoundException e) {	
			e.printStackTrace();
			return false;
		}
		catch(IOException e) {
			e.printStackTrace();
			return false;
		} 
		
		finally {
			// A failure while closing turns the result into false even when the write itself
			// succeeded.
			try {
				if(oos != null)
					oos.close();
			} catch (IOException e) {
				return false;
			}
			try {
				if(fos != null)
					fos.close();
			} catch (IOException e) {
				return false;
			}
		}
		return true;
	}
	
	public static boolean saveOfferToHDD(Offer offer) {
		
		// A null offer returns false before any folder or file is touched.
		if(offer == null)
			return false;
		
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			
			File file = new File(FilePaths.OFFER_PATH);
			if(!file.canRead())
				file.mkdirs();
			fos = new FileOutputStream(FilePaths.OFFER_PATH + "/" + offer.toString() + ".ofr");
			oos = new ObjectOutputStream(fos);
			
			oos.writeObject(offer);
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		catch(IOException e) {
			e.printStackTrace();
			return false;
		} 
		
		finally {
			try {
				if(oos != null)
					oos.close();
			} catch (IOException e) {
				return false;
			}
			try {
				if(fos != null)
					fos.close();
			} catch (IOException e) {
				return false;
			}
		}
		return true;
	}
	
	
	public static boolean saveImage(BufferedImage bi, String name, String format) {
		
		File file = null;
		JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// showSaveDialog blocks until the user picks a folder or cancels; cancelling or closing
		// the dialog falls back to IMAGES_PATH.
		int fcRes = fc.showSaveDialog(null);
		
		if(fcRes == JFileChooser.APPROVE_OPTION) {
			file = fc.getSelectedFile();
		}
		else {
			file = new File(FilePaths.IMAGES_PATH);
		}
		if(!file.canRead())
			file.mkdirs();
		
		// Example: folder files/images, name ORD1 and format png give files/images/ORD1.png.
		File out = new File(file + "/" + name + "." + format);
		try {
			ImageIO.write(bi, format, out);
		} catch (IOException e) {
			Log.logp("Saving file " + name + "." + format + " error.");
			return false;
		}
		
		Log.logp("Saving file " + name + "." + format + " completed.");
		return true;
	}
	
	public static void openImage(BufferedImage bi) {
		File file = new File(FilePaths.TEMP_PATH);
		if(!file.canRead())
			file.mkdirs();
		// The name is fixed, so each call overwrites the previous preview image.
		File f =  new File(FilePaths.TEMP_PATH + "/image_tmp.png");
		
		try {
			ImageIO.write(bi, "png", f);
		} catch (IOException e) {			
			e.printStackTrace();
		}
		
		// Desktop opens the file with the system's default viewer for PNG files.
		Desktop dt = Desktop.getDesktop();
		try {
			dt.open(f);
		} catch (IOException e) {			
			e.printStackTrace();
		}	
	}
	

}
