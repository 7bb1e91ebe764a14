/*
 * A Dialog built with a library style and a loading layout. createDialog sets the content view
 * before returning, which setMessage relies on: it looks its text view up in that content and does
 * nothing when the view is absent.
 */
package mycom.widget.Baidu;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.fenvenix.zoecorelib.R;

/**
 * 加载中进度框
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.customprogressdialog);
		return dialog;
	}

	public CustomProgressDialog setMessage(String strMessage) {
		TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
		return this;
	}
}
