/*
 * Builds a LicenceManager on a transport and registry and runs it against BackendStub, which
 * serves the two-entry catalogue in DATA. manager registers a handler for each licence message
 * class on a fresh ClassRegistry, so that messages arriving through the transport reach the
 * manager through CacheUpdateHandler, TicketHandler and ListLicenceHandler. The tests check the
 * catalogue order, that a ticket request ends in TicketException, and that the catalogue and
 * stored licences are still listed by a new manager built after the server has stopped.
 */
package com.solsalor.plugin.charon.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solsalor.client.analytics.FlexionAnalytics;
import com.solsalor.client.context.FileStorageImpl;
import com.solsalor.client.logging.LoggerFactory;
import com.solsalor.client.request.RequestClient;
import com.solsalor.client.ticket.DefaultHandler;
import com.solsalor.client.transport.ActionClient;
import com.solsalor.client.transport.DefaultRequestFactory;
import com.solsalor.client.transport.ServerConfig;
import com.solsalor.client.ui.ClassRegistryFactory;
import com.solsalor.plugin.charon.licence.exception.TicketException;
import com.solsalor.plugin.charon.impl.CacheUpdateHandler;
import com.solsalor.plugin.charon.impl.ListLicenceHandler;
import com.solsalor.plugin.charon.impl.TicketHandler;
import com.solsalor.plugin.charon.licence.Licence;
import com.solsalor.plugin.charon.licence.LicenceDetails;
import com.solsalor.plugin.charon.licence.LicenceType;
import com.solsalor.plugin.charon.licence.adapter.LicenceStorage;
import com.solsalor.shared.ClassRegistry;
import com.solsalor.shared.DispatchingHandler;
import com.solsalor.shared.Platform;
import com.solsalor.shared.PlatformCallback;
import com.solsalor.shared.ResultCodes;
import com.solsalor.shared.config.value.SettingValue;
import com.solsalor.shared.context.SharedContext;
import com.solsalor.shared.protocol.charon.message.ConsumeRequest;
import com.solsalor.shared.protocol.charon.message.CreateLicenceRequest;
import com.solsalor.shared.protocol.charon.message.LicenceData;
import com.solsalor.shared.protocol.charon.message.LicenceListRequest;
import com.solsalor.shared.protocol.charon.message.LicenceUpdateRequest;
import com.solsalor.shared.protocol.charon.message.TicketRequest;
import com.solsalor.shared.protocol.charon.message.TicketResponse;
import com.solsalor.shared.protocol.charon.message.UpdateCacheRequest;
import com.solsalor.shared.storage.FileStorageStorage;
import com.solsalor.stub.backend.BackendStub;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The licence facade over the transport, against the backend stand-in (a licence server that
 * always refuses), wired as CharonPlugin.getDelegate wires it.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceManagerTest {

    /**
     * DATA is lenient JSON with unquoted keys and single quotes, which org.json accepts. The trial
     * has displayOrder 1 and the full game 2, but the list holds them the other way round, so the
     * first test shows the order comes from displayOrder, not from the list.
     */
    private static final String DATA = "{catalogue: [{id: 7, type: 2, displayOrder: 2, itemId: 'full.game'},"
            + " {id: 8, type: 1, displayOrder: 1, itemId: 'trial'}]}";

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStub(new JSONObject(DATA));
        backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private LicenceManager manager(final String url) throws Exception {
        ClassRegistry registry = ClassRegistryFactory.create();
        registry.setCallback(new PlatformCallback(Platform.CHARON));
        registry.addHandler(new DispatchingHandler(registry));
        // The settings return the URL only for CODE_655374 and a SettingValue holding null for
        // every other key.
        SharedContext settings = new SharedContext() {
            @Override
            public SettingValue get(Integer key) {
                return new SettingValue(ResultCodes.CODE_655374.equals(key) ? url : null);
            }
        };
        ActionClient transport = new ActionClient(new ServerConfig(settings), registry,
                new FlexionAnalytics(RuntimeEnvironment.getApplication(), null), new DefaultRequestFactory());
        // The manager is created before the bindings because three of the handlers take it as an
        // argument.
        LicenceManager manager = new LicenceManager(new LicenceStorage(),
                new ServiceLicenceClient(new RequestClient(transport)), new LoggerFactory(),
                new FileStorageStorage(new FileStorageImpl(RuntimeEnvironment.getApplication()), "licences"));
        // Classes bound to DefaultHandler get no path into the manager; only the update,
        // ticket-response and list messages are routed to it.
        registry.bindWithLoader(ResultCodes.CODE_458869, CreateLicenceRequest.class, new DefaultHandler());
        registry.bindWithLoader(ResultCodes.CODE_458870, LicenceUpdateRequest.class, new CacheUpdateHandler(manager));
        registry.bindWithLoader(ResultCodes.CODE_458871, ConsumeRequest.class, new DefaultHandler());
        registry.bindWithLoader(ResultCodes.CODE_458867, TicketRequest.class, new DefaultHandler());
        registry.bindWithLoader(ResultCodes.CODE_458868, TicketResponse.class, new TicketHandler(manager));
        registry.bindWithLoader(ResultCodes.CODE_458865, UpdateCacheRequest.class, new DefaultHandler());
        registry.bindWithLoader(ResultCodes.CODE_458866, LicenceListRequest.class, new ListLicenceHandler(manager));
        return manager;
    }

    @Test
    public void theCatalogueComesInDisplayOrderAndNoLicenceIsGranted() throws Exception {
        LicenceManager manager = manager(backend.getBaseUrl() + "main");

        List details = manager.getLicenceDetails();

        assertEquals(2, details.size());
        assertEquals("trial", ((LicenceDetails) details.get(0)).getItemId());
        assertEquals(LicenceType.FREE_TRIAL, ((LicenceDetails) details.get(0)).getType());
        assertEquals("full.game", ((LicenceDetails) details.get(1)).getItemId());
        // The server grants nothing, so no licence is held after the catalogue arrives.
        assertTrue(manager.getLicences().isEmpty());
    }

    @Test
    public void aTicketIsRefused() throws Exception {
        LicenceManager manager = manager(backend.getBaseUrl() + "main");
        LicenceDetails trial = (LicenceDetails) manager.getLicenceDetails().get(0);

        try {
            // registerLicenceDetails must throw TicketException; returning normally reaches fail.
            manager.registerLicenceDetails(trial);
            fail("the licence server gave a ticket");
        } catch (TicketException expected) {
        }
    }

    @Test
    public void theCatalogueOutlivesARestartWithTheServerDown() throws Exception {
        // The first manager fetches the catalogue while the server runs; the second is built after
        // stop, so its two entries can only come from what the first one stored.
        manager(backend.getBaseUrl() + "main").getLicenceDetails();
        backend.stop();

        List details = manager(backend.getBaseUrl() + "main").getLicenceDetails();

        assertEquals(2, details.size());
        assertEquals("trial", ((LicenceDetails) details.get(0)).getItemId());
    }

    @Test
    public void storedLicencesAreListedUntilTheyExpire() throws Exception {
        LicenceManager manager = manager(backend.getBaseUrl() + "main");
        // now is read once, so the offsets of both timed licences share the same base.
        long now = System.currentTimeMillis();
        // The fourth values are -1, now + 60000 and now - 1; after a restart with the server down
        // only ids 1 and 2 are expected, so the licence whose value has already passed is dropped
        // while -1 and the future time are kept.
        manager.updateLicence(new LicenceData(1, 2, "never", -1L, -1L, 1, 11));
        manager.updateLicence(new LicenceData(2, 1, "later", now + 60000, 60000, 0, 12));
        manager.updateLicence(new LicenceData(3, 1, "over", now - 1, 60000, 0, 13));
        backend.stop();

        List licences = manager(backend.getBaseUrl() + "main").getLicences();

        assertEquals(2, licences.size());
        // Ids 1 then 2 are expected, the order in which they were stored.
        assertEquals(1, ((Licence) licences.get(0)).getId());
        assertEquals(2, ((Licence) licences.get(1)).getId());
    }
}
