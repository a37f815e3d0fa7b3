package com.solsalor.shared;

/**
 * Ids of the server commands and messages in the class registry. They share the registry with
 * the licence messages (0x00070071 to 0x00070077), so they lie outside that range.
 */
public interface ClassKeys {

	Integer CLASS_FLOW = 0x00F20001;
	Integer CLASS_INTERSTITIAL = 0x00F20002;
	Integer CLASS_FLOW_LAUNCH = 0x00F20003;
	Integer CLASS_FLOW_STOP = 0x00F20004;
	Integer CLASS_FORM = 0x00F20005;
	Integer CLASS_DIALOG = 0x00F20006;
	Integer CLASS_SERVICE = 0x00F20007;
	Integer CLASS_FLOW_BACK = 0x00F20008;
	Integer CLASS_FLOW_NEXT = 0x00F20009;
	Integer CLASS_FLOW_END = 0x00F2000A;

	/** StartFlowMessage. */
	Integer CLASS_START_FLOW = 0x00F20011;
	/** SetPropertyMessage. */
	Integer CLASS_SET_PROPERTY = 0x00F20012;
	/** LoadModulesMessage. */
	Integer CLASS_LOAD_MODULES = 0x00F20013;
	/** ConfigurationRequest. */
	Integer CLASS_CONFIGURATION = 0x00F20014;
	/** SingleProviderSetupFlow. */
	Integer CLASS_SINGLE_SETUP = 0x00F20015;
	/** InitRequest. */
	Integer CLASS_INIT = 0x00F20016;
	/** MultiProviderSetupFlow. */
	Integer CLASS_MULTI_SETUP = 0x00F20017;
	/** ItemListMessage. */
	Integer CLASS_ITEM_LIST = 0x00F20018;
	/** PurchaseTicketMessage. */
	Integer CLASS_PURCHASE_TICKET = 0x00F20019;

}
