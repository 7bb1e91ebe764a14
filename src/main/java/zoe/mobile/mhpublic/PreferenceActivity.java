/*
 * Lets the user change the cloud server. The fields start with the address and port held in
 * MyGlobal.ccModel, while the developer key starts empty. OK writes all three back into that model
 * and passes it to Constant.setCloudConfig with the application context. It then opens WebActivity
 * on the hospital list built from the key and closes itself; Cancel just closes. BaseActivity
 * opens this screen after its password check.
 */
package zoe.mobile.mhpublic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.text.MessageFormat;

import zoe.mobile.mhpublic.UTIL.Constant;
import zoe.mobile.mhpublic.UTIL.MyGlobal;

public class PreferenceActivity extends Activity {    
    private EditText txt_ServerIP;
    private EditText txt_ServerPort;
    private EditText txt_DevKey;
    private Button btn_OK;
    private Button btn_Cancel;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏title
        setContentView(R.layout.preference);
        
        txt_ServerIP = (EditText) findViewById(R.id.txt_ServerIP);
        txt_ServerPort = (EditText) findViewById(R.id.txt_ServerPort);
        txt_DevKey = (EditText) findViewById(R.id.txt_DevKey);
        btn_OK = (Button) findViewById(R.id.btn_OK);
        btn_Cancel = (Button) findViewById(R.id.btn_Cancel);
        txt_ServerIP.setText(MyGlobal.ccModel.getCloudIp());
        txt_ServerPort.setText(MyGlobal.ccModel.getCloudPort());
        // The key is never prefilled, so pressing OK without typing one stores an empty key.
        txt_DevKey.setText("");
               
        btn_Cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	finish();
            }
        }); 
        
        btn_OK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	String serverIP = txt_ServerIP.getText().toString().trim();
            	String serverPort = txt_ServerPort.getText().toString().trim();
            	String devKey = txt_DevKey.getText().toString().trim();
            	
            	// Address and port are both required; the key may be empty.
            	if(serverIP.equals("") || serverPort.equals("")){
            	   Toast.makeText(getApplicationContext(), "请输入服务器配置", Toast.LENGTH_SHORT).show();
         		   return;
            	}
            	else{
            		MyGlobal.ccModel.setCloudIp(serverIP);
            		MyGlobal.ccModel.setCloudPort(serverPort);
            		MyGlobal.ccModel.setDevKey(devKey);
            		MyGlobal.ccModel.setCurrentIndex(-1);
            		Constant.setCloudConfig(MyGlobal.ccModel, getApplicationContext());

    				// 通过链接后打开网页
    				Intent intent = new Intent();
    				intent.setClass(PreferenceActivity.this, WebActivity.class);
    				intent.putExtra("title", "请选择医院");
    				// The key becomes argument 0 of the URL_CLOUD_HOSPITAL_LIST pattern, so an
    				// empty key leaves that slot empty.
    				String urlString = MessageFormat.format(Constant.URL_CLOUD_HOSPITAL_LIST, devKey);
    				intent.putExtra("url", urlString);
    				startActivity(intent);
    				
    				// Closing after startActivity keeps this screen off the back stack, so Back
    				// from the web page does not return here.
    				finish();
    				return;
            	}
            }
        });
    }

}
