/*
 * Drives the splash screen under Robolectric against the local test server from TestSupport and
 * checks where each launch leads. A first run goes to the city picker, and a saved city position
 * goes to the main screen. Failures show an alert dialog whose title names the problem: no
 * network, an empty city list or a failed request. Each test launches through launchAndWait, which
 * keeps the controller in the splash field so tearDown can take the last launched activity down.
 */
package com.ixtavik.gold.rate.india.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.ixtavik.gold.rate.india.TestSupport;
import com.ixtavik.gold.rate.india.firebase.Config;
import com.ixtavik.gold.rate.india.service.CounterAdService;
import com.ixtavik.gold.rate.india.service.InterstitialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    ActivityController<SplashActivity> splash;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Destroys whichever splash the test launched last; every test here calls launchAndWait
        // first, so the field is set by then.
        splash.pause().stop().destroy();
    }

    private ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private Intent launchAndWait() throws Exception {
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // A launch ends either by routing or by failing, so the wait stops on whichever comes
        // first: a started activity or an alert dialog. peek leaves the intent queued for the get
        // below.
        TestSupport.waitFor(() -> app().peekNextStartedActivity() != null
                || ShadowAlertDialog.getLatestAlertDialog() != null);
        return app().getNextStartedActivity();
    }

    private String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        return shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void firstLaunchSavesTheCitiesAndOpensThePicker() throws Exception {
        Intent next = launchAndWait();
        assertEquals(CityActivity.class.getName(), next.getComponent().getClassName());
        // The download is stored before routing, so the five saved categories can be read as soon
        // as the picker intent exists.
        assertEquals(5, new BaseActivity().getAllCategory().size());
        assertTrue(splash.get().isFinishing());
        // Both ad services are started on launch, the interstitial one first; each get call takes
        // the next queued service intent.
        assertEquals(InterstitialService.class.getName(), app().getNextStartedService().getComponent().getClassName());
        assertEquals(CounterAdService.class.getName(), app().getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void savedCityOpensTheMainScreen() throws Exception {
        // A saved city position sends the launch to the main screen instead of the picker.
        Config.setPrefCityPos(RuntimeEnvironment.getApplication(), "2");
        assertEquals(MainActivity.class.getName(), launchAndWait().getComponent().getClassName());
    }

    @Test
    public void aFinishedSplashNoLongerRoutesOnALaterDownload() throws Exception {
        launchAndWait();
        splash.pause().stop().destroy();
        // The first splash is destroyed before a second launch downloads again. launchAndWait
        // takes the second splash's own route, so any further started activity could only come
        // from the destroyed one.
        launchAndWait();
        assertNull(app().getNextStartedActivity());
    }

    @Test
    public void noNetworkAsksToOpenTheSettingsAndRetriesOnReturn() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before the splash checks it.
        shadowOf(cm).setActiveNetworkInfo(null);
        launchAndWait();
        assertEquals("Internet problem", dialogTitle());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> app().peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_SETTINGS, app().getNextStartedActivity().getAction());
        // On coming back from settings, the resume retries by finishing this splash and starting a
        // fresh one.
        splash.pause().resume();
        assertTrue(splash.get().isFinishing());
        assertEquals(SplashActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyCityListIsAServerFailure() throws Exception {
        // Only the header row, so the download parses to no cities.
        TestSupport.writeCsv("date,city_id,city_name,hot_city,gold22k,gold24k,silver\n");
        launchAndWait();
        assertEquals("Server Failure", dialogTitle());
    }

    @Test
    public void failedRequestIsAResponseFailure() throws Exception {
        // With the server down the request itself fails, which brings a different title than an
        // empty answer does.
        TestSupport.stopServer();
        launchAndWait();
        assertEquals("Response Failure", dialogTitle());
    }
}
