/*
 * Shows how much RAM is in use, scans running apps in the background and lets the user stop the
 * ticked ones, then switches to a result screen with the share of RAM freed. onCreate sizes views
 * from the screen height and width and starts LoadingApps. Its onPostExecute fills the list, sums
 * each app's memory into memoryClean and starts two timers: one counts the shown number up to
 * memoryClean, the other grows three wave views, which share one height, to a height chosen from
 * memoryClean's share of total RAM. The kill button and the row toggles appear only after both
 * timers finish, so a kill cannot start before adapter, level and memoryClean are set. A kill
 * shrinks the waves on a third timer; CallToAfterBoostedLayout then animates the arc, flips the
 * center panel and saves a timestamp and percent, so reopening within a minute shows the result
 * screen at once.
 */
package app.phone.speedbooster;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import app.phone.speedbooster.ad.Ad_Manager;
import app.phone.speedbooster.util.AppSharedPrefs;
import app.phone.speedbooster.util.DisplayNextView;
import app.phone.speedbooster.util.Flip3dAnimation;
import app.phone.speedbooster.util.ProgressBarAnimation;
import app.phone.speedbooster.util.Utility;

import com.triggertrap.seekarc.SeekArc;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class PhoneBoostActivity extends Activity {

	private static final String TAG = "m/m";
	/**
	 * Memory the boost would free, in the unit of each AppDetail's memory value. onPostExecute
	 * starts it as the sum over every listed app, the row toggles add or subtract through
	 * checkIncrementer and checkDecrementer, the counter timer counts up to it, and the result
	 * screen subtracts it from usg.
	 */
	private long memoryClean = 0L;
	private TextView headtitle, memunit, bottom_button;
	private TextView memory, subScript, superScript, actual; 
	private Timer counterTimer, timer;
	private ListView list;
	private List<AppDetail> listApp;
	private ImageView stop_procress;
	private ImageView img_animlist,afterboost_main_circle;	
	private UsageListAdapter adapter;
	private int sizeOfApp = 0;
	private int scrWidth = 0;
	private int scrHeight = 0;
	/**
	 * usg is RAM in use and total is total RAM, read once in onCreate and shown with an "mb"
	 * suffix. Every percentage and GB/MB label on this screen is derived from these two values.
	 */
	private float usg, total;
	/**
	 * Number shown in the big memory label. The counter timer raises it from 0 to memoryClean, and
	 * the kill timer lowers it from memoryClean toward 0.
	 */
	private int memorycounter = 0;
	/**
	 * True from creation until the first run of the kill timer that reaches the floor height. On
	 * that run the screen swaps to the result layout and CallToAfterBoostedLayout is scheduled;
	 * the flag also picks which root the two-argument applyRotation turns.
	 */
	private boolean isFirstImage = true;
	/**
	 * Picks which of the two flip panels the four-argument applyRotation turns. The seek arc
	 * listener inverts it after each flip, so flips alternate between +90 and -90 degrees.
	 */
	private boolean isSeekArc = true;
	/**
	 * Created on the thread that builds the activity, so the delayed runnables posted through it
	 * run on the UI thread and may touch views.
	 */
	private final Handler mHandler = new Handler();
	private RelativeLayout parent_layout;
	private RelativeLayout rel_flip1, rel_flip2;
	private RelativeLayout upperLayout;
	private RelativeLayout upper_text_container, parentlayout;
	private RelativeLayout lowerLayout;
	private View animatedView;
	private View animatedView2;
	private View animatedView3;
	/**
	 * Target height in pixels of the wave views. onPostExecute sets it from memoryClean's share of
	 * total, and the kill timer starts its downward count from a copy of it.
	 */
	private int level = 0;
	/**
	 * One params object shared by all three wave views, so setting height once and reapplying it
	 * to each view keeps the three waves the same height.
	 */
	private FrameLayout.LayoutParams imgParam;
	private Animation waveAnimation, waveAnimation2, waveAnimation3;
	private LinearLayout titlelayout, titleContainer;
	private TextView afteranim_titletext, after_anim_text,after_ramboost;
	private SeekArc arcProcess;
	/**
	 * One-shot flag read and cleared in onCreate. When it is set before launch, the ad manager is
	 * started and an interstitial is loaded.
	 */
	public static boolean isNotifyPhoneBoost = false;
	/**
	 * Percent of total RAM freed by the last boost, at least 2. Shown on the result panel and
	 * saved to preferences.
	 */
	private float boostedPercent;
	

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commong);

		// Any exception thrown by the ad calls is swallowed, so a failure there does not stop the
		// screen from being built.
		try {
			if (isNotifyPhoneBoost) {
				isNotifyPhoneBoost = false;
				Ad_Manager.getAdInstance(this).start_Ads();
				Ad_Manager.getAdInstance(this).loadSelfIntertital(false);
			}
		} catch (Exception e) {
		}

		new Splash_Call_Activity().Adcounter(PhoneBoostActivity.this);
		
		// parentlayout is the scanning screen and parent_layout the result screen. The result
		// screen starts hidden until a boost finishes or a recent one is found in preferences.
		parentlayout=(RelativeLayout)findViewById(R.id.rel_layout_parent);		
		parent_layout = (RelativeLayout) findViewById(R.id.after_rel_mainlayout);
		parent_layout.setVisibility(View.GONE);

		titlelayout = (LinearLayout) findViewById(R.id.after_anim_title_layout);
		afteranim_titletext = (TextView) findViewById(R.id.afteranim_titletext);
		FrameLayout after_anim_frame = (FrameLayout) findViewById(R.id.afteranimframlayout);
		rel_flip1 = (RelativeLayout) findViewById(R.id.relflip1);
		rel_flip2 = (RelativeLayout) findViewById(R.id.rel_flip2);
		after_ramboost = (TextView) findViewById(R.id.after_boost_ram_text);
		arcProcess = (SeekArc) findViewById(R.id.prog_id);
		img_animlist = (ImageView) findViewById(R.id.afterboost_anim_img);
		after_anim_text = (TextView) findViewById(R.id.after_anim_text2);
		afterboost_main_circle = (ImageView) findViewById(R.id.afterboost_main_circle);
		FrameLayout framelayout3 = (FrameLayout) findViewById(R.id.framelayout3);
		// rel_flip2 is the back face of the center flip and stays hidden until the arc animation
		// ends and the flip turns it to the front.
		rel_flip2.setVisibility(View.GONE);
		titleContainer = (LinearLayout) findViewById(R.id.title_layout);
		upper_text_container = (RelativeLayout) findViewById(R.id.upper_text_container);
		headtitle = (TextView) findViewById(R.id.head_titletext);
		memunit = (TextView) findViewById(R.id.memory_unit);
		list = (ListView) findViewById(R.id.list);
		stop_procress = (ImageView) findViewById(R.id.killnow);
		memory = (TextView) findViewById(R.id.memory);
		actual = (TextView) findViewById(R.id.actual_mem);
		subScript = (TextView) findViewById(R.id.subscript);
		superScript = (TextView) findViewById(R.id.superscript);
		bottom_button = (TextView) findViewById(R.id.bottom_button_text);

		Utility.setTypeface(actual, this);
		Utility.setTypeface(subScript, this);
		Utility.setTypeface(superScript, this);
		Utility.setTypeface(memory, this);
		Utility.setTypefaceHeading(headtitle, this);
		Utility.setTypeface(memunit, this);
		Utility.setTypeface(bottom_button, this);

		ImageView imageViewback = (ImageView) findViewById(R.id.imageViewback);
		ImageView imageViewback1 = (ImageView) findViewById(R.id.imageViewback_afteranim);
		upperLayout = (RelativeLayout) findViewById(R.id.rel_layout_upper);
		lowerLayout = (RelativeLayout) findViewById(R.id.rel_layout_lower);

		Display display = getWindowManager().getDefaultDisplay();
		// Above API 12 the size comes from Display.getSize; older versions use the deprecated
		// getters. Both give pixels, and every margin below is scaled from these values.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
			Point size = new Point();
			display.getSize(size);
			scrWidth = size.x;
			scrHeight = size.y;
		} else {
			scrWidth = display.getWidth();
			scrHeight = display.getHeight();
		}
		RelativeLayout.LayoutParams framelayout3Params = (RelativeLayout.LayoutParams) framelayout3.getLayoutParams();
		// Margins scale with screen height; on a 1920-pixel screen the top margin is 192 and the
		// left margin 64.
		framelayout3Params.topMargin = scrHeight / 10;
		framelayout3Params.leftMargin = scrHeight / 30;
		framelayout3.setLayoutParams(framelayout3Params);

		// Measures the circle image before layout so the seek arc can take exactly its size and
		// sit over it.
		afterboost_main_circle.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int width_circle = afterboost_main_circle.getMeasuredWidth();
		int height_circle = afterboost_main_circle.getMeasuredHeight();

		RelativeLayout.LayoutParams arcParams = (RelativeLayout.LayoutParams) arcProcess.getLayoutParams();
		arcParams.height=height_circle;
		arcParams.width=width_circle;
		arcProcess.setLayoutParams(arcParams);
		
		
		RelativeLayout.LayoutParams afterAnimFrameParams = (RelativeLayout.LayoutParams) after_anim_frame.getLayoutParams();
		// Three quarters of the screen height: 1920 / 2 + 1920 / 4 = 960 + 480 = 1440 pixels.
		afterAnimFrameParams.height = (scrHeight / 2) + (scrHeight / 4);
		after_anim_frame.setLayoutParams(afterAnimFrameParams);
		
		RelativeLayout.LayoutParams ramBoostParams = (RelativeLayout.LayoutParams) after_ramboost.getLayoutParams();
		ramBoostParams.bottomMargin = scrHeight / 10;
		after_ramboost.setLayoutParams(ramBoostParams);
		
		// Writes the same bottom margin again through setMargins, which also sets the left, top
		// and right margins to zero.
		ramBoostParams.setMargins(0,0, 0, scrHeight / 10);
		after_ramboost.setLayoutParams(ramBoostParams);

		RelativeLayout.LayoutParams upperParams = (RelativeLayout.LayoutParams) upperLayout.getLayoutParams();
		// Just under half the screen: 1920 / 2 - 1920 / 20 = 960 - 96 = 864 pixels.
		upperParams.height = (scrHeight / 2) - (scrHeight / 20);
		upperLayout.setLayoutParams(upperParams);

		usg = Utility.fetchRam(this);
		total = Utility.getTotalMemoryInfo();

		RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titlelayout.getLayoutParams();
		// One twelfth of the screen height, 160 pixels on a 1920-pixel screen. The same params
		// object is given to both title bars, so they always match.
		titleParams.height = scrHeight / 12;
		titlelayout.setLayoutParams(titleParams);
		titleContainer.setLayoutParams(titleParams);

		titlelayout.setGravity(Gravity.CENTER_VERTICAL);
		titleContainer.setGravity(Gravity.CENTER_VERTICAL);

		// Both title texts share one params object, and both back icons a copy of it.
		LinearLayout.LayoutParams head_params = (LinearLayout.LayoutParams) headtitle.getLayoutParams();
		head_params.leftMargin = scrWidth / 8;
		afteranim_titletext.setLayoutParams(head_params);
		headtitle.setLayoutParams(head_params);

		// The copy constructor gives the back icons their own params, so setting their left margin
		// of scrWidth / 15 (72 on a 1080-pixel width) leaves the titles at scrWidth / 8 (135).
		head_params = new LinearLayout.LayoutParams(head_params);
		head_params.leftMargin = scrWidth / 15;
		imageViewback.setLayoutParams(head_params);
		imageViewback1.setLayoutParams(head_params);

		FrameLayout.LayoutParams upper_text_margin = (FrameLayout.LayoutParams) upper_text_container.getLayoutParams();
		upper_text_margin.topMargin = scrHeight / 15;
		upper_text_container.setLayoutParams(upper_text_margin);

		parent_layout.setBackgroundColor(getResources().getColor(R.color.ram_booster_bg));

		// Integer math scales stroke widths to the screen: on a 1920-pixel screen 3840 / 140 = 27
		// and 3840 / 130 = 29 pixels.
		arcProcess.setArcWidth((scrHeight * 2 / 140));
		arcProcess.setProgressWidth(((scrHeight * 2 / 130)));

		// Used share of RAM as a whole percent, truncated; usg 1500 and total 3000 give 50.
		int progress_data = (int) ((((usg) / total) * 100));

		arcProcess.setProgress(progress_data);
		arcProcess.setProgressColor("#ffffff", "#00ffffff");
		after_anim_text.setText(progress_data + "%");
		
		Utility.setTypefaceHeading(afteranim_titletext, this);
		Utility.setTypefaceHeading(after_anim_text, this);
		Utility.setTypefaceHeading(after_ramboost, this);
		Utility.setTypefaceHeading(bottom_button, this);

		after_ramboost.setBackgroundResource(R.drawable.rounded_shape);
		memory.setText("");
		superScript.setText(usg + "mb/" + total + "mb");
		subScript.setText("");
		actual.setText("");
		memunit.setText("");
		afteranim_titletext.setText("RAM Booster");
		// Cancels both timers before finishing so their tasks stop posting view updates, then
		// returns to MainActivity with CLEAR_TOP so the activities above it are dropped.
		imageViewback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (timer != null) {
					timer.cancel();
				}
				if (counterTimer != null)
					counterTimer.cancel();
				finish();
				Intent intent = new Intent(PhoneBoostActivity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		// Same exit path as the scanning screen's back icon, for the back icon on the result
		// screen.
		imageViewback1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (timer != null) {
					timer.cancel();
				}
				if (counterTimer != null)
					counterTimer.cancel();
				finish();
				Intent intent = new Intent(PhoneBoostActivity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		
		// Both stay hidden until LoadingApps' fill timer ends with the counter done.
		stop_procress.setVisibility(View.GONE);
		bottom_button.setVisibility(View.GONE);
		// Press widens the button by 5 percent and release animates it back. Returning the view's
		// own onTouchEvent result lets the click listener still fire.
		stop_procress.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					scaleView(stop_procress, 1.0f, 1.05f, false);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					scaleView(stop_procress, 1.0f, 1.0f, false);
				}
				return v.onTouchEvent(event);
			}
		});

		// Stops the ticked apps and starts the drain animation; with an empty list or no ticked
		// row it only shows a toast.
		stop_procress.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sizeOfApp = listApp.size();
				boolean isSelected = false;
				for (AppDetail detail : listApp) {
					if (detail.isCheck()) {
						isSelected = true;
						break;
					}
				}

				if (listApp.size() > 0 && isSelected) {
					ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
					int sdk = Build.VERSION.SDK_INT;
					// Only the ticked packages are killed.
					for (int i = 0; i < listApp.size(); i++) {
						AppDetail appinfo = listApp.get(i);
						if (!appinfo.isCheck())
							continue;
						// Above API 8 it calls killBackgroundProcesses and, if that throws, falls
						// back to restartPackage; API 8 and below use restartPackage only.
						if (sdk > Build.VERSION_CODES.FROYO) {
							try {
								am.killBackgroundProcesses(appinfo.packageName);
							} catch (Exception e) {
								am.restartPackage(appinfo.packageName);
							}
						} else {
							am.restartPackage(appinfo.packageName);
						}
					}
					Animation animation = AnimationUtils.loadAnimation(PhoneBoostActivity.this, R.anim.inleft);

					LayoutAnimationController lac = new LayoutAnimationController(animation, 0.5f);
					list.setLayoutAnimation(lac);
					// listApp is the adapter's backing list, so clearing it empties the rows;
					// CheckDisable's notifyDataSetChanged then redraws the now-empty list.
					listApp.clear();
					// Disables the button so a second click cannot start another kill timer while
					// this one runs.
					stop_procress.setClickable(false);
					stop_procress.setEnabled(false);
					// The drain count starts from the ticked total, truncated from long to int.
					memorycounter = (int) memoryClean;
					adapter.CheckDisable();
					// Every 20 ms the waves drop 2 pixels and the label drops by 1, down to 0. The
					// task copies level into its own field so the activity's level is left as it
					// is. With level 400 on a 1920-pixel screen the floor is 160, so the drain
					// takes (400 - 160) / 2 = 120 ticks, about 2.4 seconds.
					timer = new Timer();
					timer.schedule(new TimerTask() {
						int level = PhoneBoostActivity.this.level;

						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (level > (scrHeight / 12)) {
										level = level - 2;
										imgParam.height = level;
										animatedView.setLayoutParams(imgParam);
										animatedView2.setLayoutParams(imgParam);
										animatedView3.setLayoutParams(imgParam);
										memory.setText("" + memorycounter);
										if (memorycounter != 0)
											memorycounter--;

									} else {

										// At the floor the timer stops. On the first arrival the
										// label is forced to "0", the scanning screen slides out
										// right while the result screen slides in, and the
										// after-boost sequence is scheduled.
										timer.cancel();
										if (isFirstImage) {

											memory.setText("0");
											parentlayout.setAnimation(Utility.outToRightAnimation1());
											parent_layout.setAnimation(Utility.inFromRightAnimation1());
											
											parentlayout.setVisibility(View.GONE);
											parent_layout.setVisibility(View.VISIBLE);
											isFirstImage = !isFirstImage;
											CallToAfterBoostedLayout();

										} else {
											isFirstImage = !isFirstImage;
										}
									}
								}
							});

						}
					}, 0, 20);
				} else {
					Toast.makeText(PhoneBoostActivity.this, "None of application selected to kill", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Opens a store listing page through an ACTION_VIEW intent.
		framelayout3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.phone.speedboosterpro"));
				startActivity(intent);
			}
		});
		
		// Copies each reported progress value into the center label, so 47 becomes "47%". This
		// keeps the label in step while the arc is being animated.
		arcProcess.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {

            }

            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {
            }

            @Override
            public void onProgressChanged(SeekArc seekArc, int i, boolean fromUser) {
            	
            	after_anim_text.setText(i + "%");
            }
        });
		
		
		// Totals above 1024 MB are shown in GB with two decimals; usg 1536 and total 3072 give
		// "1.50GB/3.00GB".
		if(total/1024>1)
			after_ramboost.setText(String.format("%.2f", usg/ 1024) + "GB" + "/" + String.format("%.2f", total / 1024) + "GB");
		else
			after_ramboost.setText(String.format("%.2f", usg) + "MB" + "/" + String.format("%.2f", total) + "MB");

		// smallest multiple of the wave image width that covers the screen width
		int coverWidth;
		// Adds one tile width at a time until the screen width is covered; a 400-pixel tile on a
		// 1080-pixel screen gives 1200. The drawable must report a positive intrinsic width for
		// this loop to end.
		int width = getScreenDimensions(this).x;
		Drawable d = getResources().getDrawable(R.drawable.wave1);
		int bitmapWidth = d.getIntrinsicWidth();
		coverWidth = 0;

		while (coverWidth < width) {
			coverWidth += bitmapWidth;
		}

		animatedView = findViewById(R.id.imaView1);
		animatedView2 = findViewById(R.id.imaView2);
		animatedView3 = findViewById(R.id.imaView3);

		FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) animatedView.getLayoutParams();
		// One extra tile is added, 1600 in that example, so the view still covers the screen after
		// it is shifted left by a full tile.
		parms.width = coverWidth + bitmapWidth;
		animatedView.setLayoutParams(parms);

		// Shifts left by exactly one tile every 5.5 s and restarts, so the jump back lands on an
		// identical pattern and the wave scrolls without a seam.
		waveAnimation = new TranslateAnimation(0, -bitmapWidth, 0, 0);
		waveAnimation.setInterpolator(new LinearInterpolator());
		waveAnimation.setRepeatCount(Animation.INFINITE);
		waveAnimation.setDuration(5500);
		waveAnimation.setRepeatMode(Animation.RESTART);

		// Same tiling and scrolling as the first wave, using the second drawable's width.
		int coverWidth2;
		int width2 = getScreenDimensions(this).x;
		Drawable d2 = getResources().getDrawable(R.drawable.wave2);
		int bitmapWidth2 = d2.getIntrinsicWidth();
		coverWidth2 = 0;

		while (coverWidth2 < width2) {
			coverWidth2 += bitmapWidth2;
		}
		FrameLayout.LayoutParams parms2 = (FrameLayout.LayoutParams) animatedView2.getLayoutParams();
		parms2.width = coverWidth2 + bitmapWidth2;
		animatedView2.setLayoutParams(parms2);

		waveAnimation2 = new TranslateAnimation(0, -bitmapWidth2, 0, 0);
		waveAnimation2.setInterpolator(new LinearInterpolator());
		waveAnimation2.setRepeatCount(Animation.INFINITE);
		waveAnimation2.setDuration(5500);
		waveAnimation2.setRepeatMode(Animation.RESTART);

		// Same tiling and scrolling again, using the third drawable's width.
		int coverWidth3;
		int width3 = getScreenDimensions(this).x;
		Drawable d3 = getResources().getDrawable(R.drawable.wave3);
		int bitmapWidth3 = d3.getIntrinsicWidth();
		coverWidth3 = 0;

		while (coverWidth3 < width3) {
			coverWidth3 += bitmapWidth3;
		}
		FrameLayout.LayoutParams parms3 = (FrameLayout.LayoutParams) animatedView3.getLayoutParams();
		parms3.width = coverWidth3 + bitmapWidth3;
		animatedView3.setLayoutParams(parms3);

		waveAnimation3 = new TranslateAnimation(0, -bitmapWidth3, 0, 0);
		waveAnimation3.setInterpolator(new LinearInterpolator());
		waveAnimation3.setRepeatCount(Animation.INFINITE);
		waveAnimation3.setDuration(5500);
		waveAnimation3.setRepeatMode(Animation.RESTART);

		animatedView.startAnimation(waveAnimation);
		animatedView2.startAnimation(waveAnimation2);
		animatedView3.startAnimation(waveAnimation3);
		// From here all three wave views share one params object, starting at height 0 so nothing
		// shows until the fill timer grows them.
		imgParam = (FrameLayout.LayoutParams) animatedView.getLayoutParams();
		imgParam.height = 0;
		animatedView.setLayoutParams(imgParam);
		animatedView2.setLayoutParams(imgParam);
		animatedView3.setLayoutParams(imgParam);

		// Starts the background scan of running apps; its onPostExecute drives everything that
		// follows.
		if (isFirstImage)
			new LoadingApps(PhoneBoostActivity.this).execute();

		// The saved value has the form "millis#percent", written by CallToAfterBoostedLayout.
		AppSharedPrefs pref = new AppSharedPrefs(PhoneBoostActivity.this);
		String key = pref.getStringValueOnPrefs("phoneboost");
		if (key != "null") {
			String keys[] = key.split("#");
			if (keys.length > 0)
				if ((System.currentTimeMillis() - Long.valueOf(keys[0])) < 60000) {
					parentlayout.setVisibility(View.GONE);
					parent_layout.setVisibility(View.VISIBLE);
					rel_flip2.setVisibility(View.VISIBLE);
					rel_flip1.setVisibility(View.GONE);

					after_anim_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize3));
					after_anim_text.setText(Math.ceil(Float.valueOf(keys[1])) + "%" + "\nBoosted");
					img_animlist.setImageResource(R.drawable.circle_animlist);
					AnimationDrawable frameAnimation1 = (AnimationDrawable) img_animlist.getDrawable();
					frameAnimation1.start();
				}
		}

	}

	/**
	 * Scales the given view from 1.5 times down to "to" over 5 s with a bounce. The pivot is the
	 * center of after_anim_text's measured size, and the final scale is kept after the animation
	 * ends.
	 */
	public void scaleText(View object, float to) {
		
		after_anim_text.measure(0, 0);
		int widthAfter_anim_text = after_anim_text.getMeasuredWidth();
		int heightAfter_anim_text = after_anim_text.getMeasuredHeight();
		ScaleAnimation scaleAnim = new ScaleAnimation(1.5f,to, 1.5f,to, Animation.ABSOLUTE, widthAfter_anim_text/2, Animation.ABSOLUTE, heightAfter_anim_text/2);
        scaleAnim.setFillAfter(true);
        scaleAnim.setDuration(5000L);
        scaleAnim.setInterpolator(new BounceInterpolator());
        object.startAnimation(scaleAnim);
    }
	
	@Override
	protected void onResume() {
		// Re-enables the kill button each time the screen resumes; while it is GONE it still
		// cannot be tapped.
		stop_procress.setClickable(true);
		stop_procress.setEnabled(true);
		Ad_Manager.getAdInstance(this).showAds(true);
		Ad_Manager.getAdInstance(this).isBackground(false);
		Ad_Manager.getAdInstance(this).showAdsNow();
		super.onResume();
	}

	@Override
	protected void onPause() {
		Ad_Manager.getAdInstance(this).showAds(false);
		Ad_Manager.getAdInstance(this).isBackground(true);

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The timers post to this screen, so they end with it.
		if (timer != null)
			timer.cancel();
		if (counterTimer != null)
			counterTimer.cancel();
		super.onDestroy();
	}

	/**
	 * Builds list rows from the same AppDetail list the activity holds. Toggle taps write the tick
	 * into the row's AppDetail and adjust memoryClean through the activity, and checksEnabled
	 * decides whether the toggles accept input.
	 */
	private class UsageListAdapter extends ArrayAdapter<AppDetail> {

		Activity ctx;
		List<AppDetail> _list;
		boolean _isCheck = false;
		private int lastPosition = -1;

		public UsageListAdapter(Activity context, List<AppDetail> objects, boolean isCheck) {
			super(context, R.layout.list_child_view, objects);
			ctx = context;
			_list = objects;
			_isCheck = isCheck;

		}

		public void updateResults(ArrayList<AppDetail> results) {
			this._list = results;
			notifyDataSetChanged();
		}

		/**
		 * New rows are inflated once with a holder and one click listener; recycled rows reuse
		 * both. Each bind writes the current position into the toggle's tag so that shared
		 * listener acts on the right item.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {

			final AppDetail mUsageStat = _list.get(position);
			ViewHolder holder;
			if (convertView == null) {
				LayoutInflater inflater = ctx.getLayoutInflater();
				convertView = inflater.inflate(R.layout.list_child_view, null);
				holder = new ViewHolder();
				holder._name = (TextView) convertView.findViewById(R.id.child_name);
				holder._mmry = (TextView) convertView.findViewById(R.id.child_name_size);
				holder._name.setTextSize((scrHeight / scrWidth) * 14);
				holder._mmry.setTextSize((scrHeight / scrWidth) * 10);
				holder._icon = (ImageView) convertView.findViewById(R.id.child_icon);
				Utility.setTypeface(holder._name, ctx);
				Utility.setTypeface(holder._mmry, ctx);
				holder._check = (ToggleButton) convertView.findViewById(R.id.child_check);
				holder._check.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reads the position from the tag written at the last bind. A tick adds
						// the row's memory to memoryClean and an untick subtracts it, so the big
						// label always shows the ticked total.
						int _position = (Integer) v.getTag();
						boolean isCheck = ((ToggleButton) v).isChecked();
						_list.get(_position).setCheck(isCheck);
						if (isCheck) {
							checkIncrementer(_list.get(_position).memory);
						} else {
							checkDecrementer(_list.get(_position).memory);
						}

					}
				});
				// The holder is the untagged tag used when the row is recycled; the keyed tags
				// store the same subviews under their view ids.
				convertView.setTag(holder);
				convertView.setTag(R.id.child_icon, holder._icon);
				convertView.setTag(R.id.child_name, holder._name);
				convertView.setTag(R.id.child_name_size, holder._mmry);
				convertView.setTag(R.id.child_check, holder._check);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder._check.setTag(position);
			// bind data from selected element to row subviews

			if (mUsageStat.icon != null)
				holder._icon.setImageDrawable(mUsageStat.icon);
			holder._name.setText(mUsageStat.appName);
			holder._mmry.setText("Memory Used: " + mUsageStat.memory + " M ");
			// Each bind shows the row's own tick, so a recycled row keeps it.
			holder._check.setChecked(mUsageStat.isCheck());
			holder._check.setEnabled(checksEnabled);

			return convertView;
		}

		class ViewHolder {
			protected TextView _name;
			protected TextView _mmry;
			protected ImageView _icon;
			protected ToggleButton _check;

		}

		/**
		 * False while the scan and fill run and again after a kill; CheckEnable turns it on only
		 * once both scan timers are done.
		 */
		boolean checksEnabled = false;

		public void CheckDisable() {
			checksEnabled = false;
			notifyDataSetChanged();
		}

		public void CheckEnable() {
			checksEnabled = true;
			notifyDataSetChanged();
		}
	}

	/**
	 * Collects running apps off the UI thread, then on the UI thread builds the list, the count-up
	 * timer and the wave-fill timer. The kill button is revealed only once the fill reaches its
	 * height and the count-up is done.
	 */
	public class LoadingApps extends AsyncTask<Void, Void, Void> {
		private Context context;
		private ProgressDialog progress;
		/**
		 * Current wave height in pixels during the fill; it starts at 10 and grows by 2 each tick.
		 */
		private int barHeight = 10;
		private TextView tv;
		private long availMegs;

		public LoadingApps(Context context) {

			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the scan, so the kill button stays disabled while no
			// list exists.
			sizeOfApp = 0;
			stop_procress.setClickable(false);
			stop_procress.setEnabled(false);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			if (listApp != null) {
				listApp.clear();
			}
			// Up to API 21 the list comes from Utility.getApplictions, later from
			// Utility.getServicesInfo. The empty Vector only holds the field until that result
			// replaces it.
			listApp = new Vector<AppDetail>();
			MemoryInfo mi = new MemoryInfo();
			ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			activityManager.getMemoryInfo(mi);
			// Bytes divided by 1048576 give MiB.
			availMegs = mi.availMem / 1048576L;

			if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)
				listApp = Utility.getApplictions(PhoneBoostActivity.this);
			else
				listApp = Utility.getServicesInfo(PhoneBoostActivity.this);
			return null;
		}

		/**
		 * Set by the count-up timer when it reaches memoryClean and read by the fill timer, which
		 * waits for it before showing the kill button.
		 */
		boolean counterDone = false;
		float huePhase = 0.0f;

		@Override
		protected void onPostExecute(Void Result) {
			Animation animation = AnimationUtils.loadAnimation(PhoneBoostActivity.this, R.anim.inleft);
			LayoutAnimationController lac = new LayoutAnimationController(animation, 0.5f);
			list.setLayoutAnimation(lac);

			adapter = new UsageListAdapter(PhoneBoostActivity.this, listApp, true);
			list.setAdapter(adapter);
			// Every listed app's memory is summed, ticked or not, so the count-up target starts as
			// the whole list's total.
			memoryClean = 0L;

			for (int i = 0; i < listApp.size(); i++) {
				AppDetail appinfo = listApp.get(i);
				memoryClean = memoryClean + appinfo.getMemory();
			}
			superScript.setText(usg + "mb/" + total + "mb");
			subScript.setText("Freeable");
			super.onPostExecute(Result);
			memunit.setText("MB");
			counterTimer = new Timer();
			// Every 10 ms the label shows memorycounter, which then rises by 1; the timer stops
			// once the shown value equals memoryClean. A total of 350 takes about 3.5 seconds.
			counterTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							memory.setText("" + memorycounter);
							if (memorycounter == memoryClean) {
								counterTimer.cancel();
								counterDone = true;
							}
							memorycounter++;
						}
					});

				}
			}, 0, 10);

			// Picks the wave height and the amount of hue shift from memoryClean as a share of
			// total. With total 3000 and memoryClean 75 (2.5 percent) the third band applies:
			// level = 1920 / 8 + 1920 / 12 = 400 on a 1920-pixel screen, with a hue shift of 0.6.
			// Above 4 percent the shift stays at 1.0.
			float huesteps = 1.0f;
			if (memoryClean <= ((total * 1.0f) / 100)) {
				level = (scrHeight / 10);
				huesteps = 0.2f;
			} else if (memoryClean > ((total * 1.0f) / 100) && memoryClean <= ((total * 2.0f) / 100)) {
				level = (scrHeight / 8);
				huesteps = 0.4f;
			} else if (memoryClean > ((total * 2.0f) / 100) && memoryClean <= ((total * 3.0f) / 100)) {
				level = (scrHeight / 8) + (scrHeight / 12);
				huesteps = 0.6f;
			} else if (memoryClean > ((total * 3.0f) / 100) && memoryClean <= ((total * 4.0f) / 100)) {
				level = (scrHeight / 8) + (scrHeight / 10);
				huesteps = 0.8f;
			} else if (memoryClean > ((total * 4.0f) / 100)) {
				level = (scrHeight / 8) + (scrHeight / 9);
			} else {
				huesteps = 0.0f;
			}

			final float[] startHSV = new float[3];
			final float[] endHSV = new float[3];

			// Blue has hue 240 and red has hue 0; the fill blends the upper layout's background
			// between them.
			Color.colorToHSV(Color.parseColor("#FF0000FF"), startHSV);
			Color.colorToHSV(Color.parseColor("#FFFF0000"), endHSV);
			// Spreads the hue shift over about (level + 5) / 2 ticks, so the phase ends near
			// huesteps radians. With level 400 and 0.6, the step is 0.6 / 202.5 ≈ 0.00296, the
			// phase ends near 0.59, sin gives ≈ 0.55 and the hue ≈ 240 - 240 × 0.55 ≈ 107. Larger
			// freeable amounts shift further toward red.
			final float huestep = huesteps / ((level + 5) / 2.0f);
			huePhase = 0.0f;

			// Every 20 ms the waves grow 2 pixels and the background hue moves, until the height
			// reaches level + 5. After that each tick checks counterDone, and once it is set the
			// timer stops, the kill button and bottom label appear and the row toggles are
			// enabled.
			timer = new Timer();
			timer.schedule(new TimerTask() {

				float[] hsv = { 0.0f, 1.0f, 1.0f };

				@Override
				public void run() {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (barHeight < (level + 5)) {
								imgParam.height = barHeight;
								animatedView.setLayoutParams(imgParam);
								animatedView2.setLayoutParams(imgParam);
								animatedView3.setLayoutParams(imgParam);
								huePhase = huePhase + huestep;
								float alpha = (float) Math.sin(huePhase);
								HueSetOfLayout(alpha, upperLayout, startHSV, endHSV, hsv);

								barHeight = barHeight + 2;

							} else {

								if (counterDone) {
									timer.cancel();
									stop_procress.setVisibility(View.VISIBLE);
									bottom_button.setVisibility(View.VISIBLE);
									adapter.CheckEnable();
								}
								stop_procress.setClickable(true);
								stop_procress.setEnabled(true);

							}
						}
					});

				}
			}, 0, 20);

		}
	}

	@Override
	public void onBackPressed() {
		// Cancels both timers so no task posts to views after the activity finishes.
		if (timer != null) {
			timer.cancel();
		}
		if (counterTimer != null)
			counterTimer.cancel();
		super.onBackPressed();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press is handled and consumed here: the timers are cancelled and
		// MainActivity is brought back with CLEAR_TOP.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			if (timer != null) {
				timer.cancel();
			}
			if (counterTimer != null)
				counterTimer.cancel();
			finish();
			Intent intent = new Intent(PhoneBoostActivity.this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * After 1.5 s it shows the used RAM minus memoryClean and animates the arc down by the freed
	 * percent, which is at least 2. With usg 1500, total 3000 and memoryClean 75: 2.5 percent, the
	 * arc goes from 50 to 47.5, and (int) 2.5 × 100 gives 200 ms. The timestamp and percent are
	 * saved for the one-minute reopen check in onCreate.
	 */
	private void CallToAfterBoostedLayout() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				
				if(total/1024>1)
					after_ramboost.setText(String.format("%.2f", (usg - memoryClean)/ 1024) + "GB" + "/" + String.format("%.2f", total / 1024) + "GB");
				else
					after_ramboost.setText(String.format("%.2f", (usg - memoryClean)) + "MB" + "/"  + String.format("%.2f", total) + "MB");
				float previousPercent = usg;
				long boostedRam = memoryClean;
				boostedPercent = (boostedRam * 100) / total;
				if (boostedPercent < 2)
					boostedPercent = 2;
				float fromPercent = ( usg / total )*100;

				float toPercent = fromPercent - boostedPercent;

				ProgressBarAnimation anim = new ProgressBarAnimation(arcProcess, fromPercent, toPercent);
				anim.setDuration((int)boostedPercent*100);
				anim.setInterpolator(new LinearInterpolator());
				arcProcess.setAnimation(anim);
				anim.setAnimationListener(seekArcListener);
				
				new AppSharedPrefs(PhoneBoostActivity.this).setStringValueOnPrefs("phoneboost",  System.currentTimeMillis()+"#"+ boostedPercent);

			}
		}, 1500);
	}

	/**
	 * When the arc animation ends, three steps follow on the UI thread: the panel flips at 500 ms,
	 * the "Boosted" text appears at 650 ms and the circle frame animation starts at 1500 ms.
	 */
	Animation.AnimationListener seekArcListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			mHandler.postDelayed(new Runnable() {
				public void run() {
					
					// applyRotation reads isSeekArc before it is inverted, so the panel now in
					// front is the one turned; inverting it afterwards makes the next flip go the
					// other way.
					if (isSeekArc) {
						applyRotation(0,90,rel_flip1,rel_flip2);
						isSeekArc = !isSeekArc;
					} else{
						applyRotation(0, -90,rel_flip1,rel_flip2);
						isSeekArc = !isSeekArc;
					}
					
				}
			}, 500);
			
			mHandler.postDelayed(new Runnable() {
				public void run() {
					
					after_anim_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize3));
					// Rounds up with Math.ceil, which returns a double, so 2.5 is shown as "3.0%"
					// over "Boosted".
					after_anim_text.setText(Math.ceil(boostedPercent) + "%" + "\nBoosted");
				}
			}, 650);
			
			mHandler.postDelayed(new Runnable() {
				public void run() {
					
					img_animlist.setImageResource(R.drawable.circle_animlist);
					AnimationDrawable frameAnimation1 = (AnimationDrawable) img_animlist.getDrawable();
					frameAnimation1.start();
				}
			}, 1500);

		}
	};

	/**
	 * Turns whichever root isFirstImage selects through a 500 ms 3D rotation. The x center comes
	 * from the scanning root and the y center from the result root; the end state is kept, and the
	 * DisplayNextView listener receives the rotation's events.
	 */
	private void applyRotation(float start, float end) {
		// Find the center of image
		final float centerX = parentlayout.getWidth() / 2.0f;
		final float centerY = parent_layout.getHeight() / 2.0f;
		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX, centerY);
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(isFirstImage, parentlayout, parent_layout));
		if (isFirstImage) {
			parentlayout.startAnimation(rotation);
		} else {
			parent_layout.startAnimation(rotation);
		}
	}
	
	/**
	 * Same 3D rotation about the center of the given views, turning layout1 when isSeekArc is true
	 * and layout2 otherwise; DisplayNextView receives the flag and both views.
	 */
	private void applyRotation(float start, float end,View layout1,View layout2) {
		// Find the center of image
		final float centerX = layout1.getWidth() / 2.0f;
		final float centerY = layout2.getHeight() / 2.0f;
		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX, centerY);
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(isSeekArc, layout1, layout2));
		if (isSeekArc) {
			layout1.startAnimation(rotation);
		} else {
			layout2.startAnimation(rotation);
		}
	}

	/**
	 * Asks the system to kill the package's background processes, then requests a garbage
	 * collection.
	 */
	public static void killProcessByRestartPackage(Context ctx, String packagename) {
		final ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Activity.ACTIVITY_SERVICE);
		activityManager.killBackgroundProcesses(packagename);
		System.gc();

	}

	/**
	 * Pixel size from the resources' display metrics.
	 */
	public static Point getScreenDimensions(Context mContext) {
		int width = mContext.getResources().getDisplayMetrics().widthPixels;
		int height = mContext.getResources().getDisplayMetrics().heightPixels;
		return new Point(width, height);
	}

	/**
	 * Blends the hue between start and end and sets the resulting color as
	 * the background of the view.
	 * 
	 * @param alpha
	 *            blend factor between start and end hue.
	 * @param object
	 *            view on which the color will be set.
	 */
	public void HueSetOfLayout(float alpha, View object, float[] startHSV, float[] endHSV, float[] hsv) {
		// Linear blend of the hue only: with start 240, end 0 and alpha 0.5 the hue is 120.
		// Saturation and value are fixed at 0.7, so the color never reaches full brightness.
		hsv[0] = startHSV[0] + (endHSV[0] - startHSV[0]) * alpha;
		hsv[1] = 0.7f;
		hsv[2] = 0.7f;

		// Transform it back to RGB
		object.setBackgroundColor(Color.HSVToColor(hsv));
	};

	/**
	 * Scales the view vertically when isHeight is set, otherwise horizontally
	 * around its center.
	 */
	public void scaleView(final View object, float fromScale, float toScale, final boolean isHeight) {

		Animation scaleAnim;
		if (isHeight) {
			// The height path scales from the top-left corner over 600 ms and does not measure the
			// view.
			scaleAnim = new ScaleAnimation(1.0f, 1.0f, fromScale, toScale, ScaleAnimation.RELATIVE_TO_SELF, 0, ScaleAnimation.RELATIVE_TO_SELF, 0f);
			scaleAnim.setDuration(600);
		} else {
			// The width path measures the view unconstrained so it can scale about its center,
			// over 100 ms, fast enough to follow a touch.
			object.measure(0, 0);
			int measuredWidth = object.getMeasuredWidth();
			int measuredHeight = object.getMeasuredHeight();
			scaleAnim = new ScaleAnimation(fromScale, toScale, 1.0f, 1.0f, Animation.ABSOLUTE, measuredWidth/2, Animation.ABSOLUTE,measuredHeight/2);
			scaleAnim.setDuration(100);
		}
		// Keeping the final scale holds the 1.05 press size until the release animation sets it
		// back to 1.0.
		scaleAnim.setFillAfter(true);
		object.startAnimation(scaleAnim);

		// The listener only makes the view visible when the animation starts.
		scaleAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				object.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	public void checkDecrementer(float minus) {
		// Adds or removes one row's memory and truncates the result to long; 300 minus 45.6 gives
		// 254. The big label is updated at once.
		memoryClean = (long) (memoryClean - minus);
		memory.setText("" + memoryClean);

	}

	public void checkIncrementer(float plus) {
		// Same update in the adding direction: 300 plus 45.6 gives 345.
		memoryClean = (long) (memoryClean + plus);
		memory.setText("" + memoryClean);
	}

}
