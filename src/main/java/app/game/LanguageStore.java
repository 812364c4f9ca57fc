/*
 * Persists the chosen language as a small JSON file in local storage. The constructor reads a
 * saved LanguageCode from data/status/jrlang.jr, creating the folder and an empty file when they
 * are absent. When it ends with no language it falls back to the given default and writes that
 * back. setLanguage changes only the in-memory code, and save writes it to the same file.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter.OutputType;

public class LanguageStore {
	private FileHandle statusFile = null;
	
	private LanguageCode language = null;
	
	public LanguageStore(int defaultLanguage) {		
		Json json = new Json();        	
    	// Type names are turned off and plain JSON output is chosen, so the file holds only the
    	// code's fields.
    	json.setTypeName(null);
    	json.setUsePrototypes(false);
    	// Extra fields in the file are skipped instead of failing the parse.
    	json.setIgnoreUnknownFields(true);
    	json.setOutputType(OutputType.json);
    	json.addClassTag("gameLanguage", LanguageCode.class);   
    	
    	FileHandle statusFolder = null;
    	
    	try {
    		statusFolder = Gdx.files.local("data/status");
    		statusFile = Gdx.files.local("data/status/jrlang.jr");
    		if (!statusFile.exists()) {
    			if (!statusFolder.exists()) {
    				statusFolder.mkdirs();
    			}    			    			
    			// A newly created file is empty, so language stays null and the default below is
    			// written into it.
    			statusFile.file().createNewFile();
    		} else {    			
    			language = json.fromJson(LanguageCode.class, statusFile.readString());
    		}    		
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	
    	// If anything above leaves language null, including a thrown exception, defaultLanguage is
    	// used and written to the status file.
    	try {
    		if (language == null) {
    			language = new LanguageCode(defaultLanguage);    			
            	String out = json.toJson(language, LanguageCode.class);
            	// Passing false overwrites the whole file instead of appending to it.
            	statusFile.writeString(out, false);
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
		boolean saved = false;
		if (statusFile != null) {						
			try {
				Json json = new Json();
				String out = json.toJson(language, LanguageCode.class);
				statusFile.writeString(out, false);
				saved = true;
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		return saved;
	}	
	
}
