/*
 * Rebuilds the agent's order container from serialized Order objects stored as files in the order
 * directory, then marks the shared BehaviourInfo finished so whoever watches it knows loading is
 * done. Each regular file is opened, deserialized and added in turn; a file that fails to read is
 * logged or traced and skipped, and the remaining files still load.
 */
package producent.agent.behaviours;

import communication.Order;

import jade.core.behaviours.OneShotBehaviour;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;

import producent.agent.ProducentAgent;
import producent.agent.elements.OrderContainer;
import producent.system.FilePaths;
import producent.system.Log;

/**
 * Behavior loading orders saved in HDD to the container
 *
 */
public class GetOrdersFromHDDBehaviour extends OneShotBehaviour {

	/**
	 * Shared completion flag, set to finished at the end of action and again in onEnd.
	 */
	BehaviourInfo info;

	/**
	 * Class constructor
	 * @param info
	 */
	public GetOrdersFromHDDBehaviour(BehaviourInfo info) {
		this.info = info;
		// A null argument gets a fresh BehaviourInfo, so later setFinished calls need no null
		// checks.
		if (info == null)
			this.info = new BehaviourInfo(); 
	}

	public void action() {
		Log.logp(myAgent,"loading orders from HDD");
		ProducentAgent agent = (ProducentAgent) myAgent;
		// Replaces any existing container, so previously held orders are dropped before reloading.
		agent.setOrderContainer(new OrderContainer());
		
		File folder = new File(FilePaths.ORDER_PATH);
		File[] listOfFiles = folder.listFiles();
		// listFiles returns null when the path is not a directory or cannot be read; the container
		// then stays empty and loading still counts as finished.
		if(listOfFiles==null){
			info.setFinished(true);
			return;		
		}
		for (int i = 0; i < listOfFiles.length; i++){
			// Subdirectories are skipped.
			if (listOfFiles[i].isFile()) {
				Log.logp(myAgent,"order "+listOfFiles[i].getName()+" found");
				Order order = null;
				FileInputStream fis = null;
				ObjectInputStream ois = null;
				try {
					fis = new FileInputStream(listOfFiles[i].getCanonicalPath());
					try {
						ois =new ObjectInputStream(fis);
						// Each file must hold one serialized Order; other content makes the read
						// or cast throw and lands in the catch below.
						order = (Order)ois.readObject();
						agent.getOrderContainer().add(order);
						Log.logp(myAgent,"order "+order+" loaded");
					} catch (Exception e) {
						Log.logp(agent,"file loading erroer for "+order);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}finally{
					// Each stream is closed in its own try, so a failing close on one still lets
					// the other close.
					try {
						if(ois != null) ois.close();
					} catch (IOException e) {}	
					try {
						if(fis != null) fis.close();
					} catch (IOException e) {}
				}
			}
		}
		agent.getOrderContainer().printOrders();
		info.setFinished(true);
	}

	@Override
	public int onEnd() {
		info.setFinished(true);
		return super.onEnd();
	}
}
