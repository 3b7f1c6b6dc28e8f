/*
 * Holds one order's parameters as a serializable message that agents exchange, together with a
 * status, an optional offer and an optional attached drawing. Most string getters return "-" when
 * the field is unset, so display code gets a placeholder instead of null; the getters for
 * baseSystem, normCode and normClass return the raw value. The drawing is a transient
 * BufferedImage, so writeObject and readObject carry it after the default fields as a boolean flag
 * followed by PNG bytes, and both must keep that order. equals compares only the ID, the sender's
 * local name, the title and the description.
 */
package communication;

import jade.core.Agent;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.imageio.ImageIO;

public class Order extends Message
{
	/**
	 * Processing states of an order; a newly built order starts at NEW through the status field's
	 * initializer.
	 */
	public enum Status
	{
		NEW,
		TO_ACCEPT,
		IN_TRANSLATION,
		OFFER_SENT,
		TO_CONFIRM,
		CONFIRMED,
		REJECTED
	}
	
	//general parameters
	protected String title;
	protected String description;
	protected int quantity;
	protected String typeOfMaterial;
	protected String shape; //profile
	/**
	 * Starts as a three-element array indexed x, y, z; setMeasurement replaces it without checking
	 * its length, and getMeasurement returns this same array, so callers can change it in place.
	 */
	protected int[] measurement = new int[3]; //x,y,z
	protected String measurementUnit;
	protected double minWeight;
	protected double maxWeight;
	protected int UTS;
	protected int UTSMin;
	protected String UTSunit;
	protected int hardness;
	protected String technology;
	protected double max_size;
	protected double surfaceRoughness;
	protected double wallThickness;
	protected double A;
	protected String baseSystem;
	protected String normCode;
	protected String normClass;
	/**
	 * Transient because BufferedImage is not Serializable; the custom writeObject and readObject
	 * carry it as PNG data instead.
	 */
	protected transient BufferedImage image; //order attached drawing
	
	protected Status status = Status.NEW;
	/**
	 * Serialized together with the order, so an attached offer travels inside the same message.
	 */
	protected Offer offer; //offer object for processing
	
	
	public Order(Agent agent, String ID, MessageType type)
	{
		super(agent, ID, type);
	}
	
	public String getTypeOfMaterial()
	{
		if(typeOfMaterial == null) return "-";
		return typeOfMaterial;
	}

	public void setTypeOfMaterial(String typeOfMaterial)
	{
		this.typeOfMaterial = typeOfMaterial;
	}

	public String getShape()
	{
		if(shape == null) return "-";
		return shape;
	}

	public void setShape(String shape)
	{
		this.shape = shape;
	}

	public int getQuantity() 
	{
		return quantity;
	}

	public void setQuantity(int quantity) 
	{
		this.quantity = quantity;
	}

	public int[] getMeasurement()
	{
		return measurement;
	}

	public void setMeasurement(int[] measurement)
	{
		this.measurement = measurement;
	}

	public String getMeasurementUnit()
	{
		if(measurementUnit == null) return "-";
		return measurementUnit;
	}

	public void setMeasurementUnit(String measurementUnit)
	{
		this.measurementUnit = measurementUnit;
	}

	public String getUTSunit()
	{
		if(UTSunit == null) return "-";
		return UTSunit;
	}

	public void setUTSunit(String uTSunit)
	{
		UTSunit = uTSunit;
	}

	public double getA()
	{
		return A;
	}

	public void setA(double a)
	{
		A = a;
	}

	public double getMinWeight()
	{
		return minWeight;
	}

	public void setMinWeight(double minWeight)
	{
		this.minWeight = minWeight;
	}

	public double getMaxWeight()
	{
		return maxWeight;
	}

	public void setMaxWeight(double maxWeight)
	{
		this.maxWeight = maxWeight;
	}

	public int getUTS()
	{
		return UTS;
	}

	public void setUTS(int uTS)
	{
		UTS = uTS;
	}

	public int getUTSMin()
	{
		return UTSMin;
	}

	public void setUTSMin(int uTSMin)
	{
		UTSMin = uTSMin;
	}

	public int getHardness()
	{
		return hardness;
	}

	public void setHardness(int hardness)
	{
		this.hardness = hardness;
	}

	public double getWallThickness()
	{
		return wallThickness;
	}

	public void setWallThickness(double wallThickness)
	{
		this.wallThickness = wallThickness;
	}

	public double getSurfaceRoughness()
	{
		return surfaceRoughness;
	}

	/**
	 * Takes a boxed Double that is unboxed into the primitive field, so passing null throws
	 * NullPointerException; the same holds for setMax_size.
	 */
	public void setSurfaceRoughness(Double surfaceRoughness)
	{
		this.surfaceRoughness = surfaceRoughness;
	}

	public double getMax_size()
	{
		return max_size;
	}

	public void setMax_size(Double max_size)
	{
		this.max_size = max_size;
	}

	public String getTitle()
	{
		if(title == null) return "-";
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}
	
	public String getDescription() 
	{
		if(description == null) return "-";
		return description;
	}

	public Status getStatus()
	{
		return status;
	}

	public void setStatus(Status status)
	{
		this.status = status;
	}

	public Offer getOffer()
	{
		return offer;
	}

	public void setOffer(Offer offer)
	{
		this.offer = offer;
	}

	public BufferedImage getImage()
	{
		return image;
	}

	public void setImage(BufferedImage image)
	{
		this.image = image;
	}

	public String getTechnology()
	{
		if(technology == null) return "-";
		return technology;
	}

	public void setTechnology(String technology)
	{
		this.technology = technology;
	}

	public String getBaseSystem()
	{
		return baseSystem;
	}

	public void setBaseSystem(String baseSystem)
	{
		this.baseSystem = baseSystem;
	}

	public String getNormCode()
	{
		return normCode;
	}

	public void setNormCode(String normCode)
	{
		this.normCode = normCode;
	}

	public String getNormClass()
	{
		return normClass;
	}

	public void setNormClass(String normClass)
	{
		this.normClass = normClass;
	}
	
	/**
	 * Writes the default fields first, then a flag saying whether PNG data follows, e.g. true plus
	 * the PNG bytes when a drawing is attached, or just false without one.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.defaultWriteObject();
		if(image != null)
		{
			out.writeBoolean(true);
			ImageIO.write(image, "png", out);
		}
		else
			out.writeBoolean(false);
	}
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		// Reads the flag after the default fields, in the same order writeObject wrote them; on
		// false the image stays null.
		if(in.readBoolean()) image = ImageIO.read(in);
	}

	@Override
	public boolean equals(Object obj)
	{
		Order order = (Order)obj;
		// Because the getters map null to "-", two orders with unset titles or descriptions count
		// as equal; the other parameters, the status and the offer are not compared.
		if(!this.getID().equals(order.getID())) return false;
		else if(!this.getAid().getLocalName().equals(order.getAid().getLocalName())) return false;
		else if(!this.getTitle().equals(order.getTitle())) return false;
		else if(!this.getDescription().equals(order.getDescription())) return false;

		return true;
	}
}
