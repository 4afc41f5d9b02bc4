/*
 * Turns image resources, byte arrays and files into Bitmaps, and GIF files into Movie objects once
 * their six-byte header has been checked. For a file shown in an ImageView, computeTargetSize
 * derives a target size from the view's measured size or layout params, falling back to the screen
 * size. decodeScaledFile then reads only the bounds, picks a subsample factor, decodes the pixels,
 * and rescales to the exact target when ImageSize.needsScale is set. decodeGif calls isGifFile
 * before reading the whole file into memory. ImageUtils itself keeps no state.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import strguard.runtime.text.codec.decode.AdMediator;
import strguard.runtime.text.codec.decode.StringDecoder3;

public class ImageUtils {

    /**
     * Returns 1 unless the image is larger than the target in either dimension; otherwise it
     * returns the larger of the rounded width and height ratios. For example, 2000x1000 into
     * 500x500 gives round(4.0)=4 and round(2.0)=2, so 4. The factor need not be a power of two,
     * and 600x100 into 500x500 gives round(1.2)=1, so no subsampling.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            float f1 = 1.0F * width / reqWidth;
            float f2 = 1.0F * height / reqHeight;
            inSampleSize = Math.max(Math.round(f1), Math.round(f2));
        }
        return inSampleSize;
    }

    /**
     * Returns null for a resource id of zero or less, or when decoding throws; the exception is
     * logged, not rethrown.
     */
    public static Bitmap loadResourceBitmap(Context context, int resID) {
        if (resID > 0) {
            try {
                return BitmapFactory.decodeResource(context.getResources(), resID);
            } catch (Exception e) {
                Logger.log(e.getMessage(), e);
                return null;
            }
        }
        return null;
    }


    /**
     * Stretches to exactly forceWidth x forceHeight with separate x and y factors, so the aspect
     * ratio changes when the two ratios differ. Returns the input unchanged when it is null, when
     * either target is 0, or when the size already matches; otherwise it returns a new filtered
     * bitmap and leaves the source as is.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int forceWidth, int forceHeight) {
        if ((bitmap == null) || (forceWidth == 0) || (forceHeight == 0)) {
            return bitmap;
        }
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        if ((srcWidth == forceWidth) && (forceHeight == srcHeight)) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) forceWidth / srcWidth, (float) forceHeight / srcHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
    }

    public static Bitmap decodeFileToView(File file, ImageView view) {
        // The file must not be null, because its path is taken before any check.
        return decodeScaledFile(file.getAbsolutePath(), view);
    }

    /**
     * Decodes in two passes: the first fills only outWidth and outHeight, which computeTargetSize
     * needs to keep the aspect ratio, and the second decodes subsampled RGB_565 pixels.
     * Subsampling only comes close to the target, so the result is scaled to the exact size when
     * needsScale is set.
     */
    private static Bitmap decodeScaledFile(String path, ImageView view) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(path, options);
        ImageSize imageSize = computeTargetSize(view, options.outWidth, options.outHeight);
        options.inSampleSize = calculateInSampleSize(options, imageSize.width, imageSize.height);
        // Without this reset, the second decodeFile would again return no pixels.
        options.inJustDecodeBounds = false;
        Bitmap src = BitmapFactory.decodeFile(path, options);
        if (imageSize.needsScale) {
            return scaleBitmap(src, imageSize.width, imageSize.height);
        }
        return src;
    }

    /**
     * Returns null for null or empty input, for data BitmapFactory cannot decode, or when it
     * throws (the exception is logged).
     */
    public static Bitmap decodeBytes(byte[] imageBytes) {
        if ((imageBytes != null) && (imageBytes.length > 0)) {
            try {
                return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            } catch (Exception e) {
                Logger.log(e.getMessage(), e);
            }
        }

        return null;
    }

    /**
     * Returns null unless isGifFile accepts the file; otherwise it reads the whole file into
     * memory in 1 KB chunks and passes the bytes to Movie.decodeByteArray. Any Throwable while
     * reading or decoding is logged and yields null, and both streams are closed in finally. A
     * decoded movie with zero width or height is also returned as null.
     */
    public static Movie decodeGif(File file) {
        Movie movie = null;
        long startMills = System.currentTimeMillis();
        if (isGifFile(file)) {
            FileInputStream fis = null;
            ByteArrayOutputStream baos = null;
            try {
                fis = new FileInputStream(file);
                baos = new ByteArrayOutputStream(1024);
                byte[] buf = new byte[1024];
                while (true) {
                    int len = fis.read(buf);
                    // read returns -1 at end of stream; a 0 is treated as the end too.
                    if (len <= 0) {
                        break;
                    }
                    baos.write(buf, 0, len);
                }
                baos.flush();
                byte[] dataByteArray = baos.toByteArray();
                movie = Movie.decodeByteArray(dataByteArray, 0, dataByteArray.length);
            } catch (Throwable th) {
                Logger.log(AdMediator.timer(new byte[]{}, 155) + th.getMessage(), th);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        Logger.log(e.getMessage(), e);
                    }
                }
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (Exception e2) {
                        Logger.log(e2.getMessage(), e2);
                    }
                }
            }
            if (movie != null) {
                long endMills = System.currentTimeMillis();
                // Size in KB for the log line, e.g. 2048 bytes gives 2.0.
                float fileSize = ((float) file.length()) * 1.0F / 1024.0F;
                int width = movie.width();
                int height = movie.height();
                int duration = movie.duration();
                Logger.log(String.format(StringDecoder3.decode(new byte[]{}, 213), Float.valueOf(fileSize), Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(duration), Long.valueOf(endMills - startMills), file.getAbsoluteFile()), new Object[0]);
                if ((width == 0) || (height == 0)) {
                    Logger.log(AdMediator.timer(new byte[]{}, 60) + width + AdMediator.timer(new byte[]{}, 179) + height);
                    return null;
                }
            }
            return movie;
        }
        return movie;
    }

    /**
     * Uses the view's measured size first, then positive layout-param sizes, then the screen width
     * or height for any side still 0 or less. When one side is fixed and the other is
     * WRAP_CONTENT, the wrapped side follows the bitmap's aspect ratio: a 1000x500 bitmap in a
     * 300-wide view with wrapped height gives round(500*300/1000)=150, and needsScale is true
     * since 1000>300. In every other case needsScale stays false.
     */
    public static ImageSize computeTargetSize(ImageView view, int bitmapWidth,
                                              int bitmapHeight) {
        int tempWidth = 0;
        int tempHeight = 0;
        ImageSize imageSize = new ImageSize();
        // The context is needed only for the screen-size fallback.
        Context context = GDTADManager.getInstance().getAppContext();
        if (view != null) {
            tempWidth = view.getWidth();
            tempHeight = view.getHeight();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                if (tempWidth <= 0 && params.width > 0) {
                    tempWidth = params.width;
                }
                if (tempHeight <= 0 && params.height > 0) {
                    tempHeight = params.height;
                }
                // After a failed bounds decode, BitmapFactory leaves the out dimensions at -1, so
                // the aspect-ratio step is skipped.
                if (bitmapWidth > 0 && bitmapHeight > 0) {
                    if (tempWidth > 0 && params.width != ViewGroup.LayoutParams.WRAP_CONTENT && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        tempHeight = Math.round((float) (bitmapHeight * tempWidth) / bitmapWidth);
                        imageSize.needsScale = bitmapWidth > tempWidth;
                    } else if (tempHeight > 0 && params.height != ViewGroup.LayoutParams.WRAP_CONTENT && params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        tempWidth = Math.round((float) (bitmapWidth * tempHeight) / bitmapHeight);
                        imageSize.needsScale = bitmapHeight > tempHeight;
                    }
                }
            }
        }
        // A null view, an unlaid-out view or a WRAP_CONTENT size with no bitmap bounds all end up
        // here.
        if (tempWidth <= 0) {
            tempWidth = DisplayUtil.getScreenWidth(context);
        }
        if (tempHeight <= 0) {
            tempHeight = DisplayUtil.getScreenHeight(context);
        }
        imageSize.width = tempWidth;
        imageSize.height = tempHeight;
        return imageSize;
    }

    /**
     * Encodes as PNG; the quality of 100 does not matter because PNG is lossless. When decodeBytes
     * is true, the bitmap is recycled after compression, so callers must not draw or reuse it
     * afterwards.
     */
    public static byte[] toPngBytes(Bitmap bitmap, boolean decodeBytes) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        if (decodeBytes) {
            bitmap.recycle();
        }

        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            Logger.log(e.getMessage(), e);
        }
        return bytes;
    }

    /**
     * Returns false, after logging, for a null or missing file, a file shorter than six bytes, a
     * short read or any I/O exception; the stream is closed in finally.
     */
    public static boolean isGifFile(File file) {
        FileInputStream fis = null;
        boolean isGifFile = false;
        if (file == null) {
            Logger.log(StringDecoder3.decode(new byte[]{}, 38));
        } else if (!file.exists()) {
            Logger.log(file.getAbsolutePath() + AdMediator.timer(new byte[]{}, 13));
        } else if (file.length() < 6) {
            Logger.log(file.getAbsolutePath() + AdMediator.timer(new byte[]{}, 248) + file.length());
        } else {
            try {
                fis = new FileInputStream(file);
                byte[] flag = new byte[6];
                // One read may return fewer than six bytes even for a longer file; that case is
                // reported as false rather than retried.
                int flagLen = fis.read(flag);
                if (flagLen < 6) {
                    Logger.log(file.getAbsolutePath() + StringDecoder3.decode(new byte[]{}, 45) + flagLen + AdMediator.timer(new byte[]{}, 37));
                } else {
                    // Header must read "GIF87a" or "GIF89a"
                    boolean matchG;
                    if (flag[0] == 'G') {
                        matchG = true;
                    } else {
                        matchG = false;
                    }

                    boolean matchI;
                    if (flag[1] == 'I') {
                        matchI = true;
                    } else {
                        matchI = false;
                    }

                    boolean matchF;
                    if (flag[2] == 'F') {
                        matchF = true;
                    } else {
                        matchF = false;
                    }

                    boolean match8;
                    if (flag[3] == '8') {
                        match8 = true;
                    } else {
                        match8 = false;
                    }

                    boolean matchVersion;
                    if (flag[4] == '9' || flag[4] == '7') {
                        matchVersion = true;
                    } else {
                        matchVersion = false;
                    }

                    boolean matchA;
                    if (flag[5] == 'a') {
                        matchA = true;
                    } else {
                        matchA = false;
                    }

                    if ((matchG && matchI && matchF && match8 && matchVersion && matchA)) {
                        isGifFile = true;
                    }
                }
            } catch (Exception e2) {
                Logger.log(e2.getMessage(), e2);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        Logger.log(e.getMessage(), e);
                    }
                }
            }
        }
        return isGifFile;
    }

    /**
     * Result of computeTargetSize. Only ImageUtils writes the fields, and needsScale has no
     * getter, so only decodeScaledFile reads it.
     */
    public static class ImageSize {
        private int width;
        private int height;
        private boolean needsScale;

        public final int getWidth() {
            return width;
        }

        public final int getHeight() {
            return height;
        }
    }
}
