/*
 * Loads an HTML template from the app's assets and returns it as a string, either as is or with
 * the given content put in place of the GACARTICLE marker. If opening or reading the asset throws,
 * the error is logged and the caller's content is returned unchanged.
 */
package com.framework.utils;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;

/**
 * Html内容处理类
 *
 */
public class NewsHtmlProcessor {

	/**
	 * Returns the whole coupon1.html asset text and ignores content, except that content comes
	 * back when loading the asset fails.
	 */
	public static String getTest(Context context, String content) {
		String html = content;

		try {
			InputStream inputStream = context.getAssets().open("coupon1.html");
			int length = inputStream.available();
			byte[] buffer = new byte[length];
			inputStream.read(buffer);
			inputStream.close();
			String text = new String(buffer);
			html = text;
		} catch (Exception e) {
			Log.e("gacmy", "processHtml error:" + e.getMessage());
		}

		return html;
	}

	/**
	 * 处理内容页版本
	 * 
	 * @param context
	 * @param content
	 * @return
	 */
	public static String getProcessedNewsContentNewVersion(Context context,
			String content) {
		String html = content;

		try {
			InputStream inputStream = context.getAssets().open("coupon.html");
			int length = inputStream.available();
			byte[] buffer = new byte[length];
			inputStream.read(buffer);
			inputStream.close();
			String text = new String(buffer);
			try {
				// Every occurrence of the marker is replaced; a null content makes replace throw,
				// so the inner catch falls back to removing the marker.
				html = text.replace("GACARTICLE", content);
			} catch (Exception e) {
				html = text.replace("GACARTICLE", "");
			}

		} catch (Exception e) {
			Log.e("gacmy", "processHtml error:" + e.getMessage());
		}

		return html;
	}
}
