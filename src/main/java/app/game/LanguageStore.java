package app.game;

public class LanguageStore {
	private r1.a_2 statusFile = null;
	
	private LanguageCode language = null;
	
	public LanguageStore(int defaultLanguage) {		
		u2.q_2 json = new u2.q_2();        	
    	json.v(null);
    	json.w(false);
    	json.s(true);
    	json.t(u2.t_2.c_2.json);
    	json.a("gameLanguage", LanguageCode.class);   
    	
    	r1.a_2 statusFolder = null;
    	
    	try {
    		statusFolder = k1.h_2.e.e("data/status");
    		statusFile = k1.h_2.e.e("data/status/jrlang.jr");
    		if (!statusFile.d()) {
    			if (!statusFolder.d()) {
    				statusFolder.h();
    			}    			    			
    			statusFile.f().createNewFile();
    		} else {    			
    			language = json.e(LanguageCode.class, statusFile.q());
    		}    		
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	
    	// If anything above leaves language null, including a thrown exception, defaultLanguage is
    	// used and written to the status file.
    	try {
    		if (language == null) {
    			language = new LanguageCode(defaultLanguage);    			
            	String out = json.z(language, LanguageCode.class);
            	statusFile.z(out, false);
    		}
    	} catch(Exception e) {
    		e.printStackTrace();
    	}    	
	}

	public LanguageCode getLanguage() {
		return language;
	}

	/**
	 * Changes memory only; call save to persist.
	 */
	public void setLanguage(LanguageCode language) {
		this.language = language;
	}
	
	/**
	 * Returns false when no status file was resolved or the write threw.
	 */
	public boolean save() {
		boolean ret = false;
		if (statusFile != null) {						
			try {
				u2.q_2 json = new u2.q_2();
				String out = json.z(language, LanguageCode.class);
				statusFile.z(out, false);
				ret = true;
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		return ret;
	}	
	
}
