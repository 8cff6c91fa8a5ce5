/*
 * Collects device and app identity for the game through a lazily created singleton. init stores
 * the activity and then fills the static device-ID fields. setDiveceInfo reads the telephony ID
 * when phone-state permission is already granted and otherwise requests the permission. If that
 * leaves the ID empty, it uses a random UUID saved in shared preferences. Static helpers report
 * network state, check permissions, build a JSON device description and read the channel from
 * manifest meta-data. getVersionCode and isNetworkConnected rely on the activity set by init, and
 * isNetworkConnected returns false until then.
 */
package com.alranix.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alranix.words.AppActivity;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.UUID;

public class Common {

	private static Common instance;
	/**
	 * Static and set only by init, so every caller sees the last activity passed in.
	 */
	private static AppActivity appActivity;
	private static int versionCode;
	public static String m_deviceId = "";
	public static String m_channelId = "";

	public static String m_ddeviceIdJni = "";
	public static String m_uuid = "";

	/**
	 * Created on the first call; later calls return the same object.
	 */
	public static Common getInstance() {
		if (instance == null) {
			instance = new Common();
		}
		return instance;
	}

	public void init(AppActivity activity) {
		appActivity = activity;

		setDiveceInfo();
	}

	public int getVersionCode() {
		try {
			// Zero marks the value as not yet read; after the first lookup the cached number is
			// returned.
			if (versionCode == 0) {
				versionCode = appActivity.getPackageManager()
						.getPackageInfo(appActivity.getPackageName(), 0).versionCode;
			}
			return versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void startRecorder() {

	}

	public void stopRecorder() {

	}

	public static boolean isNetworkConnected() {
		if (appActivity == null) {
			return false;
		}
		ConnectivityManager connectivity = (ConnectivityManager) appActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null) {
			return info.isAvailable();
		}
		return false;
	}

	/**
	 * 判断是否拥有权限
	 * 
	 * @param context 上下文
	 * @param permission 权限名
	 * @return 是否已授权
	 */
	public static boolean checkPermission(Context context, String permission) {

		// From API 23 the check calls Context.checkSelfPermission reflectively; any reflection
		// failure counts as not granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				Class<?> clazz = Class.forName("android.content.Context");
				Method method = clazz.getMethod("checkSelfPermission", String.class);
				int rest = (Integer) method.invoke(context, permission);
				if (rest == PackageManager.PERMISSION_GRANTED) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				return false;
			}
			
		} else {
			// Below API 23 the package manager reports whether the permission was granted at
			// install.
			PackageManager pm = context.getPackageManager();
			if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}
		return false;
	}

	@SuppressLint("MissingPermission")
	public static String getDeviceInfo(Context context) {
		try {
			JSONObject json = new JSONObject();

			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// The ID falls back in order: telephony device ID, then the MAC address from wlan0 or
			// eth0, then ANDROID_ID. If neither MAC file opens, mac stays null.
			String device_id = null;
			if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
				device_id = tm.getDeviceId();
			}
			String mac = null;
			FileReader fstream = null;
			try {
				fstream = new FileReader("/sys/class/net/wlan0/address");
			} catch (FileNotFoundException e) {
				try {
					fstream = new FileReader("/sys/class/net/eth0/address");
				} catch (FileNotFoundException e2) {
					// fstream stays null
				}
			}
			if (fstream != null) {
				BufferedReader in = null;
				try {
					in = new BufferedReader(fstream, 1024);
					mac = in.readLine();
				} catch (IOException e) {
					// 读取失败时mac为null
				} finally {
					if (fstream != null) {
						try {
							fstream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// When mac is null, JSONObject.put removes the key, so the output then has no "mac"
			// entry.
			json.put("mac", mac);
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}

			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}

			json.put("device_id", device_id);

			// The result holds "mac" and "device_id"; any exception in the method returns null
			// instead.
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	public static void setMyApplicationInfo(Context context) {
		PackageManager manager;
		ApplicationInfo info = null;
		manager = context.getPackageManager();
		try {
			info = manager.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reads the UMENG_CHANNEL meta-data string; Bundle.getString gives null when the key is
		// absent.
		Bundle bundle = info.metaData;
		m_channelId = bundle.getString("UMENG_CHANNEL");
	}

	public void setDiveceInfo() {

		TelephonyManager phoneMgr = null;

		// Without the permission the request is asynchronous and is not awaited. This pass then
		// falls through to the stored ID.
		if (ContextCompat.checkSelfPermission(appActivity,Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(appActivity,new String[]{Manifest.permission.READ_PHONE_STATE},1000 /*REQUEST_READ_PHONE_STATE*/);
		} else{
			phoneMgr = (TelephonyManager) appActivity.getSystemService(Context.TELEPHONY_SERVICE);
			m_deviceId = phoneMgr.getDeviceId(); //imei
		}

		// 取不到IMEI时使用本地保存的随机ID
		if(TextUtils.isEmpty(m_deviceId)) {
			// On a first run without a telephony ID, a UUID is generated and committed. Later runs
			// read back the same value, so the ID stays stable across launches.
			m_deviceId =  appActivity.getSharedPreferences("data",Context.MODE_PRIVATE).getString("deviceId","");

			if(m_deviceId.isEmpty()){
				m_deviceId = UUID.randomUUID().toString();
				SharedPreferences.Editor editor = appActivity.getSharedPreferences("data",Context.MODE_PRIVATE).edit();
				editor.putString("deviceId",m_deviceId);
				editor.commit();
			}
		}

		// A fresh UUID on every call, never stored.
		m_uuid = UUID.randomUUID().toString();
		// phoneMgr is null only when the permission was missing at the check. m_ddeviceIdJni then
		// gets this per-call UUID rather than a telephony ID.
		if(phoneMgr == null) {
			m_ddeviceIdJni = m_uuid;
		}else{
			m_ddeviceIdJni = phoneMgr.getDeviceId(); //imei
		}
	}
}
