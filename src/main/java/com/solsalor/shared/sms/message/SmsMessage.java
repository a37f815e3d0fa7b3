package com.solsalor.shared.sms.message;

/**
 * The text of an identification SMS: the keyword, the location and the key part, separated by
 * spaces.
 */
public class SmsMessage {

	private final String keyword;

	private final String location;

	private final Integer keyPart;

	public SmsMessage(String keyword, String location, Integer keyPart) {
		this.keyword = keyword;
		this.location = location;
		this.keyPart = keyPart;
	}

	/**
	 * @throws IllegalStateException when the keyword or the location is missing
	 */
	public String build() throws Exception {
		if (keyword == null || keyword.trim().length() == 0 || location == null
				|| location.trim().length() == 0) {
			throw new IllegalStateException("SMS needs a keyword and a location");
		}
		return keyword.trim() + " " + location.trim() + " " + keyPart;
	}
}
