/*
 * Runs the two ad services on Robolectric's paused main looper, moving its clock forward with pass
 * and sending start commands to see when an ad is shown. The interstitial service cycles through
 * three slots: once a cooldown has passed it shows one slot and loads the next. The counter
 * service reloads its one slot after showing it and announces each new cooldown by broadcast.
 */
package com.ixtavik.gold.rate.india.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdServicesTest {

    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Which slots are loaded, e.g. "100" for slot 1 alone. */
    private static String loaded(InterstitialService s) {
        return (s.mInterstitialAd1.isLoaded() ? "1" : "0") + (s.mInterstitialAd2.isLoaded() ? "1" : "0")
                + (s.mInterstitialAd3.isLoaded() ? "1" : "0");
    }

    @Test
    public void interstitialsShowAfterTheCooldownInTheOrderOneTwoThree() {
        ServiceController<InterstitialService> controller = Robolectric.buildService(InterstitialService.class).create();
        InterstitialService service = controller.get();
        assertEquals("100", loaded(service));
        controller.startCommand(0, 1);
        // Slot 1 is loaded at creation, but a command sent at once does not show it.
        assertEquals("100", loaded(service));
        pass(1100);
        controller.startCommand(0, 2);
        // After 1.1 s the same kind of command shows slot 1 and loads slot 2.
        assertEquals("010", loaded(service));
        pass(9000);
        controller.startCommand(0, 3);
        // The next show needs more than 9 s since the last one. At 9 s nothing moves; at 10.1 s
        // slot 3 takes over, and after another 10.1 s the cycle wraps back to slot 1.
        assertEquals("010", loaded(service));
        pass(1100);
        controller.startCommand(0, 4);
        assertEquals("001", loaded(service));
        pass(10100);
        controller.startCommand(0, 5);
        assertEquals("100", loaded(service));
        // The first broadcast is a countdown tick carrying the time left.
        Intent tick = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(InterstitialService.COUNTDOWN_BR, tick.getAction());
        assertTrue(tick.getLongExtra("countdown", 0) > 0);
        service.mInterstitialAd1.performClick();
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        assertTrue(events.get(events.size() - 1).msg.contains("inter_ad_opened"));
    }

    @Test
    public void counterAdShowsOnceItsCooldownIsOverAndLoadsAgain() {
        ServiceController<CounterAdService> controller = Robolectric.buildService(CounterAdService.class).create();
        CounterAdService service = controller.get();
        assertTrue(service.mInterstitialAd1.isLoaded());
        List<Intent> ticks = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        controller.startCommand(0, 1);
        int cooldowns = ticks.size();
        pass(1100);
        // For the first 1.1 s after the command no further broadcast is sent.
        assertEquals(cooldowns, ticks.size());
        controller.startCommand(0, 2);
        // Shown and closed at once: the closing loads the slot again and starts a new cooldown.
        assertTrue(service.mInterstitialAd1.isLoaded());
        assertEquals(cooldowns + 1, ticks.size());
    }
}
