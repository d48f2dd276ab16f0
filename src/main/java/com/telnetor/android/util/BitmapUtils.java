/*
 * Static image helpers. scaleDown shrinks a Bitmap to fit a box while keeping its aspect ratio,
 * and sampleOptions reads a file's bounds to pick an inSampleSize for a later decode of the same
 * path. appendSizeSuffix adds a size marker to an image URL, and toPngBytes encodes a Bitmap as
 * PNG bytes.
 */
package com.telnetor.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片的处理（缩放等）
 */
public final class BitmapUtils
{

    public enum ImageSize
    {
        C300,
        S300,
        S640,
        S1080;
    }

    /**
     * 压缩图片
     * 
     * @param bitmap
     *            img bmp
     * @param desWidth
     *            desired target width
     * @param desHeight
     *            desired target height
     */
    public static Bitmap scaleDown(Bitmap bitmap, int desWidth, int desHeight)
    {
        if (bitmap == null)
        {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 超过目标尺寸时才缩放
        if (width > desWidth || height > desHeight)
        {
            // 预计调整的比例
            float scaleW = (float) desWidth / width;
            float scaleH = (float) desHeight / height;
            // 取最低的比例
            float scale = scaleW < scaleH ? scaleW : scaleH;
            width = (int) (width * scale);
            height = (int) (height * scale);
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        }
        return bitmap;
    }
    
    /**
     * 降采样，返回BitmapFactory.Options options
     * @param path
     * @param width 期望的宽
     * @param height 期望的高
     * @return BitmapFactory.Options
     */
    public static BitmapFactory.Options sampleOptions(String path, int width, int height){
    	BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, the decode only fills outWidth and outHeight and returns a
		// null bitmap.
		Bitmap bmp = BitmapFactory.decodeFile(path, options);
		Logger.info("=======bmp===" + bmp);
		Logger.info("===op.outWidth=====" + options.outWidth);
		Logger.info("===op.outHeight=====" + options.outHeight);
		int targetWidth = width;
	    int targetHeight = height;
	
	    // Ratios round up: 3000x2000 with a 1000x1000 target gives wRatio 3 and hRatio 2, so
	    // inSampleSize becomes 3.
	    int wRatio = (int) Math.ceil((double)options.outWidth / (double)targetWidth);
	    int hRatio = (int) Math.ceil((double)options.outHeight / (double)targetHeight);
	    Logger.info("===wRatio=====" + wRatio);
	    Logger.info("===hRatio=====" + hRatio);
	    // If either ratio is below 1, as when the bounds decode fails and leaves the sizes
	    // non-positive, inSampleSize keeps its default.
	    if (wRatio >= 1 && hRatio >= 1) {
	            // 取两个比例中较大的一个
	            if (wRatio > hRatio) {
	                    options.inSampleSize = wRatio;
	            }
	            else {
	                    options.inSampleSize = hRatio;
	            }
	    }
	    Logger.info("====op.inSampleSize===" + options.inSampleSize);
	    // Cleared so that decodeFile with these options returns pixel data.
	    options.inJustDecodeBounds = false;
	    return options; 
    }

    /**
     * append the size info for the original image url
     * 
     * @param originalUrl
     * @param size
     * @return
     */
    public static String appendSizeSuffix(String originalUrl, ImageSize size)
    {
        if (originalUrl == null)
        {
            return null;
        }
        // A null size throws NullPointerException at the switch.
        switch (size)
        {
        case C300:
            originalUrl += "@!c300";
            break;
        case S300:
            originalUrl += "@!s300";
            break;
        case S640:
            originalUrl += "@!s640";
            break;
        case S1080:
            originalUrl += "@!s1080";
            break;
        default:
            throw new RuntimeException("this should not happen");
        }
        return originalUrl;
    }

    //将图片以PNG格式压缩为字节数组
    public static byte[] toPngBytes(Bitmap bitmap, boolean recycle)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Recycling happens only after compress has read the pixels; when recycle is true the
        // caller must not use the bitmap afterwards.
        if (recycle)
        {
            bitmap.recycle();
        }
        byte[] photo = baos.toByteArray();
        try
        {
            baos.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return photo;

    }

}
