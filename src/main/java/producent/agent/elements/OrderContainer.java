/*
 * Holds received orders as an ArrayList and reorders them in place, so anything that iterates the
 * list afterwards sees the new sequence. Each sort method logs one line through Log and then calls
 * Collections.sort with its own comparator. Collections.sort is stable, so orders that compare
 * equal keep their earlier relative order. printOrders writes the current sequence to standard
 * output between banner lines.
 */
package producent.agent.elements;

import communication.Order;
import communication.Order.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import producent.system.Log;

/**
 * Extended ArrayList class with sorting methods for Order class.
 *
 */
public class OrderContainer extends ArrayList<Order> {
	

	public void printOrders() {
		
		Iterator<Order> it = this.iterator();
		System.out.println("\n##########ORDER LIST:##########");
		while(it.hasNext())
			System.out.println(it.next().toString());
		System.out.println("###############################\n");
		
	}
	
	public void sortByState() {
		Log.logp("Sorting orders by status.");
		// Ranks statuses in the order NEW, TO_CONFIRM, TO_ACCEPT, CONFIRMED, OFFER_SENT; any other
		// status comes after all of these and ties with other unlisted statuses. Example:
		// TO_ACCEPT against NEW returns 1 at the check on s2, so the NEW order moves ahead.
		Comparator<Order> comparator = new Comparator<Order>() {

			@Override
			public int compare(Order o1, Order o2) {
				
				Status s1 = o1.getStatus();
				Status s2 = o2.getStatus();
				
				if(s1 == s2)
					return 0;
				
				if(s1 == Status.NEW)
					return -1;
				if(s2 == Status.NEW)
					return 1;
				
				if(s1 == Status.TO_CONFIRM)
					return -1;
				if(s2 == Status.TO_CONFIRM)
					return 1;
				
				if(s1 == Status.TO_ACCEPT)
					return -1;
				if(s2 == Status.TO_ACCEPT)
					return 1;
				
				if(s1 == Status.CONFIRMED)
					return -1;
				if(s2 == Status.CONFIRMED)
					return 1;
				
				if(s1 == Status.OFFER_SENT)
					return -1;
				if(s2 == Status.OFFER_SENT)
					return 1;
				
				return 0;
			}
		};
		
		Collections.sort(this, comparator);
		
	}
	
	public void sortByID() {
		Log.logp("Sorting orders by ID.");
		Comparator<Order> comparator = new Comparator<Order>() {

			@Override
			public int compare(Order o1, Order o2) {
				
				// IDs compare as strings, so "A10" sorts before "A9".
				return o1.getID().compareTo(o2.getID());
				
			}
		};
		
		Collections.sort(this, comparator);
		
	}
	
	public void sortByDate() {
		Log.logp("Sorting orders by date.");
		Comparator<Order> comparator = new Comparator<Order>() {

			@Override
			public int compare(Order o1, Order o2) {
				
				// Earlier dates come first, by the date type's own compareTo.
				return o1.getDate().compareTo(o2.getDate());
				
			}
		};
		
		Collections.sort(this, comparator);
		
	}
	

}
