/*
 * Reads and writes two settings in a per-user Java Preferences node named after this class, so
 * they persist between runs. Each getter reads the store on every call, defaulting to PN-EN and
 * true when unset. Each setter writes through immediately.
 */
package producent.system;

import java.util.prefs.Preferences;

/**
 * This class stores and loads from HDD user preferences.
 *
 */
public class UserPreferences {
	
	private Preferences prefs;
	
	private String targetSystem;
	private boolean isAutoHDDLoad;
	
	public UserPreferences() {
		prefs = Preferences.userRoot().node(this.getClass().getName());
	}
	
	public String getTargetSystem() {
		
		targetSystem = prefs.get("TARGET_SYSTEM", "PN-EN");
		
		return targetSystem;
	}
	
	public void setTargetSystem(String targetSystem) {
		this.targetSystem = targetSystem;
		
		prefs.put("TARGET_SYSTEM", targetSystem);
	}
	
	public boolean isAutoHDDLoad() {
		
		isAutoHDDLoad = prefs.getBoolean("IS_AUTO_HDD_LOAD", true);
		
		return isAutoHDDLoad;
	}
	
	public void setAutoHDDLoad(boolean isAutoHDDLoad) {
		this.isAutoHDDLoad = isAutoHDDLoad;
		
		prefs.putBoolean("IS_AUTO_HDD_LOAD", isAutoHDDLoad);
	}

}
