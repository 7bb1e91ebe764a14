/*
 * Reads and writes whole UTF-8 text files in the app's private files directory through
 * Context.openFileInput and openFileOutput.
 */
package mycom.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

/**
 * 程序files目录下的文本文件读写
 */
public class FileOperate {

	/**
	 * 读取文本文件，不存在或出错时返回字面量""
	 */
	public static String ReadTXT(Context context, String fileName) {
		try {
			FileInputStream in = context.openFileInput(fileName);
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			StringBuilder builder = new StringBuilder();
			char[] buffer = new char[1024];
			int n;
			// read returns -1 at end of stream, which ends the loop.
			while ((n = reader.read(buffer)) > 0) {
				builder.append(buffer, 0, n);
			}
			reader.close();
			// An empty file comes back as "", the same as a missing file.
			return builder.length() == 0 ? "" : builder.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static void WriteFile(Context context, String fileName, String text) {
		try {
			// MODE_PRIVATE truncates any existing file, so each call replaces the whole content;
			// failures are only printed.
			FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
