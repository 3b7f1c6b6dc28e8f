/*
 * Relative folder names, resolved against the working directory, for saved orders, offers, images,
 * temporary files and status icons.
 */
package producent.system;

/**
 * These are constants for file paths.
 *
 */
public class FilePaths {
	
	public static final String ORDER_PATH = "files/orders";
	public static final String OFFER_PATH = "files/offers";
	
	public static final String IMAGES_PATH = "files/images";
	
	public static final String TEMP_PATH = "files/tmp";
	
	public static final String DRAWABLE_PATH = "drawable";

}
