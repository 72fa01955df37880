package com.allavex.linkblock.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：先按尺寸采样，再降低JPEG质量直到不超过指定大小
 */
public class LGImgCompressor {

    private static LGImgCompressor sInstance;

    private Context mContext;

    private LGImgCompressor(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized LGImgCompressor getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LGImgCompressor(context);
        }
        return sInstance;
    }

    /**
     * Decodes srcPath at the largest power-of-two reduction that still covers reqWidth x
     * reqHeight, then lowers the JPEG quality in steps of 10 until the data is at most maxSizeKb
     * (or the quality reaches 10). Returns the path of the JPEG written to the cache dir.
     */
    public String compressImage(String srcPath, int reqWidth, int reqHeight, int maxSizeKb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > maxSizeKb * 1024 && quality > 10) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        bitmap.recycle();

        File outFile = new File(mContext.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outFile);
            baos.writeTo(fos);
        } catch (IOException e) {
            DebugUtil.exception(e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    DebugUtil.exception(e);
                }
            }
        }
        return outFile.getAbsolutePath();
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
