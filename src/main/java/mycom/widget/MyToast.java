/*
 * Shows a short toast for non-empty text; null or empty text, and any exception while showing it,
 * are ignored.
 */
package mycom.widget;

import android.content.Context;
import android.widget.Toast;

public class MyToast {
	
	public static void ShowToast(String strToast,Context context){
		try{
			if(strToast==null||strToast.equals(""))
				return;
			
			Toast.makeText(context, strToast, Toast.LENGTH_SHORT).show();
		}catch(Exception e){
		}
	}
}
