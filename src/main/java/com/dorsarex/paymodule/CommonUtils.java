/*
 * Gathers device and app details for payment requests: app meta-data into a CfgInfo, a network
 * number from the SIM operator code, the subscriber id (IMSI) and an MD5 hex digest. getImsi asks
 * the standard TelephonyManager first and then several hidden dual-SIM interfaces reached through
 * reflection, picking the slot by the default SMS or data SIM. Each reflective helper catches its
 * own exceptions and returns null or -1, so getImsi can chain them without failing.
 */
package com.dorsarex.paymodule;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.security.MessageDigest;

public final class CommonUtils {
	public static void init() {}

	// Reads SERIAL, APPID, SKYID and DOOR_CHANNEL from the application meta-data.
	public static void loadAppConfig(final Context context, final CfgInfo cfgInfo) {
		// These defaults survive when the meta-data is absent; channelId gets its value on every
		// branch below.
		String serial = "Unknown";
		String appId = "1026";
		String skyId = "Unknown";
		String channelId;
		try {
			final ApplicationInfo applicationInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo != null && applicationInfo.metaData != null) {
				serial = applicationInfo.metaData.getString("SERIAL");
				if (serial == null) {
					serial = "Unknown";
				}
				// Bundle.getInt returns 0 for a missing or non-int key, so an absent APPID becomes
				// "0" here, not "1026".
				appId = String.valueOf(applicationInfo.metaData.getInt("APPID"));
				if (appId == null) {
					appId = "1026";
				}
				skyId = String.valueOf(applicationInfo.metaData.getInt("SKYID"));
				if (skyId == null) {
					skyId = "Unknown";
				}
				channelId = String.valueOf(applicationInfo.metaData.getInt("DOOR_CHANNEL"));
				if (channelId == null) {
					channelId = "10010";
				}
			} else {
				channelId = "10010";
			}
		} catch (Exception e) {
			e.printStackTrace();
			channelId = "10010";
		}
		// Only these four fields are written; zmAppKey keeps whatever value it had.
		cfgInfo.appId = appId;
		cfgInfo.serial = serial;
		cfgInfo.skyId = skyId;
		cfgInfo.channelId = channelId;
	}

	/**
	 * Returns 1, 2 or 3 for the listed operator codes and 0 for any other code or a null one; for
	 * example "46001" gives 2.
	 */
	public static int getNetworkId(final Context context) {
		final String simOperator = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		if (simOperator != null) {
			if (simOperator.equals("46000") || simOperator.equals("46002")
					|| simOperator.equals("46007")) {
				return 1;
			}
			if (simOperator.equals("46001")) {
				return 2;
			}
			if (simOperator.equals("46003")) {
				return 3;
			}
		}
		return 0;
	}

	// Resolves the IMSI, falling back to dual-SIM vendor APIs when the default one is empty.
	public static String getImsi(Context context) {
		String subscriberId = null;
		try {
			subscriberId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
			// The per-slot lookups run only when the standard call gives no id.
			if (subscriberId == null || subscriberId.length() == 0) {
				final String slot0Id = getSubscriberIdForSlot(0);
				final String slot1Id = getSubscriberIdForSlot(1);
				// A slot is chosen by preference only when both slots answer.
				if (slot0Id != null && slot1Id != null) {
					int defaultDataPhoneId = -1;
					// Asks the default SMS SIM, then the default data phone, then the preferred
					// SMS subscription; each helper returns -1 on failure, so the next one is
					// asked.
					int preferredSmsSubscription = getSmsDefaultSim(context);
					if (preferredSmsSubscription == -1) {
						preferredSmsSubscription = getDefaultDataPhoneId(context);
						if (preferredSmsSubscription == -1) {
							preferredSmsSubscription = getPreferredSmsSubscription();
						}
					}
					// Only 0 or 1 picks a slot; any other value, such as 2 or -1, leaves
					// defaultDataPhoneId at -1.
					if (preferredSmsSubscription != 0) {
						if (preferredSmsSubscription == 1) {
							defaultDataPhoneId = 1;
						}
					} else {
						defaultDataPhoneId = 0;
					}
					// With no preference found, the slot whose id equals the standard subscriber
					// id is chosen.
					if (defaultDataPhoneId == -1) {
						final TelephonyManager telephonyManager = (TelephonyManager) context
								.getSystemService(Context.TELEPHONY_SERVICE);
						final String subscriberId2 = telephonyManager.getSubscriberId();
						if (subscriberId2 != null && subscriberId2.equals(getSubscriberIdForSlot(0))) {
							defaultDataPhoneId = 0;
						} else if (subscriberId2 != null && subscriberId2.equals(getSubscriberIdForSlot(1))) {
							defaultDataPhoneId = 1;
						}
					}
					if (defaultDataPhoneId != -1) {
						subscriberId = getSubscriberIdForSlot(defaultDataPhoneId);
					}
				}
			}
			// Further fallbacks in order: the MSim manager, then slot 0, then slot 1; the first
			// non-empty id is kept.
			if (subscriberId == null || subscriberId.length() == 0) {
				subscriberId = getMsimSubscriberId(context);
			}
			if (subscriberId == null || subscriberId.length() == 0) {
				subscriberId = getSubscriberIdForSlot(0);
			}
			if (subscriberId == null || subscriberId.length() == 0) {
				subscriberId = getSubscriberIdForSlot(1);
			}
		} catch (Exception e) {
            e.printStackTrace();
		}
		// Never returns null: a failed or thrown lookup gives an empty string.
		return subscriberId == null ? "" : subscriberId;
	}

	/**
	 * Returns the lowercase 32-character hex MD5 of the message, or an empty string if MD5 is
	 * unavailable.
	 */
	public static String md5(final String message) {
		MessageDigest instance;
		try {
			instance = MessageDigest.getInstance("MD5");
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
		// Each char is cast to a byte, keeping only its low 8 bits, so characters above 0xFF lose
		// their high bits and the digest differs from one over UTF-8 bytes for non-ASCII text.
		final char[] charArray = message.toCharArray();
		final byte[] array = new byte[charArray.length];
		for (int i = 0; i < charArray.length; ++i) {
			array[i] = (byte) charArray[i];
		}
		final byte[] digest = instance.digest(array);
		final StringBuffer sb = new StringBuffer();
		for (int j = 0; j < digest.length; ++j) {
			final int n = digest[j] & 0xFF;
			// Pads single-digit values so each byte gives two hex digits: 0x0A becomes "0a", not
			// "a".
			if (n < 16) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(n));
		}
		return sb.toString();

	}

	/**
	 * Gets the sub-info binder by service name through the hidden ServiceManager, wraps it with
	 * IPhoneSubInfo.Stub.asInterface and calls getSubscriberId on it. Slot 1 uses "iphonesubinfo2"
	 * and falls back to "iphonesubinfo1"; any other value uses "iphonesubinfo". Returns null when
	 * no service is found or any reflective step throws.
	 */
	private static String getSubscriberIdForSlot(final int value) {
		String s = null;
		try {
			String s2;
			if (value == 1) {
				s2 = "iphonesubinfo2";
			} else {
				s2 = "iphonesubinfo";
			}
			final Method getService = Class.forName("android.os.ServiceManager")
					.getDeclaredMethod("getService", String.class);
			getService.setAccessible(true);
			Object obj;
			if ((obj = getService.invoke(null, s2)) == null && value == 1) {
				obj = getService.invoke(null, "iphonesubinfo1");
			}
			if (obj == null) {
				return null;
			}
			final Method asInterface = Class.forName("com.android.internal.telephony.IPhoneSubInfo$Stub")
					.getDeclaredMethod("asInterface", IBinder.class);
			asInterface.setAccessible(true);
			final Object invoke = asInterface.invoke(null, new Object[]{obj});
			final Method method = invoke.getClass().getMethod("getSubscriberId");
			s = (String) method.invoke(invoke);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		return s;
	}

	/**
	 * Calls the hidden TelephonyManager.getSmsDefaultSim by reflection and returns -1 when the
	 * method is missing or throws.
	 */
	private static int getSmsDefaultSim(final Context context) {
		int intValue = -1;
		try {
			final TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			final Method declaredMethod = Class.forName("android.telephony.TelephonyManager")
					.getDeclaredMethod("getSmsDefaultSim", new Class[0]);
			declaredMethod.setAccessible(true);
			// A null result fails the unboxing with NullPointerException, which the catch turns
			// into -1.
			intValue = (Integer) declaredMethod.invoke(telephonyManager, new Object[0]);
			return intValue;
		} catch (Exception ex) {
			ex.printStackTrace();
			return -1;
		}
	}

	/**
	 * Same reflective pattern for the hidden getDefaultDataPhoneId; -1 on any failure.
	 */
	private static int getDefaultDataPhoneId(final Context context) {
		int intValue = -1;
		try {
			final TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			final Method declaredMethod = Class.forName("android.telephony.TelephonyManager")
					.getDeclaredMethod("getDefaultDataPhoneId", new Class[0]);
			declaredMethod.setAccessible(true);
			intValue = (Integer) declaredMethod.invoke(telephonyManager, new Object[0]);
		} catch (Exception ex) {
			ex.printStackTrace();
			intValue = -1;
		}
		return intValue;
	}

	/**
	 * Gets the default SmsManager and its hidden getPreferredSmsSubscription through reflection;
	 * -1 on any failure.
	 */
	private static int getPreferredSmsSubscription() {
		int intValue = -1;
		try {
			final Method getDefault = Class.forName("android.telephony.SmsManager")
					.getDeclaredMethod("getDefault", new Class[0]);
			getDefault.setAccessible(true);
			final Object smsManager = getDefault.invoke(null, new Object[0]);
			final Method getPreferred = Class.forName("android.telephony.SmsManager")
					.getDeclaredMethod("getPreferredSmsSubscription", new Class[0]);
			getPreferred.setAccessible(true);
			intValue = (Integer) getPreferred.invoke(smsManager, new Object[0]);
		} catch (Exception ex) {
			ex.printStackTrace();
			intValue = -1;
		}
		return intValue;
	}

	/**
	 * Uses the MSimTelephonyManager class and the "phone_msim" service, reading subscriber 0 when
	 * slot 0's SIM state equals 5 and subscriber 1 otherwise; null on any failure.
	 */
	private static String getMsimSubscriberId(final Context context) {
		String s = null;
		try {
			final Class<?> forName = Class.forName("android.telephony.MSimTelephonyManager");
			final Object systemService = context.getSystemService("phone_msim");
			final Method method = forName.getMethod("getSimState", Integer.TYPE);
			final Method method2 = forName.getMethod("getSubscriberId", Integer.TYPE);
			if (((Integer) method.invoke(systemService, Integer.valueOf(0))).intValue() == 5) {
				s = (String) method2.invoke(systemService, Integer.valueOf(0));
			} else {
				s = (String) method2.invoke(systemService, Integer.valueOf(1));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			s = null;
		}
		return s;
	}
}
