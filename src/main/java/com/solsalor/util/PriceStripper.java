package com.solsalor.util;

/**
 * Takes the amount out of a price text such as "$1.99", "1,99 EUR" or "1.234,50 kr".
 */
public final class PriceStripper {

	private PriceStripper() {
	}

	/**
	 * The last '.' or ',' followed by one or two digits is the decimal point; other separators
	 * group thousands.
	 *
	 * @throws NumberFormatException when the text holds no number
	 */
	public static double getPriceFromString(String price) {
		String number = price.replaceAll("[^0-9.,]", "");
		int point = Math.max(number.lastIndexOf('.'), number.lastIndexOf(','));
		if (point >= 0 && number.length() - point - 1 <= 2 && number.length() - point - 1 > 0) {
			number = number.substring(0, point).replaceAll("[.,]", "") + "." + number.substring(point + 1);
		} else {
			number = number.replaceAll("[.,]", "");
		}
		return Double.parseDouble(number);
	}
}
