/*
 * Runs AdRepository.loadAdConfig against a local MockWebServer and checks which ad ids and items
 * survive. Setup points RetrofitClient at the server through a system property and seeds each id
 * with an "old-" value, so an overwrite shows. Teardown moves the property to another local
 * address and stops the server. load() waits because the answer is handled on OkHttp's own thread,
 * and the asserts would otherwise race it.
 */
package navbar.customenav.assistivetouch.navigation.back.home.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class AdRepositoryTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void pointAtLocalServer() throws Exception {
        server.start();
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server.url("/").toString());
        AdRepository.interstitialId = "old-i";
        AdRepository.nativeId = "old-n";
        AdRepository.bannerId = "old-b";
        AdRepository.purchaseItemId = "old-p";
    }

    @After
    public void restore() throws Exception {
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://127.0.0.1:9/");
        server.shutdown();
    }

    /** Loads the config and waits until Retrofit's callback on OkHttp's thread has returned. */
    private static void load() throws Exception {
        AdRepository.loadAdConfig();
        // The static retrofit field is read by reflection; its call factory is the OkHttpClient
        // whose dispatcher is polled.
        Field field = RetrofitClient.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) ((Retrofit) field.get(null)).callFactory();
        long end = System.currentTimeMillis() + 10000;
        // Polls every 20 ms for up to 10 s, and returns at once when nothing is running or queued.
        while (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer in 10 s");
            Thread.sleep(20);
        }
    }

    /** Job 22: the Navigation JSON is fetched, the list kept, the ids taken from its first entry. */
    @Test
    public void loadKeepsListAndTakesIdsFromFirstEntry() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":["
                + "{\"admob_interstitial\":\"i1\",\"admob_native\":\"n1\",\"admob_banner\":\"b1\",\"ispurchaseItem\":\"1\"},"
                + "{\"admob_interstitial\":\"i2\",\"admob_native\":\"n2\",\"admob_banner\":\"b2\",\"ispurchaseItem\":\"0\"}]}"));
        load();
        assertEquals("/sampleuser/samplerepo/main/Navigation", server.takeRequest().getPath());
        assertEquals(2, AdRepository.navigationItems.size());
        // None of the second entry's values (i2, n2, b2, "0") may reach an id.
        assertEquals("i1", AdRepository.interstitialId);
        assertEquals("n1", AdRepository.nativeId);
        assertEquals("b1", AdRepository.bannerId);
        assertEquals("1", AdRepository.purchaseItemId);
    }

    /** An error body and a failed connection both leave the earlier ids. */
    @Test
    public void errorBodyAndFailureKeepOldIds() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404).setBody("{\"data\":[{\"admob_banner\":\"x\"}]}"));
        load();
        // The 404 body carries a banner "x", yet after the single request no items are kept, so an
        // error body is not read as data.
        assertEquals(1, server.getRequestCount());
        assertEquals(0, AdRepository.navigationItems.size());

        // A stopped server makes the next fetch fail to connect, which is the second path checked
        // below.
        server.shutdown();
        load();
        assertEquals("old-i", AdRepository.interstitialId);
        assertEquals("old-n", AdRepository.nativeId);
        assertEquals("old-b", AdRepository.bannerId);
        assertEquals("old-p", AdRepository.purchaseItemId);
    }
}
