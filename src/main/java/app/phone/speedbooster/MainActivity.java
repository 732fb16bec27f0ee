/*
 * Drives a dashboard screen with two read-only arcs for storage and RAM usage, four tiles that
 * each open a tool screen, and buttons for settings, device details and a store listing. onCreate
 * puts the ad start-up and runtime permission requests behind a privacy-policy acceptance kept in
 * SharedPreferences, starts background services and sizes the layout from the screen height.
 * onResume recomputes the usage percentages and animates both arcs; the arcs' change listeners
 * write the numeric labels as progress moves. A tile press grows a CircleView ripple and its
 * release shrinks it again, both through a shared Timer and offset counter. When the shrink ends
 * after a click, the target screen opens, with a usage-access check first on Android 7.0 and
 * later.
 */
package app.phone.speedbooster;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.phone.speedbooster.ad.Ad_Manager;
import app.phone.speedbooster.util.AppSharedPrefs;
import app.phone.speedbooster.util.CircleView;
import app.phone.speedbooster.util.FloatWindow;
import app.phone.speedbooster.util.ProgressBarAnimation;
import app.phone.speedbooster.util.Utility;

import com.triggertrap.seekarc.SeekArc;
import com.triggertrap.seekarc.SeekArc.OnSeekArcChangeListener;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Besides the views looked up in onCreate, the fields hold the animation state (offset, timer,
 * isClicked, touch point) that the tile touch and click listeners share with CallToAnim and
 * CallToReverseAnim.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MainActivity extends Activity {
    /**
     * Request code passed to requestPermissions in checkPermission and matched in
     * onRequestPermissionsResult; results that carry any other code are ignored there.
     */
    public static final int PERMISSIONS_MULTIPLE_REQUEST=123;
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;
    /**
     * Both arcs are disabled and not clickable, so their progress changes only through the
     * animations started in onResume or in the second scaleView overload.
     */
    private SeekArc ramArc,storageArc;
    /**
     * Total and used RAM as returned by Utility in onResume; the RAM listener formats them as MB
     * and switches to a GB label once total exceeds 1024.
     */
    private float total,ram_mem;
    /**
     * The starting percentages are overwritten on every onResume. storageUsed and storageTotal are
     * formatted as MB (divided by 1024 for the GB label) and keep their last values when Utility
     * returns null.
     */
    public  int storagePercent=60,ramPercent=85,storageUsed,storageTotal;
    private int prog1=0, prog2=0;
    public String suffix=null;
    private LinearLayout phBoost , memBoost,appMgr,battBoost;
    private TextView tv1,tv2,tv3,tv4,tv_percent,tv_percent2,tv_heading,tv_storage_detail,tv_storage_mem,tv_ram_detail,tv_ram_lbl;
    private CircleView phoneCircle;
    private CircleView memoryCircle;
    private CircleView appCircle;
    private CircleView batteryCircle;
    /**
     * height is the screen height in pixels, read once in onCreate; every layout size below and
     * both ripple step sizes are fractions of it. offset is the ripple radius shared by both
     * animation methods, so starting one resets the other's progress.
     */
    private int height=0 , offset=10 ;
    private RelativeLayout upperLayout,lowerLayout;
    /**
     * Cleared on each ACTION_DOWN and set by the tile's click listener; CallToReverseAnim
     * navigates only if it is true when the shrink finishes, so a touch that produces no click
     * animates but opens nothing.
     */
    private boolean isClicked=false;
    private ImageView deviceButton;
    /**
     * One timer serves both CallToAnim and CallToReverseAnim; each call cancels the previous timer
     * before scheduling a new one, so only one ripple runs at a time.
     */
    private Timer timer = new Timer();
    public float touchX ,touchY;

    /**
     * Order matters: checkPermission reads these entries by index, and onRequestPermissionsResult
     * reads grantResults at the same positions, so reordering or inserting entries changes which
     * permission each check refers to.
     */
    String[] perms = {
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.CLEAR_APP_CACHE",
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.RECEIVE_BOOT_COMPLETED"
    };

	/**
	 * Runs the optional privacy, permission and ad start-up, starts services, applies the
	 * first-run widget default, looks up and styles the views, sizes them from the screen, and
	 * wires the arc listeners and the four tile touch/click pairs. The arcs get their values
	 * later, in onResume.
	 */
	@Override
	@SuppressLint("NewApi") 
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  
		setContentView(R.layout.activity_main);
		// The privacy, permission and ad start-up runs only when none of the three static flags on
		// PhoneBoostActivity, MemoryBoostActivity and AppManagerActivity is set. Otherwise the
		// privacy frame also gets no click listener.
		if(!(PhoneBoostActivity.isNotifyPhoneBoost)&&!(MemoryBoostActivity.isNotifyMemoryBoost)&&!(AppManagerActivity.isAppMgrPhoneBoost))
        {
            FrameLayout privacy_fl = (FrameLayout) findViewById(R.id.privacyframe);

            privacy_fl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPrivacyDialog();

                }
            });

            // Without a stored acceptance, the policy dialog is shown and its accept button does
            // the permission and ad steps. Once accepted, they run here directly. Permissions are
            // requested only above API 22, because runtime permissions begin at API 23.
            if (!isPrivacyChecked()) {
                showPrivacyDialog();
            } else {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    checkPermission();
                }
                Ad_Manager.getAdInstance(this).start_Ads();

                Ad_Manager.getAdInstance(this).loadSelfIntertital(false);
            }
        }
        final AppSharedPrefs appPerfs=new AppSharedPrefs(this);
        // The notification service is started unless its static isAppRunning flag reports that it
        // is already running.
        if (!AppNotificationService.isAppRunning) {
            Intent notificationIntent = new Intent(this, AppNotificationService.class);
            startService(notificationIntent);
        }
		// SHOW_ONE records that the first-run defaults were applied. On that first run, devices
		// below Lollipop get the floating widget switched on, and later runs leave the stored
		// choice alone.
		if(!appPerfs.getBooleanValueOnPrefs(appPerfs.SHOW_ONE)){
			appPerfs.setBooleanValueOnPrefs(appPerfs.SHOW_ONE,true);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
				appPerfs.setBooleanValueOnPrefs(appPerfs.SHOW_FLOATING_WIDGET,true);
			}
		}

        // While the preference is on, the floating window service is started on every onCreate.
        if ((appPerfs.getBooleanValueOnPrefs(appPerfs.SHOW_FLOATING_WIDGET))) {

            Intent i = new Intent(MainActivity.this, FloatWindow.class);
            startService(i);
        }

		storageArc=(SeekArc) findViewById(R.id.prog_id);
        ramArc=(SeekArc) findViewById(R.id.prog_id2);
        upperLayout=(RelativeLayout) findViewById(R.id.upperlayout);
        lowerLayout=(RelativeLayout) findViewById(R.id.lowerlayout);
        phBoost=(LinearLayout)findViewById(R.id.phnboost);
        memBoost=(LinearLayout)findViewById(R.id.memboost);
        appMgr=(LinearLayout)findViewById(R.id.appMgr);
        battBoost=(LinearLayout)findViewById(R.id.battboost);
        deviceButton=(ImageView)findViewById(R.id.device_button);
        ImageView settingButton=(ImageView)findViewById(R.id.setting_button);
        final TextView tv_memory=(TextView)findViewById(R.id.memory);
        final TextView tv_storage=(TextView)findViewById(R.id.storage);
        tv1=(TextView)findViewById(R.id.textView1);
        tv2=(TextView)findViewById(R.id.textView2);
        tv3=(TextView)findViewById(R.id.textView3);
        tv4=(TextView)findViewById(R.id.textView4);
        tv_percent=(TextView)findViewById(R.id.percent);
        tv_percent2=(TextView)findViewById(R.id.percent2);
        tv_heading=(TextView)findViewById(R.id.textTitle);
        tv_storage_detail=(TextView)findViewById(R.id.memory_detail); 
        tv_storage_mem=(TextView)findViewById(R.id.memory_storage); 
        tv_ram_detail=(TextView)findViewById(R.id.ram_detail); 
        tv_ram_lbl=(TextView)findViewById(R.id.ram_label); 
        
        Utility.setTypeface(tv_memory, MainActivity.this);
        Utility.setTypeface(tv_storage, MainActivity.this);
        Utility.setTypeface(tv1, MainActivity.this);
        Utility.setTypeface(tv2, MainActivity.this);
        Utility.setTypeface(tv3, MainActivity.this);
        Utility.setTypeface(tv4, MainActivity.this);
        Utility.setTypeface(tv_percent, MainActivity.this);
        Utility.setTypeface(tv_percent2, MainActivity.this);
        Utility.setTypeface(tv_storage_detail, MainActivity.this);
        Utility.setTypefaceHeading(tv_storage_mem, MainActivity.this);
        Utility.setTypeface(tv_ram_detail, MainActivity.this);
        Utility.setTypefaceHeading(tv_ram_lbl, MainActivity.this);
        Utility.setTypefaceHeading(tv_heading, MainActivity.this);

        // height comes from DisplayMetrics and width from Display.getWidth; both are full-display
        // pixel sizes and serve as bases for the fractions below.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height=metrics.heightPixels;
        int width=getWindowManager().getDefaultDisplay().getWidth();
        
        storageArc.setArcWidth(5);
        ramArc.setArcWidth(5);
        storageArc.setProgressWidth(5);
        ramArc.setProgressWidth(5);

        FrameLayout framelayout1=(FrameLayout)findViewById(R.id.framelayout1);
        FrameLayout framelayout2=(FrameLayout)findViewById(R.id.framelayout2);
        FrameLayout framelayout3=(FrameLayout)findViewById(R.id.framelayout3);
        
        LinearLayout pb1layout=(LinearLayout) findViewById(R.id.pb1layout);
        LinearLayout pb2layout=(LinearLayout) findViewById(R.id.pb2layout);
        
        RelativeLayout relLayoutMemory=(RelativeLayout) findViewById(R.id.rel_layout_memory);
        RelativeLayout relLayoutRam=(RelativeLayout) findViewById(R.id.rel_layout_ram);
        
        LinearLayout layoutStorageSide=(LinearLayout) findViewById(R.id.layout_storage_side);
        LinearLayout layoutRamSide=(LinearLayout) findViewById(R.id.layout_ram_side);
        
        
        RelativeLayout.LayoutParams upperlayoutParams=(RelativeLayout.LayoutParams)upperLayout.getLayoutParams();

        // The upper panel takes just over half the screen; for a 1920-pixel height that is 960 +
        // 96 = 1056 pixels.
        upperlayoutParams.height=(height/2)+(height/20);
        upperLayout.setLayoutParams(upperlayoutParams);
        
        RelativeLayout.LayoutParams params2=(RelativeLayout.LayoutParams) framelayout2.getLayoutParams();
        // The two lower frames start just below the midpoint (1920 gives 960 + 32 = 992). Each is
        // inset from its outer side by a thirtieth of the height (64).
        params2.topMargin=(height/2)+(height/60);
        params2.rightMargin=(height/30);
        framelayout2.setLayoutParams(params2);

        RelativeLayout.LayoutParams params3=(RelativeLayout.LayoutParams) framelayout3.getLayoutParams();
        params3.topMargin=(height/2)+(height/60);
        params3.leftMargin=(height/30);
        framelayout3.setLayoutParams(params3);

        FrameLayout.LayoutParams titleparams=(FrameLayout.LayoutParams)tv_heading.getLayoutParams();
        // The title's left margin and the settings button's right margin scale with the width; at
        // 1080 wide they are 180 and 72.
        titleparams.leftMargin=width/6;
        tv_heading.setLayoutParams(titleparams);
        
        FrameLayout.LayoutParams settingparams=(FrameLayout.LayoutParams)settingButton.getLayoutParams();
        settingparams.rightMargin=width/15;
        settingButton.setLayoutParams(settingparams);

        RelativeLayout.LayoutParams framelayout1_params=(RelativeLayout.LayoutParams) framelayout1.getLayoutParams();
        // The top bar frame is a twelfth of the height: 160 pixels at 1920.
        framelayout1_params.height=height/12;
        framelayout1.setLayoutParams(framelayout1_params);

        FrameLayout.LayoutParams storageParams=(FrameLayout.LayoutParams)storageArc.getLayoutParams();
        LinearLayout.LayoutParams tvParams=(LinearLayout.LayoutParams)tv1.getLayoutParams();
        // The margin follows the aspect ratio: 1920 high by 1080 wide gives 1920*8/1080 = 14
        // pixels after integer division. One LayoutParams instance is handed to all five views.
        tvParams.topMargin=height*8/width;
        tv1.setLayoutParams(tvParams);        
        tv2.setLayoutParams(tvParams);
        tv3.setLayoutParams(tvParams);
        tv4.setLayoutParams(tvParams);
        tv_storage_mem.setLayoutParams(tvParams);
        // The RAM label uses a smaller factor: 1920*5/1080 = 8 pixels.
        tvParams.topMargin=height*5/width;
        tv_ram_lbl.setLayoutParams(tvParams);
        
        // Both arcs share one params object and so get the same size. Each is a third of the
        // height (640 at 1920), with a bottom margin of a twelfth (160), anchored bottom-centre.
        storageParams.height=height/3;
        storageParams.bottomMargin=height/12;
        storageParams.gravity= Gravity.BOTTOM|Gravity.CENTER;
        storageArc.setLayoutParams(storageParams);
        ramArc.setLayoutParams(storageParams);
        
        FrameLayout.LayoutParams labelParams=(FrameLayout.LayoutParams)relLayoutMemory.getLayoutParams();
        // The labels inside the arcs sit 1920/6 + 1920/24 = 320 + 80 = 400 pixels above the bottom
        // of their frames.
        labelParams.bottomMargin=(height/6)+(height/24);
        labelParams.gravity=Gravity.BOTTOM|Gravity.CENTER;
        relLayoutMemory.setLayoutParams(labelParams);        
        relLayoutRam.setLayoutParams(labelParams);
        
        FrameLayout.LayoutParams sideLayoutParams=(FrameLayout.LayoutParams)layoutStorageSide.getLayoutParams();
        // The side text blocks sit a sixteenth of the height (120 at 1920) above the bottom.
        sideLayoutParams.bottomMargin=(height/16);
        sideLayoutParams.gravity=Gravity.BOTTOM|Gravity.CENTER;
        layoutStorageSide.setLayoutParams(sideLayoutParams);        
        layoutRamSide.setLayoutParams(sideLayoutParams);     

        phoneCircle=(CircleView)findViewById(R.id.circleView1);
        memoryCircle=(CircleView)findViewById(R.id.CircleView02);
        batteryCircle=(CircleView)findViewById(R.id.CircleView03);
        appCircle=(CircleView)findViewById(R.id.CircleView04);
        
        // measure(0,0) passes UNSPECIFIED specs, which gives the tile's natural size before layout
        // so the phone circle can be centred on the tile at start.
        phBoost.measure(0,0);
        int h=phBoost.getMeasuredHeight();
        int w=phBoost.getMeasuredWidth();
        phoneCircle.intializeView(Color.parseColor("#33FF9900"),(w/2),(h/2));
  
        storageArc.setProgressColor("#ffffff","#00ffffff");
        ramArc.setProgressColor("#ffffff","#00ffffff");
       
        storageArc.setOnSeekArcChangeListener(new OnSeekArcChangeListener() {
            
            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {
            }
            
            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {
            }
            
            // Progress here is the storage percentage set by the animation. The detail line
            // converts MB to GB with two decimals in the default locale, for example 12000 of
            // 32000 shows "11.72GB/31.25GB".
            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
            	tv_memory.setText(""+progress);

                tv_storage_detail.setText(String.format("%.2f", (float)storageUsed /1024)+"GB/"+ String.format("%.2f", (float)storageTotal /1024)+"GB");
            }
        });

		/*
       * Ram seekArc listener
        */
        ramArc.setOnSeekArcChangeListener(new OnSeekArcChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {
            }
            
            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {
            }
            
            /*
             * "tv_ram_detail" - used ram out of total ram 
             */
            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
            	// The unit depends on total RAM. A total of 3000 gives 3000/1024 ≈ 2.93 > 1, so
            	// 1500 used shows "1.46GB/2.93GB". A total of 1024 or less is shown in MB.
            	tv_storage.setText(""+progress);
            	if(total/1024f>1){
            		tv_ram_detail.setText(String.format("%.2f", (float)ram_mem/1024)+"GB/"+ String.format("%.2f", (float)total/1024)+"GB");
            	}
            	else{
            		tv_ram_detail.setText(String.format("%.2f", (float)ram_mem)+"MB/"+ String.format("%.2f", (float)total)+"MB");
            	}
            }
        });

        // Clicks, focus and enabled state are all switched off so touches cannot move the arcs;
        // only animations change their progress.
        storageArc.setClickable(false);
        ramArc.setClickable(false);

        storageArc.setTouchInSide(false);
        ramArc.setTouchInSide(false);

        storageArc.setFocusableInTouchMode(false);
        storageArc.setFocusable(false);
        ramArc.setFocusableInTouchMode(false);
        ramArc.setFocusable(false);

        storageArc.setEnabled(false);
        ramArc.setEnabled(false);

        phBoost.setOnTouchListener(new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On press, the other three ripples are cleared, this tile's circle restarts at
                // the touch point, isClicked is reset and the grow begins. Returning false leaves
                // the view's own handling in place, and that handling later fires the click
                // listener.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                	touchX=event.getX();
                	touchY=event.getY();
                	memoryCircle.scaleMe(0);
                	batteryCircle.scaleMe(0);
                	appCircle.scaleMe(0);
                	phoneCircle.intializeView(getResources().getColor(R.color.text_dashboard_opacity),touchX,touchY);
                	
                	isClicked=false;
                    CallToAnim(phoneCircle,0);                    


                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Release starts the shrink. The click listener for the same gesture runs well
                    // before the shrink ends (about 19 ticks of 10 ms at 1920 pixels), so
                    // isClicked is already set when the navigation check happens.
                    CallToReverseAnim(phoneCircle,0);

                }
                return false;
            }
        });
        
        phBoost.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // A click locks the other three tiles so that a second tile cannot start a
                // competing navigation; onResume makes all four clickable again.
                isClicked=true;
                memBoost.setClickable(false); 
                appMgr.setClickable(false); 
            	battBoost.setClickable(false); 
            
            }
        });

        // Same press/release pattern as the phone tile, with process 1 selecting the memory
        // screen.
        memBoost.setOnTouchListener(new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
               	 
                	phoneCircle.scaleMe(0);
                	batteryCircle.scaleMe(0);
                	appCircle.scaleMe(0);
                	touchX=event.getX();
                	touchY=event.getY();
                	memoryCircle.intializeView(getResources().getColor(R.color.text_dashboard_opacity),touchX,touchY);
                	isClicked=false;
                    CallToAnim(memoryCircle,1);                    

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    CallToReverseAnim(memoryCircle,1);

                }
                return false;
            }
        });

        memBoost.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                isClicked=true;
                phBoost.setClickable(false); 
                appMgr.setClickable(false); 
            	battBoost.setClickable(false);   
            
            }
        });
        // Same pattern, with process 2 selecting the app manager screen.
        appMgr.setOnTouchListener(new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchX=event.getX();
                    touchY=event.getY();
                    memoryCircle.scaleMe(0);
                    batteryCircle.scaleMe(0);
                    phoneCircle.scaleMe(0);
                    appCircle.intializeView(getResources().getColor(R.color.text_dashboard_opacity),touchX,touchY);
                    
                    
                    isClicked=false;
                    CallToAnim(appCircle,2);                    


                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    CallToReverseAnim(appCircle,2);

                }
                return false;
            }
        });
        appMgr.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                isClicked=true;
                phBoost.setClickable(false); 
                memBoost.setClickable(false); 
            	battBoost.setClickable(false);   
            
            }
        });
        // Same pattern, with process 3 selecting the battery screen.
        battBoost.setOnTouchListener(new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchX=event.getX();
                    touchY=event.getY();
                    memoryCircle.scaleMe(0);
                    phoneCircle.scaleMe(0);
                    appCircle.scaleMe(0);
                    batteryCircle.intializeView(getResources().getColor(R.color.text_dashboard_opacity),touchX, touchY);
         
                
                    isClicked=false;
                    CallToAnim(batteryCircle,3);                    
                    
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    CallToReverseAnim(batteryCircle,3);                    

                }
                return false;
            }
        });
        battBoost.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                isClicked=true;
                phBoost.setClickable(false); 
                memBoost.setClickable(false); 
            	appMgr.setClickable(false);   
            
            }
        });

        settingButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(MainActivity.this, AppSetting.class);
        		startActivity(intent);	            
            }
        });
        deviceButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(MainActivity.this, PhoneInformActivity.class);
        		startActivity(intent);	            
            }
        });

        // Opens the store listing of a separate package through a generic ACTION_VIEW intent.
        framelayout3.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.phone.speedboosterpro"));
                    startActivity(marketIntent);
            }
        });

        /*Ad counter*/
        Splash_Call_Activity sca= new Splash_Call_Activity();
        // The ad counter step is handed to a Splash_Call_Activity object built with new, not
        // started as an activity.
        sca.Adcounter(MainActivity.this);
	}

    /**
     * Shrinks the ripple in steps of height/70 every 10 ms, and each tick posts its work to the UI
     * thread. At 1920 pixels it starts at 480 with a step of 27. After 18 ticks offset is -6, and
     * the next tick cancels the timer, clears the circle and, if isClicked, opens the screen
     * chosen by process.
     */
    public void CallToReverseAnim(final CircleView circle,final int process) {
        
        offset=0;       
        if(timer != null){
            timer.cancel();
        }
        timer = new Timer();
        // offset is zeroed just above, so this test always passes and the shrink always starts
        // from a quarter of the height, however far the grow got.
        if(offset==0)
            offset=height/4;
        // Created on the calling thread, normally the UI thread from a touch listener, so the work
        // posted from the timer's background thread touches views on the UI thread.
        final Handler handler = new Handler();
        timer.schedule(new TimerTask() {                                
            
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        if (offset < 0) {
                            timer.cancel();
                            circle.scaleMe(0);
                            if (isClicked) {
                                // On API 24 and later, a missing usage-access grant shows a
                                // warning dialog instead of navigating. Its Yes button opens the
                                // system usage-access settings with request code 333; No just
                                // closes it.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                    if (needPermissionForBlocking(getApplicationContext())) {
                                        DisplayMetrics metrics = new DisplayMetrics();
                                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                        int height = metrics.heightPixels;
                                        int width = getWindowManager().getDefaultDisplay().getWidth();
                                        final Dialog alertDialog = new Dialog(MainActivity.this, R.style.customDialog);
                                        alertDialog.setContentView(R.layout.dialog_interface);
                                        alertDialog.setCancelable(false);
                                        alertDialog.setCanceledOnTouchOutside(false);
                                        TextView tv_heading = (TextView) alertDialog.findViewById(R.id.dialog_title);
                                        tv_heading.setText("Warning");
                                        TextView message = (TextView) alertDialog.findViewById(R.id.dialog_body_text);
                                        message.setText("This application required 'Apps with usage access' permission. So please allow this application for 'Apps with usage access' permission.\n");
                                        Button btnYes = (Button) alertDialog.findViewById(R.id.btn_pos);
                                        btnYes.setText("Yes");
                                        btnYes.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                alertDialog.dismiss();
                                                Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                                                startActivityForResult(intent, 333);
                                            }
                                        });

                                        Button btnNo = (Button) alertDialog.findViewById(R.id.btn_neg);
                                        btnNo.setText("No ");
                                        btnNo.setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                alertDialog.dismiss();
                                            }
                                        });
                                        alertDialog.show();
                                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                        lp.copyFrom(alertDialog.getWindow().getAttributes());
                                        // Dialog width is five-sixths of the screen: 1080 - 180 =
                                        // 900 pixels.
                                        lp.width = width - (width / 6);
                                        alertDialog.getWindow().setAttributes(lp);
                                    } else {
                                        // process picks the screen: 0 phone boost, 1 memory boost,
                                        // 2 app manager, 3 battery optimize; any other value opens
                                        // nothing.
                                        switch (process) {
                                            case 0:
                                                Intent intent = new Intent(MainActivity.this, PhoneBoostActivity.class);
                                                startActivity(intent);
                                                break;
                                            case 1:
                                                Intent intent2 = new Intent(MainActivity.this, MemoryBoostActivity.class);
                                                startActivity(intent2);
                                                break;
                                            case 2:
                                                Intent intent3 = new Intent(MainActivity.this, AppManagerActivity.class);
                                                startActivity(intent3);
                                                break;
                                            case 3:
                                                Intent intent4 = new Intent(MainActivity.this, BatteryOptimizeActivity.class);
                                                startActivity(intent4);
                                                break;
                                        }
                                    }
                                } else {
                                    // Android 6.0 and older skip the usage-access check and
                                    // navigate at once.
                                    switch (process) {
                                        case 0:

                                            Intent intent = new Intent(MainActivity.this, PhoneBoostActivity.class);
                                            startActivity(intent);
                                            break;
                                        case 1:
                                            Intent intent2 = new Intent(MainActivity.this, MemoryBoostActivity.class);
                                            startActivity(intent2);
                                            break;
                                        case 2:
                                            Intent intent3 = new Intent(MainActivity.this, AppManagerActivity.class);
                                            startActivity(intent3);
                                            break;
                                        case 3:
                                            Intent intent4 = new Intent(MainActivity.this, BatteryOptimizeActivity.class);
                                            startActivity(intent4);
                                            break;
                                    }
                                }
                            }
                        }

                        // The shrink step runs after the navigation check in the same tick; once
                        // offset is no longer positive, the timer is cancelled.
                        if (offset > 0) {
                            offset = offset - (height/ 70);
                            circle.scaleMe(offset);
                           }else{
                            timer.cancel();
                        }
                    }
                });
            }
        }, 10, 10);

    }
    /**
     * Returns true when the usage-stats app op for this app is anything other than MODE_ALLOWED,
     * and also when the app's own package info cannot be found. checkOpNoThrow reports a mode
     * rather than throwing, so callers treat true as "usage access still needed".
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean needPermissionForBlocking(Context context){
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid,
                    applicationInfo.packageName);
            return (mode != AppOpsManager.MODE_ALLOWED);
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
    /**
     * Grows the ripple from zero in steps of height/100 every 10 ms; at 1920 pixels the step is
     * 19. The tick on which offset first exceeds half the height (969, after 51 ticks, about half
     * a second) cancels the timer. A release normally comes sooner and replaces this timer through
     * CallToReverseAnim.
     */
    public void CallToAnim(final CircleView circle,final int process) {
        
        offset=0;       
        
        if(timer != null){
            timer.cancel();
        }
        timer = new Timer();
        
        final Handler handler = new Handler();
        timer.schedule(new TimerTask() {                                
        
        	@Override
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            
                            if (offset > (height/2)) {
                                timer.cancel();

                                circle.scaleMe(0);
                                }    
                            if (offset < height) {
                                
                                circle.scaleMe(offset);
                                offset = offset + (height/ 100);
                            } else {

                                timer.cancel();
                            }
                        }
                    });
                }
            }, 10, 10);
        }
 
    
    /**
     * Runs on each return to the screen and also directly from the privacy dialog's dismiss
     * listener. It re-enables the tiles, clears all ripples, reads storage and RAM from Utility,
     * computes both percentages and animates the arcs, then tells the ad manager to show ads.
     */
    protected void onResume() {
        
    	super.onResume();
    	Ad_Manager.getAdInstance(MainActivity.this).isBackground(false);
        Ad_Manager.getAdInstance(MainActivity.this).showAds(true);
        // offset is reset so the next ripple starts from zero.
        offset=0;
              phBoost.setClickable(true); 
        memBoost.setClickable(true); 
        appMgr.setClickable(true); 
    	battBoost.setClickable(true);                                        
        touchX=touchY=0;
        phoneCircle.scaleMe(0);
        memoryCircle.scaleMe(0);
        batteryCircle.scaleMe(0);
        appCircle.scaleMe(0);
        
        // A null result keeps the previous storage values, which are 0 at first. A non-integer
        // string would make parseInt throw NumberFormatException.
        String[] state= Utility.calculateStorageSize(MainActivity.this);
        if(state!=null){
	        storageUsed=Integer.parseInt(state[0]);
	        storageTotal=Integer.parseInt(state[1]);
        }
        total=Utility.getTotalMemoryInfo();
        ram_mem=Utility.fetchRam(MainActivity.this);

        
        try {
            // ram_mem and total share one unit; e.g. 1500 of 3000 gives 50. ramPercent drives the RAM arc.
            ramPercent = (int)((ram_mem * 100) / total);
        } catch (Exception e) {
            ramPercent = 0;
        }

        try {
            // Integer arithmetic truncates: 12000 used of 32000 gives 1200000/32000 = 37. A zero
            // total throws ArithmeticException, and the catch sets 0. storageUsed * 100 overflows
            // int once storageUsed passes 21474836.
            storagePercent = (storageUsed * 100) / (storageTotal );
        } catch (Exception e) {
            storagePercent = 0;
        }

        // Each arc gets its own ProgressBarAnimation, built with 0.1 and its percentage and
        // lasting 1500 ms; the arc listeners turn the changing progress into label text.
        final ProgressBarAnimation anim = new ProgressBarAnimation(storageArc,
				0.1f,storagePercent);
		anim.setDuration(1500);
		
		final ProgressBarAnimation anim2 = new ProgressBarAnimation(ramArc,0.1f, ramPercent);
		anim2.setDuration(1500);


        // The upper panel is made visible before either arc animation starts.
        upperLayout.setVisibility(View.VISIBLE);
        anim.setInterpolator(new DecelerateInterpolator());
        storageArc.setAnimation(anim);
		storageArc.startAnimation(anim);


        
        anim2.setInterpolator(new DecelerateInterpolator());
        ramArc.setAnimation(anim2);
        ramArc.startAnimation(anim2);

        // Ads are requested only after both arc animations have been started.
        Ad_Manager.getAdInstance(MainActivity.this).showAdsNow();

    
        
    }

	/**
	 * Mirrors onResume's ad calls with the opposite flags, before the superclass pause.
	 */
	@Override
	protected void onPause() {

		Ad_Manager.getAdInstance(MainActivity.this).isBackground(true);
		Ad_Manager.getAdInstance(MainActivity.this).showAds(false);// to stop ad
																	// banner
		super.onPause();
	}

/**
 * Scales uniformly about the view's centre for one second and holds the end state. When it ends, a
 * non-null ba gets a decelerate interpolator and is attached with setAnimation, which does not
 * start it by itself.
 */
public void scaleView( final View v,float startScale,float endScale,final Animation ba) {//call animation
        
        Animation anim = new ScaleAnimation(
                startScale, endScale, // Start and end values for the X axis scaling
                startScale, endScale, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        anim.setFillAfter(true); // Needed to keep the result of the animation
        anim.setDuration(1000);
        v.startAnimation(anim);

        anim.setAnimationListener(new AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            
            //call ram/int/bat animation on scaling completion            
            @Override
            public void onAnimationEnd(Animation animation) {
                if(ba!=null){
                ba.setInterpolator(new DecelerateInterpolator());
                v.setAnimation(ba);
                }
            }
        });
        
    }

/**
 * Scales only vertically, from the top-left pivot, over 300 ms, and makes the view visible as the
 * scale starts. At the end it starts ai on the storage arc and ia on the RAM arc, but only when
 * both are non-null; if either is null, neither starts.
 */
public void scaleView( final View v,float startScale,float endScale,final Animation ai,final Animation ia) {
    
    Animation anim = new ScaleAnimation(
            1f, 1f, // X axis is not scaled
            startScale, endScale, // Start and end values for the Y axis scaling             
            Animation.RELATIVE_TO_SELF, 0f, // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0f); // Pivot point of Y scaling

    anim.setFillAfter(true); // Needed to keep the result of the animation
    anim.setDuration(300);
    v.startAnimation(anim);

    anim.setAnimationListener(new AnimationListener() {
        
        @Override
        public void onAnimationStart(Animation animation) {
            v.setVisibility(View.VISIBLE);
        }
        
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
        
        @Override
        public void onAnimationEnd(Animation animation) {
            if(ia!=null &&ai!=null){
                ai.setInterpolator(new DecelerateInterpolator());
                storageArc.setAnimation(ai);
    			storageArc.startAnimation(ai);

                
                ia.setInterpolator(new DecelerateInterpolator());
                ramArc.setAnimation(ia);
    			ramArc.startAnimation(ia);

            }
        }
    });     
}

    
	    @Override
        protected void onDestroy() {
            // Logs the destroy event with a fixed tag, then defers to the superclass.
            Log.i("NewEngine","DESTROYED");
            super.onDestroy();
        }
        
        /**
         * Removes the app's cache directory and everything under it, the directory itself
         * included. Any exception is swallowed, so the caller learns nothing about success.
         */
        public static void deleteCache(Context context) {
            try {
                File dir = context.getCacheDir();                
                
                if (dir != null && dir.isDirectory()) {
                    deleteDir(dir);
                }
            } catch (Exception e) {
            }
        }
        
        /**
         * Depth-first removal. It stops at the first child that cannot be deleted and returns
         * false, leaving the remaining children. A plain file skips the loop and is deleted
         * directly, and the result is File.delete's return value.
         */
        public static boolean deleteDir(File dir) {
            if (dir != null && dir.isDirectory()) {
                String[] children = dir.list();
                for ( int i=0; i < children.length; i++ ) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
            
            // The directory is now empty so delete it
            return dir.delete();
        }
        
        
        /**
         * Records activity-level touches that no child consumed, truncated to whole pixels. The
         * switch has no effect, and returning false leaves the event unconsumed.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            int action = event.getAction();
            switch (action) {
            case MotionEvent.ACTION_DOWN: {
                break;
            }
            }


            return false;
        }
        /**
         * Never calls super, so back does not finish the screen directly but shows an exit dialog.
         * The exit button only dismisses it. The rate button opens this app's store listing and
         * leaves the dialog open. The exit_cancel button stops ads, finishes the activity and
         * dismisses.
         */
        @Override
		public void onBackPressed() {

			final Dialog dialog = new Dialog(this, R.style.customDialog);
			// A transparent window background lets the layout's own shape show at the dialog's
			// edges.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.exit_activity);

			TextView body = (TextView) dialog.findViewById(R.id.body);
			body.setText("Are you sure you want to exit this application ? \n"
			 + " Add Widget from widget menu to one tap boost your phone.");

			Button exit = (Button) dialog.findViewById(R.id.exit);
			exit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});

			Button rateus = (Button) dialog.findViewById(R.id.rateus);
			rateus.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent marketIntent = new Intent(Intent.ACTION_VIEW);
					marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=app.phone.speedbooster"));
					startActivity(marketIntent);

				}
			});

			Button cancel = (Button) dialog.findViewById(R.id.exit_cancel);
			cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Ad_Manager.getAdInstance(MainActivity.this).stopAdsNow();
					finish();
					dialog.dismiss();
				}
			});


			dialog.show();

		}
		
	/**
	 * Shows the privacy policy from the app's assets in a dialog that cannot be cancelled by touch
	 * or the back key. Its button records acceptance and runs the permission and ad start-up.
	 * Dismissal re-runs onResume, and the back key opens the exit dialog on top of it.
	 */
	private void showPrivacyDialog() {
		// custom dialog
		final Dialog dialog = new Dialog(this);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.privacy_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		WebView web = (WebView) dialog.findViewById(R.id.privacyweb);
		web.loadUrl("file:///android_asset/privacypolicy.html");

		// scroll automatically
		final ScrollView scrollView = (ScrollView) dialog
				.findViewById(R.id.privacy_scroll);
		// One second after the dialog is built, the ScrollView smoothly scrolls to 20 pixels past
		// its top position.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// This method will be executed once the timer is over
				scrollView.smoothScrollTo(0, scrollView.getTop() + 20);
			}

		}, 1000);

		Button okay = (Button) dialog.findViewById(R.id.privacyaccept);
		// When acceptance is already stored, the dialog was opened from the privacy frame and the
		// button reads Back. Tapping it still restarts ads and re-saves acceptance but skips the
		// permission request.
		if (isPrivacyChecked())
			okay.setText("Back");
		okay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The permission request happens only on first acceptance at API 23+. It must come
				// before setPrivacyChecked, because this test reads the not-yet-accepted state.
				if (!isPrivacyChecked() && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
					checkPermission();
				}

				Ad_Manager.getAdInstance(MainActivity.this).start_Ads();
				Ad_Manager.getAdInstance(MainActivity.this).loadSelfIntertital(false);

				setPrivacyChecked();
				dialog.dismiss();

			}
		});
		// Every dismissal calls onResume directly, which refreshes the tiles, arcs and ad state
		// once the dialog closes.
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				MainActivity.this.onResume();
			}
		});
		// Inside the dialog the back key is consumed on both down and up; on up it opens the
		// activity's exit dialog over this one, which stays open because it is not cancelable.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						onBackPressed();
					}
					return true;
				} else {
					return false;
				}
			}
		});

		// Full width and 35% of the display height (672 pixels at 1920), applied to the window
		// after the first show.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.35f);

		// show dialog
		dialog.show();
		dialog.getWindow().setAttributes(lp);
		dialog.show();
	}

	/**
	 * Reading also initialises the flag: when the key is missing, it writes false with a
	 * synchronous commit, so after the first call contains is always true and the stored value is
	 * returned.
	 */
	private boolean isPrivacyChecked() {
		SharedPreferences sharedPrefs = getSharedPreferences("privacypolicy",
				Context.MODE_PRIVATE);

		if (sharedPrefs.contains("accepted")) {
			return sharedPrefs.getBoolean("accepted", false);
		} else {
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putBoolean("accepted", false);
			editor.commit();

			return false;
		}
	}

	/**
	 * commit writes synchronously, so isPrivacyChecked sees acceptance at once, including in
	 * onCreate on the next launch.
	 */
	private void setPrivacyChecked() {
		SharedPreferences sharedPrefs = getSharedPreferences("privacypolicy",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putBoolean("accepted", true);
		editor.commit();
	}


    /**
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum of the nine checks is zero
     * only when all nine are granted; two denials give -2. Any denial requests the whole array.
     * With all granted, _setNewParameter runs and ads start. requestPermissions needs API 23,
     * which both callers check first.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermission() {
        int result1 = ContextCompat.checkSelfPermission(this, perms[0]);
        int result2 = ContextCompat.checkSelfPermission(this, perms[1]);
        int result3 = ContextCompat.checkSelfPermission(this, perms[2]);
        int result4 = ContextCompat.checkSelfPermission(this, perms[3]);
        int result5 = ContextCompat.checkSelfPermission(this, perms[4]);
        int result6 = ContextCompat.checkSelfPermission(this, perms[5]);
        int result7 = ContextCompat.checkSelfPermission(this, perms[6]);
        int result8 = ContextCompat.checkSelfPermission(this, perms[7]);
        int result9 = ContextCompat.checkSelfPermission(this, perms[8]);

        int sum=result1+result2+result3+result4+result5+result6+result7+result8+result9;

        if (sum != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(perms, PERMISSIONS_MULTIPLE_REQUEST);

        } else {
            Splash_Call_Activity sca= new Splash_Call_Activity();
            sca._setNewParameter();

            Ad_Manager.getAdInstance(MainActivity.this).start_Ads();//to start ad if permissions are allowed

        }
    }
    /**
     * Only this class's request code is handled, and an empty result array, as when the request is
     * interrupted, does nothing. The system returns grantResults in request order, so the indices
     * follow perms. Only fine location, camera, external write and phone state decide success.
     * Success repeats checkPermission's granted branch; otherwise a toast asks the user to allow
     * the permissions and restart.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,

                                           String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case PERMISSIONS_MULTIPLE_REQUEST:

                if (grantResults.length > 0) {

                    boolean fine_location = grantResults[1]==PackageManager.PERMISSION_GRANTED;

                    boolean cacheDelete = grantResults[2]==PackageManager.PERMISSION_GRANTED;

                    boolean camera = grantResults[3]==PackageManager.PERMISSION_GRANTED;

                    boolean write_external = grantResults[4]==PackageManager.PERMISSION_GRANTED;

                    boolean phone_state = grantResults[7]==PackageManager.PERMISSION_GRANTED;

                    if(phone_state && fine_location && write_external && camera){

                        Splash_Call_Activity sca= new Splash_Call_Activity();

                        sca._setNewParameter();

                        Ad_Manager.getAdInstance(MainActivity.this).start_Ads();//to start ad if permissions are allowed

                    }

                    else {

                        Toast.makeText(this, "Allow Permissions to better access this application, restart & Please try again", Toast.LENGTH_LONG).show();



                    }

                }
                break;
        }

    }

}
