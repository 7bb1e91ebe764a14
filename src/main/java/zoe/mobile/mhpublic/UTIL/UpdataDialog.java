/*
 * Dialog for update prompts that shows R.layout.updata_dialog with no title bar. Apart from the
 * constructor and onCreate, every override simply calls the AlertDialog method of the same name.
 * Content comes from the layout id passed to setContentView in onCreate. The title, message, icon
 * and button setters still go to AlertDialog's own handling.
 */
package zoe.mobile.mhpublic.UTIL;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import zoe.mobile.mhpublic.R;

public class UpdataDialog extends AlertDialog implements DialogInterface {
	private Context context;
	private LayoutInflater inflater;
	private View view;

	public UpdataDialog(Context context) {
		super(context);
		this.context = context;
		// The given context must provide the LAYOUT_INFLATER_SERVICE system service for the
		// inflate call.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.updata_dialog, null);
	}

	@Override
	public Button getButton(int whichButton) {
		return super.getButton(whichButton);
	}

	@Override
	public ListView getListView() {
		return super.getListView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView; Android rejects window features
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.updata_dialog);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * The int forms take DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL. The
	 * forms without it, setButton, setButton2 and setButton3, map to positive, negative and
	 * neutral in that order.
	 */
	@Override
	public void setButton(CharSequence text, Message msg) {
		super.setButton(text, msg);
	}

	@Override
	public void setButton(CharSequence text, OnClickListener listener) {
		super.setButton(text, listener);
	}

	@Override
	public void setButton(int whichButton, CharSequence text, Message msg) {
		super.setButton(whichButton, text, msg);
	}

	@Override
	public void setButton(int whichButton, CharSequence text,
			OnClickListener listener) {
		super.setButton(whichButton, text, listener);
	}

	@Override
	public void setButton2(CharSequence text, Message msg) {
		super.setButton2(text, msg);
	}

	@Override
	public void setButton2(CharSequence text, OnClickListener listener) {
		super.setButton2(text, listener);
	}

	@Override
	public void setButton3(CharSequence text, Message msg) {
		super.setButton3(text, msg);
	}

	@Override
	public void setButton3(CharSequence text, OnClickListener listener) {
		super.setButton3(text, listener);
	}

	@Override
	public void setCustomTitle(View customTitleView) {
		super.setCustomTitle(customTitleView);
	}

	@Override
	public void setIcon(Drawable icon) {
		super.setIcon(icon);
	}

	@Override
	public void setIcon(int resId) {
		super.setIcon(resId);
	}

	@Override
	public void setInverseBackgroundForced(boolean forceInverseBackground) {
		super.setInverseBackgroundForced(forceInverseBackground);
	}

	@Override
	public void setMessage(CharSequence message) {
		super.setMessage(message);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
	}

	@Override
	public void setView(View view, int viewSpacingLeft, int viewSpacingTop,
			int viewSpacingRight, int viewSpacingBottom) {
		super.setView(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight,
				viewSpacingBottom);
	}

	@Override
	public void setView(View view) {
		super.setView(view);
	}

	

}
