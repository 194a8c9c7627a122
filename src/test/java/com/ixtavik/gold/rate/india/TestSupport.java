package com.ixtavik.gold.rate.india;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.ixtavik.gold.rate.india.eventBus.DownloadStatus;
import com.ixtavik.gold.rate.india.service.UserService;
import com.squareup.otto.Subscribe;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import ratesserver.RatesServer;

/**
 * Starts the rates-server stand-in once for the test run, on a copy of stubs/rates.csv that a test
 * may rewrite, and points the app at it before the app's networking classes load.
 */
public final class TestSupport {
    static RatesServer server;
    static Path csv;
    static String original;
    static int port;

    public static synchronized void startServer() throws Exception {
        if (original == null) {
            original = Files.readString(Path.of("stubs/rates.csv"));
            csv = Files.createTempFile("rates", ".csv");
        }
        if (server == null) {
            server = RatesServer.start(port, csv);
            port = server.port();
        }
        Files.writeString(csv, original);
        System.setProperty("rates.server", "http://127.0.0.1:" + server.port() + "/");
    }

    /** The server is down until the next startServer. */
    public static void stopServer() {
        server.stop();
        server = null;
    }

    public static void writeCsv(String text) throws Exception {
        Files.writeString(csv, text, StandardCharsets.UTF_8);
    }

    /** Runs the app's download of the city list, as the splash does, and waits for its status. */
    public static int download() throws Exception {
        final int[] status = {-1};
        Object listener = new Object() {
            @Subscribe
            public void onStatus(DownloadStatus downloadStatus) {
                status[0] = downloadStatus.getStatusCode();
            }
        };
        GoldApplication.getBusInstance().register(listener);
        try {
            new UserService(RuntimeEnvironment.getApplication()).getDownloadingService();
            waitFor(() -> status[0] >= 0);
        } finally {
            GoldApplication.getBusInstance().unregister(listener);
        }
        return status[0];
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the pager to a page and returns the view of that page's fragment. */
    public static View page(FragmentManager fragments, ViewPager2 pager, int position) throws InterruptedException {
        pager.setCurrentItem(position, false);
        waitFor(() -> true);
        return fragments.findFragmentByTag("f" + position).getView();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
