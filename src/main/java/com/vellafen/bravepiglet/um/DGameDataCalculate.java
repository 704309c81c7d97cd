/*
 * Singleton payment backend that reads two asset property files and initializes EgameFee with the
 * pid and cpid from the first. It sends SMS payments whose code is looked up in the second by
 * product id. pay posts its work to the main thread, and EgameFee later reports the outcome to the
 * inner listener. The listener shows a toast and runs the shared callback on the GL thread with
 * tag 1 for success or 0 for failure or cancel, plus the signer set by the latest pay. mContext
 * and umChannel come from the base class, so onResume has to run before pay, gameMore or gameExit.
 */
package com.vellafen.bravepiglet.um;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belredex.EgameFee;
import com.belredex.EgameFeeChannel;
import com.belredex.EgameFeeExit;
import com.belredex.EgameFeeResultListener;
import com.vellafen.pig.dgame.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxHelper;

public class DGameDataCalculate extends DataCalculate {

	/**
	 * One listener, registered with EgameFee in the constructor; pay overwrites its signer before
	 * each request, so a result reports the signer of the latest pay call made before it arrived.
	 */
	DGameEgameFeeResultListener listener;
	Properties dgameConfig;
	Properties configFile2;
	private static DGameDataCalculate _instance;
	private Handler handler;
	/**
	 * The config must load before EgameFee.init because pid and cpid are read from dgameConfig; if
	 * the first asset cannot be opened, dgameConfig stays null.
	 */
	private DGameDataCalculate(Context context){
		initChargeConfig(context);
		listener = new DGameEgameFeeResultListener();
		System.out.println("pid:"+dgameConfig.getProperty("pid"));
		System.out.println("cpid:"+dgameConfig.getProperty("cpid"));
		System.out.println("egamefee init...");
		EgameFee.init(context, dgameConfig.getProperty("pid"), dgameConfig.getProperty("cpid"), listener);
	    System.out.println("egamefee init over...");
		// Bound to the main looper so pay runs its EgameFee calls on the UI thread, whichever
		// thread calls it.
		handler = new Handler(Looper.getMainLooper());
	}
	
	public void gameMore(){
		System.out.println("game more....");
		// The more-games and exit screens exist only for the dgame_telecom channel; any other or
		// unset channel does nothing.
		if(umChannel != null && umChannel.equalsIgnoreCase("dgame_telecom")){
			EgameFee.TeleMoreGame(mContext);
		}
	}
	
	public void gameExit(){
		if(umChannel != null && umChannel.equalsIgnoreCase("dgame_telecom")){
			EgameFee.TeleExitGame(mContext, new EgameFeeExit() {
				
				@Override
				public void exit() {
					android.os.Process.killProcess(android.os.Process.myPid()); 
					 ((Activity)mContext).finish();
				}
				
				@Override
				public void cancel() {
					
				}
			});
		}
	}
	
	/**
	 * Lazily creates the single instance; synchronized so that concurrent first calls build it
	 * once, and the context passed to later calls is ignored.
	 */
	public synchronized static DGameDataCalculate dgetInstance(Context context) {  
          if (_instance == null) {  
              _instance = new DGameDataCalculate(context);  
          }    
          return _instance;  
    }  
	
	/**
	 * Each stream is closed in its own try inside finally. An IOException on the first open leaves
	 * both Properties null. One on the second open leaves configFile2 null.
	 */
	private void initChargeConfig(Context context){
		 InputStream is = null;
		 InputStream is2 = null;
			try {
				is = context.getAssets().open("dgame_config.properties");
			     dgameConfig = new Properties();
			    dgameConfig.load(is);//读取配置文件
			    
			    is2 = context.getAssets().open("chargeConfig2.properties");
			    configFile2 = new Properties();
			    configFile2.load(is2);
			    
			} catch (IOException e) {
				e.printStackTrace();
			}finally {
				if(is != null){
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(is2 != null){
					try {
						is2.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
	}

	@Override
	public synchronized void pay(final String name,final String no,final String smid,final String price,final String extra,final String productId){
		handler.post(new Runnable() {
			@Override
			public void run() {
				// no and price are concatenated as the signer, so no "A12" and price "600" give
				// "A12600", which the callback later returns.
				listener.setSigner(no+price);
				// price is in hundredths and goes through integer division, so "600" becomes "6"
				// and "650" also becomes "6"; an unknown productId gives a null code from
				// chargeConfig2.properties.
				EgameFee.payBySms(mContext,0,""+(Integer.parseInt(price)/100) ,getApplicationName(),configFile2.getProperty(productId),true,48);
				
			}
		});

	}
	
	
	private class DGameEgameFeeResultListener implements EgameFeeResultListener {
		
		private String signer;
		
		public void setSigner(String str){
			signer = str;
		}
		
		@Override
		public void egameFeeCancel() {
			System.out.println("egameFeeCancel...");
			Toast.makeText(mContext,
					mContext.getString(R.string.pay_fail),
					Toast.LENGTH_SHORT).show();
			// Runs callback.over on the Cocos2d-x GL thread rather than on the thread that
			// delivered the result.
			Cocos2dxHelper.runOnGLThread(new MyRunable(0));
		}

		@Override
		public void egameFeeFailed() {
			System.out.println("egameFeeFailed...");
			Toast.makeText(mContext,
					mContext.getString(R.string.pay_fail),
					Toast.LENGTH_SHORT).show();
			Cocos2dxHelper.runOnGLThread(new MyRunable(0));		
		}
		
		public class MyRunable implements Runnable {
			
			private int tag;
			public MyRunable(int tag){
				this.tag = tag;
			}
			@Override
			public void run() {
				System.out.println(Thread.currentThread().getName()+":"+tag+","+signer);
				// tag is 1 for success and 0 for failure or cancel, as the listener methods above
				// set it.
				callback.over(tag,signer);
			}
		}

		@Override
		public void egameFeeSmsSendSucceed(int requestCode, String Msg,
				EgameFeeChannel mEgameFeeChannel) {

		}

		@Override
		public void egameFeeSucceed(int type,String Msg, EgameFeeChannel mEgameFeeChannel) {
			Cocos2dxHelper.runOnGLThread(new MyRunable(1));	
			Toast.makeText(mContext,
					mContext.getString(R.string.pay_ok),
					Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 从包管理器得到应用名称
	 */
	public String getApplicationName() {
	    PackageManager packageManager = null;
	    ApplicationInfo applicationInfo = null;
	    try {
	        packageManager = mContext.getApplicationContext().getPackageManager();
	        applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), 0);
	    } catch (PackageManager.NameNotFoundException e) {
	        applicationInfo = null;
	    }
	    return (String) packageManager.getApplicationLabel(applicationInfo);
	}
}
