/*
 * Serves the ad requests from a local HTTP server bound to the host, port and path of the app's
 * ad_server_url string, so Ad_Manager and ConnectionHandler reach it. The interstitial path
 * answers with the fixed HTML page and records the User-Agent and the number of requests. /form
 * records what was posted, and /ad.png returns whatever bytes a test has put in png. The tests
 * check that a loaded interstitial opens only in the foreground and once per load, that the third
 * Adcounter call brings one, and that forms are posted and images fetched.
 */
package app.phone.speedbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import app.phone.speedbooster.ad.Ad_Manager;
import app.phone.speedbooster.ad.ConnectionHandler;
import app.phone.speedbooster.ad.PotraitWebViewActivity;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The house interstitial from the ad server of the app's setting, and the ad requests. */
@RunWith(RobolectricTestRunner.class)
public class HouseAdTest {

	private static final String HTML = "<html><body>\n<h2>Speed Booster PRO</h2>\n<p>No ads, and a boost\non every start.</p>\n</body></html>\n";

	private Application app;
	private HttpServer server;
	private String base;
	/**
	 * These are written on the server's threads and read on the test thread, hence the atomic
	 * counter and the volatile fields.
	 */
	private final AtomicInteger interstitialRequests = new AtomicInteger();
	private volatile String userAgent;
	private volatile String formRequest;
	private volatile byte[] png;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetAppState();
		app = RuntimeEnvironment.getApplication();
		URL setting = new URL(app.getString(R.string.ad_server_url));
		// This keeps only the scheme, host and port; the /form and /ad.png paths are appended to
		// it.
		base = setting.getProtocol() + "://" + setting.getHost() + ":" + setting.getPort();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(setting.getHost()), setting.getPort()), 0);
		server.createContext(setting.getPath(), ex -> {
			userAgent = ex.getRequestHeaders().getFirst("User-Agent");
			reply(ex, HTML.getBytes(StandardCharsets.UTF_8));
			interstitialRequests.incrementAndGet();
		});
		server.createContext("/form", ex -> {
			formRequest = ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Content-Type") + " "
					+ new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			reply(ex, "{\"saved\":true}".getBytes(StandardCharsets.UTF_8));
		});
		// png stays null until postsFormsAndFetchesImages fills it, so only that test may request
		// this path.
		server.createContext("/ad.png", ex -> reply(ex, png));
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private static void reply(HttpExchange ex, byte[] body) throws java.io.IOException {
		// The exact body length goes out as the content length, and closing the stream ends the
		// exchange.
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private Intent awaitInterstitial() throws InterruptedException {
		Intent[] opened = new Intent[1];
		// This is polled because the ad arrives from another thread; each read takes the intent
		// off the queue.
		TestSupport.waitFor("the interstitial", () -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(new ComponentName(app, PotraitWebViewActivity.class), opened[0].getComponent());
		assertTrue((opened[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals(HTML, opened[0].getStringExtra("data"));
		return opened[0];
	}

	@Test
	public void loadedInterstitialOpensInTheForegroundOncePerLoad() throws Exception {
		Ad_Manager ads = Ad_Manager.getAdInstance(app);
		ads.start_Ads();
		ads.showAds(true);
		// With the network reported as not connected the first load sends nothing, so only the
		// second reaches the server and one request is expected.
		TestSupport.setNetwork(ConnectivityManager.TYPE_WIFI, 0, false);
		ads.loadSelfIntertital(false); // no request
		TestSupport.setNetwork(ConnectivityManager.TYPE_WIFI, 0, true);
		ads.loadSelfIntertital(false);
		// The HTML is kept on the main thread only: when the foreground call opens it, the
		// background call just before had it too.
		TestSupport.waitFor("the interstitial to arrive", () -> {
			ads.isBackground(true);
			ads.showAdsNow();
			// Every pass requires the background call to open nothing, even once the HTML is
			// there.
			assertNull("opened in the background", shadowOf(app).getNextStartedActivity());
			ads.isBackground(false);
			ads.showAdsNow();
			// peek leaves the intent queued for awaitInterstitial to take and check.
			return shadowOf(app).peekNextStartedActivity() != null;
		});
		Intent opened = awaitInterstitial();
		assertEquals(Splash_Call_Activity.AD_USERAGENT, userAgent);
		assertEquals("requests", 1, interstitialRequests.get());
		ads.showAdsNow();
		// A shown interstitial is spent, so another call opens nothing until the next load.
		assertNull("opened twice", shadowOf(app).getNextStartedActivity());

		// The screen shows the HTML; a link goes to the browser; close finishes it.
		Activity screen = Robolectric.buildActivity(PotraitWebViewActivity.class, opened).setup().get();
		WebView web = (WebView) screen.findViewById(R.id.webView_intertital);
		assertEquals(HTML, shadowOf(web).getLastLoadDataWithBaseURL().data);
		// Returning true keeps the link out of the WebView; the screen starts an ACTION_VIEW
		// intent for it instead.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/pro"));
		Intent link = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " https://example.com/pro", link.getAction() + " " + link.getDataString());
		long now = SystemClock.uptimeMillis();
		// A bare ACTION_DOWN on the close button is enough to finish the screen.
		screen.findViewById(R.id.closebutton).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void everyThirdScreenLoadsAndShowsTheInterstitial() throws Exception {
		TestSupport.setNetwork(ConnectivityManager.TYPE_WIFI, 0, true);
		Ad_Manager.getAdInstance(app).start_Ads();
		Ad_Manager.getAdInstance(app).showAds(true);
		Splash_Call_Activity counter = new Splash_Call_Activity();
		// Only the third of three calls is expected to load and show the interstitial, with one
		// request in all.
		counter.Adcounter(app);
		counter.Adcounter(app);
		counter.Adcounter(app);
		awaitInterstitial();
		assertEquals("requests", 1, interstitialRequests.get());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void postsFormsAndFetchesImages() throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		form.put("package", "app.phone.speedbooster");
		// Space, & and = must be URL-encoded, or the split into pairs below would cut the value
		// apart.
		form.put("note", "a b&c=d");
		assertEquals("{\"saved\":true}", ConnectionHandler.sendAppPostData(base + "/form", new HashMap<String, String>(form)));
		// A limit of three keeps everything after the content type together as the body.
		String[] request = formRequest.split(" ", 3);
		assertEquals("POST", request[0]);
		assertTrue(request[1], request[1].startsWith("application/x-www-form-urlencoded"));
		Map<String, String> posted = new HashMap<String, String>();
		for (String pair : request[2].split("&")) {
			String[] kv = pair.split("=", 2);
			posted.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
		}
		assertEquals(form, posted);

		// Native graphics mode on this test makes the PNG really encoded and decoded, so pixels
		// can be compared.
		Bitmap made = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		made.eraseColor(Color.RED);
		// One blue corner on red catches flipped or rotated images: (0,0) must stay blue and (2,1)
		// red.
		made.setPixel(0, 0, Color.BLUE);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		made.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		png = bytes.toByteArray();
		Bitmap got = ConnectionHandler.get_AdsImagesFromUrl(base + "/ad.png");
		assertEquals(3, got.getWidth());
		assertEquals(2, got.getHeight());
		assertEquals(Color.BLUE, got.getPixel(0, 0));
		assertEquals(Color.RED, got.getPixel(2, 1));
	}
}
