/*
 * Finds a file under the app's external pictures directory and copies one file to another in 1 KB
 * blocks, creating the target's folders first.
 */
package com.soldelor.miaodashi.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	/**
	 * 获取存储的路径
	 * @param context
	 * @param pathName 存储的路径
	 */
	public static File getFiles(Context context,String pathName ){
		// Builds the path only and does not create the file or its folder.
		File file=new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), pathName);
		if(null==file){
			return null;
		}else{
			return file;
		}
	}
	/**
	 * 拷贝文件
	 * @param source 现有文件
	 * @param target 目标文件
	 * @param over 目标文件已存在时是否先删除
	 */
	public static void copyfile(File source,File target,Boolean over){
		// An unreadable, missing or non-regular source makes the copy silently do nothing.
		if(source.exists()&&source.isFile()&&source.canRead()){
			//确保目标文件存在文件夹
			if(!target.getParentFile().exists()){
				target.getParentFile().mkdirs();
			}
			//确保如果文件存在就删除文件
			if(target.exists()&&over){
				target.delete();
			}
			//逐块复制文件内容
			FileInputStream inputstream=null;
			FileOutputStream outputstream=null;
			try {
				inputstream=new FileInputStream(source);
				outputstream=new FileOutputStream(target);
				byte b[]=new byte[1024];
				int len=0;
				// read returns -1 at end of stream, which ends the loop.
				while((len=inputstream.read(b))>0){
					outputstream.write(b, 0, len);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Both streams are closed on errors too.
				try {
					if(inputstream!=null) inputstream.close();
					if(outputstream!=null) outputstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
