/*
 * Base class for payment back-ends. It holds a process-wide current instance, the PayCallback that
 * receives results, and the Context. init passes three things to NativeInvoke: the UMENG meta-data
 * values, the version name converted to an integer, and the MD5 hex of the signing certificate. It
 * assigns the context only at its end. Methods that use the context, such as reportParams and
 * subclass code, must therefore run after init and before release. Subclasses provide pay.
 */
package com.vellafen.bravepiglet.pay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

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

public abstract class PaymentBase {
	/**
	 * setInstance writes this field without synchronization, while getCurrent reads it under the
	 * class lock.
	 */
	private static PaymentBase instance;
	protected PayCallback callback;
	protected Context context;

	protected PaymentBase() {

	}

	/**
	 * Each byte is masked to the range 0..255, and values below 0x10 get a leading zero, so 0x0a
	 * becomes "0a". Each byte therefore always gives two characters, making 32 characters for MD5.
	 * The method returns null if MD5 is unavailable.
	 */
	private static String md5Hex(byte[] bs) {
		String outStr = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(bs);
			StringBuffer hex = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				int tmp = digest[i] & 0xff;
				if (tmp < 0x10) {
					hex.append("0");
				}
				hex.append(Integer.toHexString(tmp));

			}
			outStr = hex.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return outStr;
	}

	public static void setInstance(PaymentBase instance) {
		PaymentBase.instance = instance;
	}

	/**
	 * 获取当前支付控制对象<br>
	 */
	public synchronized static PaymentBase getCurrent() {
		return instance;
	}

	/**
	 * 设置SDK回调支持类<br>
	 * 
	 * param callback 回调类<br>
	 */
	public final synchronized void setCallback(PayCallback callback) {
		this.callback = callback;
	}

	/**
	 * 按字符串资源名输出上报的参数<br>
	 */
	public final synchronized void reportParams(String code, String... params) {
		System.out.println("name:" + code);
		// getIdentifier returns 0 when no string resource has this name. In that case only the
		// name line above is printed.
		int id = context.getResources().getIdentifier(code, "string", context.getPackageName());
		Map<String, String> mapParams;
		// Parameters are key/value pairs. An odd count prints nothing beyond the name line.
		if (id != 0 && params.length > 0 && params.length % 2 == 0) {
			mapParams = new HashMap<String, String>();
			// Because k is length - 1, params[i + 1] stays in bounds: a length of 4 visits the
			// pairs at indexes 0 and 2.
			for (int i = 0, k = params.length - 1; i < k; i += 2) {
				mapParams.put(params[i], params[i + 1]);
				System.out.println(code + ":" + context.getString(id) + "||" + params[i] + "="
						+ params[i + 1]);
			}
		} else if (id != 0 && params.length == 0) {
			System.out.println(code + ":" + context.getString(id));
		}
	}

	public synchronized final void init(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			NativeInvoke.getInstance().setYoumengInfo(info.metaData.getString("UMENG_APPKEY"),
					info.metaData.getString("UMENG_CHANNEL"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		int versionId = 0;
		try {
			PackageManager parserManager = context.getPackageManager();
			PackageInfo packageInfo = parserManager.getPackageInfo(context.getPackageName(), 0);
			// Dots are removed before parsing, so "1.2.3" becomes 123. A non-numeric or missing
			// version name leaves 0.
			versionId = Integer.parseInt(packageInfo.versionName.replaceAll("\\.", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		NativeInvoke.getInstance().initVersion(versionId);
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Only the first signing certificate is hashed.
			Signature sign = info.signatures[0];
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) cf
					.generateCertificate(new ByteArrayInputStream(sign.toByteArray()));
			NativeInvoke.getInstance().checkSign(md5Hex(cert.getEncoded()));
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		// Assigning the context last means any earlier failure still leaves the object usable for
		// pay.
		this.context = context;
	}

	/**
	 * 供支付控制对象及控制器回收引用<br>
	 */
	public final synchronized void release() {
		// After this, reportParams and anything else that reads the context would throw
		// NullPointerException until init runs again.
		this.context = null;
	}

	/**
	 * 支付调用虚函数。 param payCode 计费代码<br>
	 */
	public abstract void pay(String payCode, String payPrice, String payGoods);
}
