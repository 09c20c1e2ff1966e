/*
 * Gathers device and network facts for reporting: CPU ABI, Android ID, IMEI, MEID, MAC address,
 * local IP, external storage path, and proxy or VPN state. Most getters catch their own failures
 * and return an empty string or null instead of throwing, so callers must be ready for both. The
 * MAC lookup picks a source by API level. On Android N and later it falls through the
 * interface-address lookup, then interface enumeration, then busybox output. Shell output is read
 * through runCommandUntilLine, and readAll is also used by HttpClient to drain response bodies.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;
import androidx.core.app.ActivityCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DeviceUtils {
	public static String TAG = "DeviceUtils";

	public interface ResultCallback {
		void onResult(String res);
	}

	/**
	 * Maps the first line of getprop output to one of three ABI names and falls back to armeabi.
	 * x86 is tested first, so a value such as x86_64 also yields x86. When there is no output,
	 * readLine returns null and contains throws inside the try, which also gives armeabi.
	 */
	public static String getCpuAbi() {
		try {
			Process ifc = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
			BufferedReader bis = new BufferedReader(new InputStreamReader(ifc.getInputStream()));
			String cpuAbi = bis.readLine();
			if (cpuAbi.contains("x86")) {
				return "x86";
			} else if (cpuAbi.contains("armeabi-v7a")) {
				return "armeabi-v7a";
			} else if (cpuAbi.contains("arm64-v8a")) {
				// 64-bit ARM is reported as armeabi-v7a
				return "armeabi-v7a";
			}
			return "armeabi";
		} catch (Exception e) {
		}
		return "armeabi";
	}

	/**
	 * Any exception or a null setting becomes an empty string, so callers never receive null from
	 * here.
	 */
	public static String getAndroidId(Context context) {
		String androidId = "";
		try {
			androidId = Settings.System.getString(
					context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception ex) {
		}
		return androidId == null ? "" : androidId;
	}

	/**
	 * Appends 4096-char chunks until read returns -1. The reader is left open, so the caller still
	 * owns it and must close it.
	 */
	public static String readAll(Reader rd) throws Exception {
		StringBuilder sb = new StringBuilder();
		int cp;
		char[] buf = new char[4096];
		while ((cp = rd.read(buf)) >= 0) {
			sb.append(buf, 0, cp);
		}
		return sb.toString();
	}

	/**
	 * The try-with-resources closes the reader. Any open or read error is printed and swallowed,
	 * so a missing file gives an empty string rather than an exception.
	 */
	public static String readFile(String file) throws Exception {
		String str = "";
		try (FileReader fileReader = new FileReader(file)) {
			str = readAll(fileReader);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Returns the first output line containing str, or null when none does.
	 * On error the lines read so far are returned concatenated.
	 */
	public static String runCommandUntilLine(String cmd, String str) {
		String result = "";
		String line;
		try {
			Process ifc = Runtime.getRuntime().exec(cmd);
			InputStreamReader isr = new InputStreamReader(ifc.getInputStream());
			BufferedReader bis = new BufferedReader(isr);
			while (true) {
				line = bis.readLine();
				if (line == null || line.contains(str)) {
					return line;
				}
				result += line;
			}

		} catch (Exception e) {
			// The lines read before the failure were joined with no separator, so "ab" followed by
			// "cd" comes back as "abcd".
			line = result;
			e.printStackTrace();
		}
		return line;
	}


	/**
	 * 将byte[]转换成MAC字符串
	 *
	 * @param mac MAC地址字节数组
	 */
	public static String bytesToMacString(byte[] mac) {
		if (mac == null || mac.length == 0) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for (byte b : mac) {
			builder.append(String.format("%02X:", b));
		}
		if (builder.length() > 0) {
			builder.deleteCharAt(builder.length() - 1);
		}
		return builder.toString();
	}

	/**
	 * Copies each top-level key through optString, so nested objects and arrays are stored as
	 * their JSON text and numbers as their string form.
	 */
	public static HashMap<String, String> jsonToMap(JSONObject json) {
		HashMap<String, String> retMap = new HashMap<>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = String.valueOf(keys.next());
			String value = json.optString(key);
			retMap.put(key, value);
		}
		return retMap;
	}

	@SuppressLint("MissingPermission")
	public static String getImei(Context context) {
		String imei = "";
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				return "";
			}
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				imei = telephonyManager.getDeviceId();
			}
		} catch (Exception e) {
			e.printStackTrace();
			imei = "";
		}
		return imei == null ? "" : imei;
	}


	/**
	 * Returns the first non-loopback address whose text has no colon, which is the first IPv4
	 * address in enumeration order. It returns null when there is none or when a SocketException
	 * occurs. The inner loop resets ip to null for each rejected address, so the outer break fires
	 * only on a match.
	 */
	public static InetAddress getLocalInetAddress() {
		InetAddress ip = null;
		try {
			Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
			while (en_netInterface.hasMoreElements()) {
				NetworkInterface ni = en_netInterface.nextElement();
				Enumeration<InetAddress> en_ip = ni.getInetAddresses();
				while (en_ip.hasMoreElements()) {
					ip = en_ip.nextElement();
					if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1)
						break;
					else
						ip = null;
				}
				if (ip != null) {
					break;
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return ip;
	}


	/**
	 * Unlike getLocalInetAddress, this accepts IPv6 addresses too, so the result may be an IPv6
	 * string if one is enumerated first. It returns null when only loopback addresses exist.
	 */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取wifi的mac地址
	 */
	public static String getWifiMacAddress(Context context) {
		if (context != null) {
			WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if (wifiManager != null) {
				WifiInfo info = null;
				try {
					info = wifiManager.getConnectionInfo();
				} catch (Exception e) {
				}
				if (info != null) {
					String macAddr = info.getMacAddress();
					if (!TextUtils.isEmpty(macAddr)) {
						macAddr = macAddr.toUpperCase(Locale.ENGLISH);
					}
					return macAddr;
				}
			}
		}
		return "";
	}

	/**
	 * Returns the text after "HWaddr" up to, but not including, the line's last character, so
	 * "eth0 HWaddr 00:11:22:33:44:55 " yields " 00:11:22:33:44:55" with its leading space. If no
	 * line matches, the null is returned. If the command fails, the joined lines from
	 * runCommandUntilLine are returned as they are.
	 */
	public static String getBusyboxMacAddress() {
		String line = runCommandUntilLine("busybox ifconfig", "HWaddr");
		if (line != null && line.length() > 0 && line.contains("HWaddr")) {
			return line.substring(line.indexOf("HWaddr") + 6, line.length() - 1);
		}
		return line;
	}


	@SuppressLint("MissingPermission")
	public static String getMeid(Context context) {
		String meid = "";
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				return "";
			}
			TelephonyManager phoneManager =
					(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				// Probe only; a missing method ends the lookup via NoSuchMethodException
				phoneManager.getClass().getMethod("getDeviceId", int.class);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					meid = phoneManager.getMeid();
				}
			}

			if (TextUtils.isEmpty(meid)) {
				Class<?> systemProperties = Class.forName("android.os.SystemProperties");
				// 设置参数类型
				Class[] types = new Class[]{String.class, String.class};
				// 设置参数
				Object[] params = new Object[]{"ril.cdma.meid", ""};
				// 获取方法
				Method get = systemProperties.getMethod("get", types);
				// The receiver is null because get is static. The "" default makes an unset
				// property come back as an empty string.
				meid = (String) get.invoke(null, params);
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return meid == null ? "" : meid;
	}


	/**
	 * Finds the interface that owns the first IPv4 address and formats its hardware address as
	 * colon-separated, zero-padded, upper-case hex. Any failure, such as no IPv4 address or no
	 * hardware address, leaves the empty string.
	 */
	public static String getMacByInetAddress() {
		String macStr = "";
		try {
			byte[] mac = NetworkInterface.getByInetAddress(getLocalInetAddress()).getHardwareAddress();
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < mac.length; i++) {
				if (i != 0) {
					buf.append(':');
				}
				String str = Integer.toHexString(mac[i] & 0xFF);
				// 0 + str is string concatenation, so the single digit "a" becomes "0a" before the
				// final upper-casing.
				buf.append(str.length() == 1 ? 0 + str : str);
			}
			macStr = buf.toString().toUpperCase();
		} catch (Exception e) {
		}
		return macStr;
	}


	/**
	 * Below M this uses the WifiManager address. On M it reads the sysfs wlan0 file. From N on it
	 * takes the first non-empty result of the inet-address, interface and busybox lookups. On N
	 * and later each lookup that succeeds runs twice, once in the test and once in the assignment,
	 * so the busybox command can be executed twice. Null is turned into an empty string.
	 */
	public static String getMacAddress(Context context) {
		String mac = "";
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				mac = getWifiMacAddress(context);
			} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N
					&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				mac = getWlanMacFromSys(context);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				if (!TextUtils.isEmpty(getMacByInetAddress())) {
					mac = getMacByInetAddress();
				} else if (!TextUtils.isEmpty(getMacFromInterfaces())) {
					mac = getMacFromInterfaces();
				} else if (!TextUtils.isEmpty(getBusyboxMacAddress())) {
					mac = getBusyboxMacAddress();
				} else {
					mac = "";
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			mac = "";
		}
		return mac == null ? "" : mac;
	}

	/**
	 * Returns the first interface, in enumeration order, that reports a non-empty hardware
	 * address; this need not be the Wi-Fi interface. An interface that throws is skipped. The
	 * result is null when none qualifies or the enumeration fails.
	 */
	public static String getMacFromInterfaces() {
		Enumeration<NetworkInterface> nis = null;
		String macAddress = null;
		try {
			nis = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException e) {
			e.printStackTrace();
		}
		if (nis == null) {
			return null;
		}
		while (nis.hasMoreElements()) {
			NetworkInterface ni = nis.nextElement();
			try {
				byte[] hardwareAddress = ni.getHardwareAddress();
				if (hardwareAddress != null) {
					macAddress = bytesToMacString(hardwareAddress);
					if (macAddress != null) {
						break;
					}
				}
			} catch (SocketException e) {
				e.printStackTrace();
			}
		}
		return macAddress;
	}

	/**
	 * Returns the first line of the wlan0 sysfs address file. Any read failure gives an empty
	 * string, and an empty file gives null.
	 */
	public static String getWlanMacFromSys(Context context) {
		String mac = "";
		try (BufferedReader br = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
			mac = br.readLine();
		} catch (Exception e) {
		}
		return mac;
	}


	/**
	 * Returns the primary external storage path only while its state is MEDIA_MOUNTED, and an
	 * empty string otherwise.
	 */
	public static String getExternalStoragePath() {
		Object dir = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			dir = Environment.getExternalStorageDirectory();
		}
		return dir == null ? "" : dir.toString();
	}


	/**
	 * From Ice Cream Sandwich on, this reads the http.proxyHost and http.proxyPort system
	 * properties; before that, it uses the android.net.Proxy getters. The result is true only when
	 * a host is set and the port is not -1. A non-numeric port throws after the host is read,
	 * which leaves the port at -1 and gives false.
	 */
	public static boolean isProxySet(Context context) {
		String host = "";
		int port = -1;

		boolean hasICS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
		try {
			if (hasICS) {
				host = System.getProperty("http.proxyHost");
				String stringPort = System.getProperty("http.proxyPort");
				port = Integer.parseInt(stringPort != null ? stringPort : "-1");
			} else {
				host = Proxy.getHost(context);
				port = Proxy.getPort(context);

			}
		} catch (Exception e) {
		}
		return !TextUtils.isEmpty(host) && port != -1;
	}

	/**
	 * True only when getCpuAbi mapped the ABI to x86, which includes x86_64 values.
	 */
	public static boolean isX86() {
		return "x86".equals(getCpuAbi());
	}

	/**
	 * Reports a VPN when an interface named tun0 or ppp0 is up and has at least one address. Down
	 * or address-less interfaces are skipped, and any Throwable during the scan is printed and
	 * gives false.
	 */
	public static boolean isVpnConnected() {
		try {
			Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
			if (niList != null) {
				for (NetworkInterface intf : Collections.list(niList)) {
					if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
						continue;
					}
					if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
						return true;
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
}
