/*
 * Uploads images on a background executor, either one image given as a file path or stream, or a
 * list of ImageItems one after another. submit hands the work to a fixed pool, as a
 * TaskUploadRunnable or as one ItemUploadRunnable per item. Each run decodes the image, undoes its
 * EXIF orientation, scales it to fit 1280x1280, encodes it as JPEG and adds an ImageUploadRequest
 * to the shared RequestQueue. The request's listeners report back through onTaskSucceed or
 * taskError, and taskError forwards to the subclass's onTaskError. For lists, each item's run
 * polls until its upFlag turns false, and with a one-thread pool the next item waits for that.
 */
package com.telnetor.android.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.telnetor.android.biz.photo.ImageItem;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片上传任务
 */
public abstract class ImageUploadTask {
    private RequestQueue requestQueue;
    /**
     * Used only when path is empty, and decoded as it is, without sampling or EXIF rotation.
     */
    private InputStream inputStream;
    private String path; // 具体上传图片地址
    /**
     * The pool size for every instance; at 1, a task's runnables run in the order they were
     * submitted, on a single thread.
     */
    private static int threadSum = 1;
    /**
     * When this list is non-null and non-empty, submit uploads these items and ignores path and
     * inputStream.
     */
    private ArrayList<ImageItem>  images;
    /**
     * Every constructor creates a separate pool for the task, and cacelTask shuts it down.
     */
    private ExecutorService executorService;

    public ImageUploadTask(InputStream inputStream, RequestQueue requestQueue) {
        this.inputStream = inputStream;
        this.requestQueue = requestQueue;
        executorService = Executors.newFixedThreadPool(threadSum);
    }

    public ImageUploadTask(String path, RequestQueue requestQueue) { //具体上传图片地址
        this.path = path;
        this.requestQueue = requestQueue;
        executorService = Executors.newFixedThreadPool(threadSum);
    }

    public ImageUploadTask( ArrayList<ImageItem>  imageItems,  RequestQueue requestQueue ) { //具体上传多个图片地址
        this.images = imageItems;
        this.requestQueue = requestQueue;
        executorService = Executors.newFixedThreadPool(threadSum);
    }




    /**
     * The single-image path, run by TaskUploadRunnable. Every failure, including OutOfMemoryError,
     * ends in taskError, and success is decided later by SimpleResponseListener.
     */
    final void execute() {
        try {
            onTaskStart();
            Bitmap src = null;
            // 有路径
            if (!TextUtils.isEmpty(path)){
            	
            	//旋转角度的读取放到加载图片前
            	int degree = getImage(path);
            	
                // Orientation has already been read from the file; the decode uses the sample
                // options that BitmapUtils.sampleOptions computes for a 1280x1280 bound.
                BitmapFactory.Options options = BitmapUtils.sampleOptions(path, 1280, 1280);
                Bitmap srcTemp = BitmapFactory.decodeFile(path, options);
                // rotateBitmap returns srcTemp itself, a new bitmap, or null if the rotated copy
                // could not be allocated. Whenever the result is not srcTemp, srcTemp is recycled
                // here.
                src = rotateBitmap(srcTemp,degree);
                if (src != srcTemp) {
                    srcTemp.recycle();
                }
            } else {
                // Stream input gets no sampling and no orientation handling.
                src = BitmapFactory.decodeStream(inputStream);
            }

            // Null when decoding fails or when rotation ran out of memory.
            if( src == null ) {
                taskError( src, "上传图片失败" );
                return;
            }

            // 压缩图片尺寸
            Bitmap scaledBitmap = BitmapUtils.scaleDown( src, 1280, 1280 );
            // src is recycled only when scaleDown produced a separate bitmap, so the bitmap kept
            // for encoding stays usable.
            if( scaledBitmap != src ) {
                src.recycle();
            }

            // 压缩图片质量
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Quality 95 here, against 90 for list items; the encoded bytes become the request
            // body.
            if (!scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 95, bos)) {
                taskError( src, "上传图片失败" );
                return;
            }

            // 发送请求
            ImageUploadRequest request = new ImageUploadRequest(
                    new SimpleErrorListener( this, scaledBitmap ),
                    new SimpleResponseListener( this, scaledBitmap, src ),
                    bos.toByteArray()
            );
            // Completion is asynchronous: the listeners receive scaledBitmap and choose between
            // onTaskSucceed and taskError.
            requestQueue.add(request);
        } catch (OutOfMemoryError e) {
        	// OutOfMemoryError is an Error, not an Exception, so it needs its own catch to reach
        	// taskError.
        	Logger.info("========outofMemoryError===");

            taskError(null, "获取图片失败");
        } catch (Exception e) {
            Log.e("UploadImageTask", "error", e);
        	
            taskError( null, "上传图片失败" );
        }
    }

    /**
     * The per-item path, run by ItemUploadRunnable. Unlike execute(), it does not call
     * onTaskStart. After adding the request to the queue, it holds this pool thread until the
     * item's upload is answered.
     */
    final  void  execute( ImageItem item ){

        Logger.info( "======item=====thread==="+ Thread.currentThread().getName()+"===start===");
       try {
           Bitmap src = null;
           // filterPath wins when both paths are set. If neither is set, src stays null and the
           // error branch below runs.
           if ( !TextUtils.isEmpty(item.filterPath)){  // 拍照的地址
               int degree = getImage(item.filterPath);
               BitmapFactory.Options options = BitmapUtils.sampleOptions(item.filterPath, 1280, 1280);
               Bitmap srcTemp = BitmapFactory.decodeFile(item.filterPath, options);
               // A null decode makes getWidth throw here, so that case ends in the Exception catch
               // rather than at the src == null check.
               Logger.info( "=====srcTemp==Width="+srcTemp.getWidth()+ "=======height==="+srcTemp.getHeight());
               src = rotateBitmap(srcTemp,degree);
               if (src != srcTemp) {
                   srcTemp.recycle();
               }
           }else if ( !TextUtils.isEmpty(item.imagePath) ) {
               int degree = getImage(item.imagePath);
               BitmapFactory.Options options = BitmapUtils.sampleOptions( item.imagePath, 1280, 1280);
               Bitmap srcTemp = BitmapFactory.decodeFile(item.imagePath, options);
               Logger.info( "=====srcTemp==Width="+srcTemp.getWidth()+ "=======height==="+srcTemp.getHeight());
               src = rotateBitmap(srcTemp,degree);
               if (src != srcTemp) {
                   srcTemp.recycle();
               }
           }



           // This return and the one below leave before the wait loop, so a failed item does not
           // block the thread.
           if(src==null){  // 图片上传失败
               Logger.info( "=====src==="+ src );
               taskError( src, "上传图片失败" );
               return;
           }

           // 压缩图片尺寸
           Bitmap scaledBitmap = BitmapUtils.scaleDown( src, 1280, 1280 );
           Logger.info( "===scaledBitmap=="+scaledBitmap );
           if( scaledBitmap != src ) {
               Logger.info("========回收图片===");
               src.recycle();
           }
           Logger.info( "===src=="+src );

           // 压缩图片质量
           ByteArrayOutputStream bos = new ByteArrayOutputStream();
           // Quality 90 here, against 95 in execute().
           boolean compress = scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
           if ( !compress ) {
               Logger.info( "=====compress==="+ compress );
               taskError( src, "上传图片失败" );
               return;
           }

           // 发送请求
           ImageUploadRequest request = new ImageUploadRequest(
                       new ItemErrorListener( this, scaledBitmap,item ),
                       new ItemResponseListener( this, scaledBitmap,item ),
                       bos.toByteArray()
           );
           // ItemResponseListener and ItemErrorListener set item.upFlag to false when the server
           // answers, which ends the wait loop below.
           requestQueue.add(request);
       } catch ( OutOfMemoryError e ) {
           Logger.info("========outofMemoryError===" + e);

           taskError(null, "获取图片失败");
           // Clearing upFlag lets the wait loop below exit at once.
           item.upFlag = false;
       } catch (Exception e) {
           Logger.info("========Exception===" + e);
           taskError( null, "上传图片失败" );
           item.upFlag = false;
       }

        // 等待本张图片上传结束
        while (item.upFlag){
            // Polls every 200 ms until upFlag is false. With one pool thread, this holds back the
            // next ItemUploadRunnable until this item's response arrives.
            Logger.info( "===item.upFalg=="+item.upFlag);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // An interrupt is printed and polling resumes, so the loop ends only when upFlag
                // is false.
                e.printStackTrace();
            }
        }
        Logger.info("=====Thread.currentThread().getName()=="+ Thread.currentThread().getName() +"====end===");

    }

    /**
     * 读取图片的 Orientation 信息
     * @param path 图片路径
     * @return 图片的 Orientation 信息
     */
    private int getImage(String path) {
        // Stays 0 when the EXIF data cannot be read; 0 falls to the default case in rotateBitmap,
        // which returns the bitmap unchanged.
        int orientation=0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            //获取图片的旋转信息
            orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return orientation;
    }

    /**
     * Callers may pass null or a bitmap that is already recycled; msg is reported to the subclass
     * in every case.
     */
    final void taskError( Bitmap bitmap, String msg ) {
        if( null != bitmap && !bitmap.isRecycled() ) {
            bitmap.recycle();
        }

        onTaskError( msg );
    }

    protected abstract void onTaskStart();                              // 任务开始
    protected abstract void onTaskError( String msg );                  // 任务失败
    protected abstract void onTaskSucceed( Bitmap originalBitmap, String url ); // 任务成功
    

    /**
     * shutdownNow stops runnables that have not started and interrupts the running one. The pool
     * then refuses new work, so submit cannot be used on this task again.
     */
    public void  cacelTask(){
        // 干掉线程
       executorService.shutdownNow();
    }



    /**
     * 图片旋转处理
     * @param src 原图
     * @param orientation 图片原 Orientation 信息
     * @return 旋转后的图 ( null：创建失败 )
     */
    public Bitmap rotateBitmap(Bitmap src, int orientation) {
        // Stays null only when createBitmap runs out of memory or an exception is thrown, and
        // callers treat null as a failed decode.
        Bitmap newBitmap = null;
        try {
            Matrix m = new Matrix();
            Logger.info("===orientation===="+orientation+"");
            switch (orientation) {
                // Any value outside the listed EXIF cases, including 0 from getImage, returns src
                // unchanged and not recycled.
                default:
                    return src;
                case ExifInterface.ORIENTATION_NORMAL:
                    return src;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: // 水平翻转
                    m.setScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180: // 180度旋转
                    m.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL: // 垂直翻转
                    // A 180° rotation maps (x,y) to (-x,-y), and the mirror then gives (x,-y),
                    // which is a vertical flip.
                    m.setRotate(180);
                    m.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE: // 顺时针旋转90度, 水平翻转
                    m.setRotate(90);
                    m.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90: // 顺时针旋转90度
                    m.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE: // 逆时针旋转90度, 水平翻转
                    m.setRotate(-90);
                    m.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270: // 逆时针旋转90度
                    m.setRotate(-90);
                    break;
            }

            try {
            	Logger.info("===bitmap.getWidth()===="+src.getWidth()+"");
            	Logger.info("===bitmap.getHeight()===="+src.getHeight()+"");
                // The 90° cases swap the dimensions, so a 1280x960 source becomes 960x1280;
                // filter=true smooths the transformed pixels.
                newBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
                // src is recycled only after the copy succeeds. On OutOfMemoryError it is left as
                // it is, and the caller recycles it because the null result differs from src.
                src.recycle();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        return newBitmap;
    }


    /**
     * With no images, queues one TaskUploadRunnable for the path or stream. Otherwise it queues
     * one ItemUploadRunnable per item in list order, and the one-thread pool runs them in that
     * order.
     */
    public final void submit()  {

        if ( images == null || images.isEmpty() ) {
            ImageUploadTask imageUploadTask = this;
            TaskUploadRunnable   taskUploadRunnable = new  TaskUploadRunnable( imageUploadTask );
            executorService.execute(taskUploadRunnable);
            return;
        }

        int  sumCount = images.size();

        for (int i = 0; i <sumCount ; i++) {
            ImageItem  item =  images.get(i);
            ItemUploadRunnable    itemUploadRunnable  = new  ItemUploadRunnable( this, item );
            executorService.execute(itemUploadRunnable);
        }

    }

}
