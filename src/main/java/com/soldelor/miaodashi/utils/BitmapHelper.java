/*
 * Decodes, crops, scales, merges and saves Android bitmaps, mostly by retrying or shrinking when
 * memory runs out. A single instance gives the retrying decode and create methods and a
 * synchronized map of bitmap references, while the static methods read only the header of a file
 * first, pick a sample size from its bounds and the free heap, then decode. The thumbnail path
 * runs zoomImage into getBitmapThumbnailFromFile, then computeSampleSizeByPixels, then saveToPath.
 * decodeBitmap runs computeSampleSizeForMemory, which calls CheckBitmapFitsInMemory. Several
 * bounds checks delete a file that exists but cannot be read as an image.
 */
package com.soldelor.miaodashi.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Image Info Center
 */
public class BitmapHelper {
	
	/**
	 * Set lazily by getInstance; volatile so that the double-checked lock below never hands out a
	 * half-built object.
	 */
	private static volatile BitmapHelper instance = null; 
	/**
	 * Number of attempts each OOM-handling loop makes; the switch cases 1 to 3 in those loops
	 * match this value.
	 */
	private final int maxRetries=3;
	/**
	 * Synchronized so that threads can share it through getSoftMap; this class never puts or reads
	 * entries itself.
	 */
	private Map<String, Reference<Bitmap>> softMap = null;
	
    protected BitmapHelper() { 
    	softMap = Collections.synchronizedMap(new HashMap<String, Reference<Bitmap>>());
    }
    
    public static BitmapHelper getInstance()
    {
    	// The first check skips the lock once the instance exists, and the second check inside the
    	// lock stops two threads that both saw null from building two instances.
    	if (instance == null)
    	{ 
    		synchronized (BitmapHelper.class)
    		{
	    		if (instance == null)
	    		{
	    			instance = new BitmapHelper(); 
	    		} 
    		}
    	}
    	return instance;
    }

    public Map<String, Reference<Bitmap>> getSoftMap()
	{
		return softMap;
	}
    
    /**
     * 解码图片，内存不足时先回收内存并等待后重试，最多尝试三次。
     */
	public Bitmap decodeWithOOMHandling(InputStream pathName){
		Bitmap re=null;
		// Retry schedule: an OutOfMemoryError on try 1 runs a GC and sleeps 1000 ms, on try 2 runs
		// a GC and sleeps 2000 ms, and on try 3 returns null. A decode that fails without an error
		// also returns null and is not retried.
		for(int j=1;j<=maxRetries;j++) {
			try {
				re=BitmapFactory.decodeStream(pathName); 
				break;
			} 
			catch (OutOfMemoryError e) {
				// 第一次失败：垃圾回收
				// 第二次失败：垃圾回收
				// 第三次失败：直接返回null
				switch (j){
				case 1:System.gc();break;
				case 2:System.gc();break;
				case 3:re=null;return re;
				}
				SystemClock.sleep(1000*j);
			}
		}
		return re;
	}	
	
	public Bitmap decodeWithOOMHandling(InputStream pathName, Rect outPadding, BitmapFactory.Options opts){
		Bitmap re=null;
		// Same retry schedule as the single-stream overload; opts and outPadding go to the decoder
		// unchanged.
		for(int j=1;j<=maxRetries;j++){
			try{
				re=BitmapFactory.decodeStream(pathName, outPadding, opts); 
				break;
			}catch(OutOfMemoryError e){
				// 第一次失败：垃圾回收
				// 第二次失败：垃圾回收
				// 第三次失败：直接返回null
				switch (j){
				case 1:System.gc();break;
				case 2:System.gc();break;
				case 3:re=null;return re;
				}
				SystemClock.sleep(1000*j);
			}
		}
		return re;
	}	
	
	public Bitmap decodeWithOOMHandling(String pathName){
		Bitmap re=null;
		// Same retry schedule, decoding by file path, so each attempt reopens the file.
		for(int j=1;j<=maxRetries;j++){
			try{
				re=BitmapFactory.decodeFile(pathName); 
				break;
			}catch(OutOfMemoryError e){
				// 第一次失败：垃圾回收
				// 第二次失败：垃圾回收
				// 第三次失败：直接返回null
				switch (j){
				case 1:System.gc();break;
				case 2:System.gc();break;
				case 3:re=null;return re;
				}
				SystemClock.sleep(1000*j);
			}
		}
		return re;
	}
	
	public Bitmap createBitmapWithOOMHandling(Bitmap source, int x, int y, int width, int height, Matrix m, boolean filter){
		Bitmap re=null;
		// Same 3-attempt GC-and-sleep schedule around Bitmap.createBitmap for a transformed
		// sub-region of source.
		for(int j=1;j<=maxRetries;j++){
			try{
				re=Bitmap.createBitmap(source, x,y,width,height, m, filter); 
				break;
			}catch(OutOfMemoryError e){
				switch (j){
				case 1:System.gc();break;
				case 2:System.gc();break;
				case 3:re=null;return re;
				}
				SystemClock.sleep(1000*j);
			}
		}
		return re;
	}
	
	public Bitmap createBitmapWithOOMHandling(int width, int height, Bitmap.Config config){
		Bitmap re=null;
		// Same retry schedule for allocating an empty bitmap of the given size and config.
		for(int j=1;j<=maxRetries;j++){
			try{
				re=Bitmap.createBitmap(width, height, config); 
				break;
			}catch(OutOfMemoryError e){
				switch (j){
				case 1:System.gc();break;
				case 2:System.gc();break;
				case 3:re=null;return re;
				}
				SystemClock.sleep(1000*j);
			}
		}
		return re;
	}
    
    public Bitmap mergeBitmapWithOOMHandling(Bitmap backBitmap, Bitmap foreBitmap, Bitmap.Config config) 
    {
    	// Null or recycled inputs short-circuit: if one side is unusable the other is returned as
    	// it is, and if both are null the result is null.
    	if (backBitmap == null && foreBitmap == null) 
    	{
    		return null; 
    	}
    	else if (backBitmap == null || backBitmap.isRecycled()) 
    	{
    		return foreBitmap; 
    	}
    	else if(foreBitmap == null || foreBitmap.isRecycled())
    	{
    		return backBitmap; 
    	}
    	else
    	{
    		Bitmap mergeBitmap = null;
    		// The merged bitmap takes the foreground's size; the background is fitted to it.
    		int fwidth = foreBitmap.getWidth(); 
    		int fheight = foreBitmap.getHeight(); 
    		for(int j=1;j<=maxRetries;j++){
    			try 
    			{
        			mergeBitmap = Bitmap.createBitmap(fwidth, fheight, config); 
        			break; 
    			} 
    			catch (OutOfMemoryError e) 
    			{
					// 第一次失败：垃圾回收
					// 第二次失败：垃圾回收
					// 第三次失败：直接返回null
					switch (j){
					case 1:System.gc();break;
					case 2:System.gc();break;
					case 3:return null;
					}
					SystemClock.sleep(1000*j);
    			} 
    		}
    		
    		// Draw order matters: the scaled background goes down first so that the foreground
    		// lands on top. The scaled copy is recycled once it has been drawn.
    		if(mergeBitmap!=null){
	    		Canvas canvas = new Canvas(mergeBitmap); 
	    		Bitmap b = ScalingUtilities.createScaledBitmap(backBitmap, fwidth, fheight, ScalingUtilities.ScalingLogic.CROP); 
	    		canvas.drawBitmap(b, 0, 0, null); 
	    		canvas.drawBitmap(foreBitmap, 0, 0, null); 
	    		b.recycle();
	    		System.gc();
    		}
    		return mergeBitmap;
    	}
    }
	
	public Bitmap getDiskBitmap(String pathString) 
	{
		Bitmap bitmap = null;
		// Returns null when the path does not exist or decoding fails after the retries.
		if(new File(pathString).exists()){
			bitmap = decodeWithOOMHandling(pathString);
		}
		return bitmap;
	}
	
	public Bitmap copyImageFromAssetsFileToMemory(Context context, String imageName) 
	{
		// Target directory is the app's package folder under /data/data, created if missing.
		String path = "/data/data/"+context.getPackageName();
		File p = new File(path);
		if(!p.exists()){
			p.mkdirs();
		}
		
		AssetManager as = context.getAssets();
		Bitmap resultBitmap = null;
		InputStream is = null;
		FileOutputStream fos = null;
		// Decodes assets/img/<imageName>, writes it as a lossless PNG under the same name in the
		// package folder, and returns the decoded bitmap. An IOException is printed and whatever
		// was decoded is still returned.
		try {
			is = as.open("img/"+imageName);
			resultBitmap = decodeWithOOMHandling(is);
			// An asset that does not decode gives null and no copy.
			if (resultBitmap != null) {
				fos = new FileOutputStream(path+"/"+imageName);
				resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
			}
		} catch (IOException e) 
		{ 
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) fos.close();
				if (is != null) is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return resultBitmap;
	}

	public Bitmap readBitmapFromRaw(Context context, int id) 
    { 
        // Forces 32-bit ARGB decoding; the stream is closed in finally even if the decode returns
        // null.
        BitmapFactory.Options opt = new BitmapFactory.Options(); 
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888; 
        opt.inPurgeable = true; 
        opt.inInputShareable = true; 
        InputStream is = context.getResources().openRawResource(id);
        try {
            return decodeWithOOMHandling(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    } 
    
    public static Bitmap cutRoundedImage(Bitmap bitmap) 
    {
		// Paints an opaque round rect as a mask, then draws the source with SRC_IN so that only
		// the pixels inside the mask stay. The corner radius is half the width, so a square source
		// becomes a circle.
		try{
	        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);  
	        Canvas canvas = new Canvas(output);  
	 
	        final int color = 0xff000000;  
	        final Paint paint = new Paint();  
	        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());  
	        final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));  
	        // Integer division happens before the float conversion, so an odd width of 101 gives a
	        // radius of 50.
	        final float roundPx = bitmap.getWidth()/2;
	        paint.setAntiAlias(true);  
	        canvas.drawARGB(0, 0, 0, 0);  
	        paint.setColor(color);  
	        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);  
	 
	        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
	        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, paint);
	        
	        return output; 
		}catch(Exception e){
			e.printStackTrace();
		}catch (Error e) {
		}
        return bitmap; 
    }
	
	/**
	 * Reads only the header and returns width times height in pixels; for example 4000x3000 gives
	 * 12000000. An unreadable file that exists is deleted and the method returns -1.
	 */
	public static synchronized long getBitmapSize(String path) 
	{ 
		BitmapFactory.Options opts = new BitmapFactory.Options(); 
		opts.inJustDecodeBounds = true; 
		BitmapFactory.decodeFile(path, opts); 
		if (opts.outWidth < 1 || opts.outHeight < 1) 
		{
        	File temp=new File(path); 
        	if(temp.exists()){
        		temp.delete(); 
        		return -1; 
        	}
		}
		return opts.outHeight * opts.outWidth; 
	} 
	
	public static synchronized String zoomImage(String path, long pixels) 
	{
		Bitmap result = null;
		
		BitmapFactory.Options opts = new BitmapFactory.Options(); 
		opts.inJustDecodeBounds = true; 
		BitmapFactory.decodeFile(path, opts); 
        if (opts.outWidth < 1 || opts.outHeight < 1) 
		{
        	File temp=new File(path); 
        	if(temp.exists()){
        		temp.delete(); 
        		return ""; 
        	}
		}
        
        // Halves both sides until the area fits the pixel budget; for example 4000x3000 with a
        // budget of 1000000 goes to 2000x1500 (3000000), then to 1000x750 (750000), and stops.
        while(pixels<opts.outHeight*opts.outWidth){
        	opts.outHeight/=2;
        	opts.outWidth/=2;
        }
        
    	// The halved width and height are passed on as a pixel budget (their product), not as an
    	// exact output size.
    	result = getBitmapThumbnailFromFile(path,opts.outWidth,opts.outHeight); 
    	
    	if (result == null) {return "";} 
		// The JPEG is written next to the source under the suffixed name, and the source is left
		// as it is; an empty string means the decode failed or the file was deleted.
		saveToPath(result, path+"thunailtmp"); 
		return path+"thunailtmp"; 
	} 
	
	public static synchronized String zoomImageOriginal(String path, long pixels) 
	{ 
		Bitmap result = null; 
		BitmapFactory.Options opts = new BitmapFactory.Options(); 
		opts.inJustDecodeBounds = true; 
		BitmapFactory.decodeFile(path, opts); 
        if (opts.outWidth < 1 || opts.outHeight < 1) 
		{
        	File temp=new File(path); 
        	if(temp.exists()){
        		temp.delete(); 
        		return ""; 
        	}
		}
        
        while(pixels<opts.outHeight*opts.outWidth){
        	opts.outHeight/=2;
        	opts.outWidth/=2;
        }
        
    	result = getBitmapThumbnailFromFile(path,opts.outWidth,opts.outHeight); 
	
		if (result == null) {return "";} 
		// Unlike zoomImage, this version overwrites the source file with the reduced JPEG.
		saveToPath(result, path); 
		return path; 
	} 
	
    /**
     * With minSideLength of -1 the rounded size is fixed at 128, which is at least any realistic
     * initial size, so only the pixel-count size is returned. For example 4000x3000 with a budget
     * of 750000 gives ceil(sqrt(16)) = 4. With a min side of 200 on 1000x800 the result becomes
     * min(5, 4) = 4 whenever that is at least the pixel-based size.
     */
    private static int computeSampleSizeByPixels(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) 
    { 
        int initialSize = 1; 
		double width = options.outWidth; 
		double height = options.outHeight; 
        //计算宽高压缩比例
        if (maxNumOfPixels == -1) 
          initialSize = 1; 
        else
        	initialSize = (int)Math.ceil(Math.sqrt(width*height/maxNumOfPixels)); 
        int roundedSize; 
        //计算图片大小压缩比例
        if (minSideLength == -1) 
        { 
          roundedSize = 128; 
        } 
        else
        { 
          roundedSize = (int) Math.min(Math.floor(width/minSideLength), Math.floor(height/minSideLength)); 
        } 
         
        //计算压缩方式
        if (roundedSize >= initialSize) 
        { 
          if (maxNumOfPixels == -1 && minSideLength == -1) 
            initialSize = 1; 
          else if (minSideLength != -1) 
            initialSize = roundedSize; 
        } 
        return initialSize; 
    } 
	
	public static Bitmap getBitmapThumbnailFromFile(String path, int nPixels, int total) 
	{ 
		BitmapFactory.Options opts = new BitmapFactory.Options(); 
		opts.inJustDecodeBounds = true; 
		BitmapFactory.decodeFile(path, opts); 
        // nPixels*total is the pixel budget; the header must be read first so that the sample size
        // can use outWidth and outHeight.
        opts.inSampleSize = computeSampleSizeByPixels(opts, -1, nPixels*total); 
		opts.inJustDecodeBounds = false; 
        Bitmap b = null; 
        try
        { 
          b = BitmapFactory.decodeFile(path, opts); 
        } 
        catch(OutOfMemoryError o) 
        {
          // On OOM the assignment never completed, so b is still null and the method returns null.
          if (b != null) b.recycle(); 
        }
       return b; 
       
	}
	
	/**
	 * Writes JPEG at quality 100, replacing any existing file; errors are only printed, so the
	 * caller cannot tell whether the write succeeded.
	 */
	public static void saveToPath(Bitmap bitmap, String pathString)
	{ 
		File file = new File(pathString); 
		OutputStream ou = null; 
		try
		{ 
			ou = new FileOutputStream(file); 
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ou); 
			ou.flush(); 
		} 
		catch (FileNotFoundException e) 
		{ 
			e.printStackTrace(); 
		} 
		catch (IOException e) 
		{ 
			e.printStackTrace(); 
		} 
		finally
		{
			try
			{
				if (ou != null) ou.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Decodes at a sample size chosen from the target size and free memory, then retries twice on
	 * any Error. Each retry first runs finalization, sleeps 600 ms, raises the sample size by 1
	 * and drops the preferred config. With makeMax it then crops or scales the result to cover
	 * dstWidth x dstHeight.
	 */
	public synchronized static Bitmap decodeBitmap(String pathName, int dstWidth, int dstHeight, int scaleMode, Bitmap.Config config, boolean makeMax) {
		Bitmap b = null;
        BitmapFactory.Options opts = new BitmapFactory.Options(); 
		opts.inJustDecodeBounds = true;	//只返回解析参数,Bitmap为空
		BitmapFactory.decodeFile(pathName,opts);	//将解析得到的参数放入opts	
		// An existing file with no readable bounds is deleted and the method returns null.
		if (opts.outWidth < 1 || opts.outHeight < 1) 
		{
        	File file = new File(pathName); 
        	if(file.exists()){
        		file.delete(); 
        		return b; 
        	}
		}
		opts.inPreferredConfig=config;	//设置图片解码配置
		opts.inSampleSize = computeSampleSizeForMemory(opts, dstWidth, dstHeight, scaleMode);	//设置图片的缩放倍数
		opts.inJustDecodeBounds = false;
        FileInputStream is = null;
		try 
		{
			is = new FileInputStream(pathName);
			// Decodes through the file descriptor of an open stream, which is closed in finally.
			b = BitmapFactory.decodeFileDescriptor(is.getFD(), null, opts); 
		}
		catch (Error e) 
		{ 
			try
			{ 
				//如果内存仍然不足，再次压缩
				Runtime.getRuntime().runFinalization(); 
				b = null;
				Thread.sleep(600); 
				opts.inSampleSize++; 
				opts.inJustDecodeBounds = false; 
				opts.inDither=true; 
				opts.inPreferredConfig=null; 
				try{
					b = BitmapFactory.decodeFile(pathName, opts); 
				}catch(Error e1){
					Runtime.getRuntime().runFinalization(); //如果内存仍然不足，再次压缩
					b = null;
					Thread.sleep(600); 
					opts.inSampleSize++; 
					// The second retry also supplies a 12 KB temporary decode buffer.
					opts.inTempStorage = new byte[12 * 1024]; 
					opts.inJustDecodeBounds = false; 
					opts.inDither=true; 
					opts.inPreferredConfig=null; 
					try{
						b = BitmapFactory.decodeFile(pathName, opts); 
					}catch(Error e2){
						Runtime.getRuntime().runFinalization();
						b = null;
					}
				}
			} 
			catch (InterruptedException e1) 
			{ 
				//Do nothing 
			} 
		}
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{ 
			e.printStackTrace(); 
		}finally
		{
			if(is!=null)
			{
				try{
					is.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}
		if(b != null && makeMax)//生成最佳解析图
		{
			int width_pic = b.getWidth();	//原始宽
			int height_pic = b.getHeight();	//原始高
			float scaleWidth = (float)dstWidth/width_pic;	//宽缩放系数
			float scaleHeight = (float)dstHeight/height_pic; //高缩放系数
			Bitmap bm = null;	//修改后文件
			try
			{
				// Each case crops or scales so that the result matches the target aspect ratio
				// without being smaller than the target on either side.
				if(scaleWidth >= 1  && scaleHeight >= 1){	//图片不大于要求的尺寸
					bm = b;	//文件等于原文件
				}else if(scaleHeight >= 1 && scaleWidth < 1){	//高缩小大于1，宽缩小小于1
					// Center crop for a too-wide image: 800x400 into 400x600 gives a width of
					// 400*400/600 = 266, taken from x = 400-133 = 267 at full height, so 266:400
					// keeps the 2:3 target ratio.
					int daltaWidth = dstWidth * height_pic / dstHeight;//宽在原比例上应该变化成为dx
					int daltaHeight = height_pic;//高在原比例上高度变化为0，故还是原图高
					bm = Bitmap.createBitmap(b,(width_pic/2 - daltaWidth/2),0, daltaWidth, daltaHeight);	//残暴些裁切中心
				}else if(scaleWidth >= 1 && scaleHeight < 1){// 宽缩小大于1，高缩小小于1
					int daltaWidth = width_pic;//保持原有占比
					// A too-tall image keeps its full width and is cut from the top to
					// dstHeight*width/dstWidth rows.
					int daltaHeight = dstHeight * width_pic / dstWidth;//dh为相比于原高偏小比值
					bm = Bitmap.createBitmap(b, 0, 0, daltaWidth,daltaHeight);	//直接切掉多余高度
				}else{	//宽缩小小于1，高缩小小于1
					// When both sides are too big, the larger of the two factors is used so that
					// the result still covers the target; for example 1000x500 into 400x400 uses
					// 0.8 and gives 800x400.
					float scale = scaleWidth<scaleHeight?scaleHeight:scaleWidth;//最大缩放系数
					Matrix matrix = new Matrix(); 
					matrix.postScale(scale, scale); //设置缩放参数
					bm = Bitmap.createBitmap(b, 0, 0, width_pic, height_pic, matrix, true); //按缩放系数等比例缩放
				}
				// The source is recycled only when a new bitmap replaced it, so an unchanged image
				// is never freed.
				if (bm != b && b != null && !b.isRecycled())	//释放原文件资源
				{
					b.recycle();
				}
			}catch (Exception e) {//错误异常防止分辨率太底，出现异常
				bm = b;	//文件等于原文件 
			}
			b = bm;
		}
        return b;
	}
	/**
	 * 计算内存优化后的图片缩放倍数
	 */
	private static int computeSampleSizeForMemory(BitmapFactory.Options options, int reqWidth, int reqHeight, int scaleMode) 
	{
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// Leaves the sample size at 1 unless either side is larger than requested.
		if (height > reqHeight || width > reqWidth)
		{
			// 按较短边计算初始缩放倍数
			if (width > height)
			{
				// The shorter side sets the first estimate; for example 4000x3000 with a request
				// of 800x600 gives round(3000/600) = 5. A rounded estimate of 0 is raised to 1 by
				// the next loop, because dividing by zero in float gives infinity.
				inSampleSize = Math.round((float) height / (float) reqHeight);
			}
			else
			{
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
			final float currentSize = height * width;
			final float preferredSize = reqWidth * reqHeight * scaleMode;
				
			// Raises the sample size until the sampled area is at most
			// reqWidth*reqHeight*scaleMode; in the example 12000000/25 = 480000, which equals
			// 800*600, so the size stays 5.
			while (currentSize / (inSampleSize * inSampleSize) > preferredSize)
			{
				inSampleSize++;
			}
				
			// Then keeps raising it until the estimated size of the requested dimensions times
			// scaleMode, divided by the sample size, fits the free heap; in the example that is
			// 160x120.
			while (!CheckBitmapFitsInMemory(reqWidth * scaleMode / inSampleSize, reqHeight * scaleMode
					/ inSampleSize, options.inPreferredConfig))
			{
				inSampleSize++;
			}	
		}
		
		return inSampleSize;		
	}
	/**
	 * Width times height times getBytesxPixel, done in long so that large images do not overflow.
	 */
	public static long GetBitmapSize(long width, long height, Bitmap.Config pref)
	{
		final long bitmapsize = (width * height)
				* getBytesxPixel(pref);
		return bitmapsize;
	}
	
	@SuppressLint("NewApi")
	public static int sizeOfBitmap(Bitmap data , Bitmap.Config pref)    
    {    
        if (Build.VERSION.SDK_INT >= 12) 
        {    
            // The byte count is multiplied by getBytesxPixel for the given config.
            return data.getByteCount() * getBytesxPixel(pref);    
        }
        else
        {    
            // getByteCount is only available from API 12; rows times height is the same byte count.
            return (data.getRowBytes() * data.getHeight()) *getBytesxPixel(pref);    
        }
    }
	
    public static int getBytesxPixel(Bitmap.Config pref)
	{
		// Returns 1 for every config, so each size computed from it equals the pixel count, or the
		// byte count in sizeOfBitmap.
		return 1;
	}
	
	public static long FreeMemory()	//当前可用内存
	{
		// Runtime.freeMemory reports free space inside the heap the VM has allocated so far, not
		// the maximum it could grow to.
		long curMem = Runtime.getRuntime().freeMemory();
		return curMem;
	}
	
	public static boolean CheckBitmapFitsInMemory(long width, long height,
			Bitmap.Config pref)
	{
		final long reqSize = GetBitmapSize(width, height, pref);
		final long reqsizeinkilobytes = reqSize;
		long curMem = FreeMemory();
		// Fits only when the computed size is strictly less than the current free heap.
		if (reqsizeinkilobytes < curMem)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public static Bitmap loadBigImage(Resources resources, int srcId, int leavel) 
	{
		Bitmap b = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = false;        
		// The sample size is passed straight to the decoder; for example 2 decodes at half the
		// width and half the height.
		opts.inSampleSize = leavel;
		b = BitmapFactory.decodeResource(resources, srcId, opts);
		return b; 
	}
	    
}
