package auth.token;

import e6.j_2;

public interface TokenProvider {
	/**
	 * requestToken yields the token through j_2, while getToken returns a String directly.
	 */
	j_2<String> requestToken();

	String getToken();

	void setTokenListener(TokenListener listener);

	interface TokenListener {
		void onToken(String token);
	}
}
