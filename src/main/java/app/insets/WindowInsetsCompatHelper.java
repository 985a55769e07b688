/*
 * Wraps single platform calls for SDK extension versions, window insets animations and insets
 * builders as static methods, each forwarding its arguments unchanged and returning the platform
 * result.
 */
package app.insets;

import android.graphics.Insets;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public final class WindowInsetsCompatHelper {
  /**
   * Each version method asks SdkExtensions for the extension level of the given platform SDK;
   * these platform classes exist only from API 30, so callers must check the device level first.
   */
  public static final int getExtensionVersion30() {
    return SdkExtensions.getExtensionVersion(30);
  }

  public static final int getExtensionVersion31() {
    return SdkExtensions.getExtensionVersion(31);
  }

  public static final int getExtensionVersion33() {
    return SdkExtensions.getExtensionVersion(33);
  }

  public static final int getExtensionVersionDevelopment() {
    return SdkExtensions.getExtensionVersion(1000000);
  }

  public static WindowInsetsAnimation.Bounds createInsetsBounds(Insets lowerBound, Insets upperBound) {
    return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
  }

  public static WindowInsetsAnimation createInsetsAnimation(
      int typeMask, Interpolator interpolator, long durationMillis) {
    return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
  }

  public static void noOp() {}

  public static void setBuilderInsets(
      android.view.WindowInsets.Builder builder, int typeMask, Insets insets) {
    builder.setInsets(typeMask, insets);
  }
}
