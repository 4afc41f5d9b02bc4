/*
 * Turns Base64 strings into Bitmaps, optionally resized to exact dimensions, and looks up
 * drawables in the app's own resources by name. decodeScaledBitmap builds on decodeBitmap. Both
 * return null rather than throwing when the image data cannot be decoded.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import u8975u7e92u8070u8975u7e92u77d8u8070.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2;
import u8975u7e92u8070u8975u7e92u77d8u8070.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92_2;

public class BitmapUtils {
  public static Bitmap decodeBitmap(String src) {
    if (!TextUtils.isEmpty(src)) {
      // Base64.decode throws IllegalArgumentException on malformed input, and that exception is
      // not caught here.
      byte[] bytes = Base64.decode(src, Base64.DEFAULT);
      if (bytes != null && bytes.length > 0) {
        // decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
      }
    }
    return null;
  }

  public static Bitmap decodeScaledBitmap(String src, int newWidth, int newHeight) {
    Bitmap bitMap = decodeBitmap(src);
    // Non-positive target dimensions or a failed decode return the input unchanged.
    if (bitMap != null && newHeight > 0 && newWidth > 0) {
      if (bitMap.getWidth() != newWidth || bitMap.getHeight() != newHeight) {
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitMap, newWidth, newHeight, true);
        // createScaledBitmap can return the same object; the original is recycled only when a new
        // bitmap was made, so the caller never receives a recycled bitmap.
        if (scaledBitmap != bitMap) {
          bitMap.recycle();
          bitMap = scaledBitmap;
        }
      }
    }
    return bitMap;
  }

  public static Drawable getDrawableByName(Context context, String name) {
    if (context != null && !TextUtils.isEmpty(name)) {
      Resources resources = context.getResources();
      if (resources == null) {
        return null;
      }
      try {
        // getIdentifier returns 0 for an unknown name, which makes getDrawable throw
        // Resources.NotFoundException; the catch below turns that into a logged null.
        int idRes = resources.getIdentifier(name,
            u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 12),
            context.getPackageName());
        return resources.getDrawable(idRes);
      } catch (Exception e) {
        LogUtil.log(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 181));
      }
    }
    return null;
  }
}
