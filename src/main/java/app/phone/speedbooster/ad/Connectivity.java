/*
 * Reads the active network from ConnectivityManager and reduces it to yes/no checks (connected,
 * Wi-Fi, mobile, fast) or to a label: "wifi", "2G", "3G", "4G" or "NA". Every public check goes
 * through getNetworkInfo and treats a null result, meaning no active network, as not connected.
 * isConnectedFast and ConnectedType pass the network's type and subtype to the two static
 * classifiers, which can also be called directly with raw values.
 */
package app.phone.speedbooster.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

public class Connectivity { 
	/**
	 *
	 * This class is used to get the internet connectivity information
	 */
	
   
	public static NetworkInfo getNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	public static boolean isConnected(Context context) {
		NetworkInfo info = Connectivity.getNetworkInfo(context);
		return (info != null && info.isConnected());
	}

	public static boolean isConnectedWifi(Context context) {
		NetworkInfo info = Connectivity.getNetworkInfo(context);
		// An absent network and a connected non-Wi-Fi network both give false.
		return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI);
	}

	public static boolean isConnectedMobile(Context context) {
		NetworkInfo info = Connectivity.getNetworkInfo(context);
		return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE);
	}

	public static boolean isConnectedFast(Context context) {
		NetworkInfo info = Connectivity.getNetworkInfo(context);
		// Short-circuit order matters: the classifier runs only once info is known to be non-null
		// and connected.
		return (info != null && info.isConnected() && Connectivity.isConnectionFast(
				info.getType(), info.getSubtype(),context));
	}

	/**
	 * A disconnected network and an absent one both map to "NA", the same label ConnectionType
	 * uses for unknown types.
	 */
	public static String ConnectedType(Context context) {
		NetworkInfo info = Connectivity.getNetworkInfo(context);
		if (info != null) {
			if (info.isConnected()) {
			return Connectivity.ConnectionType(info.getType(),
							info.getSubtype());
			}else{
				return "NA";
			}
		}
		return "NA";
	}

	public static boolean isConnectionFast(int type, int subType,Context context){
		// Wi-Fi counts as fast whatever its subtype.
		if(type==ConnectivityManager.TYPE_WIFI){
			return true;
		}else Log.v("**************************SubType:","Subtype:"+subType);{
			// Every non-Wi-Fi type, not just mobile, is judged on subtype alone. For example, LTE
			// returns true and EDGE returns false. Any subtype not listed falls to the default
			// false.
			switch(subType){
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					return false; // ~ 50-100 kbps
				case TelephonyManager.NETWORK_TYPE_CDMA:
					return false; // ~ 14-64 kbps
				case TelephonyManager.NETWORK_TYPE_EDGE:
					return false; // ~ 50-100 kbps
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
					return true; // ~ 400-1000 kbps
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					return true; // ~ 600-1400 kbps
				case TelephonyManager.NETWORK_TYPE_GPRS:
					return false; // ~ 100 kbps
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					return true; // ~ 2-14 Mbps
				case TelephonyManager.NETWORK_TYPE_HSPA:
					return true; // ~ 700-1700 kbps
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					return true; // ~ 1-23 Mbps
				case TelephonyManager.NETWORK_TYPE_UMTS:
					return true; // ~ 400-7000 kbps
				case TelephonyManager.NETWORK_TYPE_EHRPD:  return true; // ~ 1-2 Mbps
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					return true;// ~ 5 Mbps
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					return true;// ~ 10-20 Mbps
				case TelephonyManager.NETWORK_TYPE_IDEN:
					return false;// ~25 kbps
				case TelephonyManager.NETWORK_TYPE_LTE:
					return true;// ~ 10+ Mbps
				default:
					return false;
			}
		}
	}

	/**
	 * A type that is neither Wi-Fi nor mobile, such as Ethernet, skips both branches and keeps the
	 * initial "NA".
	 */
	public static String ConnectionType(int type, int subType) {
		String speed = "NA";

		if(type==ConnectivityManager.TYPE_WIFI){
			speed ="wifi";
			return speed;
		} else if(type==ConnectivityManager.TYPE_MOBILE){
			// These buckets match isConnectionFast case by case: each subtype labelled 2G here
			// returns false there, and each subtype labelled 3G or 4G returns true.
			switch(subType){
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					speed = "2G"; // ~ 50-100 kbps
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					speed = "2G"; // ~ 14-64 kbps
					break;
				case TelephonyManager.NETWORK_TYPE_EDGE:
					speed = "2G"; // ~ 50-100 kbps
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
					speed = "3G"; // ~ 400-1000 kbps
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					speed = "3G"; // ~ 600-1400 kbps
					break;
				case TelephonyManager.NETWORK_TYPE_GPRS:
					speed = "2G"; // ~ 100 kbps
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					speed = "3G"; // ~ 2-14 Mbps
					break;
				case TelephonyManager.NETWORK_TYPE_HSPA:
					speed = "3G"; // ~ 700-1700 kbps
					break;
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					speed = "3G"; // ~ 1-23 Mbps
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
					speed = "3G"; // ~ 400-7000 kbps
					break;
				case TelephonyManager.NETWORK_TYPE_EHRPD :
					speed = "3G"; /* ~ 1-2 Mbps */
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_B :
					speed = "3G"; /* ~ 5 Mbps */
					break;
				case TelephonyManager.NETWORK_TYPE_HSPAP :
					speed = "3G"; /* ~ 10-20 Mbps */
					break;
				case TelephonyManager.NETWORK_TYPE_IDEN :
					speed = "2G"; /* ~25 kbps */
					break;
				case TelephonyManager.NETWORK_TYPE_LTE :
					speed = "4G"; /* ~ 10+ Mbps */
					break;
				// Unlisted mobile subtypes, such as NETWORK_TYPE_UNKNOWN, come back as "NA".
				default :
					speed = "NA";

			}
		}
		return speed;
	}
}
