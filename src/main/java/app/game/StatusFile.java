package app.game;

/**
 * One object kept as JSON in data/status/<name>, as LanguageStore keeps the language: the folder
 * and an empty file are made when missing, and the object is written under a class tag.
 */
class StatusFile<T> {
	private r1.a_2 file = null;

	private final String tag;

	private final Class<T> type;

	StatusFile(String name, String tag, Class<T> type) {
		this.tag = tag;
		this.type = type;

		r1.a_2 statusFolder = null;

		try {
			statusFolder = k1.h_2.e.e("data/status");
			file = k1.h_2.e.e("data/status/" + name);
			if (!file.d()) {
				if (!statusFolder.d()) {
					statusFolder.h();
				}
				file.f().createNewFile();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private u2.q_2 newJson() {
		u2.q_2 json = new u2.q_2();
		json.v(null);
		json.w(false);
		json.s(true);
		json.t(u2.t_2.c_2.json);
		json.a(tag, type);
		return json;
	}

	/**
	 * Returns the saved object, or null when the file is missing, empty or cannot be read.
	 */
	T read() {
		T saved = null;
		try {
			if (file != null && file.d()) {
				String in = file.q();
				if (in != null && !in.trim().isEmpty()) {
					saved = newJson().e(type, in);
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
		boolean ret = false;
		if (file != null) {
			try {
				String out = value != null ? newJson().z(value, type) : "";
				file.z(out, false);
				ret = true;
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
}
