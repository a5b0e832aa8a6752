/*
 * Static helpers with no shared state besides skin, which is set before Skin starts and read by
 * it. The two bitmap methods read and write under the same fixed base path, so a picture saved
 * with a dir and fileName pair is found again by loadBitmap with that same pair.
 */
package com.velrinia.lolen;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Shared helpers: the skin picture handed to Skin, the network check, asset text, a plain message
 * dialog, and the picture cache under /sdcard/Android/data/LOLDATA/<dir>, the folders that Option
 * empties.
 */
public class Utils {

	/** The picture that Skin shows large. */
	public static Bitmap skin;

	public static boolean isNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network at all gives null, which counts as offline.
		return info != null && info.isConnected();
	}

	/** The whole text of an asset, its lines joined with '\n'. */
	public static String getXMLFileFromAssets(Context context, String fileName) throws IOException {
		// readLine drops each line's terminator and the loop adds '\n', so \r\n endings become \n
		// and the result always ends with one, even when the file does not.
		BufferedReader br = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
		StringBuilder data = new StringBuilder();
		String line;
		while((line = br.readLine()) != null) {
			data.append(line);
			data.append("\n");
		}
		br.close();
		return data.toString();
	}

	public static void showDialog(Context context, String title, String message) {
		new AlertDialog.Builder(context)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton("OK", null)
		.show();
	}

	/** The cached picture, or null when it is not there or storage is not mounted. */
	public static Bitmap loadBitmap(Context context, String dir, String fileName) {
		if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return null;
		// The path is fixed; context is not used.
		File f = new File("/sdcard/Android/data/LOLDATA/" + dir, fileName);
		if(!f.exists())
			return null;
		// decodeFile also gives null when the file is not a decodable image.
		return BitmapFactory.decodeFile(f.getPath());
	}

	/** Writes the picture as JPEG into the cache, only when save is true. */
	public static void saveBitmap(Context context, Bitmap bitmap, String dir, String fileName, boolean save) {
		if(!save || bitmap == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return;
		File d = new File("/sdcard/Android/data/LOLDATA/" + dir);
		d.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(d, fileName));
			// JPEG at quality 90 keeps no alpha channel, so transparent pixels do not survive a
			// save and load.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
