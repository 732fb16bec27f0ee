/*
 * Runs a junk-cleaner screen. On creation it starts a chain of LoadApplications background tasks,
 * and each task starts the next one from onPostExecute: app cache folders, then package-manager
 * cache sizes, then empty folders, then apk files, then building the list. The scan tasks add
 * freeable megabytes to the shared memoryactualClean. After the scans a wave animation fills to a
 * height chosen from that total. Tapping the boost image runs a second chain that deletes the
 * selected entries while the wave drains, then flips to a result view. The result is also saved in
 * preferences, so reopening within a minute shows it straight away.
 */
package app.phone.speedbooster;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.phone.speedbooster.ad.Ad_Manager;
import app.phone.speedbooster.util.AppSharedPrefs;
import app.phone.speedbooster.util.DisplayNextView;
import app.phone.speedbooster.util.Flip3dAnimation;
import app.phone.speedbooster.util.ProgressBarAnimation;
import app.phone.speedbooster.util.Utility;

import com.triggertrap.seekarc.SeekArc;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Views, result lists and counters are fields so that the nested LoadApplications tasks, the Timer
 * callbacks and the Handler posts can all read and update them. The timers touch views only
 * through runOnUiThread.
 */
public class MemoryBoostActivity extends Activity {
	

	private RelativeLayout parent_layout ;
	private TextView actual;
	private SeekArc arcProcess;
	private RelativeLayout parentlayout;
 	private ImageView img_animlist;
 	private TextView after_anim_text,after_ramboost;
	private ImageView afterboost_main_circle;
	private ExpandableListView expandableView;
	private RelativeLayout relative_layout_upper,relative_layout_lower;
	private ImageView tapboost ;
	private TextView memory,subScript,superScript,cachetext,systemcachetext,emptyfoldertext,
	obsolateapktext,bottom_button ;
	private ImageView cacheiconiv,systemcacheiconiv,emptyfoldericoniv,obsolateiconiv;
	private PackageManager packageManager = null;
	private LinearLayout titleContainer,titlelayout;
	private TextView headtitle,afteranim_titletext;
	private TextView memunit;
	/**
	 * Result of process 10's large-file scan, holding file names, paths and byte sizes.
	 */
	private List<app_model> largefilelist = null;
	/**
	 * Filled only by checkForLaunchIntent with apptype 2, from packages found in just one of the
	 * two installed-application lists it compares.
	 */
	private List<app_model> residuallist = null;
	/**
	 * Launchable apps whose external cache folder holds data, with app_mem in kilobytes. Process 0
	 * builds it, sorts it largest first and stores it as group 0 of adapterlist.
	 */
	private List<app_model> applist = null;
	/**
	 * Packages with a positive cacheSize from the stats observer, with app_mem in bytes. Process 1
	 * recreates it as a synchronized list, and process 7 sorts it while holding that list's lock.
	 */
	private List<app_model> sys_applist = null;
	/**
	 * Directories whose listing is empty, found by addToEmptyDir under every storage path.
	 */
	private List<app_model> empty_folder = null;
	/**
	 * One entry per parseable apk archive found on storage, built by pathOne.
	 */
	private List<app_model> obsolate_apk = null;
	/**
	 * Launchable non-system apps, with their versionName stored in app_id. pathOne compares found
	 * archives against it.
	 */
	private List<app_model> templist = null;
	/**
	 * Absolute paths of .apk files collected by findApkFiles. onPreExecute recreates it for
	 * processes 6 and 7, so the recursive scan can append to it.
	 */
	private List<String> apkList=null;
	private CachePackageDataObserver mClearCacheObserver;
	/**
	 * Scratch values reset for each package in getAllpackageSize; the stats callback writes
	 * packageSize.
	 */
	long packageSize = 0;
	String size = null;
	/**
	 * isFirstImage is toggled each time the drain timer finishes. isSeekArc picks which flip view
	 * rotates and which way, and the flip runnable toggles it after each rotation.
	 */
	private boolean isFirstImage=true,isSeekArc=true;  
	/**
	 * width and height are the display size in pixels and drive all layout sizing. level is the
	 * wave height in pixels that the fill timer of process 6 grows to and the tap drain timer
	 * shrinks from.
	 */
	private int width=0,height=0,level=30; 
	/**
	 * memoryactualClean is the running freeable total in megabytes, added to by each scan.
	 * boostedPercent is that total as a percentage of storageTotal, set after a boost.
	 */
	private float boostedPercent = 0,memoryactualClean=0,cacheClean=0,systemCache=0,emptyFolderclean=0,obsapkclean=0;
	/**
	 * Countdown shown in the memory text while the wave drains; it starts at the whole-megabyte
	 * part of memoryactualClean.
	 */
	private int memorycounter = 0;
	private Animation waveAnimation;
	private RelativeLayout rel_flip1,rel_flip2;
	private View animatedView,animatedView2,animatedView3;
	private RelativeLayout img3;
	/**
	 * One LayoutParams object shared by the three wave views. Changing its height and reapplying
	 * it resizes all three together.
	 */
	private FrameLayout.LayoutParams imgParam;
	private Animation waveAnimation2;
	private Animation waveAnimation3;
	/**
	 * Hue state for onProgressUpdate. hueTarget is the band for the current freeable amount,
	 * previousCounter is the last amount seen, chunkCounter is the per-tick hue step, and
	 * adjustCounter is the band that started the running hue timer.
	 */
	private float hueTarget = 0.2f,previousCounter=0,chunkCounter=0,adjustCounter=0;
	private LinearLayout linearlayoutprogressing;
	private RelativeLayout upper_text_container;
	private final Handler mHandler = new Handler();
	/**
	 * Outer index matches groupList order. Processes 0, 3 and 6 add cache, empty folders and apks
	 * at indices 0, 1 and 2. Process 7 then inserts system cache at index 1, shifting the others
	 * to 2 and 3. The delete cases 4, 5, 8 and 9 read those indices.
	 */
	private ArrayList<List<app_model>> adapterlist;
	
	/**
	 * Megabyte counts parsed from Utility.calculateStorageSize; the display divides them by 1024
	 * and labels the result GB. Both stay 0 when that call returns null.
	 */
	public int storageTotal,storageUsed;
	/**
	 * One-shot flag read in onCreate; when set, it is cleared and ads are started.
	 */
	public static boolean isNotifyMemoryBoost = false;
	/**
	 * Current wave fill or drain timer; the back paths cancel it before leaving the screen.
	 */
	protected Timer timer;
	public static final int FETCH_PACKAGE_SIZE_COMPLETED = 100;
	public static final int ALL_PACAGE_SIZE_COMPLETED = 200;
	/**
	 * Byte amount requested from freeStorageAndNotify in clearCache, the largest long value.
	 */
	private static final long CACHE_APP = Long.MAX_VALUE;
	/**
	 * Replaced by a new Timer each time onProgressUpdate moves to a higher hue band; the old one
	 * is cancelled first.
	 */
	private Timer hueTimer = new Timer();
	private ArrayList<group_model> groupList;
	private boolean changed=false;
	
	/**
	 * Binder callback passed to freeStorageAndNotify; it takes no action on the package name or
	 * success flag it receives.
	 */
	private class CachePackageDataObserver extends IPackageDataObserver.Stub {
		 
		public void onRemoveCompleted(final String packageName, final boolean succeeded) {
       
    }
}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Tells the ad manager the app is in the foreground again.
		Ad_Manager.getAdInstance(this).isBackground(false);
		Ad_Manager.getAdInstance(this).showAds(false);
	}
 
	
	@Override
	protected void onPause() {
		// Marks the app as backgrounded for the ad manager before the activity pauses.
		Ad_Manager.getAdInstance(this).isBackground(true);
		super.onPause();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_mem);
		
		try {
			// The whole ad start-up is inside a try whose catch is empty, so an ad failure cannot
			// stop the screen from being built.
			if(isNotifyMemoryBoost){
				isNotifyMemoryBoost = false;
				Ad_Manager.getAdInstance(this).start_Ads();
				Ad_Manager.getAdInstance(this).loadSelfIntertital(false);
			}
       } catch (Exception e) {
       }
		new Splash_Call_Activity().Adcounter(this);
		// Screen size in pixels, used by most margins, heights and animation levels below.
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		
		parentlayout = (RelativeLayout) findViewById(R.id.rel_layout_parent_mem);
		parent_layout = (RelativeLayout) findViewById(R.id.after_rel_mainlayout);
		parent_layout.setVisibility(View.GONE);
		actual = (TextView) findViewById(R.id.basetext);
		expandableView = (ExpandableListView) findViewById(R.id.expandableListView1);
		relative_layout_upper = (RelativeLayout) findViewById(R.id.rel_layout_upper);
		relative_layout_lower = (RelativeLayout) findViewById(R.id.rel_layout_lower);
		tapboost = (ImageView) findViewById(R.id.tapboost);
		memory = (TextView) findViewById(R.id.memory);
		subScript = (TextView) findViewById(R.id.subscript);
		superScript = (TextView) findViewById(R.id.superscript);
		cachetext =  (TextView) findViewById(R.id.cacheText);
		systemcachetext =  (TextView) findViewById(R.id.systemCache);
		emptyfoldertext = (TextView) findViewById(R.id.emptyfoldertext);
		obsolateapktext = (TextView) findViewById(R.id.obsolatedapk);
		bottom_button = (TextView) findViewById(R.id.bottom_button_text);
 		cacheiconiv = (ImageView) findViewById(R.id.cacheiconimg);
		systemcacheiconiv = (ImageView) findViewById(R.id.systemcacheiconimg);
		emptyfoldericoniv = (ImageView) findViewById(R.id.emptyfoldericonimg);
		obsolateiconiv = (ImageView) findViewById(R.id.obsolateiconimg);
		titleContainer = (LinearLayout) findViewById(R.id.title_layout);
		upper_text_container = (RelativeLayout) findViewById(R.id.upper_text_container);
		headtitle = (TextView) findViewById(R.id.head_titletext);
		memunit = (TextView) findViewById(R.id.memory_unit);
		linearlayoutprogressing = (LinearLayout) findViewById(R.id.linearlayout_progressing);
		// The four result rows (cache, system cache, empty folder, obsolete apk). The first three
		// get a bottom padding from the dimension resource.
		final LinearLayout layout = (LinearLayout) findViewById(R.id.cachelayout),
				layout2 = (LinearLayout) findViewById(R.id.syscachelayout),
				layout3 = (LinearLayout) findViewById(R.id.emptylayout),
				layout4 = (LinearLayout) findViewById(R.id.obsolatelayout);
		afterboost_main_circle = (ImageView) findViewById(R.id.afterboost_main_circle);
		linearlayoutprogressing.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		
		layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

		final LinearLayout move_main_layout_register = (LinearLayout) findViewById(R.id.bottom_layout_big),
				smallmove = (LinearLayout) findViewById(R.id.bottom_small_layout);
		// The small bottom area stays hidden and the big one takes weight 1 until process 7
		// switches them to 0.85 and 0.15.
		smallmove.setVisibility(View.GONE);
		android.widget.LinearLayout.LayoutParams moveindivisual = (android.widget.LinearLayout.LayoutParams) move_main_layout_register.getLayoutParams();
		moveindivisual.weight=1;
		move_main_layout_register.setLayoutParams(moveindivisual);
		
		layout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.bottom_part_margin));
		layout2.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.bottom_part_margin));
		layout3.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.bottom_part_margin));
		
		// The progress rows slide in using the inleft animation, each child starting half an
		// animation's length after the previous one.
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.inleft);
		LayoutAnimationController controller = new LayoutAnimationController(anim, 0.5f);
		linearlayoutprogressing.setLayoutAnimation(controller);
 
		
		Utility.setTypeface(actual,this);
		Utility.setTypeface(subScript,this);
		Utility.setTypeface(superScript,this);
		Utility.setTypeface(memory,this);
		Utility.setTypeface(memunit,this);
		Utility.setTypeface(cachetext,this);
		Utility.setTypeface(systemcachetext,this);
		Utility.setTypeface(emptyfoldertext,this);
		Utility.setTypeface(memunit,this);
		Utility.setTypefaceHeading(obsolateapktext,this);
		Utility.setTypeface(bottom_button,this);
		
		titlelayout = (LinearLayout) findViewById(R.id.after_anim_title_layout);
		afteranim_titletext = (TextView) findViewById(R.id.afteranim_titletext);
		FrameLayout afteranimframlayout = (FrameLayout) findViewById(R.id.afteranimframlayout);
		ImageView imagev1 = (ImageView) findViewById(R.id.imageViewback);
		ImageView imagev2 = (ImageView) findViewById(R.id.imageViewback_afteranim);
		FrameLayout frameimage1 = (FrameLayout) findViewById(R.id.framelayout3);
		 rel_flip1 = (RelativeLayout) findViewById(R.id.relflip1);
		 rel_flip2 = (RelativeLayout) findViewById(R.id.rel_flip2);
		after_ramboost = (TextView) findViewById(R.id.after_boost_ram_text);
		arcProcess = (SeekArc) findViewById(R.id.prog_id);
		img_animlist = (ImageView) findViewById(R.id.afterboost_anim_img);
		after_anim_text = (TextView) findViewById(R.id.after_anim_text2);
		
		after_ramboost.setBackgroundResource(R.drawable.rounded_shape_mem);
		rel_flip2.setVisibility(View.GONE);
		parent_layout.setBackgroundColor(getResources().getColor(R.color.memory_boost_bg)); 
		// Both strings must hold integers, otherwise parseInt throws and onCreate fails.
		String arr[] = Utility.calculateStorageSize(this);
        if(arr!=null){
        	storageUsed = Integer.parseInt(arr[0]);
        	storageTotal = Integer.parseInt(arr[1]);
		}
		
		android.widget.RelativeLayout.LayoutParams frameimage1params = (android.widget.RelativeLayout.LayoutParams) frameimage1.getLayoutParams();
	    // With a 1920 px tall screen the store frame gets a 192 px top margin and a 64 px left
	    // margin.
	    frameimage1params.topMargin = (height/10);
	    frameimage1params.leftMargin = (height/30);
		frameimage1.setLayoutParams(frameimage1params);
		
		afterboost_main_circle.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
				 ViewGroup.LayoutParams.WRAP_CONTENT);
		// The arc is given the circle image's measured size so that the two line up.
		final int imgwidth = afterboost_main_circle.getMeasuredWidth();
		int imgheight=afterboost_main_circle.getMeasuredHeight();
		
		
		android.widget.RelativeLayout.LayoutParams seekArcParams = (android.widget.RelativeLayout.LayoutParams) arcProcess.getLayoutParams();
		seekArcParams.height=imgheight;
		seekArcParams.width=imgwidth; 
		arcProcess.setLayoutParams(seekArcParams);
		
		android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams) afteranimframlayout.getLayoutParams();
		// Three quarters of the screen height, for example 1440 px on a 1920 px screen.
		layoutparams.height = ((height /2) + (height /4));
		afteranimframlayout.setLayoutParams(layoutparams);
		
		android.widget.RelativeLayout.LayoutParams relativeparam = (android.widget.RelativeLayout.LayoutParams) relative_layout_upper.getLayoutParams();
		relativeparam.height = (height /2) ;
		 relative_layout_upper.setLayoutParams(relativeparam);
		 
		 android.widget.RelativeLayout.LayoutParams layoutheaderpparam = (android.widget.RelativeLayout.LayoutParams) titlelayout.getLayoutParams();
		// The title bars are one twelfth of the height, 160 px on a 1920 px screen.
		layoutheaderpparam.height = (height / 12);
		titlelayout.setLayoutParams(layoutheaderpparam);
		titleContainer.setLayoutParams(layoutheaderpparam);
		titlelayout.setGravity(Gravity.CENTER_VERTICAL);
		titleContainer.setGravity(Gravity.CENTER_VERTICAL);
		 
		 // Both title texts share one params object with a left margin of one eighth of the width.
		 // The back images get a copy, made by the constructor below, so that giving them a
		 // smaller left margin leaves the titles' margin unchanged.
		 android.widget.LinearLayout.LayoutParams  headertextparams =  (android.widget.LinearLayout.LayoutParams)headtitle.getLayoutParams();
		headertextparams.leftMargin = (width/8);
		afteranim_titletext.setLayoutParams(headertextparams);
		 headtitle.setLayoutParams(headertextparams);
		 headertextparams = new android.widget.LinearLayout.LayoutParams(headertextparams);
		 headertextparams.leftMargin = (width/15);
		 imagev1.setLayoutParams(headertextparams);
		 imagev2.setLayoutParams(headertextparams);
		
		 android.widget.FrameLayout.LayoutParams upper_text_containerparam = (android.widget.FrameLayout.LayoutParams) upper_text_container.getLayoutParams();
		upper_text_containerparam.topMargin = (height / 15) ;
		 upper_text_container.setLayoutParams(upper_text_containerparam);
		
		android.widget.RelativeLayout.LayoutParams after_ramboostparam = (android.widget.RelativeLayout.LayoutParams) after_ramboost.getLayoutParams();
		after_ramboostparam.bottomMargin = (height / 10) ;
		after_ramboost.setLayoutParams(after_ramboostparam);
			
		// Integer arithmetic: on a 1920 px screen the arc width is 3840/140 = 27 px and the
		// progress width is 3840/130 = 29 px.
		arcProcess.setArcWidth(height*2/140);
		arcProcess.setProgressWidth(height*2/130);
		arcProcess.setProgressColor("#ffffff", "#00ffffff");
		after_anim_text.setText("%");
		
		Utility.setTypefaceHeading(afteranim_titletext,this);
		Utility.setTypefaceHeading(after_anim_text,this);
		Utility.setTypefaceHeading(after_ramboost,this);
		
		memory.setText("");
		superScript.setText("MB");
		subScript.setText("Freeable");
		
		actual.setText("");
		memunit.setText("MB");
		afteranim_titletext.setText("Junk Cleaner");
		
		
		
		packageManager = getPackageManager();
		// Megabytes shown as gigabytes with two decimals: 20000 and 32000 give "19.53GB/31.25GB".
		superScript.setText(String.format("%.2f",(float)storageUsed/1024)+"GB/"+String.format("%.2f",(float)storageTotal/1024)+"GB");
		
		// Group order must stay Cache, System Cache, Empty Folder, Obsolated Apk, because
		// adapterlist indices 0 to 3 follow it.
		groupList=new ArrayList<group_model>();
		group_model model=new group_model("Cache", true);
		groupList.add(model);
		model=new group_model("System Cache", true);
		groupList.add(model);
		model=new group_model("Empty Folder", true);
		groupList.add(model);
		model=new group_model("Obsolated Apk", true);
		groupList.add(model);
		
		
		android.widget.RelativeLayout.LayoutParams relative_layout_upperparam = (android.widget.RelativeLayout.LayoutParams) relative_layout_upper.getLayoutParams();
		relative_layout_upperparam.width = ViewGroup.LayoutParams.MATCH_PARENT;
		relative_layout_upperparam.height = height / 2;
		
		relative_layout_upper.setLayoutParams(relative_layout_upperparam);

		android.widget.RelativeLayout.LayoutParams relative_layout_lowerparam = (android.widget.RelativeLayout.LayoutParams) relative_layout_lower.getLayoutParams();
		 relative_layout_lowerparam.width = ViewGroup.LayoutParams.MATCH_PARENT;
		relative_layout_lowerparam.height = height / 2;
		relative_layout_lower.setLayoutParams(relative_layout_lowerparam);
		
		// Back arrow: stops the wave timer, finishes, and returns to MainActivity with CLEAR_TOP
		// so the existing main screen is brought forward.
		imagev1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(timer != null)
				timer.cancel();
				finish();
				startActivity(new Intent(MemoryBoostActivity.this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		
		
		imagev2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(timer != null)
				timer.cancel();
				finish();
				startActivity(new Intent(MemoryBoostActivity.this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		
		// Hidden until process 6's fill timer reaches its level.
		tapboost.setVisibility(View.GONE);
		bottom_button.setVisibility(View.GONE);
		// Press feedback: the image widens to 1.05 on ACTION_DOWN and returns to 1.0 on ACTION_UP.
		// Passing the event on to onTouchEvent lets the click listener still fire.
		tapboost.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					scaleView(tapboost, 1.0f, 1.05f,false);
					break;
				case MotionEvent.ACTION_UP:
					scaleView(tapboost, 1.0f, 1.0f,false);
					break;
				}
				return v.onTouchEvent(event);
			}
		});
		
		tapboost.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("unused")
			@Override
			public void onClick(View v) {   
				
				// Nothing happens when the scans found no freeable megabytes.
				if (memoryactualClean > 0) {
					
					 // Starts the delete chain 4, 5, 8, 9. Clicks are blocked here so a second tap
					 // cannot start it again while it runs.
					 new LoadApplications(MemoryBoostActivity.this, 4).execute();
					 tapboost.setClickable(false);
					 tapboost.setEnabled(false);
						// Drain timer, every 50 ms. With height 1920 and level 400 the wave
						// shrinks by 2 px per tick until it is no higher than 160 px: 120 ticks,
						// about 6 s.
						timer = new Timer();
						memorycounter = (int) memoryactualClean;
						timer.schedule(new TimerTask() {
							// Takes the level value at the moment the click schedules the task.
							int i = level;

							public void run() {
								runOnUiThread(new Runnable() {
									public void run() {

										if (i > height / 12) {
											i -= 2;

											imgParam.height = i;
											animatedView.setLayoutParams(imgParam);
											animatedView2.setLayoutParams(imgParam);
											animatedView3.setLayoutParams(imgParam);

											// The counter drops by 2 per tick and stops only at
											// exactly zero. An odd start such as 7 shows 7, 5, 3,
											// 1 and then goes negative without further text
											// updates; the final "0" is set when the drain ends.
											if (memorycounter > 0) {
												memory.setText("" + memorycounter);
											}
											if (memorycounter != 0)
												memorycounter = memorycounter - 2;
										} else {
											timer.cancel();

											// The swap to the result layout happens only on the
											// first finish; the next finish just toggles the flag
											// back.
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
						}, 50, 50);
				}
			
			
			}

		});
		// Mirrors the arc progress as a whole-number percentage while ProgressBarAnimation moves
		// it.
		arcProcess.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekArc seekArc) {
			 }
			
			@Override
			public void onStartTrackingTouch(SeekArc seekArc) {
			 }
			@Override
			public void onProgressChanged(SeekArc seekArc, int progress,
					boolean fromUser) {
				after_anim_text.setText(""+progress+"%");
					}
		});
		

		// The wave strip needs one wave1 tile width more than the screen. With a 1080 px screen
		// and 400 px tiles, the loop counts 3 tiles and the width becomes 1600 px, so it still
		// covers 1080 px after moving 400 px left.
		Point size = PhoneBoostActivity.getScreenDimensions(this);
		int ww = size.x;
		int view_width = (getResources().getDrawable(R.drawable.wave1))
				.getIntrinsicWidth();
		int framecount = 0;

		for (int width = 0; width < ww; width += view_width) {
			framecount++;
		}

		animatedView = findViewById(R.id.imaView1);
		animatedView2 = findViewById(R.id.imaView2);
		animatedView3 = findViewById(R.id.imaView3);

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) animatedView
				.getLayoutParams();
		params.width = (view_width * (framecount)) + view_width;
		animatedView.setLayoutParams(params);
		animatedView2.setLayoutParams(params);
		animatedView3.setLayoutParams(params);

		// Each wave moves left by one tile width over 5.5 s with no easing and then restarts,
		// repeating forever.
		waveAnimation = new TranslateAnimation(0, -view_width, 0, 0);
		waveAnimation.setInterpolator(new LinearInterpolator());
		waveAnimation.setRepeatCount(Animation.INFINITE);
		waveAnimation.setDuration(5500);
		waveAnimation.setRepeatMode(Animation.RESTART);

		waveAnimation2= new TranslateAnimation(0, -view_width, 0, 0);
		waveAnimation2.setInterpolator(new LinearInterpolator());
		waveAnimation2.setRepeatCount(Animation.INFINITE);
		waveAnimation2.setDuration(5500);
		waveAnimation2.setRepeatMode(Animation.RESTART);

		waveAnimation3 = new TranslateAnimation(0, -view_width, 0, 0);
		waveAnimation3.setInterpolator(new LinearInterpolator());
		waveAnimation3.setRepeatCount(Animation.INFINITE);
		waveAnimation3.setDuration(5500);
		waveAnimation3.setRepeatMode(Animation.RESTART);

		animatedView.startAnimation(waveAnimation);
		animatedView2.startAnimation(waveAnimation2);
		animatedView3.startAnimation(waveAnimation3);
		
		// The store frame opens a store listing through an ACTION_VIEW intent.
		frameimage1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				Intent intent = new Intent(Intent.ACTION_VIEW);
			      intent.setData(Uri
			          .parse("https://play.google.com/store/apps/details?id=app.phone.speedboosterpro"));
			      MemoryBoostActivity.this.startActivity(intent);
			  
			}
		});
		 
		// The list stays hidden and the progress rows stay shown until process 7 builds the
		// adapter.
		expandableView.setVisibility(View.GONE);
		linearlayoutprogressing.setVisibility(View.VISIBLE);
		new LoadApplications(MemoryBoostActivity.this, 0).execute();
		
		// Integer division: a total of 1500 MB gives 1, so MB text is shown; 2048 MB or more
		// switches to GB.
		if(storageTotal/1024 > 1)
			after_ramboost.setText(String.format("%.2f",(float)storageUsed/1024)+"GB/"+String.format("%.2f",(float)storageTotal/1024)+"GB");
		else
			after_ramboost.setText(String.format("%.2f",(float) storageUsed)+"MB/"+String.format("%.2f",(float) storageTotal)+"MB");
			
		// The used share of storage sets the starting arc position. When storageTotal is 0 the
		// float division gives NaN instead of throwing.
		float percentage = storageUsed * 100f / storageTotal;
		after_anim_text.setText(String.format("%.1f",percentage)+"%"); 
		arcProcess.setProgress((int) percentage);
		
		imgParam = (android.widget.FrameLayout.LayoutParams) animatedView
				.getLayoutParams();

		// The waves start with zero height, and process 6's timer grows them.
		imgParam.height = 0;

		animatedView.setLayoutParams(imgParam);
		animatedView2.setLayoutParams(imgParam);
		animatedView3.setLayoutParams(imgParam);
		
		AppSharedPrefs mPref = new AppSharedPrefs(MemoryBoostActivity.this);
		// The stored value is "millis#percent", written by CallToAfterBoostedLayout. For "…#3.7"
		// written under 60000 ms ago, the result view is shown at once with "3.7%" and "Boosted";
		// a percent that formats as "0.0" shows "Phone Boosted" instead.
		String vals = mPref.getStringValueOnPrefs("memboost");
		if(vals!="null"){
		String prefParts[] =vals.split("#");
		if(prefParts.length>0 && (System.currentTimeMillis()-Long.valueOf(prefParts[0]))<(60*1000)){
			parentlayout.setVisibility(View.GONE);
			parent_layout.setVisibility(View.VISIBLE);
			rel_flip2.setVisibility(View.VISIBLE);
			rel_flip1.setVisibility(View.GONE);
			after_anim_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize3));
			if(String.format("%.1f",Float.valueOf(prefParts[1])).equals("0.0"))
				after_anim_text.setText("Phone"+"\n"+"Boosted");
			else
			after_anim_text.setText(String.format("%.1f",Float.valueOf(prefParts[1]))+"%"+"\n"+"Boosted");
            img_animlist.setImageResource(R.drawable.circle_animlist);
	        AnimationDrawable frameAnimation = (AnimationDrawable) img_animlist.getDrawable();
	        frameAnimation.start();  
		}
		}
		 
		 
		}
	
	

/**
 * Runs 1.5 s after the drain ends. It shows used minus cleaned storage, animates the arc down from
 * the old used percentage, and saves the time and boostedPercent for onCreate's one-minute
 * shortcut. seekArcListener continues the sequence when the arc animation ends.
 */
private void CallToAfterBoostedLayout() {
	
	mHandler.postDelayed(new Runnable() { 
		@Override
		public void run() {
			
			
		// Subtracts the cleaned megabytes from used storage, using the same GB/MB switch as
		// onCreate.
		if(storageTotal/1024 > 1)
			after_ramboost.setText(String.format("%.2f",(float)(storageUsed-memoryactualClean)/1024)+"GB/"+String.format("%.2f",(float)storageTotal/1024)+"GB");
		else
			after_ramboost.setText(String.format("%.2f",(float) (storageUsed-memoryactualClean))+"MB/"+String.format("%.2f",(float) storageTotal)+"MB");
		
		float actualStorageUsed=storageUsed;
		float memoryActualClean = memoryactualClean;
		// Totals of 1 MB or less get a fixed 0.05 percent. Example: 640 MB cleaned from 32000 MB
		// gives 2.0.
		if(memoryactualClean>1){
			boostedPercent = (float)(memoryactualClean*100)/storageTotal;  
		}else 
		boostedPercent=0.05f;
		float previousPercentage = (float) storageUsed / storageTotal * 100;
		float presentPercentage = 1f;
		// A drop of 1 percent or less still moves the arc a full point. With 20000 of 32000 MB
		// used (62.5 %), cleaning 640 MB ends at 60.5, while cleaning 50 MB ends at 61.5.
		if(boostedPercent>1){
			presentPercentage = previousPercentage-boostedPercent;
		}else{
			presentPercentage = previousPercentage-presentPercentage;
		} 
		parent_layout.setBackgroundColor(getResources().getColor(R.color.memory_boost_bg));  
		 
		ProgressBarAnimation anim = new ProgressBarAnimation(arcProcess, 
				previousPercentage, presentPercentage);
		try{
			// The cast applies before the multiplication, so 3.7 percent runs 300 ms; exactly 2.0
			// percent and below use 100 ms.
			if(boostedPercent>2)
				anim.setDuration((int)boostedPercent*100);
			else
				anim.setDuration(100);
		}catch(Exception ex){
			anim.setDuration(100);
		}
		anim.setInterpolator(new LinearInterpolator());
		arcProcess.setAnimation(anim);
		anim.setAnimationListener(seekArcListener);
		
		AppSharedPrefs mPref = new AppSharedPrefs(MemoryBoostActivity.this);
		// Read back in onCreate to skip straight to the result view within one minute.
		mPref.setStringValueOnPrefs("memboost", ""+System.currentTimeMillis()+"#"+boostedPercent);
		
		}
	}, 1500);
}

/**
 * Rotates around the centre, taking the x from view1's width and the y from view2's height.
 * DisplayNextView receives the current isSeekArc to finish the swap between the two views. The
 * caller toggles isSeekArc after this call.
 */
private void applyRotation(float start, float end, View view1,View view2) {
	final float centerX = view1.getWidth() / 2.0f;
	final float centerY = view2.getHeight() / 2.0f;

	// Create a new 3D rotation with the supplied parameter
	// The animation listener is used to trigger the next animation
	final Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX,
			centerY);
	rotation.setDuration(500);
	rotation.setFillAfter(true);
	rotation.setInterpolator(new AccelerateInterpolator());
	rotation.setAnimationListener(new DisplayNextView(isSeekArc,view1,view2));

	if (isSeekArc)
		view1.startAnimation(rotation);
	else
		view2.startAnimation(rotation);
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// First back press only: stops the wave timer, returns to MainActivity with CLEAR_TOP, and
	// consumes the key.
	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		if(timer != null)
		timer.cancel();
		finish();
		startActivity(new Intent(this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		return true;
	}
	return super.onKeyDown(keyCode, event);
}

/**
 * When the arc animation ends, three delayed steps run: the flip at 500 ms, the boosted text at
 * 650 ms, and the circle frame animation at 1500 ms.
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
		
		// Alternates direction: 0 to 90 degrees when isSeekArc is set, otherwise 0 to -90.
		mHandler.postDelayed(new Runnable() { 
			@Override
			public void run() {
				
				if(isSeekArc){
					applyRotation(0, 90, rel_flip1,rel_flip2);
					isSeekArc=!isSeekArc;
					}else{ 
					applyRotation(0, -90, rel_flip1,rel_flip2);
					isSeekArc=!isSeekArc;
					}
			}
		}, 500);
		
		mHandler.postDelayed(new Runnable() { 
			@Override
			public void run() {
				after_anim_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize3));
				// Percentages that format to "0.0" show "Phone Boosted" instead of a number.
				if(String.format("%.1f",boostedPercent).equals("0.0"))
					after_anim_text.setText("Phone "+"\n"+"Boosted");
				else
				after_anim_text.setText(String.format("%.1f",boostedPercent)+"%"+"\n"+"Boosted");
			}
		}, 650);
 
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The circle drawable must be an AnimationDrawable for the cast and start to work.
				img_animlist.setImageResource(R.drawable.circle_animlist);
				AnimationDrawable frameAnimation = (AnimationDrawable) img_animlist.getDrawable();
				frameAnimation.start();

			}
		}, 1500);

	}
};

/**
 * Running kilobyte total shared by sizeOfFolder and its recursive calls. Callers set it to 0
 * before sizing a new folder.
 */
long sizeofDir = 0;

/**
 * Adds the sizes of all files below dir to sizeofDir, recursing into subdirectories, and returns
 * the running total. Any exception stops the walk and returns what was added so far.
 */
public long sizeOfFolder(File dir){
	File listFile[];
	try{
		
		if(dir.listFiles()==null){}else{
		if(dir.isFile()){
			sizeofDir += (dir.length()/(1024));
		}	
		else
		if((dir.listFiles().length > 0))
		{
			listFile = dir.listFiles();
			int len = listFile.length;
			for(int i = 0;i < len;i++)
			{
				if(listFile[i].isDirectory())
				{
					sizeOfFolder(listFile[i]);
				}else
				{
					// Each file is divided by 1024 on its own and rounded down: a 1500-byte file
					// adds 1 KB, an 800-byte file adds 0.
					sizeofDir+=(listFile[i].length())/(1024);
				

				}

			} 

		}
		}	    	
		
	} catch (Exception ex)
	{}
	return sizeofDir;
}

/**
 * Appends the absolute path of every file ending in ".apk" below dir to apkList, descending into
 * subdirectories. apkList must already exist; exceptions end the walk quietly.
 */
public void findApkFiles(File dir) {
	try {

		if ((dir.listFiles() == null)){
			return;
		}
		else

			if ((dir.listFiles().length > 0)) {
				File listFile[] = dir.listFiles();
				if (listFile != null) {
					for (int i = 0; i < listFile.length; i++) {

						if (listFile[i].isDirectory()) {
							findApkFiles(listFile[i]);
						} else {
							if (listFile[i].getName().endsWith(".apk")) {
								apkList.add(listFile[i].getAbsolutePath());
							}
						}
					}
				}
			}

	} catch (Exception ex) {
	}

}

public void emptyfolderdelete(File dir){
	// File.delete removes a directory only when it is empty; the result is not checked.
	dir.delete();
}

/**
 * Deletes files below dir recursively. A plain file is deleted directly. Directories that list
 * their children are emptied of files but left in place, and a directory is itself deleted only
 * when listFiles returns null for it. Exceptions end the walk quietly.
 */
public void deleteToDir(File dir){
	File f;
	try{
		
		File listFile[];
		if(dir.isFile()){
			dir.delete();
		}
		else
			if(dir.listFiles()==null){
				dir.delete();
			}else{
			if((dir.listFiles().length > 0))
			{
				listFile = dir.listFiles();
				int len = listFile.length;
				for(int i = 0;i < len;i++)
				{
					if(listFile[i].isDirectory())
					{
						deleteToDir(listFile[i]);
					}else
					{
						f = listFile[i].getParentFile();
					
					
					if(listFile[i].delete())
					{
						if(f.isDirectory())
						{
							f.listFiles();
							
						}
					}
					}
					
				} 
				 
		}
		} 
	} catch (Exception ex)
	{
	}
 
}

/**
 * Asks the package manager to free up to CACHE_APP bytes of cached data by calling
 * freeStorageAndNotify through reflection. One observer is created lazily and reused.
 */
void clearCache(){

	if(mClearCacheObserver == null){
		mClearCacheObserver = new CachePackageDataObserver();
	}

	PackageManager pm = getPackageManager(); 

	Method mMethod;


	try {

		// Looked up by name at run time; if the method is absent, the NoSuchMethodException is
		// printed and nothing is freed.
		mMethod = pm.getClass().getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
		try {

			mMethod.invoke(pm, CACHE_APP, mClearCacheObserver);  

		} catch (java.lang.IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	} catch (NoSuchMethodException e) {
		e.printStackTrace();
	}

}

/**
 * With scaled set, the view scales vertically from its top-left corner over 600 ms. Otherwise it
 * scales horizontally around its measured centre, in absolute pixels, over 100 ms. fillAfter keeps
 * the end scale.
 */
public void scaleView(final View v, float startScale, float endScale,boolean scaled){
Animation anim;
if(scaled){
anim = new ScaleAnimation(
		1f, 1f,
		startScale, endScale,
		ScaleAnimation.RELATIVE_TO_SELF, 0f, ScaleAnimation.RELATIVE_TO_SELF, 0f);
anim.setDuration(600);

}else{
	v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
	int width = v.getMeasuredWidth(); 
	int height = v.getMeasuredHeight(); 
	anim = new ScaleAnimation(
			startScale,endScale, 1,1,ScaleAnimation.ABSOLUTE,width/2,ScaleAnimation.ABSOLUTE,height/2);
	anim.setDuration(100);
}


anim.setFillAfter(true);
v.startAnimation(anim);

anim.setAnimationListener(new Animation.AnimationListener() {
    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

	@Override
	public void onAnimationStart(Animation animation) {
		// Makes the view visible as the animation starts.
		v.setVisibility(View.VISIBLE);
	}
});


}

/**
 * Process numbers choose the work. Scan chain: 0 → 1 → 3 → 6 → 7. Delete chain: 4 → 5 → 8 → 9.
 * Process 2 starts 3 when done, and 10 starts nothing. Each onPostExecute starts the next task, so
 * only one task of a chain runs at a time.
 */
class LoadApplications extends AsyncTask<Void, String, Void> {
	private ProgressDialog progress = null;
	/**
	 * fillheight is the wave height in pixels for this task's fill timer and starts at 10.
	 */
	private int process = 0,fillheight=10; 
	/**
	 * Per-task hue position, advanced by the fill timer and by the hue timer started in
	 * onProgressUpdate.
	 */
	float hueUpdateCounter = 0;
	public int counter = 0;
	private Context context;
	
public LoadApplications(Context context,int process) {
	this.process = process;
	this.context = context;
}

	@SuppressWarnings("unused")
	@Override
	protected Void doInBackground(Void... params) {
		switch (process) {
		
		
		case 0:
		    
			
			// Each full scan starts the freeable total and the adapter groups from zero.
			memoryactualClean = 0;
			if(adapterlist !=null)
				adapterlist.clear();
			adapterlist = new ArrayList<List<app_model>>(); 
			if(applist !=null)
				applist.clear();
		checkForLaunchIntent(packageManager.getInstalledApplications(PackageManager.GET_ACTIVITIES),0);
		 
		// Sorts by app_mem ascending and then reverses, so the largest cache comes first.
		synchronized (applist) {
        	Collections.sort(applist, new Comparator<app_model>() {
				
				@Override
				public int compare(app_model lhs, app_model rhs) {

					return Long.valueOf(lhs.getApp_mem()).compareTo(rhs.getApp_mem());
				}
			});
		
		Collections.reverse(applist);
		adapterlist.add(applist);
    	}
		break;

		case 1:
			// Empties applist when a system list already exists, then starts a fresh synchronized
			// list for the observers.
			if(sys_applist!=null){
				applist.clear();
			}
			sys_applist = Collections.synchronizedList(new ArrayList<app_model>());
			getAllpackageSize();
			
			break;
 
		// this is used to find residual file
		case 2:
			if(applist!=null)
				applist.clear();
		checkForLaunchIntent(packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES),2);
  
			break;
			
		// this is for empty folder
		case 3:
			if (empty_folder !=null)
				empty_folder.clear();

			// Collects empty directories from every storage path into a new list.
			empty_folder = new ArrayList<app_model>();

			String[] path1=Utility.getStoragePath();
			for(int i=0;i<path1.length;i++){

				addToEmptyDir(new File(path1[i]));
			}


			// Lands at index 1 here and moves to index 2 when process 7 inserts system cache.
			adapterlist.add(empty_folder);
			break;
		case 4:  // this is for removing cache actual files
			// Deletes each selected cache folder in group 0.
			if(adapterlist.size() > 0 && adapterlist.get(0).size() > 0)
			for (app_model app1: adapterlist.get(0)) {
				if (app1.isSelected()) {
					deleteToDir(new File(app1.getApp_Path()));

				}
			}
			break;
			
		case 5:  // this is for removing system cache files
			// System cache cannot be removed per entry, so a non-empty group 1 triggers one
			// package-manager request.
			if(adapterlist.size() > 0 && adapterlist.get(1).size() > 0)
			clearCache();
			break;
			
		// templist must be filled before pathOne compares archives against it, and apkList was
		// recreated in onPreExecute.
		case 6: // this is for scanning apk files files
			if(obsolate_apk !=null)
				obsolate_apk.clear();
			

			if (templist !=null)
				templist.clear();
			templist = new ArrayList<app_model>();
			obsolate_apk = new ArrayList<app_model>();
			List<ApplicationInfo> newApplist = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
			checkForLaunchIntent(newApplist,1);

			String[] path = Utility.getStoragePath();
			for(int i=0;i<path.length;i++){
				findApkFiles(new File(path[i]));
			}
			pathOne();

			adapterlist.add(obsolate_apk);
			
			break;
			
		case 7:
			
			// Publishing an empty string clears the status text through onProgressUpdate.
			publishProgress("");
			
			synchronized (sys_applist) {
				Collections.sort(sys_applist, new Comparator<app_model>() {

					@Override
					public int compare(app_model lhs, app_model rhs) {

						return Long.valueOf(lhs.getApp_mem())
								.compareTo(rhs.getApp_mem());
					}
				});
				Collections.reverse(sys_applist);
				// Inserted at index 1 so the groups line up with groupList: 0 cache, 1 system
				// cache, 2 empty folders, 3 apks.
				adapterlist.add(1,sys_applist);
			}
			
			break;
			
		case 8:  // this is for removing empty folder files
			// Removes each selected empty folder in group 2.
			if(adapterlist.size() > 0 && adapterlist.get(2).size() > 0)

				for (app_model app1: adapterlist.get(2)) {
					if (app1.isSelected()) {

						emptyfolderdelete(new File(app1.getApp_Path()));
					}
				}
			break;
			
		case 9: // this is for removing obsolated apps files
			// Deletes each selected apk file in group 3.
			if(adapterlist.size() > 0 && adapterlist.get(3).size() > 0)
			
             for (app_model app1: adapterlist.get(3)) {
				if (app1.isSelected()) {

					deleteToDir(new File(app1.getApp_Path()));
				}
			}
			break;
			
		case 10: // this is for large files

			// Scans every storage path for large files into a fresh largefilelist; onPostExecute
			// only logs them.
			publishProgress("");
			largefilelist = new ArrayList<app_model>();
			String[] path2=Utility.getStoragePath();
			for(int i=0;i<path2.length;i++){
				findLargeFile(new File(path2[i]));
			}
			break;

		default:
			break;
		}
		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Void result) {
		// onPreExecute disables the boost image and each completion enables it again.
		tapboost.setEnabled(true);
		switch (process) {
		case 0:

		// Starts the system cache scan. The cache row gets a tick image 200 ms later, replacing
		// its spinner.
		new LoadApplications(context, 1).execute();
		
		
		mHandler.postDelayed(new Runnable() { 
			@Override
			public void run() {
			 cacheiconiv.setBackgroundResource(R.drawable.tick_circle);
			}
		}, 200);
		
		break;
		
	
		
		case 1:
			mHandler.postDelayed(new Runnable() { 
				@Override
				public void run() {
				 systemcacheiconiv.setBackgroundResource(R.drawable.tick_circle);
				}
			}, 200); 
			
			// Continues with the empty folder scan.
			new LoadApplications(context, 3).execute();
			
			break;
			
		case 2:
			
			for(app_model model:residuallist){
				Log.i("ITEMLIST", model.app_name);
			}
			// Also continues with the empty folder scan.
			new LoadApplications(context, 3).execute();   

			break;
			
		case 3:
			mHandler.postDelayed(new Runnable() { 
				@Override
				public void run() {
				 emptyfoldericoniv.setBackgroundResource(R.drawable.tick_circle);
				}
			}, 200);
			// Continues with the apk scan after marking the empty folder row done.
			new LoadApplications(context, 6).execute();

			break;
			
		case 4:
			// Continues the delete chain with the system cache request.
			new LoadApplications(context, 5).execute();
			break;
			
		case 5:
			// Continues the delete chain with empty folders.
			new LoadApplications(context, 8).execute();
			break;
			
		case 6:
			// Resets the headline unit and label before the list-building task 7 starts.
			memunit.setText("MB");
			subScript.setText("Freeable");
			new LoadApplications(context, 7).execute();
			Utility.logV("6 " + applist.size());
			mHandler.postDelayed(new Runnable() { 
				@Override
				public void run() {
				 obsolateiconiv.setBackgroundResource(R.drawable.tick_circle);
				}
			}, 200);

			// the fill level of the wave grows with the amount of freeable memory
			float fillRatio;
			// Bands on the freeable total. With height 1920: 15 MB gives level 192, 35 MB gives
			// 240, and 50 MB gives 240 + 160 = 400. A NaN total fails every test and gets
			// fillRatio 0.
			if(memoryactualClean <= 20){
				level = height / 10;
				fillRatio = 0.2f;
			}else if(memoryactualClean > 20 && memoryactualClean <= 40){
				level = height / 8;
				fillRatio = 0.4f;
			}else if(memoryactualClean > 40 && memoryactualClean <= 60){
				level = height / 8 + height / 12;
				fillRatio = 0.6f;
			}else if(memoryactualClean > 60 && memoryactualClean <= 80){
				level = height / 8 + height / 10;
				fillRatio = 0.8f;
			}else if(memoryactualClean > 80){
				fillRatio = 1f;
				level = height / 8 + height / 9;
			}else{
				fillRatio = 0f;
			}

			float[] fromColor = new float[3],
					toColor = new float[3];
			Color.colorToHSV(Color.parseColor("#FF0000FF"), fromColor);
			Color.colorToHSV(Color.parseColor("#FFFF0000"), toColor);
			float[] fillHsv = {0f, 1f, 1f};
			// Hue gained per fill tick. With fillRatio 0.6 and level 400, threshold is 0.6 / 202.5
			// ≈ 0.00296; five times that per tick adds about 0.59 over the fill.
			final float threshold = fillRatio / ((level + 5) / 2.0f);
			hueUpdateCounter = 0;
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Steps of 10 px every 50 ms. For level 400 the heights 10 to 400 take
							// 40 ticks, and the tick that reaches 410 ends the fill.
							if (fillheight < level + 5) {
								imgParam.height = fillheight;
								animatedView.setLayoutParams(imgParam);
								animatedView2.setLayoutParams(imgParam);
								animatedView3.setLayoutParams(imgParam);
								hueUpdateCounter += threshold * 5;
								fillheight = fillheight + 10;
							} else {
								// Once full, the boost image and bottom button appear and become
								// usable.
								tapboost.setVisibility(View.VISIBLE);
								bottom_button.setVisibility(View.VISIBLE);
								timer.cancel();
								actual.setText("");
								tapboost.setClickable(true);
								tapboost.setEnabled(true);
							}
						}
					});
				}
			}, 50, 50);
			
			break;
			
		case 7:
			Animation listAnim = AnimationUtils.loadAnimation(MemoryBoostActivity.this, R.anim.inleft);
			LayoutAnimationController listController = new LayoutAnimationController(listAnim, 0.5f);
			expandableView.setLayoutAnimation(listController);
			// The adapter gets the memory TextView so it can update the headline.
			ExpandableListAdapter adapter = new ExpandableListAdapter(context, groupList, adapterlist, memory);
			expandableView.setAdapter(adapter);
			LinearLayout bigLayout = (LinearLayout) findViewById(R.id.bottom_layout_big);
			LinearLayout smallLayout = (LinearLayout) findViewById(R.id.bottom_small_layout);
			smallLayout.setVisibility(View.VISIBLE);
			android.widget.LinearLayout.LayoutParams bigParams = (android.widget.LinearLayout.LayoutParams) bigLayout.getLayoutParams();
			// The small bottom area becomes visible at 0.15 weight beside the big one at 0.85.
			bigParams.weight = 0.85f;
			android.widget.LinearLayout.LayoutParams smallParams = (android.widget.LinearLayout.LayoutParams) smallLayout.getLayoutParams();
			smallParams.weight = 0.15f;
			smallLayout.setLayoutParams(smallParams);
			bigLayout.setLayoutParams(bigParams);
			linearlayoutprogressing.setVisibility(View.GONE);
			expandableView.setVisibility(View.VISIBLE);
			
			break;
			
		case 8:
			new LoadApplications(context, 9).execute();
			
			break;
			
		case 10:
			for(app_model model:largefilelist){
				Log.i("APPMODEL", model.getApp_name());
			 }
			
			break;
			
		default:
			break;
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		// Disabled during every task; onPostExecute enables it again.
		tapboost.setEnabled(false);
		switch (process) {
		case 0: 
  
			// All four rows show a spinning frame animation until their tick images replace them.
			// The background must be an AnimationDrawable for the casts.
			cacheiconiv.setBackgroundResource(R.drawable.smallcirclelist); 
			systemcacheiconiv.setBackgroundResource(R.drawable.smallcirclelist);
			emptyfoldericoniv.setBackgroundResource(R.drawable.smallcirclelist);
			obsolateiconiv.setBackgroundResource(R.drawable.smallcirclelist);
			((AnimationDrawable)cacheiconiv.getBackground()).start();
			((AnimationDrawable)systemcacheiconiv.getBackground()).start();
			((AnimationDrawable)emptyfoldericoniv.getBackground()).start();
			((AnimationDrawable)obsolateiconiv.getBackground()).start();

			break;
			
		case 6: 
			// Fresh path list before findApkFiles starts appending.
			apkList = new ArrayList<String>();
		    break;
		    
		case 7:
			apkList = new ArrayList<String>();
		    break;

		default:
			break;
		}
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		// Shows the name being scanned and the running freeable total to two decimals.
		actual.setText(""+values[0]);
		memory.setText(String.format("%.2f",memoryactualClean));
		
		float[] from = new float[3],
				to = new float[3];
		 
			Color.colorToHSV(Color.parseColor("#FF0000FF"), from);   // from blue color to
			Color.colorToHSV(Color.parseColor("#FFFF0000"), to);     // red color

			float[] hsv = {0f, 1f, 1f}; 
		 float freeable = memoryactualClean;
		 
		 // Hue work runs only when the total has changed since the last update.
		 if(freeable != previousCounter){
			 previousCounter = freeable;
			 // Bands at 1, 2, 3 and 4 percent of storageTotal. With 32000 MB total, 500 MB
			 // freeable falls between 320 and 640 and gets 0.4.
			 if(freeable <= (storageTotal /100f)){ 
				 
				hueTarget = 0.2f;  
				// The step is set only in the lowest band: 0.2 × 100 / 32000 = 0.000625 per tick.
				chunkCounter = hueTarget * 100 /storageTotal;
			 } else if(freeable > (storageTotal /100f) && freeable <= (storageTotal * 2f /100)){
					
					hueTarget = 0.4f;
				 }else if(freeable > (storageTotal * 2f /100) && freeable <= (storageTotal * 3f /100)){
	
								hueTarget = 0.6f;
							 }else if(freeable > (storageTotal * 3f /100) && freeable <= (storageTotal *4f ) /100){
				
											hueTarget = 0.8f;
										 }else if(freeable > (storageTotal * 4f ) /100){
											
															hueTarget = 1.2f;
													 }
			 
			 // A new hue timer, stopping the last, starts only when the band rises by at least 0.2.
			 // A steady amount starts no further timers.
			 if((hueTarget - adjustCounter) >= 0.2){
				 adjustCounter = hueTarget; 
				 hueTimer.cancel();
				 hueTimer = new Timer();
					hueTimer.schedule(new TimerTask() {
					        
		     
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									// Each 50 ms tick raises hueUpdateCounter by chunkCounter and
									// recolours the upper layout from its sine. Once it passes
									// hueTarget plus one step, the status text is cleared and the
									// timer stops.
									if(hueUpdateCounter <= (hueTarget+chunkCounter)){						
										hueUpdateCounter = hueUpdateCounter + chunkCounter;   

										HueSetOfLayout((float) Math.sin(hueUpdateCounter), relative_layout_upper, from, to, hsv);
									} else{	  				 

										actual.setText("");

										hueTimer.cancel();	

									}
								}
							});
						} 
					}, 50, 50);
			 }
		 } 
		
	}
	
	/**
	 * Hue is interpolated linearly from from to to by alpha. Saturation and value are fixed at
	 * 0.7, and the array hsv is reused on every call.
	 */
	public void HueSetOfLayout(float alpha,View v,float[] from,float[] to, float[] hsv) { 

		 hsv[0] = from[0] + (to[0] - from[0]) * alpha;    
		 hsv[1] = 0.7f;    
		 hsv[2] = 0.7f;
		  v.setBackgroundColor(Color.HSVToColor(hsv));     
		} 

	/**
	 * apptype 0 collects app cache folders, 1 collects installed apps for apk matching, and 2
	 * collects cache folders of packages found in only one of two lists. Storage paths come from
	 * Utility.getStoragePath.
	 */
	protected void checkForLaunchIntent(List<ApplicationInfo> list,int apptype ) {



		if (apptype == 0)
		{
			applist = new ArrayList<app_model>();

			String[] path = Utility.getStoragePath();

		    // Storage paths form the outer loop, so each package is checked once on every storage
		    // root.
		    for(int j=0;j<path.length;j++){	 

			for (ApplicationInfo info1 : list) {

				try {
					if (packageManager.getLaunchIntentForPackage(info1.packageName) != null) { 
						// Only apps with a launch intent are checked, at
						// path/Android/data/package/cache.
						File f = new File(path[j]+"/Android/data/"+info1.packageName+"/cache");
						if(f.exists()){
							 
							// The "cache:" prefix appears in the status text.
							publishProgress("cache:"+info1.packageName); 
							if((f.listFiles().length > 0))
							{
								 
						    // sizeofDir accumulates, so it is reset before sizing this folder.
						    sizeofDir = 0;
							 if(sizeOfFolder(f)>0)
							 {
								app_model app = new app_model();
								app.setApp_id(String.valueOf(info1.uid));
								app.setIcon(info1.loadIcon(packageManager));
								app.setApp_name(info1.loadLabel(packageManager)
										.toString());
								app.setApp_package_name(info1.packageName);
								long sizeoffolder = sizeofDir;
								app.setApp_mem(sizeoffolder);
								// Kilobytes to whole megabytes by long division: 3500 KB adds 3,
								// and anything under 1024 KB adds 0.
								memoryactualClean = memoryactualClean + (sizeoffolder/1024);
								app.setApp_Path(f.getAbsolutePath());
								app.setSelected(true); 
								applist.add(app);
							 }
					    
							}
							}
					}
				} catch (Exception e) 
				{ 
					// A failure such as a null listing only skips this package.
					e.printStackTrace();
				} 
			}

		    }
		}
		else if(apptype == 1)
		{

			// This list records launchable apps, system apps and their updates left out, with
			// versionName stored in app_id. pathOne matches found apk files against it by label and
			// version.
			for (ApplicationInfo info1 : list) {
				try {

					if (packageManager.getLaunchIntentForPackage(info1.packageName) != null) {
						// Preinstalled apps and their updates are excluded.
						if ((info1.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0)
						{
							sizeofDir = 0;
							
							PackageInfo pInfo;
							
								pInfo = getPackageManager().getPackageInfo(info1.packageName, 0);
							

							String version = pInfo.versionName;
				
								
							app_model app = new app_model();
							// String.valueOf turns a missing versionName into "null"; pathOne
							// builds its side the same way, so the two still compare equal.
							app.setApp_id(String.valueOf(version));
							app.setIcon(info1.loadIcon(packageManager));
							app.setApp_name(info1.loadLabel(packageManager)
									.toString());
							app.setApp_package_name(info1.packageName);
							app.setSelected(true);
							
							publishProgress(info1.packageName);
							templist.add(app); 
						}
					}
				} catch (Exception e) 
				{
					e.printStackTrace();
				} 
			}
		}
		
		//This is for residual file
		else if(apptype == 2)
		{

			List<ApplicationInfo> applist_uninst = packageManager.getInstalledApplications(PackageManager.GET_ACTIVITIES);
			
			// first is both lists joined; second keeps installed entries that equals also finds in
			// list; third is first without anything in second.
			List<ApplicationInfo> first = new ArrayList<ApplicationInfo>(applist_uninst);
			first.addAll(list);

            // compute intersection 

            List<ApplicationInfo> second = new ArrayList<ApplicationInfo>(applist_uninst);
            second.retainAll(list);
            
            List<ApplicationInfo> third = new ArrayList<ApplicationInfo>(first);
            third.removeAll(second);
            
            residuallist = new ArrayList<app_model>();
            String[] path = Utility.getStoragePath();

		    for(int j=0;j<path.length;j++){
			for (ApplicationInfo info1 : third) {
				try {
					if (packageManager.getLaunchIntentForPackage(info1.packageName) != null) 
					{
						File f = new File(path[j]+"/Android/data/"+info1.packageName+"/cache");
						if(f.exists())
						{ 
							publishProgress(info1.packageName+""); 
							if((f.listFiles().length > 0))
							{
								 
						    sizeofDir = 0;
							 if(sizeOfFolder(f)>0)
							 {
								app_model app = new app_model();
								app.setApp_id(String.valueOf(info1.uid));
								app.setIcon(info1.loadIcon(packageManager));
								app.setApp_name(info1.loadLabel(packageManager)
										.toString());
								app.setApp_package_name(info1.packageName);
								long sizeoffolder = sizeOfFolder(f);
								app.setApp_mem(sizeoffolder);
								memoryactualClean = memoryactualClean + (sizeoffolder/1024);
								app.setApp_Path(f.getAbsolutePath());
								app.setSelected(true); 
								residuallist.add(app);
							 }
					    
							}
					    
						}		
					}
						
				} catch (Exception e) 
				{
					e.printStackTrace();
				} 
			} 
		    }
		}
	}
	
	
	/**
	 * For each installed package, calls getPackageSizeInfo through reflection with a new stats
	 * observer. The observer adds packages with positive cacheSize to sys_applist and to the
	 * megabyte total. Returns true after the last package, or false if the list is null or empty.
	 */
	private boolean getAllpackageSize() {

		List<ApplicationInfo> packages = packageManager
				.getInstalledApplications(PackageManager.GET_META_DATA);

		if (packages != null) {

			for (int i = 0; i <packages.size(); i++) {
				final ApplicationInfo packageInfo = packages.get(i);
				size = null;
				packageSize = 0;
				Method getPackageSizeInfoMethod;
				PackageManager pm = getPackageManager();
				try { 
					final app_model app = new app_model();
					// processName is both the id and the text published after each callback.
					app.setApp_id(String.valueOf(packageInfo.processName));
					app.setIcon(packageInfo.loadIcon(packageManager));
					app.setApp_name(packageInfo.loadLabel(packageManager)
							.toString());
					app.setApp_package_name(packageInfo.packageName);
					getPackageSizeInfoMethod = pm.getClass().getMethod(
							"getPackageSizeInfo",
							new Class[] { String.class,
									IPackageStatsObserver.class });
					getPackageSizeInfoMethod.invoke(pm,
							new Object[] { packageInfo.packageName,
									new IPackageStatsObserver.Stub() {

										@Override
										public void onGetStatsCompleted(
												PackageStats pStats,
												boolean succeeded)
												throws RemoteException {
											
											// cacheSize is in bytes: 5,242,880 bytes adds 5.0 MB.
											// Zero-size packages still publish progress but are
											// not listed.
											packageSize = pStats.cacheSize;
											if (packageSize > 0) {				
												memoryactualClean = memoryactualClean + packageSize / (1024f * 1024f);
												counter++;
												app.setApp_mem(packageSize);
												
												 
												app.setSelected(true);
												sys_applist.add(app);
											}
											publishProgress(packageInfo.processName);
										}

									} });
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}

				
				if(i == packages.size()-1)
					return true;
			}
		}

		return false;

	}

/**
 * Walks directories below dir. A directory whose listing is empty becomes a selected entry with id
 * "-111", and its length is added to the megabyte total. Exceptions end the walk quietly.
 */
public void addToEmptyDir(File dir) {
	 
	try {

		if ((dir.listFiles() == null)){
			return;
		}
		else
		{
		 
			if((dir.listFiles().length > 0))
			{
				File listFile[] = dir.listFiles();
				
				for(File listItem:listFile){
					if (listItem.isDirectory()) {
						addToEmptyDir(listItem);
					} 
					
				}
				
			}else{
				if(dir.isDirectory()){		
					if(dir.listFiles()!=null){
					app_model app = new app_model();	
					app.setApp_name(""+dir.getName()); 
					app.setApp_Path(dir.getAbsolutePath());
					app.setIcon(getResources().getDrawable(R.drawable.ic_launcher)); 
					 
					app.setApp_mem(dir.length());
					app.setApp_id("-111");
					memoryactualClean = memoryactualClean + dir.length() / (1024f * 1024f);
					app.setSelected(true);
					publishProgress(dir.getName());
					empty_folder.add(app);
				}
				}
			}
		
		}
	}catch(Exception ex){
	}
	
	} 

	/**
	 * Records files over the 1024 KB threshold into largefilelist and adds their byte length to
	 * the megabyte total. Subdirectories are entered only when sizeOfFolder reports more than 1024
	 * for them.
	 */
	private void findLargeFile(File dir) {
		if ((dir.listFiles() == null)){
			return;
		}
		else
		{
			if(dir.isFile()){

				long size =  sizeOfFolder(dir);

				if(size > 1024)
				{
					app_model app = new app_model();	
					app.setApp_name(""+dir.getName()); 
					app.setApp_Path(dir.getAbsolutePath());
					app.setIcon(getResources().getDrawable(R.drawable.ic_launcher)); 

					app.setApp_mem(dir.length());
					app.setApp_id("-111");
					memoryactualClean = memoryactualClean + dir.length() / (1024f * 1024f);
					app.setSelected(true);
					publishProgress(dir.getName());
					largefilelist.add(app);
				}   					   
			}
			else
				if ((dir.listFiles().length > 0))
				{
					File listFile[] = dir.listFiles();

					for(File listItem:listFile){
						if (listItem.isDirectory()) {

							long size =  sizeOfFolder(listItem);


							if((size)>1024){
								findLargeFile(listItem);
							}

						} else
							if(listItem.isFile()){
								long size =  sizeOfFolder(listItem);

								if(size > 1024)
								{
									app_model app = new app_model();	
									app.setApp_name(""+listItem.getName()); 
									app.setApp_Path(listItem.getAbsolutePath());
									app.setIcon(getResources().getDrawable(R.drawable.ic_launcher)); 

									app.setApp_mem(listItem.length());
									app.setApp_id("-111");
									memoryactualClean = memoryactualClean + listItem.length() / (1024f * 1024f);
									app.setSelected(true);
									publishProgress(listItem.getName());
									largefilelist.add(app);
								}   					   
							}
					}

				}

		}


	} 

/**
 * Parses each collected apk with getPackageArchiveInfo and records every parseable one in
 * obsolate_apk with id "-001". Archives that cannot be parsed are skipped.
 */
private void pathOne() {

	for (String filePath : apkList) {

		File apkFile = new File(filePath);
		String archiveFilePath = apkFile.getAbsolutePath();
		PackageManager pm = getPackageManager();
		PackageInfo pi = pm.getPackageArchiveInfo(archiveFilePath, 0);
		if (pi != null && pi.applicationInfo != null) {
			// The archive path is set as both source directories so that loadIcon and loadLabel
			// can read resources from the uninstalled file.
			pi.applicationInfo.sourceDir = archiveFilePath;
			pi.applicationInfo.publicSourceDir = archiveFilePath;

		 
		Drawable apk_icon = pi.applicationInfo.loadIcon(pm);
		 	  
		String labelName = (String) pi.applicationInfo.loadLabel(pm);  
		    
	    String pack_name = pi.applicationInfo.packageName;
	     
	    String version = pi.versionName; 
		app_model app = new app_model();

		app.setApp_name(labelName);
		app.setApp_package_name(pack_name);
		app.setApp_Path(archiveFilePath);
		app.setIcon(apk_icon);
		
		 long size = apkFile.length();
		 app.setApp_mem(size);
		 app.setApp_id("-001");
		 
		for(int i = 0; i < templist.size(); i++)
		{ 
			// Example: an archive labelled "Notes" with version "2.1", matching an installed
			// "Notes" at "2.1", becomes "-002", is selected, and has its size added to the total.
			if(labelName.equals(templist.get(i).getApp_name()) && String.valueOf(version).equals(templist.get(i).getApp_id()))
			{
				memoryactualClean = memoryactualClean + size / (1024f * 1024f);
				app.setSelected(true);
				app.setApp_id("-002");
			}
			
			// Publishes the package name once per templist entry checked.
			publishProgress(pack_name);
			
		}
		
		// Added whether or not it matched an installed app.
		obsolate_apk.add(app);
		}
  }
	
	
} 
}

/**
 * Callback type with a single method that takes a status string.
 */
public interface IDataStatus { 
	void onStatusListner(String status);
}
}
