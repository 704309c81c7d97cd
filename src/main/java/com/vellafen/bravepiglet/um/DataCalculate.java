/*
 * Abstract base for a platform bridge that is held in a static field and installed with
 * setInstance. init stores the callback that reports payment results, and onResume must run before
 * the other methods because it sets mContext and umChannel. onResume also passes the channel, the
 * app key, a digits-only version number and an MD5 of the signing certificate to NativeInvoke. The
 * remaining helpers all read mContext, which onDestory sets to null.
 */
package com.vellafen.bravepiglet.um;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Vibrator;

import com.vellafen.bravepiglet.NativeInvoke;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

public abstract class DataCalculate {
	
	/**
	 * Receives a result tag and a data string; the DGame subclass passes 1 or 0 with its signer.
	 */
	public interface BCallBack{
		public void over(int tag,String data);
	}
	
	protected String umChannel;
	protected BCallBack callback;
	protected Context mContext;
	/**
	 * No constructor here sets it, so getInstance returns null until setInstance is called.
	 */
	protected static DataCalculate instance;
	
	protected DataCalculate(){
		
	}
	public static void setInstance(DataCalculate instance2) {
		instance = instance2;
	}

	public synchronized static DataCalculate getInstance() {  
          return instance;  
    } 
	
	public synchronized void init(BCallBack mcallback) {  
        callback = mcallback;
    } 
	
	public abstract void pay(String name,String no,String smid,String price,String extra,String productId);
	
	public  synchronized void onResume(Context context) { 
		try {
			ApplicationInfo appInfo = context.getPackageManager()
			        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		    // Appending "" turns a missing UMENG_CHANNEL into the string "null" instead of a null
		    // reference, and it also accepts a non-string value.
		    umChannel = appInfo.metaData.get("UMENG_CHANNEL")+"";
			NativeInvoke.getInstance().setYoumengInfo(appInfo.metaData.getString("UMENG_APPKEY"), umChannel);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		int version = 0;
		try {
			// Dots are stripped from versionName, so "1.2.3" becomes 123 and "1.10" becomes 110.
			// Any failure leaves version at 0, which is still passed to initVersion.
			version = Integer.parseInt(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName.replaceAll("\\.", ""));
		} catch (Exception e) {
			e.printStackTrace();
		} 
		NativeInvoke.getInstance().initVersion(version);
		
		try {
			// Only the first signature is used. Its bytes are parsed as an X.509 certificate, and
			// the MD5 of the certificate's encoded form, in lowercase hex, goes to checkSign.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature sign = packageInfo.signatures[0];
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(sign.toByteArray()));
			NativeInvoke.getInstance().checkSign(md5(cert.getEncoded()));
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		}
	    
	    // Set last, so helpers that read mContext see null until the first onResume reaches this
	    // line.
	    mContext = context;
    }
	
	public synchronized void onDestory() { 
		mContext = null;
	}
	
	public  void gamePause() {}
	
	public void gameMore() {}
	
	public void gameExit() {}
	
	
		/**
		 * Each byte is masked to 0..255 and written as two hex digits, with a 0 in front of values
		 * below 16. For example, byte 0x0A becomes "0a", so a 16-byte digest yields 32 characters.
		 * Returns null if MD5 is unavailable.
		 */
		private String md5(byte[] b) {  
	        String result = null;  
	        try {  
	            MessageDigest md5 = MessageDigest.getInstance("MD5");  
	            b = md5.digest(b);  
	            StringBuffer strbuf = new StringBuffer();  
	            for (int i = 0; i < b.length; i++) {  
		            int value = b[i] & 0xff;  
		            if(value<16)
		            	strbuf.append("0");  
	               	strbuf.append(Integer.toHexString(value));  
	            }  
	            result = strbuf.toString();  
	        } catch (NoSuchAlgorithmException e) {  
	            e.printStackTrace();  
	        }  
	        return result;  
	    }  
	    
	    protected String getAppName(){
	    	String appName = null;
	    	try {
	        	ApplicationInfo ainfo=mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),0);
	    		appName=mContext.getPackageManager().getApplicationLabel(ainfo).toString();
			} catch (Exception e) {
				e.printStackTrace();
	    	}
	        return appName;
	    }
	    
	    protected int getVersion(){
	    	// Falls back to 1 when the package is not found.
	    	int code=1;
			try {
				PackageInfo pinfo=mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),0);
	        	code=pinfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
	        return code;
	    }
	    
	    /**
	     * Looks up a string resource by name and prints it. With params ("level","3") and a
	     * resource found, it prints name:label||level=3. Nothing is printed when the id is 0 or
	     * the params count is odd.
	     */
	    public synchronized void uploadParams(String name,String... params){
			System.out.println("name:"+name);
	    	int keyID = mContext.getResources().getIdentifier(
	    			name, "string", mContext.getPackageName() );
	    	if(keyID != 0 && params.length > 0 && params.length % 2 == 0){
	    		Map<String, String> stringStringHashMap = new HashMap<String, String>();
	    		for(int i = 0,len = params.length;i < len-1 ; i+=2){
	    			stringStringHashMap.put(params[i], params[i+1]);
	    			System.out.println(name+":"+mContext.getString(keyID)+"||"+params[i]+"="+params[i+1]);
	    		}
	    	}else if(keyID != 0 && params.length == 0){
				System.out.println(name+":"+mContext.getString(keyID));
	    	}
	    }
	    
	    
	    public void vibrate(int vibrateTime){
	    	Vibrator vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);  
	    	vib.vibrate(vibrateTime);
	    }
	    
	    public void cancelVibrate(){
	    	Vibrator vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);  
	    	vib.cancel();
		}
	    
	    public  void javaCallPhone(String phoneNum) {  
	        // ACTION_CALL places the call directly rather than opening the dialer, and phoneNum is
	        // appended to "tel:" as given.
	        Intent intent = new Intent(Intent.ACTION_CALL);  
	        intent.setData(Uri.parse("tel:" + phoneNum));  
	        mContext.startActivity(intent);  
	    }  
}
