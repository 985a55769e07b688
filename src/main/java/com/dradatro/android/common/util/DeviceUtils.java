/*
 * Reads device facts: manufacturer, model and Android release, with null replaced by a fallback,
 * SIM operator details, and display size in pixels. The display size comes from Display.getSize
 * from API 13 and from the older getWidth and getHeight below it. isKnownDevice matches the device
 * against a fixed table of manufacturers and model fragments.
 */
package com.dradatro.android.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceUtils {
  /**
   * Keys are lowercase manufacturer names; values are model fragments that isKnownDevice matches
   * case-insensitively, so the uppercase entries match as well.
   */
  private static Map<String, List<String>> modelsByManufacturer = new HashMap();

  static {
    modelsByManufacturer.put("samsung", Arrays.asList(new String[]{"gt-i9100", "gt-i9300", "gt-i9250", "galaxy nexus", "gt-i9500", "gt-i9505", "gt-i9305", "gt-i9308", "GT-N7100", "GT-N7105", "GT-I8190", "GT-N7000"}));
    modelsByManufacturer.put("sony ericsson", Arrays.asList(new String[]{"e15a", "LT26i"}));
    modelsByManufacturer.put("sony", Arrays.asList(new String[]{"C6603"}));
    modelsByManufacturer.put("lge", Arrays.asList(new String[]{"nexus 4", "nexus 5"}));
  }

  public static String getManufacturer() {
    String manufacturer = Build.MANUFACTURER;
    if (manufacturer == null) {
      return "";
    }
    return manufacturer;
  }

  /**
   * Returns [operator name, first three digits of the numeric operator code, the rest]. Under the
   * MCC/MNC scheme, "23203" gives "232" and "03". A code shorter than three characters leaves both
   * of those "", and a code of exactly three leaves the last one "".
   */
  public static String[] getSimInfo(Context context) {
    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
    String operatorNumericString = telephonyManager.getSimOperator();
    String[] simContent = {"", "", ""};
    simContent[0] = telephonyManager.getSimOperatorName();
    if (operatorNumericString != null && operatorNumericString.length() >= 3) {
      simContent[1] = operatorNumericString.substring(0, 3);
      if (operatorNumericString.length() >= 4) {
        simContent[2] = operatorNumericString.substring(3);
      }
    }
    return simContent;
  }

  public static String getModel() {
    String model = Build.MODEL;
    if (model == null) {
      return "";
    }
    return model;
  }

  @TargetApi(13)
  public static int[] getScreenSize(Context context) {
    Display d = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
    int width = 0;
    int height = 0;
    if (CommonUtils.getApiLevel() >= 13) {
      Point point = new Point();
      d.getSize(point);
      width = point.x;
      height = point.y;
    } else {
      width = d.getWidth();
      height = d.getHeight();
    }
    return new int[]{width, height};
  }

  @TargetApi(13)
  public static int getScreenWidth(Context context) {
    Display d = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
    int width = 0;
    if (CommonUtils.getApiLevel() >= 13) {
      Point point = new Point();
      d.getSize(point);
      width = point.x;
    } else {
      width = d.getWidth();
    }
    return width;
  }

  public static String getAndroidVersion() {
    String androidVersion = Build.VERSION.RELEASE;
    if (androidVersion == null) {
      return "Android";
    }
    return "Android " + androidVersion;
  }

  /**
   * Always uses Display.getSize, without the API-level branch of the size methods above.
   */
  public static int getScreenHeight(Context context) {
    Display d = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
    Point point = new Point();
    d.getSize(point);
    return point.y;
  }

  /**
   * Example: manufacturer "Samsung" and model "GT-I9300" lowercase to a table hit, since
   * "gt-i9300" contains "gt-i9300"; substring matching also accepts longer model names that
   * contain a fragment.
   */
  public static boolean isKnownDevice() {
    String model = getModel();
    if (!modelsByManufacturer.containsKey(getManufacturer().toLowerCase())) {
      return false;
    }
    for (String deviceId : modelsByManufacturer.get(getManufacturer().toLowerCase())) {
      if (model.toLowerCase().contains(deviceId.toLowerCase())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Formats as width "x" height, such as "1080x1920".
   */
  public static String getScreenResolution(Context context) {
    int[] screenSize = getScreenSize(context);
    return String.valueOf(screenSize[0]) + "x" + String.valueOf(screenSize[1]);
  }
}
