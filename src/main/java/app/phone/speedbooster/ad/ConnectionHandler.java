/*
 * Blocking HTTP helpers that load an ad image as a Bitmap, read a response body with GET, send a
 * GET and discard its body, or POST a map as form fields and return the reply. Every request sends
 * the user agent from Splash_Call_Activity.AD_USERAGENT. Each method catches its own failures, so
 * callers get null instead of an exception. No method starts a thread, so on the Android main
 * thread the network call fails and the method returns null.
 */
package app.phone.speedbooster.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.phone.speedbooster.Splash_Call_Activity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ConnectionHandler {

	public  static Bitmap get_AdsImagesFromUrl(String url) {
		Bitmap bitmapCall = null;
	
		try {
			java.net.URL url2 = new java.net.URL(url);

			HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
			conn.setRequestProperty("User-Agent", Splash_Call_Activity.AD_USERAGENT);
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			// decodeStream returns null when the bytes cannot be decoded as an image, so a null
			// result means either a network failure or an unusable body.
			bitmapCall = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();

		} catch (Exception ex) {
			
			ex.printStackTrace();
			
		}
	// Still null if any step above threw.
	return bitmapCall;
	}
     

	public static String getAppDataFrmUrl(String url) {
		HttpClient httpClient = new DefaultHttpClient();

		HttpGet httpGet = new HttpGet(url);
		httpGet.setHeader("User-Agent", Splash_Call_Activity.AD_USERAGENT);
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		try {
			// The status code is not checked, so the body of an error page is returned like any
			// other body.
			httpResponse = httpClient.execute(httpGet);
			httpEntity = httpResponse.getEntity();
			InputStream is = httpEntity.getContent();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader reader = new BufferedReader(isr);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Each line gets its newline back, so a non-empty body always ends in '\n'.
				sb.append(line).append('\n');
			}
			reader.close();
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String get_DataFrmUrl2(String url) {
		HttpClient httpClient = new DefaultHttpClient();

		HttpGet httpGet = new HttpGet(url);
		httpGet.setHeader("User-Agent", Splash_Call_Activity.AD_USERAGENT);
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		try {
			httpResponse = httpClient.execute(httpGet);
			httpEntity = httpResponse.getEntity();
			InputStream is = httpEntity.getContent();
			// Only the request matters here: the body is closed unread, and the method returns
			// null whether or not the request succeeded.
			is.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String sendAppPostData(String url,HashMap<String,String> appHashMap) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost  = new HttpPost(url);
		httpPost.setHeader("User-Agent",Splash_Call_Activity.AD_USERAGENT);
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		try {
			// The 2 is only an initial capacity; the list grows to hold every entry in the map.
			List<NameValuePair>nameValuePairs = new ArrayList<NameValuePair>(2);
			Set<String>keys = appHashMap.keySet();

			// HashMap iteration order is unspecified, so the order of fields in the form body can
			// differ between runs.
			for(String key : keys) {
				nameValuePairs.add(new BasicNameValuePair(key, appHashMap.get(key)));
			}

			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			httpResponse = httpClient.execute(httpPost);
			httpEntity = httpResponse.getEntity();
			InputStream is = httpEntity.getContent();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader reader = new BufferedReader(isr);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Unlike getAppDataFrmUrl, lines are joined with no separator, so "a\nb" comes
				// back as "ab".
				sb.append(line);
			}
			reader.close();
			return sb.toString();
		} catch (Exception e) {
			
			// The failure is dropped, and the method falls through to return null.
			e.getLocalizedMessage();
		}
		return null;
	}
	
}
