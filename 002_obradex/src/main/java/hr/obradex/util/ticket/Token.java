/*
 * Login result of the ticket service, filled by Ticket.getToken from the login JSON (token, error,
 * errorMessage).
 */
package hr.obradex.util.ticket;

public class Token {

	private String token = null;
	private int error = 0;
	private String errorMessage = "";

	public Token() {
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * The login reply carries no lifetime, so a token counts as expired only when the login
	 * failed or gave no token; Ticket then logs in again instead of reusing it.
	 */
	public boolean isExpired() {
		return error != 0 || token == null || token.length() == 0;
	}
}
