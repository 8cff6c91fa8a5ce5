/*
 * Wraps a class shipped as a raw resource jar and forwards each payment and lifecycle call to it
 * by reflection. Each forwarding method packs its arguments into an Object array and passes the
 * class name, a method name and the array to load. load copies the resource into a private app
 * directory, loads it with a DexClassLoader, creates a new instance and invokes the matching
 * method. The copy and the new instance are made again on every call. The activity field must be
 * set before any call, since load reads resources and directories through it.
 */
package com.alranix.channel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

public class Channel {

	//渠道名称
	private String cName = null;
	//支付类型
	protected int mobileType;
	//所在Context
	protected Activity activity = null;
	//JAR文件名
	private String name;
	//JAR资源ID
	private int resId;
	/**
	 * Directory name given to getDir; the copied jar and the dex output directory are the same
	 * folder.
	 */
	private final String APP_JAR = "raw";
	
	/**
	 * cValue is the class name later passed to loadClass, resIdValue the raw resource holding the
	 * jar, and nameValue the file name the jar is copied to.
	 */
	public Channel(String cValue, int resIdValue, String nameValue, Activity cActivity) {
		this.cName = cValue;
		this.activity = cActivity;
		this.resId = resIdValue;
		this.name = nameValue;
	}
	
	public void onPay(int index) {
		// index is autoboxed to Integer; reflection unboxes it again when the target method
		// declares an int parameter.
		Object[] args = {index, activity};
		load(cName, "onPay", args);
	}
	
	/**
	 * 渠道初始化
	 */
	public boolean initWithActivity(Activity cActivity) {
		// The activity is replaced before load runs, so this call and later ones read resources
		// through the new activity.
		activity = cActivity;
		Object[] args = {cActivity};
		load(cName, "initWithActivity", args);
		// Returns true even when load failed, because load catches every exception and only
		// returns null.
		return true;
	}
	
	/**
	 * 渠道初始化
	 */
	public boolean initWithOnApplication(Application application) {
		// Nothing is forwarded here; the result is always false.
		return false;
	}	

	public void onPause() {
		Object[] args = {activity};
		load(cName, "onPause", args);
	}
	
	public void onResume() {
		Object[] args = {activity};
		load(cName, "onResume", args);
	}
	
	public void onExit() {
		Object[] args = {activity};
		load(cName, "onExit", args);
	}
	
	public void onMore() {
		Object[] args = {activity};
		load(cName, "onMore", args);
	}
	
	public int getMobileType() {
		return mobileType;
	}
	
	public void setMobileType(int type) {
		mobileType = type;
	}
	
	/**
	 * 动态加载JAR文件并调用其中类的方法
	 * @param className 类名
	 * @param methodName 方法名
	 * @param params 调用参数
	 * @return 方法返回值，失败时为null
	 */
    @SuppressLint("NewApi")
	public Object load(String className, String methodName, Object []params) {
    	Object object = null;
    	
		// Any failure in these steps, including a missing class or method, prints the stack trace
		// and leaves the result null.
		try {
			// 读取资源int值 
			InputStream inputStream = activity.getResources().openRawResource(resId);
			// 取得本应用的Data目录
			File file =  new File(activity.getDir(APP_JAR, Context.MODE_PRIVATE), name);
			// 如果不存在，就新建一个
			if (!file.exists())
				file.createNewFile();
			// 读取资源到文件中
			copyFile(inputStream, new FileOutputStream(file));
			// 取得dex输出目录
			File outFile = activity.getDir(APP_JAR, Context.MODE_PRIVATE);
			
			//取得输出目录路径
			String dexOutputPath = outFile.getAbsolutePath();
			// 此类让你可以在一个应用的外部的jar中去获得一个class，精髓在于能够获取到外部jar的class
			DexClassLoader cLoader = new DexClassLoader(file.getAbsolutePath(), dexOutputPath, null, activity.getClassLoader());
			// 真正加载到JAR中的类
			Class clazz = cLoader.loadClass(className);
			//创建此类的实例
			Object instance = clazz.newInstance();
			// 读取方法
			Method targetMethod = clazz.getMethod(methodName, getParamTypes(clazz, methodName));
			
			//调用该方法，调的是jar中的代码
			object = targetMethod.invoke(instance, params);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return object;
    }
	
	/**
	 * 拷贝文件，这里会把资源文件全拷贝到外部目录中的file文件
	 * @param in 输入流
	 * @param out 输出流
	 */
    public void copyFile(InputStream in, FileOutputStream out) {
    	try {
			byte[] buffer = new byte[1444];
			int read;
			while((read=in.read(buffer))!=-1){
			   out.write(buffer, 0, read);
			}
			in.close();
			out.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * 利用反射来获取参数
     * @param clazz 类
     * @param methodName 方法名
     * @return 最后一个同名方法的参数类型
     */
    public Class[] getParamTypes(Class clazz, String methodName) {
    	Class[] returnClazz = null;
    	// Only methods declared on the class itself are searched, not inherited ones. For
    	// overloads the last match in this array wins, and the array has no guaranteed order.
    	Method[] methods = clazz.getDeclaredMethods();
    	for (int i = 0; i < methods.length; i++) {
    		if (methods[i].getName().equals(methodName)) {
    			returnClazz = methods[i].getParameterTypes();
    		}
    	}
    	
    	return returnClazz;
    }
}
