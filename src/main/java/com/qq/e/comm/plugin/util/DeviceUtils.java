/*
 * Collects device and runtime facts for the rest of the SDK: free external storage, screen size,
 * battery state from the sticky intent, local IP, operator-based network type, total memory, lock
 * and screen state, and whether the app is in the foreground. The foreground check in
 * isMainProcess chains fallbacks: the running-task query, then one of two per-pid file parsers
 * chosen by whether a fixed path exists, then the running-process importance list. isLowEndDevice
 * computes its answer once and keeps it in a static field. The app context comes from GDTADManager
 * wherever no Context is passed in.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.common.Encoding;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import textguard.codec.runtime.decoder.impl.AdMediator;
import textguard.codec.runtime.decoder.impl.StringDecoder3;

public class DeviceUtils
{
  /**
   * Null means not yet computed; once set it is never reset, so later config changes have no
   * effect.
   */
  private static Boolean lowEndDevice;

  public static long getExternalStorageFreeSize()
  {
    // Any state other than the decoded one, a missing directory, or a StatFs failure all yield 0.
    if (StringDecoder3.decode(new byte[] {}, 234).equals(Environment.getExternalStorageState()))
    {
      File storageDirectory = Environment.getExternalStorageDirectory();
      if ((storageDirectory != null) && (storageDirectory.exists()))
      {
        try
        {
          StatFs statFs = new StatFs(storageDirectory.getPath());
          long blockSize = statFs.getBlockSize();
          // blockSize is a long, so the product is computed in 64 bits: 4096 × 1,000,000 =
          // 4,096,000,000 would overflow an int.
          long freeSize = blockSize * statFs.getAvailableBlocks();
          return freeSize;
        }
        catch (Exception exception)
        {
        }
      }
    }
    return 0L;
  }

  private static String readFileContent(String path)
    throws IOException
  {
    BufferedReader reader = null;
    try
    {
      StringBuilder builder = new StringBuilder();
      reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), Encoding.CHARSET));
      String line = reader.readLine();
      // The separator is empty for the first line and the decoded value afterwards, so it goes
      // between lines and never before the first; an empty file gives an empty string.
      for (String separator = ""; line != null; separator = AdMediator.timer(new byte[] {}, 239))
      {
        builder.append(separator);
        builder.append(line);
        line = reader.readLine();
      }
      String result = builder.toString();
      return result;
    }
    finally
    {
      // If opening the file throws, reader is still null and nothing is closed.
      if (reader != null)
        reader.close();
    }
  }

  /**
   * Reads a per-pid file and treats the process as foreground unless the content holds either of
   * two markers; an empty file is an error, so the caller moves on to another check.
   */
  private static boolean isForegroundByPidFileMarkers(int pid)
    throws IOException
  {
    String content = readFileContent(String.format(AdMediator.timer(new byte[] {}, 209), new Object[] { Integer.valueOf(pid) }));
    Logger.debugWithTag(AdMediator.timer(new byte[] {}, 180), AdMediator.timer(new byte[] {}, 167), new Object[] { content });
    if (TextUtils.isEmpty(content))
      throw new IOException(AdMediator.timer(new byte[] {}, 29));
    if ((content.contains(StringDecoder3.decode(new byte[] {}, 83))) || (content.contains(StringDecoder3.decode(new byte[] {}, 143))))
      return false;
    return true;
  }

  private static boolean isAppInForeground(Context context)
  {
    if (context == null)
      return false;
    // Context null is handled above, but a null ActivityManager would throw here.
    ActivityManager activityManager = (ActivityManager)context.getSystemService(AdMediator.timer(new byte[] {}, 34));
    List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
    if ((processes == null) || (processes.isEmpty()))
      return false;
    String packageName = context.getPackageName();
    Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
    while (iterator.hasNext())
    {
      ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
      // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND
      if ((processInfo.importance == 100) && (packageName.equals(processInfo.processName)))
        return true;
    }
    return false;
  }

  public static boolean isCharging(Intent intent)
  {
    if (intent != null)
    {
      int status = intent.getIntExtra(AdMediator.timer(new byte[] {}, 244), -1);
      // Both status values count as charging; a missing extra reads as -1 and gives false.
      if ((status == 2) || (status == 5))
        return true;
    }
    return false;
  }

  public static Pair<Integer, Integer> getScreenSize()
  {
    WindowManager windowManager = (WindowManager)GDTADManager.getInstance().getAppContext().getSystemService(AdMediator.timer(new byte[] {}, 174));
    Display display = windowManager.getDefaultDisplay();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    if (Build.VERSION.SDK_INT >= 17)
    {
      display.getRealMetrics(displayMetrics);
      // The pair holds height first, then width. getRealMetrics includes areas taken by system
      // bars, unlike getMetrics used below API 17.
      return new Pair(Integer.valueOf(displayMetrics.heightPixels), Integer.valueOf(displayMetrics.widthPixels));
    }
    display.getMetrics(displayMetrics);
    return new Pair(Integer.valueOf(displayMetrics.heightPixels), Integer.valueOf(displayMetrics.widthPixels));
  }

  /**
   * Splits a per-pid file into fields and returns true when field index 40 (the 41st) parses to 0.
   */
  private static boolean isForegroundByPidFileField(int pid)
    throws IOException
  {
    String content = readFileContent(String.format(AdMediator.timer(new byte[] {}, 87), new Object[] { Integer.valueOf(pid) }));
    Logger.debugWithTag(AdMediator.timer(new byte[] {}, 164), AdMediator.timer(new byte[] {}, 186), new Object[] { content });
    if (TextUtils.isEmpty(content))
      throw new IOException(StringDecoder3.decode(new byte[] {}, 138));
    String[] fields = content.split(StringDecoder3.decode(new byte[] {}, 234));
    // At least 41 fields are needed for index 40 to exist; fewer is an IOException.
    if ((fields == null) || (fields.length <= 40))
      throw new IOException(StringDecoder3.decode(new byte[] {}, 198));
    String field = fields[40];
    // A non-numeric field throws NumberFormatException, which is not an IOException and so is not
    // caught by isMainProcess.
    return Integer.parseInt(field) == 0;
  }

  private static boolean isTopActivityOfApp(Context context)
    throws IllegalStateException
  {
    if (context == null)
      throw new IllegalStateException(StringDecoder3.decode(new byte[] {}, 203));
    ActivityManager activityManager = (ActivityManager)context.getSystemService(StringDecoder3.decode(new byte[] {}, 94));
    String packageName = context.getPackageName();
    // Only the single topmost task is requested, so the answer is whether this package owns the
    // foreground task.
    List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
    if ((tasks == null) || (tasks.isEmpty()))
      throw new IllegalStateException(StringDecoder3.decode(new byte[] {}, 153));
    ComponentName topActivity = tasks.get(0).topActivity;
    if ((topActivity != null) && (packageName.equals(topActivity.getPackageName())))
      return true;
    return false;
  }

  public static boolean isPluggedIn(Intent intent)
  {
    if (intent != null)
    {
      int plugged = intent.getIntExtra(StringDecoder3.decode(new byte[] {}, 38), -1);
      // Either plug value counts; a missing extra reads as -1 and gives false.
      if ((plugged == 2) || (plugged == 1))
        return true;
    }
    return false;
  }

  public static Intent getStickyIntent(Context context)
  {
    Intent stickyIntent = null;
    if (context != null)
    {
      try
      {
        // Registering a null receiver returns the current sticky broadcast without subscribing;
        // any failure leaves the result null.
        stickyIntent = context.registerReceiver(null, new IntentFilter(StringDecoder3.decode(new byte[] {}, 192)));
      }
      catch (Exception exception)
      {
      }
    }
    return stickyIntent;
  }

  @SuppressLint({"MissingPermission"})
  public static String getIpAddress()
  {
    String ip;
    Exception failure;
    try
    {
      Context context = GDTADManager.getInstance().getAppContext();
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(StringDecoder3.decode(new byte[] {}, 144));
      if (connectivityManager == null)
        return StringDecoder3.decode(new byte[] {}, 110);
      // Types 0 and 1 are the mobile and Wi-Fi network types; mobile is checked first, so it wins
      // when both are connected.
      NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(0);
      NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(1);
      if ((mobileNetworkInfo != null) && (mobileNetworkInfo.isConnected()))
      {
        // On mobile the address comes from the interface list; on Wi-Fi it comes from the packed
        // int in WifiInfo.
        ip = getLocalIpAddress();
        try
        {
          Logger.debug(StringDecoder3.decode(new byte[] {}, 204) + ip, new Object[0]);
          return ip;
        }
        catch (Exception logException)
        {
          // If only logging fails, ip already holds the address, so the shared tail below logs the
          // failure and still returns it.
          failure = logException;
        }
      }
      else
      {
        if ((wifiNetworkInfo == null) || (!wifiNetworkInfo.isConnected()))
          return StringDecoder3.decode(new byte[] {}, 110);
        WifiManager wifiManager = (WifiManager)context.getSystemService(StringDecoder3.decode(new byte[] {}, 16));
        if (wifiManager == null)
          return StringDecoder3.decode(new byte[] {}, 110);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null)
          return StringDecoder3.decode(new byte[] {}, 110);
        ip = intToIp(wifiInfo.getIpAddress());
        try
        {
          Logger.debug(AdMediator.timer(new byte[] {}, 148) + ip, new Object[0]);
          return ip;
        }
        catch (Exception logException)
        {
          failure = logException;
        }
      }
    }
    catch (Exception exception)
    {
      // Any earlier failure, including a missing app context, returns this decoded fallback
      // instead of an address.
      ip = StringDecoder3.decode(new byte[] {}, 209);
      failure = exception;
    }
    Logger.debug(AdMediator.timer(new byte[] {}, 99) + failure.getMessage(), new Object[0]);
    return ip;
  }

  private static String intToIp(int address)
  {
    // The lowest byte is the first octet: 0x0101A8C0 gives 192, 168, 1, 1 joined by the decoded
    // separators. Masking with 0xFF keeps each part in 0–255 even though >> copies the sign bit.
    return (address & 0xFF)
        + AdMediator.timer(new byte[] {}, 37) + (address >> 8 & 0xFF)
        + AdMediator.timer(new byte[] {}, 89) + (address >> 16 & 0xFF)
        + StringDecoder3.decode(new byte[] {}, 63) + (address >> 24 & 0xFF);
  }

  public static int getNetworkType(Context context)
  {
    String operator = getNetworkOperator(context);
    // A null or empty operator code skips all matching and returns 0, as does any unlisted code.
    if (!TextUtils.isEmpty(operator))
    {
      if ((operator.equals(AdMediator.timer(new byte[] {}, 24))) || (operator.equals(AdMediator.timer(new byte[] {}, 28))) || (operator.equals(StringDecoder3.decode(new byte[] {}, 181))) || (operator.equals(StringDecoder3.decode(new byte[] {}, 129))))
        return 1;
      if ((operator.equals(AdMediator.timer(new byte[] {}, 232))) || (operator.equals(AdMediator.timer(new byte[] {}, 150))))
        return 2;
      if ((operator.equals(StringDecoder3.decode(new byte[] {}, 27))) || (operator.equals(AdMediator.timer(new byte[] {}, 176))))
        return 3;
    }
    return 0;
  }

  private static String getLocalIpAddress()
  {
    try
    {
      Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
      // Returns the first non-loopback IPv4 address in enumeration order; IPv6 addresses are
      // skipped.
      while ((networkInterfaces != null) && (networkInterfaces.hasMoreElements()))
      {
        NetworkInterface networkInterface = networkInterfaces.nextElement();
        Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
        while (addresses.hasMoreElements())
        {
          InetAddress address = addresses.nextElement();
          if ((!address.isLoopbackAddress()) && (!(address instanceof Inet6Address)))
            return address.getHostAddress();
        }
      }
    }
    catch (SocketException socketException)
    {
      // Only SocketException is handled here; other exceptions reach getIpAddress, whose catch
      // covers them.
      Logger.debug(AdMediator.timer(new byte[] {}, 99) + socketException.toString(), new Object[0]);
    }
    return AdMediator.timer(new byte[] {}, 30);
  }

  public static int getTotalMemoryMb(Context context)
  {
    // The context must not be null; a null ActivityManager yields 0.
    ActivityManager activityManager = (ActivityManager)context.getSystemService(AdMediator.timer(new byte[] {}, 9));
    int memoryMb = 0;
    if (activityManager != null)
    {
      ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
      activityManager.getMemoryInfo(memoryInfo);
      // totalMem only exists from API 16; older versions fall back to availMem
      long bytes = Build.VERSION.SDK_INT >= 16 ? memoryInfo.totalMem : memoryInfo.availMem;
      // Integer division truncates: 3,221,225,472 bytes is 3072 MB.
      memoryMb = (int)(bytes / 1024L / 1024L);
    }
    return memoryMb;
  }

  public static boolean isLowEndDevice()
  {
    if (lowEndDevice == null)
    {
      // Stored before parsing, so a JSONException leaves false cached for good.
      lowEndDevice = Boolean.FALSE;
      String config = GDTADManager.getInstance().getSM().getString(StringDecoder3.decode(new byte[] {}, 64), AdMediator.timer(new byte[] {}, 169));
      try
      {
        JSONObject configJson = new JSONObject(config);
        // optInt gives 0 for a missing key, and no SDK level is at or below 0, so a missing entry
        // never marks the device low-end.
        int maxSdkVersion = configJson.optInt(StringDecoder3.decode(new byte[] { -109, -29, -118, -36, -71, -53, -72, -47, -66, -48 }, 242));
        // For example, a configured value of 19 on an API 19 device gives true without checking
        // memory.
        lowEndDevice = Boolean.valueOf(Build.VERSION.SDK_INT <= maxSdkVersion);
        if (!lowEndDevice.booleanValue())
        {
          int memoryMb = getTotalMemoryMb(GDTADManager.getInstance().getAppContext());
          // With a threshold of 2048 and 1536 MB total memory, the device counts as low-end; a
          // missing threshold reads as 0 and never matches.
          lowEndDevice = Boolean.valueOf(memoryMb < configJson.optInt(AdMediator.timer(new byte[] {}, 234)));
        }
      }
      catch (JSONException jsonException)
      {
      }
    }
    return lowEndDevice.booleanValue();
  }

  public static String getNetworkOperator(Context context)
  {
    // Stays empty if the TelephonyManager is absent or the call throws.
    String operator = "";
    try
    {
      TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(StringDecoder3.decode(new byte[] {}, 45));
      if (telephonyManager != null)
        operator = telephonyManager.getNetworkOperator();
    }
    catch (Exception exception)
    {
      Logger.error(AdMediator.timer(new byte[] {}, 226), exception);
    }
    return operator;
  }

  public static boolean isMainThreadStackTop()
  {
    StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
    if ((stackTrace != null) && (stackTrace.length > 0))
    {
      // The last element of a stack trace is the outermost frame, the one the main thread started
      // in, which is compared with the decoded class name.
      StackTraceElement lastElement = stackTrace[(-1 + stackTrace.length)];
      if ((lastElement != null) && (StringDecoder3.decode(new byte[] {}, 100).equals(lastElement.getClassName())))
        return true;
    }
    return false;
  }

  public static boolean isMainProcess(Context context)
  {
    try
    {
      // A false answer is returned directly; only the two exceptions below fall through to the
      // file checks.
      return isTopActivityOfApp(context);
    }
    catch (SecurityException securityException)
    {
      Logger.debug(AdMediator.timer(new byte[] {}, 50), new Object[0]);
    }
    catch (IllegalStateException illegalStateException)
    {
      Logger.error(illegalStateException.getMessage(), illegalStateException);
    }
    int pid = android.os.Process.myPid();
    // Which per-pid parser runs depends only on whether this decoded path exists; an IOException
    // from it falls through to the process list.
    if (new File(StringDecoder3.decode(new byte[] {}, 160)).exists())
    {
      try
      {
        return isForegroundByPidFileMarkers(pid);
      }
      catch (IOException ioException)
      {
        Logger.debug(StringDecoder3.decode(new byte[] {}, 239), new Object[0]);
      }
    }
    else
    {
      try
      {
        return isForegroundByPidFileField(pid);
      }
      catch (IOException ioException)
      {
        Logger.debug(AdMediator.timer(new byte[] {}, 29), new Object[0]);
      }
    }
    // last resort: look through the running app processes
    return isAppInForeground(context);
  }

  public static boolean isKeyguardLocked(Context context)
  {
    if (context == null)
      return false;
    KeyguardManager keyguardManager = (KeyguardManager)context.getSystemService(AdMediator.timer(new byte[] {}, 180));
    // Without a KeyguardManager the device is reported as unlocked.
    if (keyguardManager != null)
      return keyguardManager.inKeyguardRestrictedInputMode();
    return false;
  }

  // returns true when a display is off (or the screen is not on)
  public static boolean isScreenOn(Context context)
  {
    boolean screenOn = false;
    if (context != null)
    {
      // From API 20 each display's state is read; older versions ask PowerManager instead.
      if (Build.VERSION.SDK_INT >= 20)
      {
        DisplayManager displayManager = (DisplayManager)context.getSystemService(StringDecoder3.decode(new byte[] {}, 75));
        if (displayManager != null)
        {
          Display[] displays = null;
          try
          {
            displays = displayManager.getDisplays();
          }
          catch (Exception exception)
          {
          }
          if ((displays != null) && (displays.length > 0))
          {
            int count = displays.length;
            for (int i = 0; i < count; i++)
            {
              Display display = displays[i];
              // The result is true as soon as one display reports STATE_ON, and false when every
              // display is in another state.
              if ((display != null) && (display.getState() == Display.STATE_ON))
                return true;
            }
            // A null manager, a getDisplays failure or an empty list reaches the final return with
            // false.
            return screenOn;
          }
        }
      }
      else
      {
        PowerManager powerManager = (PowerManager)context.getSystemService(StringDecoder3.decode(new byte[] {}, 248));
        if (powerManager != null)
          screenOn = powerManager.isScreenOn();
      }
    }
    return screenOn;
  }
}
