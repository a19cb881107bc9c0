/*
 * Application subclass that stores network availability in Gts_Sal.networkisok when it is created.
 * It also offers helpers that read telephony identifiers, the Wi-Fi MAC address, build and package
 * versions, manifest meta-data and an account name saved in a private file. The static helpers
 * build a device identifier by fallback: getUserIMSI tries the SIM subscriber id, then the device
 * id, then the MAC. getSimCardIMSI and getDeviceIMEI append "_" plus the MAC in their short or
 * missing cases.
 */
package org.cocos2dx.cpp;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application的初始化、设备信息的读取等
 * 
 * 
 */
public class Gts_Application extends Application {

	@Override
	public void onCreate() {
		// Network state is sampled once, after the framework's own setup; later changes are seen
		// only if getNetworkState is called again.
		super.onCreate();

		/**
		 * 判断是否连接网络
		 */
		Gts_Sal.networkisok = getNetworkState();

	}

	/**
	 * 获取IMEI号
	 * 
	 * @return
	 * @see {@link TelephonyManager#getDeviceId()}
	 */
	public String getIMEI() {
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * 获得IMSI号
	 * 
	 * @return
	 * @see {@link TelephonyManager#getSubscriberId()}
	 */
	public String getIMSI() {
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}
	
	
	/**
	 * 获得PLMN号
	 * 
	 * @return
	 *
	 */
	public String getPLMN() {
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// getNetworkOperator returns the MCC+MNC code of the registered network.
		return tm.getNetworkOperator();
	}	
	
	/*
	 * 获取手机号码，只有在SIM卡中写入手机号才有效
	 *  @return
	 */
	public String getNUMBER() {
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		return tm.getLine1Number();
	}

	/**
	 * 判断当前的网络状态是否可用
	 * 
	 * @return true，可用；false，不可用
	 * @see {@link NetworkInfo#isAvailable()}
	 */
	public boolean getNetworkState() {
		ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = connMgr.getActiveNetworkInfo();
		// No active network (null) and an unavailable one both count as offline.
		if (info != null && info.isAvailable()) {
			return true;
		}
		return false;
	}

	/**
	 * 获取手机android版本号
	 * 
	 * @return
	 * @see {@link Build.VERSION#RELEASE}
	 */
	public String getPhoneVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 获取手机型号
	 * 
	 * @return
	 * @see {@link Build#MODEL}
	 */
	public String getPhoneName() {
		return Build.MODEL;
	}
	
	/*
	 * 从AndroidManifest.xml获取int类型的meta-data
	 */
	public int getApplicationMetaData(String strname) {
		ApplicationInfo appInfo = null;
		try {
			appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Bundle.getInt returns 0 when the key is absent, so a missing entry reads as 0.
		return appInfo.metaData.getInt(strname);
	}
	
	/*
	 * 从AndroidManifest.xml获取String类型的meta-data
	 */
	public String getApplicationMetaData2(String strname) {
		ApplicationInfo appInfo = null;
		try {
			appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Bundle.getString returns null when the key is absent.
		return appInfo.metaData.getString(strname);
	}	

	/**
	 * 返回userSysAccount,如果用户没有登录，返回空
	 * 
	 * @return
	 */
	public String getUserSysAccount() {
		String sys_account = "";
		FileInputStream inputStream = null;
		try {

			inputStream = this.openFileInput("user.info");
			// The buffer is sized from available() and filled by repeated reads into the same
			// array; the whole buffer is then parsed as JSON.
			byte[] bytes = new byte[inputStream.available()];
			while (inputStream.read(bytes) > 0) {

			}

			String strJson = new String(bytes);
			JSONObject object = new JSONObject(strJson);
			// getString throws JSONException when the key is missing, which leaves the result as
			// the empty string; a missing file or a read error does the same.
			sys_account = object.getString("sys_account");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the stream on every path; errors from close are ignored.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
			}
		}
		return sys_account;
	}

	/**
	 * 获得mac地址
	 * 
	 * @return
	 * @see {@link WifiInfo#getMacAddress()}
	 */
	public String getLocalMacAddress() {
		WifiManager wifi = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// Unlike the static overload, this returns getMacAddress() as is, so the result can be
		// null.
		return info.getMacAddress();
	}

	/**
	 * 获取用户标识
	 * 
	 * @return
	 */
	public String getUserIMSI() {
		// Fallback order is SIM IMSI, then device IMEI, then MAC address; an empty IMSI counts as
		// missing.
		String strSCI = getSimCardIMSI(this);
		if (strSCI == null || strSCI.length() == 0) {
			strSCI = getDeviceIMEI(this);
			if (strSCI == null) {
				strSCI = getLocalMacAddress(this);
			}
		}
		return strSCI;
	}

	/**
	 * 获取sim中的imsi号
	 * 
	 * @param context
	 * @return
	 */
	public static String getSimCardIMSI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
		String strImsi = tm.getSubscriberId();
		if (strImsi == null) {
			strImsi = null;
		} else if (strImsi.length() > 0 && strImsi.length() < 15) {
			strImsi += "_" + getLocalMacAddress(context);
		}
		return strImsi;
	}

	/**
	 * 获取设备imei
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
		String strImei = tm.getDeviceId();
		if (strImei == null) {
			strImei = "";
		}
		// When the SIM IMSI is missing or empty, the MAC is appended; if the device id is also
		// null, the result is just "_" followed by the MAC. getSimCardIMSI can be queried twice
		// here.
		if (getSimCardIMSI(context) == null || getSimCardIMSI(context).length() == 0) {
			strImei += "_" + getLocalMacAddress(context);
		}
		return strImei;
	}

	/**
	 * 获取wifi下的mac地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String macAddr = info.getMacAddress();
		// Null becomes empty, so concatenating callers never get the text "null".
		if (macAddr == null) {
			macAddr = "";
		}
		return macAddr;
	}

	/**
	 * 获取当前应用安装路径
	 * 
	 * @return
	 */
	public String getInstallPath() {
		return getApplicationInfo().publicSourceDir;
	}

	/**
	 * 获取版本号
	 */
	public int getVersionCode(Context mContext) {
		int versionCode = 0;
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionCode
			PackageManager pManager = mContext.getPackageManager();
			PackageInfo packInfo = pManager.getPackageInfo(mContext.getPackageName(), 0);
			// Any failure leaves the default of 0.
			versionCode = packInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	/**
	 * 获得版本名称
	 */
	public String getVersionName(Context mContext) {
		String versionName = "0.0";
		try {
			// 获取软件版本名称，对应AndroidManifest.xml下android:versionName
			PackageManager pManager = mContext.getPackageManager();
			PackageInfo packInfo = pManager.getPackageInfo(mContext.getPackageName(), 0);
			// Any failure leaves the default "0.0".
			versionName = packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

}
