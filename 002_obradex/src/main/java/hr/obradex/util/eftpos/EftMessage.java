/*
 * Answer of the EFT-POS card terminal to one request (EftPos.purchase): the status code (0 = OK),
 * the error of the connection when the terminal could not be asked, and the fields of the answer
 * by field and subfield; field "1" subfield "b" is the terminal's text (the authorisation code
 * when approved, the reason when declined).
 */
package hr.obradex.util.eftpos;

import java.util.HashMap;

public class EftMessage {

	private int statusCode;
	private String statusError;
	private HashMap<String, Object> polja = new HashMap<String, Object>();

	EftMessage(int statusCode, String statusError) {
		this.statusCode = statusCode;
		this.statusError = statusError;
	}

	void setField(String polje, String podpolje, Object vrijednost) {
		polja.put(polje + "/" + podpolje, vrijednost);
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getStatusError() {
		return statusError;
	}

	/**
	 * null when the answer has no such field.
	 */
	public Object getField(String polje, String podpolje) {
		return polja.get(polje + "/" + podpolje);
	}
}
