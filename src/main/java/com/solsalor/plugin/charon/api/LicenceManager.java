/*
 * Keeps an in-memory licence store in step with the licence service and with persisted storage.
 * Each public operation first sends a request through the LicenceClient. It then reads the outcome
 * from the store or the ticket queue, which the server reply handlers fill through handleResponse,
 * updateLicence(LicenceData) and updateLicences. Every change from those handlers is written back
 * as JSON under one storage key, and the constructor loads that JSON. Read operations still answer
 * from the store when the refresh request fails.
 */
package com.solsalor.plugin.charon.api;

import com.solsalor.plugin.charon.licence.exception.ConsumeException;
import com.solsalor.plugin.charon.licence.exception.LicenceException;
import com.solsalor.plugin.charon.licence.exception.TicketException;
import com.solsalor.plugin.charon.licence.exception.UpdateCacheException;
import com.solsalor.plugin.charon.licence.Licence;
import com.solsalor.plugin.charon.licence.LicenceDetails;
import com.solsalor.plugin.charon.licence.LicenceTicket;
import com.solsalor.plugin.charon.licence.adapter.LicenceAdapter;
import com.solsalor.plugin.charon.licence.adapter.LicenceDetailsAdapter;
import com.solsalor.plugin.charon.licence.adapter.LicenceStorage;
import com.solsalor.sdk.billing.Purchase;
import com.solsalor.shared.ResultCodes;
import com.solsalor.shared.protocol.charon.message.LicenceData;
import com.solsalor.shared.protocol.charon.message.LicenceDetailsData;
import com.solsalor.shared.storage.Storage;
import com.solsalor.shared.storage.StorageException;
import com.solsalor.shared.storage.value.StorageValue;
import com.solsalor.client.logging.Logger;
import com.solsalor.client.logging.LoggerFactory;
import com.solsalor.util.LogTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * Central licence cache. Server replies arrive through the handler interfaces and are read back by
 * the licence.LicenceManager methods right after each request.
 */
public class LicenceManager implements ResponseHandler, LicenceUpdateListener, LicenceUpdater, com.solsalor.plugin.charon.licence.LicenceManager {

	private final LicenceStorage store;		
	private final LicenceClient service;
	/**
	 * Tickets queued by handleResponse; registerLicenceDetails takes the first one and clears the rest.
	 */
	private final List responses;
	private final Logger log;
	private final Storage storage;
		
	@SuppressWarnings("unchecked")
	public LicenceManager(
	        LicenceStorage store, 
	        LicenceClient service,
	        LoggerFactory loggerFactory,
	        Storage storage) throws JSONException {
		this.store = store;
		this.service = service;
		this.responses = new ArrayList();	
		this.log = loggerFactory.getLogger(LogTag.CHARON.getTag(LicenceManager.class));
		this.storage = storage;

		// Runs after every field is set because restore needs both storage and store. A
		// JSONException from bad persisted data aborts construction.
		restore();
	}
    
	/**
	 * Wraps each LicenceData in a LicenceAdapter in input order; any other element type throws
	 * ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	private List toDetails(List from) {
		
		final List result = new ArrayList();
		
		for(Iterator i = from.iterator(); i.hasNext(); )
		{
			final LicenceData licence = (LicenceData)i.next();
			result.add(toLicence(licence));
		}
		
		return result;
	}
	
	private Licence toLicence(LicenceData from) {
		return new LicenceAdapter(from);
	}    
	
    /**
     * Builds a new list of LicenceDetailsAdapter wrappers and sorts it by display order, so the
     * input list is left unchanged.
     */
    @SuppressWarnings("unchecked")
    private List sortLicences(List licenceDetails)
    {
		List result = new ArrayList();
		
		for (Iterator i = licenceDetails.iterator(); i.hasNext();)
		{
			final LicenceDetailsData data = (LicenceDetailsData)i.next();
			final LicenceDetails details = new LicenceDetailsAdapter(data);
			result.add(details);
		}
		
		Collections.sort(result, new LicenceComparator(this));
		return result;
    }

	/**
	 * Serialises the whole store and overwrites the value under the LICENCE_STORE key. A failed
	 * commit is only logged, so the in-memory store keeps the change even when storage does not.
	 */
	private void persist() {
		
		final String json = store.toJson();		
		final StorageValue value = new StorageValue(ResultCodes.LICENCE_STORE, json);
	
		storage.put(value);
		
		try { 
		    storage.commit();
		} 
		catch (StorageException e) {
		    log.error("Failed to persist storage!", e);
		}
	}

	/**
	 * Loads the store only when the key holds something other than the DEFAULT sentinel, so on a
	 * first run the store stays as it was built.
	 */
	private void restore() throws JSONException {
		
		final StorageValue value = storage.get(ResultCodes.LICENCE_STORE, StorageValue.DEFAULT);
		
		if (! StorageValue.DEFAULT.equals(value)) {
		    
		    final String json = value.getValue();
		    store.fromJson(json);
		}
	}
	
	/**
	 * Works only if the ticket reply has been queued by the time requestTicket returns; an empty
	 * queue means no reply arrived.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public LicenceTicket registerLicenceDetails(LicenceDetails details) {
		
		service.requestTicket(details);
		
		List answers = responses;
		
		if (answers.isEmpty()) {
			throw new TicketException("Got no response from server!");
		}
		else {
			final LicenceTicket result = (LicenceTicket) responses.get(0);
			responses.clear(); // cleanup
			return result;
		}
	}
        
	@SuppressWarnings("unchecked")
	@Override
	public Licence createLicence(LicenceTicket ticket, Purchase purchase, String receipt, byte[] signature) {
	
		service.requestLicence(ticket, purchase, receipt, signature);
			
		// get it from the cache.
		
		for (Iterator i = store.getLicences().iterator(); i.hasNext();) {
			
			final LicenceData licence = (LicenceData)i.next();
			// Picks the first cached licence whose ticket id matches this ticket's id. No match
			// means the licence reply never reached the store during requestLicence.
			if (ticket.getId() == (licence.getTicketId())) {			 
				return new LicenceAdapter(licence);
			} 
		}

		throw new LicenceException("Got no response from server!");
	}

	/**
	 * A ConsumeException from the client is treated as being offline, and the cached copy is then
	 * marked consumed and persisted here. After a successful request, the cached entry is returned
	 * as it stands.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Licence updateLicence(Licence licence) {
				
		boolean offline = false;
		
		try {
			service.consumeLicence(licence);
		}
		catch(ConsumeException e) {
			
			log.debug("Offline consume");
			offline = true;
		}
		
		// get it from the cache.
		
		for (Iterator i = store.getLicences().iterator(); i.hasNext();) {
			
			final LicenceData data = (LicenceData)i.next();
			if (licence.getId() == (data.getId())) {			 
				
			    // update the local cache.
			    if (offline) {
			        data.markConsumed();
					persist();
				}
				
				return new LicenceAdapter(data);
			} 
		}		
		
		// Reached whether online or offline when the id is not in the store, so an offline consume
		// of an unknown licence still fails.
		throw new ConsumeException("Licence not found!");
	}

	/**
	 * Refreshes through the service and keeps the current store if that works; otherwise it
	 * reloads the store from persisted JSON, which may throw JSONException.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List getLicences() throws JSONException {
		
		try {	
			service.updateCache(store.getLicences());
		} 
		catch(UpdateCacheException e) {
			
			log.error("Failed to update cache", e);			
			// Fall back to the cache in storage.
			restore();
		}
		
		// get it from the cache.
		final List all = toDetails(store.getLicences());
		
		
		// filter
		final List result = new ArrayList();
		final Date now = new Date();
		for (Iterator i = all.iterator(); i.hasNext();) {
			
			final Licence licence = (Licence)i.next();
			final long expiryTime = licence.getExpiryTime();
			final Date date = new Date(expiryTime);
						
			// Keeps a licence when its expiry is -1, whatever the time, or strictly after now. For
			// example, an expiry equal to the current millisecond is dropped because after() is
			// strict.
			if ((-1L) == expiryTime || date.after(now)) {
			    result.add(licence);		
			}
		}
				
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleResponse(LicenceTicket ticket) {		
		// Only appends. Tickets that arrive with no pending request stay queued, and the next
		// registerLicenceDetails returns the oldest one.
		responses.add(ticket);
	}
	
	/**
	 * Called for a single server-pushed licence; the whole store is persisted, not just this
	 * entry.
	 */
	@Override
	public void updateLicence(LicenceData licence) {
		log.debug("Update licence '" + licence + "'");
		
		// update the licence cache.
		store.addLicence(licence);
		persist();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void updateLicences(List licenceDetails, List licences) {
		log.debug("Got " + licences.size() + " licences and " + 
				licenceDetails.size() + " licence details");
		
		// update the licence cache.
		store.replace(licenceDetails, licences);
		persist();
	}

	/**
	 * Unlike getLicences, a failed refresh is only logged with no reload from storage, and details
	 * come back sorted by display order with no expiry filtering.
	 */
	@Override
    public List getLicenceDetails() {
		
		try {	
			service.updateCache(store.getLicences());
		} 
		catch(UpdateCacheException e) {
			
			log.error("Failed to update cache", e);			
		}
		
		return sortLicences(store.getLicenceDetails());
    }
    
}
