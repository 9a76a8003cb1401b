/*
 * Checks the device facts that DeviceActivity sends to the game under Robolectric. Each test
 * primes a shadowed system service (Wi-Fi, telephony, connectivity, build or display), calls one
 * Get method and reads the value it sent through GameHost.message, which returns the last message
 * logged for that method name. A fresh MainActivity and DeviceActivity are built before each test.
 * GetId is the only method checked by its return value rather than by a message.
 */
package com.mivovio.weda.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {
	private MainActivity act;
	private DeviceActivity device;

	@Before
	public void startGame() {
		act = Robolectric.buildActivity(MainActivity.class).setup().get();
		device = new DeviceActivity(act);
	}

	/**
	 * Sets the Wi-Fi connection info's MAC, so any call that reads the connection info sees this
	 * address.
	 */
	private void setWifiMac(String mac) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress(mac);
		shadowOf((WifiManager) act.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
	}

	/**
	 * Sets the SIM operator code (MCC followed by MNC) and returns the carrier name that
	 * GetTelecomOper sent.
	 */
	private String operator(String code) {
		shadowOf((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(code);
		device.GetTelecomOper();
		return GameHost.message("GetTelecomOper");
	}

	/**
	 * Installs an active, connected network of the given type and subtype, then returns the label
	 * that GetNetwork sent.
	 */
	private String network(int type, int subtype) {
		shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
		device.GetNetwork();
		return GameHost.message("GetNetwork");
	}

	@Test
	public void deviceIdIsTheWifiMac() {
		setWifiMac("0c:1d:af:12:34:56");
		device.GetDeviceId();
		// The Wi-Fi MAC becomes the id with the prefix wifi.
		assertEquals("wifi0c:1d:af:12:34:56", GameHost.message("GetDeviceId"));
	}

	@Test
	public void deviceIdFallsBackToImeiThenSimSerialThenStoredUuid() {
		// the default MAC is the placeholder, and with Wi-Fi off there is no interface file to read
		((WifiManager) act.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("865123456789012");
		shadowOf(tm).setSimSerialNumber("89860012345678901234");
		// With no usable MAC, the IMEI is used next, with the prefix imei.
		assertEquals("imei865123456789012", device.GetId(act));

		shadowOf(tm).setDeviceId("");
		// An empty IMEI falls through to the SIM serial, with the prefix sn.
		assertEquals("sn89860012345678901234", device.GetId(act));

		shadowOf(tm).setSimSerialNumber(null);
		// With neither available, the id is id followed by the uuid kept in sysCacheMap.
		String id = device.GetId(act);
		assertEquals("id" + act.getSharedPreferences("sysCacheMap", Context.MODE_PRIVATE).getString("uuid", ""), id);
		// A second call returns the same id, so the stored uuid is reused and not replaced.
		assertEquals(id, device.GetId(act));
	}

	@Test
	public void systemSoftwareIsTheRelease() {
		ShadowBuild.setVersionRelease("9");
		device.GetSystemSoftware();
		assertEquals("9", GameHost.message("GetSystemSoftware"));
	}

	@Test
	public void systemHardwareIsTheModel() {
		ShadowBuild.setModel("MI 8");
		device.GetSystemHardware();
		assertEquals("MI 8", GameHost.message("GetSystemHardware"));
	}

	@Test
	public void telecomOperatorNamesTheCarrier() {
		assertEquals("联通", operator("46001"));
	}

	@Test
	public void operatorCodes() {
		// Per these asserts, 46007 gives 移动 and 46003 gives 电信, and a code outside the mapping,
		// such as 46011, gives 未知.
		assertEquals("移动", operator("46007"));
		assertEquals("电信", operator("46003"));
		assertEquals("未知", operator("46011"));
	}

	@Test
	public void networkIsWifi() {
		assertEquals("wifi", network(ConnectivityManager.TYPE_WIFI, 0));
	}

	@Test
	public void mobileSubtypesAndNoNetwork() {
		// EDGE counts as 2g, HSDPA as 3g and LTE as 4g.
		assertEquals("2g", network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE));
		assertEquals("3g", network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSDPA));
		assertEquals("4g", network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
		// NR (5G) has no label and gives an empty string, as does having no active network at all.
		assertEquals("", network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR));
		shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		device.GetNetwork();
		assertEquals("", GameHost.message("GetNetwork"));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void densityIsTheDisplayDpi() {
		device.GetDensity();
		// The xhdpi qualifier gives a density dpi of 320, which GetDensity sends as a string.
		assertEquals("320", GameHost.message("GetDensity"));
	}

	@Test
	public void macIsTheWifiMac() {
		setWifiMac("0c:1d:af:12:34:56");
		device.GetMac();
		assertEquals("0c:1d:af:12:34:56", GameHost.message("GetMac"));
	}

	@Test
	public void placeholderMacFallsBackToTheInterfaceFile() {
		// 02:00:00:00:00:00 is the placeholder that Android returns when the real MAC is hidden,
		// so GetMac reads the address file of the interface named by the wifi.interface property
		// instead.
		setWifiMac("02:00:00:00:00:00");
		// the loopback interface's address file, which every Linux host has
		ShadowSystemProperties.override("wifi.interface", "lo");
		device.GetMac();
		assertEquals("00:00:00:00:00:00", GameHost.message("GetMac"));
	}
}
