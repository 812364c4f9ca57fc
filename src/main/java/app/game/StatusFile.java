package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter.OutputType;

/**
 * One object kept as JSON in data/status/<name>, as LanguageStore keeps the language: the folder
 * and an empty file are made when missing, and the object is written under a class tag.
 */
class StatusFile<T> {
	private FileHandle file = null;

	private final String tag;

	private final Class<T> type;

	StatusFile(String name, String tag, Class<T> type) {
		this.tag = tag;
		this.type = type;

		FileHandle statusFolder = null;

		try {
			statusFolder = Gdx.files.local("data/status");
			file = Gdx.files.local("data/status/" + name);
			if (!file.exists()) {
				if (!statusFolder.exists()) {
					statusFolder.mkdirs();
				}
				file.file().createNewFile();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private Json newJson() {
		Json json = new Json();
		json.setTypeName(null);
		json.setUsePrototypes(false);
		json.setIgnoreUnknownFields(true);
		json.setOutputType(OutputType.json);
		json.addClassTag(tag, type);
		return json;
	}

	/**
	 * Returns the saved object, or null when the file is missing, empty or cannot be read.
	 */
	T read() {
		T saved = null;
		try {
			if (file != null && file.exists()) {
				String in = file.readString();
				if (in != null && !in.trim().isEmpty()) {
					saved = newJson().fromJson(type, in);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return saved;
	}

	/**
	 * Writes the object, or empties the file when it is null. Returns false when no file was
	 * resolved or the write threw.
	 */
	boolean write(T value) {
		boolean written = false;
		if (file != null) {
			try {
				String out = value != null ? newJson().toJson(value, type) : "";
				file.writeString(out, false);
				written = true;
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return written;
	}
}
