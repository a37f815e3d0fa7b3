package com.solsalor.plugin.charon.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;

import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.stub.backend.BackendStub;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

/**
 * The licence gate from the launcher, with the backend stand-in (a licence server that refuses
 * every ticket and licence) answering from the start data.
 */
@RunWith(RobolectricTestRunner.class)
public class GateTest {

    private BackendStub backend;
    private GateDriver app;

    @Before
    public void setUp() throws Exception {
        GateDriver.reset();
        backend = BackendStub.start(new File("start/data.json"));
        System.setProperty("backend.url", backend.getBaseUrl());
        app = new GateDriver();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        GateDriver.reset();
    }

    private static Class state() {
        return DefaultClientContext.getInstance().getSunshineSession().getStateClass();
    }

    private void assertQuit() {
        for (ActivityController activity : app.activities) {
            assertTrue(activity.get() + " still runs", ((Activity) activity.get()).isFinishing());
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private GateDriver paymentWall() throws Exception {
        app.launch().tap("English");
        String wall = app.screen();
        assertTrue(wall, wall.contains("Full game\n€2.99\nFree trial\n"));
        assertEquals(ItemDetailsFlow.class, state());
        return app;
    }

    @Test
    public void noLicenceShowsTheCatalogueAndABuyIsRefusedThenOkQuits() throws Exception {
        paymentWall().tap("Full game");
        assertTrue(app.screen(), app.screen().contains("Could not connect"));
        assertEquals(ConnectionErrorStep.class, state());

        app.tap("OK");
        assertQuit();
    }

    @Test
    public void aRefusedFreeTrialThenBackQuits() throws Exception {
        paymentWall().tap("Free trial");
        assertTrue(app.screen(), app.screen().contains("Could not connect"));

        app.back();
        assertQuit();
    }

    @Test
    public void backOnThePaymentWallQuits() throws Exception {
        paymentWall().back();
        assertQuit();
    }
}
