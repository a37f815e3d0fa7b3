package com.solsalor.sdk.billing;

import java.util.Map;
import java.util.Set;

/**
 * Keeps the entries of a map whose keys are among the given ids.
 */
public interface IDataFilterService {

	Map filter(Map data, Set ids);

}
