/*
 * Orders licence details ascending by display order by subtracting the second value from the
 * first. The raw compare casts both arguments to LicenceDetails, so any other type throws
 * ClassCastException.
 */
package com.solsalor.plugin.charon.api;

import com.solsalor.plugin.charon.licence.LicenceDetails;

import java.util.Comparator;

class LicenceComparator implements Comparator {
	
	final LicenceManager owner;

	LicenceComparator(LicenceManager manager) {
		this.owner = manager;
	}

	public int compareLicences(LicenceDetails o1, LicenceDetails o2) {
		// Handle the Display Order.
		return o1.getDisplayOrder() - o2.getDisplayOrder();
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareLicences((LicenceDetails)o1, (LicenceDetails)o2);
	}
	
}
