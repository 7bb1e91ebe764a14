/*
 * Runs the app's home screen, which has a headline image carousel, two menu grids loaded from the
 * server, and a bottom bar for the message centre and the user. Headlines come from a cached JSON
 * file and image files at once. A worker thread then fetches the online list, syncs the image
 * files and posts message 1 to imageHandler, which rebuilds the pager on the UI thread. A
 * scheduled task started in onStart and stopped in onStop advances currentItem every five seconds
 * and posts to handler to turn the page. Auto-login runs on its own thread and broadcasts "logon".
 * mBroadcastReceiver turns that and other "op" values into icon changes, a menu reload or a new
 * login.
 */
package zoe.mobile.mhpublic;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.demo.DemoPage;
import cn.sharesdk.demo.Laiwang;
import cn.sharesdk.demo.MainAdapter;
import cn.sharesdk.framework.ShareSDK;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import m.framework.ui.widget.slidingmenu.SlidingMenu;

import mycom.bitmap.Convert;
import mycom.db.MyHttpConnection;
import mycom.model.MenuModel;
import mycom.util.FileOperate;
import mycom.util.JsonToObject;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

import zoe.mobile.mhpublic.BEAN.HeadLineNews;
import zoe.mobile.mhpublic.BEAN.LoginJsonListVo;
import zoe.mobile.mhpublic.DB.HttpConnection;
import zoe.mobile.mhpublic.UTIL.Constant;
import zoe.mobile.mhpublic.UTIL.HeadLineNewsInfo;
import zoe.mobile.mhpublic.UTIL.MyGlobal;

public class MainActivity extends BaseActivity implements TagAliasCallback{
	/**
	 * Appended to the ShareSDK cache directory in initImagePath to form TEST_IMAGE.
	 */
	private static final String FILE_NAME = "/pic_2014sf.jpg";
	public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * MessageReceiver handles only intents with this action, and registerMessageReceiver filters
     * on it.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    private static final int SCANNING_REQUEST_CODE = 1;
    /**
     * Filled by initImagePath on a background thread, so it can still be unset shortly after
     * onCreate; it is set back to null if writing the image fails.
     */
    public static String TEST_IMAGE;
    // Demo begin
    private SlidingMenu menu;
	/**
	 * Built in initShareDemo from the sliding menu; static, so it is shared across instances.
	 */
	public static DemoPage dpDemoPage;
	// Demo end
	
	
	public static MainActivity mainInstance=null;
	private ViewPager viewPager; // android-support-v4中的滑动组件

	private GridView topMenuGridView,normalMenuGridView;

	/**
	 * Null until the first successful menu fetch. When it is non-null, GridView_Init clears all
	 * three lists before refetching, so top and normal items are not added twice.
	 */
	private ArrayList<MenuModel> _allMenu = null;
	private ArrayList<MenuModel> _topMenu=new ArrayList<MenuModel>();
	private ArrayList<MenuModel> _normalMenu=new ArrayList<MenuModel>();
	private int normalMenuLineHeight = 75;
	private int topMenuLineHeight = 100;


	private int[] imageResId;
	private List<ImageView> imageViews; // 滑动的图片集合
	private String[] titles; // 图片标题
	private String[] urls; // 图片url
	private TextView tv_title;
	private TextView tv_url;
	private TextView tv_hospital_title;  //医院标题
	/**
	 * Written by ScrollTask on the scheduler thread and by onPageSelected on the UI thread;
	 * handler reads it to pick the page to show.
	 */
	private int currentItem = 0; // 当前图片的索引号
	/**
	 * Page count reported by MyAdapter and the modulus ScrollTask uses. It starts at 1 for the
	 * placeholder page and becomes min(list size, 5) once headlines are loaded.
	 */
	private int maxImageViewCount=0;
	/**
	 * The app's internal files directory; each headline image is stored there under its item's pic
	 * file name.
	 */
	private String cacheFileDir="";
	private String cacheHeadLineNewsFileName="HeadLineNews.txt";
	/**
	 * Raw text of the cached headline file; the online JSON is compared with it as a string to
	 * decide whether anything changed.
	 */
	private String cacheHeadLineNewsJson="";
	private String onlineHeadLineNewsJson="";
	private List<HeadLineNews> cacheHeadLineNewsList = null;
	private List<HeadLineNews> onlineHeadLineNewsList = null;
	
	private LinearLayout fontpage_buttom;
	private static Button btnUser;
	private Button btnMessage;	
	
	private LinearLayout ll_dot;
	private ImageView[] view_dots;
	private List<View> dots; // 图片标题正文的那些点
	boolean icacheExist=false;
	private ScheduledExecutorService scheduledExecutorService;	
	private SharedPreferences preference;
	private DisplayMetrics displayMetrics;
	
	private MessageReceiver mMessageReceiver;
	
	/**
	 * Wraps startAutoLogin so it can be started on a new Thread from onCreate and after a hospital
	 * switch; errors are only logged.
	 */
	private Runnable startAutoLoginThread =new Runnable() {
	   	  public void run() {
	   		  try{
	   			startAutoLogin();
	   		  }catch(Exception e){
	   			  Log.i("myLog", "startAutoLoginThread error:"+(e.getMessage()));
	   		  }
   		  }
	   	 };
	   	 /**
	   	  * Receives the action registered in registerBroadcastReceiver. The "op" extra selects
	   	  * what to do and must be present, because a missing extra gives null and the trim call
	   	  * would throw.
	   	  */
	   	 private BroadcastReceiver mBroadcastReceiver=new BroadcastReceiver(){ 
	   	  public void onReceive(Context context, Intent intent) { 
	   	    // op is lowercased here, and every branch below compares with equalsIgnoreCase, so
	   	    // "updateMenu" still matches "updatemenu".
	   	    String op=(intent.getStringExtra("op")).toLowerCase().trim();
	   	    if(op.equalsIgnoreCase("logon")){
	   	    	btnUser.setBackgroundResource(R.drawable.icon_bottom_person_center);
	   	    	Toast.makeText(getApplicationContext(), "登录成功...", Toast.LENGTH_SHORT).show();
	   	    }else if(op.equalsIgnoreCase("logout")){
	   	    	btnUser.setBackgroundResource(R.drawable.icon_bottom_user_login);
	   	    	Toast.makeText(getApplicationContext(), "已安全退出...", Toast.LENGTH_SHORT).show();
	   	    }else if(op.equalsIgnoreCase("returnmain")){
	   	    	// Sent when returning to the home screen: the user button shows the login icon
	   	    	// when no user id is set, and the person-centre icon otherwise.
	   	    	if(Constant.LOGIN_USER_ID.trim()==""){
		   	    	btnUser.setBackgroundResource(R.drawable.icon_bottom_user_login);
		   	    }else{
		   	    	btnUser.setBackgroundResource(R.drawable.icon_bottom_person_center);
		   	    }
	   	    }else if(op.equalsIgnoreCase("updateMenu")){
	   	    	// Refetches the menu on the receiver's thread, renames the title, then logs in
	   	    	// again on a worker thread, because the stored credentials belong to the hospital
	   	    	// just chosen.
	   	    	GridView_Init(); //改变菜单
	   	    	tv_hospital_title.setText(MyGlobal.ccModel.gethCModel().getHospitalName());  //更换标题
	   	    	new Thread(startAutoLoginThread).start();  //切换医院后自动登录
	   	    }
	   	  } 
	   	 };
	   	 
	   	/**
	   	 * Worker started from onCreate after loadHeadLineNewsFromCache, which must run first
	   	 * because this code reads cacheHeadLineNewsJson and cacheHeadLineNewsList.
	   	 */
	   	private Runnable loadHeadLineNewsFromOnLine = new Runnable() {
	   	  public void run() {
	   		  //取后台标题新闻列表
	   		  try{
	 			onlineHeadLineNewsJson=HeadLineNewsInfo.GetOnlineHeadLineNewsJson();
	 			//联网去取得标题新闻列表，与本地保存的缓存标题列表比较
	 			if(onlineHeadLineNewsJson!="" && !onlineHeadLineNewsJson.equals(cacheHeadLineNewsJson)){
	 					onlineHeadLineNewsList=HeadLineNewsInfo.JsonToHeadLineNewsList(onlineHeadLineNewsJson);
	 					//遍历本地缓存中标题列表，检查若在新标题列表不存在，就删除本地缓存
		 				if(cacheHeadLineNewsList!=null){
		 					for(int i=0;i<cacheHeadLineNewsList.size();i++){
			 					File f=new File(cacheFileDir,cacheHeadLineNewsList.get(i).getPicFileName());
			 					if(f!=null){
			 						boolean icacheExist=false;
			 						for(int j=0;j<onlineHeadLineNewsList.size();j++){
			 							if(f.getName().equals(onlineHeadLineNewsList.get(j).getPicFileName())){
			 								onlineHeadLineNewsList.get(j).setToLocal(true);//本地存在缓存，就不需要重新缓存了
			 								icacheExist=true;
			 								break;
			 							}
			 						}
			 						if(icacheExist==false){
			 							//表示本地缓存的标题列表中，有图片在新标题列表已经不存在了，因此就删除无用的本地图片
			 							try{
			 								f.delete();
			 							}catch(Exception e){
			 								e.printStackTrace();
			 							}
			 							
			 						}
			 					}	 						
			 				}
		 				}	 				
	 					//遍历新的列表，检查如果图片不存在本地，就缓存下来
		 				for(int i=0;i<onlineHeadLineNewsList.size();i++){
	 						HeadLineNews h=onlineHeadLineNewsList.get(i);
	 						if(h.getToLocal()==false){
	 							String iUrl=h.getPicUrl();
	 							Bitmap mBitmap = Convert.getImageStreamHttp(iUrl);
	 							if(mBitmap!=null){
	 								File f=new File(cacheFileDir,h.getPicFileName());
	 								OutputStream out = new FileOutputStream(f);
	 								mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
	 								out.flush();
	 								out.close();
	 								h.setMap(mBitmap);
	 								Log.i("image download", "读取在线内容download image:"+iUrl);
	 							}else{
	 								Log.i("image download error", "读取在线内容download image:"+iUrl);
		 							// A failed download leaves the map null, so imageHandler tries
		 							// the file path and falls back to drawable a.
		 							h.setMap(null);
	 							}	 							
	 						}
	 					}
		 				//将新的下载下来，如果原来有下载过的，就用本地
		 				FileOperate.WriteFile(getBaseContext(),cacheHeadLineNewsFileName,onlineHeadLineNewsJson);	
		 				
		 				// Views cannot be touched from this thread, so the redraw is handed to
		 				// imageHandler, which was created on the UI thread.
		 				Message msg = new Message();  
	   	   	          	msg.what = 1;  
	   	   	          	imageHandler.sendMessage(msg);
	 			}else{
	 				// Lets a later message 1, such as the one loadHeadLineNewsFromCache sends,
	 				// redraw from the cached list.
	 				onlineHeadLineNewsList=cacheHeadLineNewsList; //切换到本地缓存
	 			}
	 			
	   		  }catch(Exception e){
	   			// Any network, parse or file error ends the refresh here, and the carousel keeps
	   			// what the cache showed.
	   			Log.i("loadHeadLineNewsFromOnLine", "Image saved file");
	   		  }
   		  }
	   	};
	   	
	   	/**
	   	 * Rebuilds the carousel from onlineHeadLineNewsList on message 1 and does nothing when
	   	 * that list is still null.
	   	 */
	   	private Handler imageHandler = new Handler() {  
   	   	  private void sleep(int i) {
   		  }
   	   	  public void handleMessage(Message msg) {  
   	   		switch (msg.what) {  
   	   		case 1:  
   	          if(onlineHeadLineNewsList!=null){
   	          	// Resets all five pages and dots first; the bound 5 matches the five ImageViews
   	          	// and five dots created in loadHeadLineNewsFromCache.
   	          	for(int i=0;i<5;i++){
   	          		//重载全部显示内容，隐藏
   	          		imageViews.get(i).setVisibility(View.INVISIBLE);
   	          		dots.get(i).setVisibility(View.INVISIBLE);
   	          		titles[i]="";
   	          		urls[i]="";
   	          	}
   	          	// Fills at most five pages, using the in-memory bitmap when present and decoding
   	          	// the cached file otherwise, with drawable a when the file cannot be opened.
   	          	for(int i=0;i<onlineHeadLineNewsList.size() && i<imageViews.size();i++){
   	   	        	HeadLineNews h=onlineHeadLineNewsList.get(i);
   	   	        	ImageView imageView=imageViews.get(i);
   	   	        	Bitmap mBitmap=h.getMap();
   	   	        	if(mBitmap==null){
   	   	        		try (FileInputStream fis = new FileInputStream(cacheFileDir+"//"+h.getPicFileName())) {  
		   	        		mBitmap = BitmapFactory.decodeStream(fis);  
		   	        		imageView.setImageBitmap(mBitmap);
		   	        	} catch (IOException e) {  
		   	        		e.printStackTrace();
		   	        		imageView.setImageResource(R.drawable.a);
		   	        	} 
   	   	        	}else{
   	   	        		imageView.setImageBitmap(mBitmap);
   	   	        	}
   	   	        	
   	   	        	titles[i]=onlineHeadLineNewsList.get(i).getTitle();
   	   	        	urls[i]=onlineHeadLineNewsList.get(i).getLinkUrl();
   	   	        	imageView.setVisibility(View.VISIBLE);  
   	        	    dots.get(i).setVisibility(View.VISIBLE); 
   	   	        }
   	          	
   	          	// Example: 7 headlines give 5 pages and 3 headlines give 3.
   	          	maxImageViewCount=Math.min(onlineHeadLineNewsList.size(), imageViews.size());
	   	        tv_title.setText(titles[0]);//tv_title初始化为第一张图片的标题和url
	   	        tv_url.setText(urls[0]);
   	            // A fresh adapter makes the pager read the new page count and repopulate.
   	            viewPager.setAdapter(new MyAdapter());// 设置一个adapter
   	   	        
   	            viewPager.setOnPageChangeListener(new MyPageChangeListener());// 设置监听，主要是设置点点的背景
   	          }
   			  break;	   	       
   	   	      default:  
   	   	      break;  
   	   		}  
   	   	 }
	   }; //end of Handler

	
	/**
	 * 当ViewPager中页面的状态发生改变时调用
	 *
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Index of the dot that currently has focus, so its background can be reset when another
		 * page is selected.
		 */
		private int oldPosition = 0;

		public void onPageSelected(int position) {
			// Keeping currentItem in step with manual swipes lets auto-scroll continue from the
			// page the user chose.
			currentItem = position;
			tv_title.setText(titles[position]);// 设置图片滚动时的标题
			tv_url.setText(urls[position]);// 设置图片滚动时的url			
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

	}
	
	/**
	 * Uses the ImageViews themselves as pages and as their own keys, which is why isViewFromObject
	 * compares identity; getCount limits the pager to maxImageViewCount of the five views.
	 */
	private class MyAdapter extends PagerAdapter {
		// 来确定是否显示  
		@Override
		public int getCount() {
			return maxImageViewCount;
		}
		
		@Override
		public Object instantiateItem(View container, final int position) {
			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so pages are rebuilt from the current lists after a
			// restore.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}
	}

	/**
	 * 轮播切换任务
	 * 
	 */
	private class ScrollTask implements Runnable {

		/**
		 * Runs on the scheduler thread and only computes the next index, wrapping with the
		 * modulus. Example: with 3 pages, 2 becomes 0. The page change itself is posted to
		 * handler, because setCurrentItem must run on the UI thread.
		 */
		public void run() {
			synchronized (viewPager) {
				currentItem = (currentItem + 1) % maxImageViewCount;
				handler.obtainMessage().sendToTarget();
			}
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Analytics are set up before anything else. Both receivers are registered before the
		// login thread starts, so its "logon" broadcast finds a listener.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//功能要求:取消标题
		setContentView(R.layout.activity_main);
		
		initMTAConfig();		
		
		mainInstance=this;
		MyGlobal.setMainactive(true);
		registerBroadcastReceiver();
		registerMessageReceiver();  // used for receive msg
		
		
		Bottom_Layout_Init();
        // Runs the menu fetch synchronously during onCreate.
        GridView_Init();//装配导航栏
        
        tv_hospital_title=(TextView)findViewById(R.id.tv_hospital_title);
        // The title falls back to the layout's text when no hospital name is set; tapping it opens
        // the hospital list in WebActivity.
        if(MyGlobal.ccModel.gethCModel().getHospitalName()!=null) tv_hospital_title.setText(MyGlobal.ccModel.gethCModel().getHospitalName());  //标题
        tv_hospital_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, WebActivity.class);
				intent.putExtra("title", "请选择医院");				
				String urlString=Constant.URL_CLOUD_HOSPITAL_LIST;
				intent.putExtra("url", urlString);
				startActivity(intent);
			}
		});
        
        //头条新闻处理，如果本地缓存有内容，首先刷新页面，然后异步联网比较下载，下载完成后，轮播全部完成
        loadHeadLineNewsFromCache();
       	
        //取后台标题新闻列表
        new Thread(loadHeadLineNewsFromOnLine).start();
		
        //初始化极光推送
		initJPushInterface();
		
		//自动登录
		preference=getSharedPreferences("userInfo", MODE_PRIVATE);
		String userName=preference.getString("loginUserName", "");
		String pwd=preference.getString("loginPwd", "");
		// Only shows a toast. The login thread below is started either way, and startAutoLogin
		// repeats this credential check itself.
		if(userName!=null && userName!="" && pwd!=null && pwd!=""){
			Toast.makeText(getApplicationContext(), "登录中...", Toast.LENGTH_SHORT).show();
		}
		new Thread(startAutoLoginThread).start();
		
		//分享模块
		initShareDemo();
	}
	
	/**
	 * Registers the sharing platform and builds the sliding menu and demo page. Every exception is
	 * swallowed, so a failure here leaves menu and dpDemoPage unset without affecting the rest of
	 * onCreate.
	 */
	public void initShareDemo(){
		try{
			ShareSDK.initSDK(this);
			ShareSDK.registerPlatform(Laiwang.class);

			
			menu = new SlidingMenu(this);
			menu.setMenuItemBackground(R.color.sliding_menu_item_down,R.color.sliding_menu_item_release);
			menu.setMenuBackground(R.color.sliding_menu_background);
			// 设置标题栏的高度
			menu.setTtleHeight(cn.sharesdk.framework.utils.R.dipToPx(this, 44));
			// 可以设置成透明色，0x00000000
			menu.setBodyBackground(R.color.sliding_menu_body_background);
			menu.setShadowRes(R.drawable.sliding_menu_right_shadow);
			menu.setMenuDivider(R.drawable.sliding_menu_sep);
			menu.setAdapter(new MainAdapter(menu));
			dpDemoPage = new DemoPage(menu);
			
			// 使UI开启子线程生成资源，避免初始化资源图片的过程阻塞主线程
			new Thread() {
				public void run() {
					initImagePath();
				}	
			}.start();
		}catch(Exception e){}
	}

	
	/**
	 * Writes drawable pic as a JPEG once into the sharing cache path; an existing file is reused
	 * as it is. Any Throwable, including a missing cache path, leaves TEST_IMAGE null.
	 */
	private void initImagePath() {
		try {
			String cachePath = cn.sharesdk.framework.utils.R.getCachePath(this, null);
			TEST_IMAGE = cachePath + FILE_NAME;
			File file = new File(TEST_IMAGE);
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.pic);
				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch(Throwable t) {
			t.printStackTrace();
			TEST_IMAGE = null;
		}
	}
	
	/**
	 * Fetches the menu JSON, reads the "data" string and then its "Items" array into MenuModel
	 * objects, and splits them by isIsTop into the top and normal lists. It then sizes the normal
	 * grid and installs adapters and click listeners. Failures show a toast.
	 */
	private void GridView_Init(){
		try{
			if(_allMenu!=null){
				_allMenu.clear();
				_topMenu.clear();
				_normalMenu.clear();
			}
			
			String url=Constant.URL_MENU_LIST_JSON;
			MyHttpConnection httpConnection=new MyHttpConnection();
			String result=httpConnection.finalConnect(url, null); // 从联网读取菜单列表
			org.json.JSONObject jsonObject=new JSONObject(result);
			String data = jsonObject.getString("data");
			//转换为业务对象
			_allMenu = new JsonToObject().JsonToArray(data,"Items", new TypeReference<ArrayList<MenuModel>>(){});

			if(_allMenu!=null){
				for(MenuModel m:_allMenu){
					if(m.isIsTop()){
						_topMenu.add(m);
					}else{
						_normalMenu.add(m);
					}
				}

				displayMetrics = getResources().getDisplayMetrics(); 
				
				topMenuGridView=(GridView)findViewById(R.id.topMenuGridView);
				normalMenuGridView=(GridView)findViewById(R.id.normalMenuGridView);
				int nRows;
				if(_topMenu.size()<1) {
					topMenuGridView.setVisibility(View.GONE);
				}else{
					nRows= _topMenu.size() %3>0? _topMenu.size()/3+1: _topMenu.size()/3;
				}
				
				// Normal rows are the item count divided by 4, rounded up, at 90dp each. Example:
				// 9 items give 9 % 4 = 1, so 3 rows and a height of 270dp converted to pixels.
				nRows= _normalMenu.size() %4>0? _normalMenu.size()/4+1: _normalMenu.size()/4;
				LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) normalMenuGridView.getLayoutParams();
				linearParams.height=Convert.dip2px(this, 90*nRows);
				normalMenuGridView.setLayoutParams(linearParams); 

				ListAdapter adapter1 = new GridAdapter(this,_topMenu,true);
				topMenuGridView.setAdapter(adapter1);
				topMenuGridView.setOnItemClickListener(topMenuGridViewOnClickListener);
				
				ListAdapter adapter2 = new GridAdapter(this,_normalMenu,false);
				normalMenuGridView.setAdapter(adapter2);
				normalMenuGridView.setOnItemClickListener(normalMenuGridViewOnClickListener);
				
				topMenuGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
				normalMenuGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
				//不允许滑动
				normalMenuGridView.setOnTouchListener(new View.OnTouchListener() {
	                 @Override  
	                 public boolean onTouch(View v, MotionEvent event) {  
	                         return event.getAction() == MotionEvent.ACTION_MOVE ? true:false ;  
	                 }  
	             });  

			}else{
				Toast.makeText(getApplicationContext(), "网络不给力，获取菜单出错，请退出程序重新进入", Toast.LENGTH_SHORT).show();
			}
		
		}catch(Exception e){
			Toast.makeText(getApplicationContext(), "网络不给力，获取菜单出错，请退出程序重新进入", Toast.LENGTH_SHORT).show();
		}
	}
	

	
	private AdapterView.OnItemClickListener topMenuGridViewOnClickListener = new AdapterView.OnItemClickListener() { 
		public void onItemClick( AdapterView<?> parent,View v, int position, long id) {
			GridView_ItemClick(_topMenu,position); 
		}
	};
	
	private AdapterView.OnItemClickListener normalMenuGridViewOnClickListener = new AdapterView.OnItemClickListener() { 
	   public void onItemClick( AdapterView<?> parent,View v, int position, long id) {
		   GridView_ItemClick(_normalMenu,position); 
	   }
	};

	
	/**
	 * Opens the screen for one menu entry. Entries whose class name contains ".webactivity" are
	 * ignored when they have no URL.
	 */
	private void GridView_ItemClick(ArrayList<MenuModel> list,int position){
		String className=list.get(position).getAndroidActivity();
		String url=list.get(position).getWebViewUrl();
		String iTitle=list.get(position).getName();
		
		if(className.toLowerCase().lastIndexOf(".webactivity")>-1){
			if(url==null || url.equals("")) return;
		}
		preference=getSharedPreferences("userInfo", MODE_PRIVATE); 
		
		// Fills "{key}" placeholders in the URL from every SharedPreferences entry, lowercasing
		// the key first. Example: stored key loginUserName replaces "{loginusername}". A
		// placeholder at index 0 is not replaced, because indexOf must be greater than 0.
		Map<String,?> preferenceMap=preference.getAll();
		String key;
		for(Iterator i=preferenceMap.keySet().iterator();i.hasNext();){
			String originalKey=i.next().toString();
			key=originalKey.toLowerCase();
			if(url!=null && url.indexOf("{"+key+"}")>0){
				url=url.replace("{"+key+"}", preferenceMap.get(originalKey).toString());
			}
		}
		
		Intent intent=new Intent();
		// Class names containing ".callphone" after index 1 open the dialer with a fixed number.
		// Any other name keeps only its last dot segment under this package. Example:
		// "a.b.WebActivity" becomes "zoe.mobile.mhpublic.WebActivity", which receives the title
		// and the filled URL.
		if(className.toLowerCase().lastIndexOf(".callphone")>1){
			intent.setAction("android.intent.action.DIAL");
        	intent.setData(Uri.parse("tel:5550100"));
		}else{
			intent.putExtra("title", iTitle);
			intent.putExtra("url", url);
			//设置要跳转的Activity类，并转入参数
			intent.setClassName("zoe.mobile.mhpublic", "zoe.mobile.mhpublic"+className.substring(className.lastIndexOf(".")));
		}
		//根据intent启动Activity
		startActivity(intent);
	}
	
	/**
	 * Builds every cell by inflating a new view, ignoring convertView. Top cells show only an
	 * image, and normal cells show an image and the item name. getItem always returns null, so
	 * callers look items up in their own lists by position.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<MenuModel> list_info;
		private boolean isTop;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public GridAdapter(Context context, List<MenuModel> list, boolean istop) {
			inflater = LayoutInflater.from(context);
			list_info = list;
			isTop=istop;
		}

		public final int getCount() {
			//决定有多少项可见
			return list_info.size();
		}
		// 获取指定行对应的数据
		public final Object getItem(int position) {
			return null;
		}
		// 获取数据行的id
		public final long getItemId(int position) {
			return position;
		}

		// 该函数返回的View对象，就是GridView中该项的View对象
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuModel menuModel=list_info.get(position);
			String textLable=menuModel.getName();
			// The drawable name is "xml_" plus the item's image name. When no such resource
			// exists, getIdentifier gives 0 and getDrawable throws; the catch below leaves draw
			// null so a default icon is used.
			String textImageName="xml_"+menuModel.getImageUrl(); //加入前缀xml_ ,有些图片名称是以数字格式的，是非法的，固要加入前缀
			Drawable draw = null;
			try{
				draw=MainActivity.this.getResources().getDrawable(MainActivity.this.getResources().getIdentifier(textImageName, "drawable", MainActivity.this.getPackageName()));
			}catch(Exception e){}
			View view;
			
			if(isTop){
				if(draw==null)
					draw=MainActivity.this.getResources().getDrawable(MainActivity.this.getResources().getIdentifier("xml_icon_bespoke", "drawable", MainActivity.this.getPackageName()));
				view=inflater.inflate(R.layout.activity_image_item, null);
				ImageView activity_image=(ImageView) view.findViewById(R.id.activity_image);
				activity_image.setImageDrawable(draw);

			}else{
				if(draw==null)
					draw=MainActivity.this.getResources().getDrawable(MainActivity.this.getResources().getIdentifier("xml_icon_more", "drawable", MainActivity.this.getPackageName()));
				view=inflater.inflate(R.layout.gridview_image_item, null);
				ImageView activity_image=(ImageView) view.findViewById(R.id.activity_image);
				TextView activity_name=(TextView) view.findViewById(R.id.activity_name);
				activity_image.setImageDrawable(draw);
				activity_name.setText(textLable);
			}
			return view;
		}
	}
	
	/**
	 * Each pair of container and button is wired to the same handler, so a tap on either area
	 * behaves the same.
	 */
	private void Bottom_Layout_Init(){
		fontpage_buttom=(LinearLayout)findViewById(R.id.fontpage_buttom);
		LinearLayout linearLayoutMessage=(LinearLayout)findViewById(R.id.linearLayoutMessage);
		LinearLayout linearLayoutUser=(LinearLayout)findViewById(R.id.linearLayoutUser);
		btnMessage=(Button)findViewById(R.id.btnMessage);
		btnUser=(Button)findViewById(R.id.btnUser);
				
		linearLayoutMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bottom_Message_Center_Click();
			}
		});
		btnMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bottom_Message_Center_Click();
			}
		});

		linearLayoutUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bottom_User_Click();
			}
		});
		btnUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bottom_User_Click();
			}
		});
		
	}
	
	/**
	 * Runs on a worker thread and does nothing unless both a stored user name and password exist.
	 * On success it sets the user icon through runOnUiThread, binds the device id to the user id
	 * on the server and broadcasts "logon". A failed login shows the server's message, and a null
	 * response is ignored.
	 */
	private void startAutoLogin(){
		try{
			preference=getSharedPreferences("userInfo", MODE_PRIVATE);
			String userName=preference.getString("loginUserName", "");
			String pwd=preference.getString("loginPwd", "");
			if(userName!=null && userName!="" && pwd!=null && pwd!=""){
				HttpConnection httpConnection=new HttpConnection();
				LoginJsonListVo loginJsonListVo=httpConnection.AndroidUserLogon(this, userName, pwd); 			
				if(loginJsonListVo!=null){
					if(loginJsonListVo.getSuccess()==1){
						runOnUiThread(new Runnable() { public void run() {
						btnUser.setBackgroundResource(R.drawable.icon_bottom_person_center);
						}});
						try{
							//绑定安卓设备号
							MyHttpConnection myHttpConnection=new MyHttpConnection();
							// The device id comes from initJPushInterface; a failure of this
							// binding call is swallowed and the login still counts.
							String url=Constant.URL_UPDATE_ANDROID_DEVICE+"?androidDevice="+Constant.ANDROID_DEVICE_ID+"&userId="+loginJsonListVo.getData().getUserId();
							myHttpConnection.finalConnect(url, null);
						}catch(Exception e){}
						
						Intent intent = new Intent("zoe.mobile.mhpublic.MainActivity"); 
						intent.putExtra("op", "logon");
						sendBroadcast(intent);
					}else{
						runOnUiThread(new Runnable() { public void run() {
						Toast.makeText(getApplicationContext(), loginJsonListVo.getMsg(), Toast.LENGTH_SHORT).show();
						}});
					}
				}
			}
		}catch(Exception e){
			Log.i("myLog", "startAutoLogin error:"+(e.getMessage()));
		}
		
	}
	
	
	/**
	 * Whatever screen returns, the user button is updated from LOGIN_USER_ID, so logging in or out
	 * in a web page shows up here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String bookName;
		String booksale;
		if(20==resultCode){
			bookName = data.getExtras().getString("bookname");
			booksale = data.getExtras().getString("booksale");
		}
		
    	if(Constant.LOGIN_USER_ID.trim()==""){
    		btnUser.setBackgroundResource(R.drawable.icon_bottom_user_login);
    	}else{
    		btnUser.setBackgroundResource(R.drawable.icon_bottom_person_center);
    	}
    	super.onActivityResult(requestCode, resultCode, data);
	}

	
    /**
     * The action string is the class's full name, which startAutoLogin uses for its "logon"
     * broadcast; onDestroy unregisters the receiver.
     */
    public void registerBroadcastReceiver(){  
        IntentFilter myIntentFilter = new IntentFilter(); 
        myIntentFilter.addAction("zoe.mobile.mhpublic.MainActivity");
        //注册广播  
        registerReceiver(mBroadcastReceiver, myIntentFilter); 
    }  
 
    
	/**
	 * Opens the message-centre page in WebActivity with a fixed title.
	 */
	private void Bottom_Message_Center_Click(){
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("title", "消息中心");
			String urlString=Constant.URL_MESSAGE_CENTER;
			intent.putExtra("url", urlString);
			startActivity(intent);
	}
	
	
	/**
	 * Sends users without a user id to the login page and users with one to their account page.
	 */
	private void Bottom_User_Click(){
		Intent intent = new Intent(this, WebActivity.class);
		String title="个人中心";
		String url=Constant.URL_ACCOUNT_INDEX_WEB;
		if(Constant.LOGIN_USER_ID==""){
			url=Constant.URL_LOGON_WEB;
			title="用户登录";
		}
		intent.putExtra("title", title);
		intent.putExtra("url", url);

		startActivity(intent);
	}
	
	
    /**
     * Prepares the carousel. The pager is set to one third of the display height, and five
     * ImageViews and five dots are created, with only the first shown. Cached headlines are then
     * loaded from the JSON file and image files, and message 1 is posted.
     */
    private void loadHeadLineNewsFromCache() {
		try{
			//设置ViewPager高度为屏幕的1/3
			ViewPager vp=(ViewPager)findViewById(R.id.vp);
			ViewGroup.LayoutParams para = vp.getLayoutParams();
			para.height = getWindowManager().getDefaultDisplay().getHeight()/3; 
			vp.setLayoutParams(para);
			
			cacheFileDir=getBaseContext().getFilesDir().toString();
			
			tv_title = (TextView) findViewById(R.id.tv_title);
			tv_url = (TextView) findViewById(R.id.tv_url);
			tv_url.setVisibility(View.GONE);
			viewPager = (ViewPager) findViewById(R.id.vp);

			imageViews = new ArrayList<ImageView>();

			ImageView imageView;
			//装入5个ImageView，第一个放入本地a作为默认图片，其余隐藏
			for (int i = 0; i < 5; i++) {
				imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				if(i==0){
					imageView.setImageResource(R.drawable.a);
					imageView.setVisibility(View.VISIBLE);
				}else{
					imageView.setVisibility(View.INVISIBLE);
				}
				
				imageView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The current page's link is kept in the hidden tv_url, and a blank link
						// makes the tap do nothing.
						if(tv_url.getText().toString().trim().length()>=1){
							Intent intent = new Intent();
							intent.putExtra("title", tv_title.getText().toString());
							intent.putExtra("url", tv_url.getText().toString());
							intent.putExtra("btnBackVisible", true);
							intent.setClassName("zoe.mobile.mhpublic", "zoe.mobile.mhpublic.WebActivity");
							startActivity(intent);
						}
					}
				});
				imageViews.add(imageView);
			}
			titles = new String[imageViews.size()]; // 初始化图片标题数组
			urls = new String[imageViews.size()]; // 初始化图URL组 
			dots = new ArrayList<View>();
			dots.add(findViewById(R.id.v_dot0));
			dots.add(findViewById(R.id.v_dot1));
			dots.add(findViewById(R.id.v_dot2));
			dots.add(findViewById(R.id.v_dot3));
			dots.add(findViewById(R.id.v_dot4));
			dots.get(0).setVisibility(View.VISIBLE);
			dots.get(1).setVisibility(View.INVISIBLE);
			dots.get(2).setVisibility(View.INVISIBLE);
			dots.get(3).setVisibility(View.INVISIBLE);
			dots.get(4).setVisibility(View.INVISIBLE);			
			// Default first page: a greeting with an empty link, so the placeholder image cannot
			// be opened.
			titles[0]="祝您身体健康";
			urls[0]="";
			maxImageViewCount=1;
			
			
			//本地取图片缓存
			File files=new File(cacheHeadLineNewsFileName);
			cacheHeadLineNewsJson=FileOperate.ReadTXT(this,cacheHeadLineNewsFileName);
			if(cacheHeadLineNewsJson!=""){					
				cacheHeadLineNewsList=HeadLineNewsInfo.JsonToHeadLineNewsList(cacheHeadLineNewsJson);		
				//遍历
				maxImageViewCount=Math.min(cacheHeadLineNewsList.size(), imageViews.size());
				for(int i=0;i<cacheHeadLineNewsList.size();i++){
					try (FileInputStream fis = new FileInputStream(cacheFileDir+"//"+cacheHeadLineNewsList.get(i).getPicFileName())) {  
		        		Bitmap mBitmap = BitmapFactory.decodeStream(fis);  
		        		imageViews.get(i).setImageBitmap(mBitmap);
		        	} catch (IOException e) {  
		        		e.printStackTrace();
		        		imageViews.get(i).setImageResource(R.drawable.a);        		
		        	} 
					
					titles[i]=cacheHeadLineNewsList.get(i).getTitle();
					urls[i]=cacheHeadLineNewsList.get(i).getLinkUrl();
					imageViews.get(i).setVisibility(View.VISIBLE);  
		        	dots.get(i).setVisibility(View.VISIBLE);
		        	if(i>=4) break;
				}		
			}		
			
			tv_title.setText(titles[0]);//tv_title初始化为第一张图片的标题和url
			tv_url.setText(urls[0]);
			viewPager.setAdapter(new MyAdapter());// 设置一个adapter			
			viewPager.setOnPageChangeListener(new MyPageChangeListener());// 设置监听，主要是设置点点的背景
			
			// Reaches imageHandler later on the main loop. The handler redraws only if the online
			// thread has already set onlineHeadLineNewsList, either from the server or from the
			// cache when nothing changed.
			Message msg = new Message();  
            msg.what = 1;  
            imageHandler.sendMessage(msg);
            
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
    
    
	 /**
	  * Does the same online refresh as loadHeadLineNewsFromOnLine: remove stale images, download
	  * new ones, rewrite the cache and post message 1. Only the log text for downloads differs.
	  */
	 public void run() {
		  //取后台标题新闻列表
		  try{
			onlineHeadLineNewsJson=HeadLineNewsInfo.GetOnlineHeadLineNewsJson();
			//联网去取得标题新闻列表，与本地保存的缓存标题列表比较
			if(onlineHeadLineNewsJson!="" && !onlineHeadLineNewsJson.equals(cacheHeadLineNewsJson)){
					onlineHeadLineNewsList=HeadLineNewsInfo.JsonToHeadLineNewsList(onlineHeadLineNewsJson);
					//遍历本地缓存中标题列表，检查若在新标题列表不存在，就删除本地缓存
	 				if(cacheHeadLineNewsList!=null){
	 					for(int i=0;i<cacheHeadLineNewsList.size();i++){
		 					File f=new File(cacheFileDir,cacheHeadLineNewsList.get(i).getPicFileName());
		 					if(f!=null){
		 						boolean icacheExist=false;
		 						for(int j=0;j<onlineHeadLineNewsList.size();j++){
		 							if(f.getName().equals(onlineHeadLineNewsList.get(j).getPicFileName())){
		 								onlineHeadLineNewsList.get(j).setToLocal(true);//本地存在缓存，就不需要重新缓存了
		 								icacheExist=true;
		 								break;
		 							}
		 						}
		 						if(icacheExist==false){
		 							//表示本地缓存的标题列表中，有图片在新标题列表已经不存在了，因此就删除无用的本地图片
		 							try{
		 								f.delete();
		 							}catch(Exception e){
		 								e.printStackTrace();
		 							}
		 							
		 						}
		 					}	 						
		 				}
	 				}	 				
 					//遍历新的列表，检查如果图片不存在本地，就缓存下来
	 				for(int i=0;i<onlineHeadLineNewsList.size();i++){
 						HeadLineNews h=onlineHeadLineNewsList.get(i);
 						if(h.getToLocal()==false){
 							String iUrl=h.getPicUrl();
 							Bitmap mBitmap = Convert.getImageStreamHttp(iUrl);
 							if(mBitmap!=null){
 								File f=new File(cacheFileDir,h.getPicFileName());
 								OutputStream out = new FileOutputStream(f);
 								mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
 								out.flush();
 								out.close();
 								h.setMap(mBitmap);
 								Log.i("image download", "新的图片，下载download image:"+iUrl);
 							}else{
 								Log.i("image download error", "新的图片，下载download image:"+iUrl);
	 							h.setMap(null);
 							}	 							
 						}
 					}
	 				//将新的下载下来，如果原来有下载过的，就用本地
	 				FileOperate.WriteFile(getBaseContext(),cacheHeadLineNewsFileName,onlineHeadLineNewsJson);	
	 				
	 				Message msg = new Message();  
   	   	          	msg.what = 1;  
   	   	          	imageHandler.sendMessage(msg);
			}else{
				onlineHeadLineNewsList=cacheHeadLineNewsList; //切换到本地缓存
			}
			
		  }catch(Exception e){
			Log.i("loadHeadLineNewsFromOnLine", "Image saved file");
		  }
	 }

	/**
	 * Created on the UI thread, so ScrollTask's empty messages move the pager there.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			viewPager.setCurrentItem(currentItem);
		}

	};

	@Override
	protected void onStart() {
		MyGlobal.setMainactive(true);
	    //设置首页轮换时间间隔（秒）
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5, TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	protected void onStop() {
		MyGlobal.setMainactive(false);
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	
    /**
     * Time of the last back press that showed the exit hint; 0 makes the first press always show
     * it.
     */
    private long exitTime = 0;
    
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Two presses within 2000 ms exit. Example: a press at 1000 shows the hint, a press at
			// 2500 exits, and a press at 3500 shows the hint again. Returning without calling
			// super keeps the default back action from finishing the activity.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
				return false;
			}
			finish();
			System.exit(0);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	 public boolean onCreateOptionsMenu(Menu menu) {
		    // Item id 1 is the one onOptionsItemSelected maps to openPreferenceActivity.
		    menu.add(0, 1, 1, "服务器IP更换").setIcon(R.drawable.icon_setting);
		    return true;
	 }
		  
	 
	 public boolean onOptionsItemSelected(MenuItem item) {
		    switch (item.getItemId()) {
			    case 1:
			        openPreferenceActivity();
			        break;
			    default:
			        break;
		    }
		    return false;
	 }

	@Override
	protected void onDestroy() {
		// Both receivers registered in onCreate are removed here, paired with their registration.
		ShareSDK.stopSDK(this);
		unregisterReceiver(mMessageReceiver);
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}
	
	/**
	 * Starts and resumes push, ignoring failures of each. Builder 1 makes notifications
	 * auto-cancel with sound and vibration. The device UDID, lowercased and stripped of hyphens
	 * (for example "AB-12" becomes "ab12"), is stored as the device id, sent to the server and set
	 * as the push alias. The result of setting the alias comes back in gotResult.
	 */
	private void initJPushInterface(){
		try{
			JPushInterface.init(getApplicationContext());
		}catch (Exception e) {}
		
		try{
			JPushInterface.resumePush(getApplicationContext());
		}catch (Exception e) {}

        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.jpush_notification_icon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;  //设置为铃声与震动都要
        JPushInterface.setPushNotificationBuilder(1, builder);
        
		//注册当前客户端设备
		String udid=JPushInterface.getUdid(getApplicationContext()).toLowerCase().replace("-", "");
		Constant.ANDROID_DEVICE_ID=udid;
		//设置cookie
		try{
			MyHttpConnection httpConnection=new MyHttpConnection();
			String url=Constant.URL_SET_ANDROID_COOKIE+"?deviceId="+udid+"&pushType=JPushAndroid&appcode=AndroidPublic";
			httpConnection.finalConnect(url, null);
		}catch(Exception e){}
		
		
		//设置别名
		try{
		JPushInterface.setAliasAndTags(getApplicationContext(), udid, null, this);}catch(Exception e){}
	}
	
	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		 String logs ;
	    switch (code) {
	    case 0:
	        logs = "Set tag and alias success, alias = " + alias + "; tags = " + tags;
	        Log.i("myLog", logs);
	        break;
	    default:
	        logs = "Failed with errorCode = " + code + " alias = " + alias + "; tags = " + tags;
	        Log.e("myLog", logs);
	    }
		
	}
	
	
	/**
	 * Turns on analytics with instant reporting and automatic exception capture. It also reports
	 * one custom event with device model, brand, app version name and OS release. If the package
	 * lookup fails, the version property is left out.
	 */
	private void initMTAConfig(){
		StatConfig.setDebugEnable(false);
		//修改数据上报策略
        StatConfig.setAutoExceptionCaught(true);
        StatConfig.setStatSendStrategy(StatReportStrategy.INSTANT);
        //启动腾讯移动分析统计服务
		StatService.startStatService(this, "YOUR_MTA_APP_KEY","1.8.0");
		
		//上报设备信息自定义事件
		Properties props = new Properties();
		TelephonyManager sysService = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
		props.setProperty("model", android.os.Build.MODEL);
		props.setProperty("brand", android.os.Build.BRAND);
		PackageManager pm = getPackageManager(); 
		try {
			props.setProperty("version", pm.getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
		props.setProperty("release", "Android " + android.os.Build.VERSION.RELEASE);
		StatService.trackCustomKVEvent(this, "mobile", props);  		
	}
	
	
	
	/**
	 * Formats a pushed message and its extras, the extras only when JPushUtil.isEmpty says they
	 * are non-empty, and passes the text to setCustomMsg.
	 */
	public class MessageReceiver extends BroadcastReceiver {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
	            String message = intent.getStringExtra(KEY_MESSAGE);
	            String extras = intent.getStringExtra(KEY_EXTRAS);
	            StringBuilder showMsg = new StringBuilder();
	            showMsg.append(KEY_MESSAGE + " : " + message + "\n");
	            if(!JPushUtil.isEmpty(extras)){
	                showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
	            }
	            setCustomMsg(showMsg.toString());
	        }
	    }
	}
	  /**
	   * Registered at system-high priority, which matters only for ordered broadcasts of
	   * MESSAGE_RECEIVED_ACTION.
	   */
	  public void registerMessageReceiver() {
	        mMessageReceiver = new MessageReceiver();
	        IntentFilter filter = new IntentFilter();
	        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
	        filter.addAction(MESSAGE_RECEIVED_ACTION);
	        registerReceiver(mMessageReceiver, filter);
	    }

	    private void setCustomMsg(String msg){
	    }
	    
	    @Override
	    protected void onPause() {
	    	super.onPause();
	    }
	    
	    @Override
	    protected void onResume() {
	    	super.onResume(); 
	    }
}
