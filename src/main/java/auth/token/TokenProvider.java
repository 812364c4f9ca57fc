package auth.token;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {
	/**
	 * requestToken yields the token through a Task, while getToken returns a String directly.
	 */
	Task<String> requestToken();

	String getToken();

	void setTokenListener(TokenListener listener);

	interface TokenListener {
		void onToken(String token);
	}
}
