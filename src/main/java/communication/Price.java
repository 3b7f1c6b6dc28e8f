/*
 * An amount paired with a currency, both fixed at construction since no setters exist; it
 * implements JADE's leap Serializable.
 */
package communication;

import jade.util.leap.Serializable;

public class Price implements Serializable
{
	protected double ammount;
	protected String currency;
	
	public Price(double ammount, String currency)
	{
		this.ammount = ammount;
		this.currency = currency;
	}
	
	public double getAmmount()
	{
		return ammount;
	}
	
	public String getCurrency()
	{
		return currency;
	}
}
