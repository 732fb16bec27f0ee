/*
 * Shows an HTML interstitial ad full screen in portrait. The HTML arrives in the "data" extra and
 * the click target in the "url" extra. onCreate loads the HTML into a transparent WebView,
 * configures it and wires the close button to finish the activity. Where WViewClient is installed,
 * links tapped inside the page open outside the app through an ACTION_VIEW intent. touch_Listener
 * does the same with the "url" extra and falls back to defaultAd_ClickUrl when that extra is null.
 */
package app.phone.speedbooster.ad;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import app.phone.speedbooster.R;

public class PotraitWebViewActivity extends Activity{
	private WebView web_View;
	private String url = null;
	private String data = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android throws if window features are requested after setContentView, so these calls
		// come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.vertical_layout);

		Bundle extras = getIntent().getExtras();

		// Without extras, nothing is loaded and the close button gets no listener.
		if(extras!=null)
		{
	    url = extras.getString("url");
		data = extras.getString("data");

	// For Interstital Webview	
	WebView web_View= (WebView)findViewById(R.id.webView_intertital);
	// The page comes from the extra's string rather than from a URL the WebView fetches.
	web_View.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
	configure_interstitalWebViews(web_View);
	Button close_btn = (Button)findViewById(R.id.closebutton);
	close_btn.setOnTouchListener(closeListener);
	
		}
	}
	
	public String defaultAd_ClickUrl = "http://www.sample-publisher.example";
	/** For Interstitial WebView **/
	 private void configure_interstitalWebViews(WebView web_View) {
		WebSettings webSettings = web_View.getSettings();
		web_View.getSettings().setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// At or below KitKat no client is set, so link taps there follow the WebView's default
		// handling instead of WViewClient.
		if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT)
		{
		web_View.setWebViewClient(new WViewClient());
		}
		web_View.setBackgroundColor(Color.TRANSPARENT);
		// Software rendering goes with the transparent background set just above.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
		 web_View.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
	}

	 private class WViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading the link itself; the link goes to
			// whichever app handles ACTION_VIEW.
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			 startActivity(intent);
			return true;
		}
	}
	 
	// Ad Click listener//
	 public OnTouchListener touch_Listener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only the press opens the target, but returning true for every action consumes the
			// whole gesture.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				try {
					String ad_url = url;
					if (ad_url == null) {
						ad_url = defaultAd_ClickUrl;
					} 
					Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(ad_url));
					startActivity(intent);
					// The ad closes as soon as the target has been launched.
					finish();
					

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			return true;
		}
	};
	
	 public OnTouchListener closeListener  = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			// Any touch event, including the first press, finishes the activity; the event is then
			// passed on to the button's own handling.
			finish();
			return 	v.onTouchEvent(event);
			
		}
	};
}
