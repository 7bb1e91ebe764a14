/*
 * Shows a map centred on the hospital coordinates held in Constant and runs a nearby
 * point-of-interest search for the keyword passed in the starting Intent. onCreate sets up the
 * shared map manager, the map view, a hidden popup view and the search object, shows a progress
 * dialog and then starts the search. MySearchListener receives the result asynchronously, hides
 * the dialog and replaces the map overlays with a PoiOverlayTest. Tapping a marker fills the popup
 * and anchors it at that point. onPause and onResume stop and restart the map manager and location
 * tracking.
 */
package mycom.widget.Baidu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.PoiOverlay;
import com.fenvenix.zoecorelib.R;

import mycom.util.Constant;

public class BaiduPoiSearchActivity extends MapActivity{
	
	/**
	 * Null while no dialog is shown; showCustomProgressDialog and hideCustomProgressDialog keep at
	 * most one dialog open at a time.
	 */
	CustomProgressDialog customProgressDialog;

	/**
	 * Inflated once in onCreate and hidden until a marker is tapped; onTap then fills its three
	 * text views and moves it to the tapped point.
	 */
	View overlay_popView = null;
	//标注点信息
	TextView map_nameText = null;
	TextView map_addressText = null;
	TextView map_phoneTextView = null;
	
	GeoPoint pt;
	//图层
	MapView mMapView = null;
	BMapManager bMapManager = null;
	//结果列表
	ListView search_listview = null;
	
	MapController mMapController = null;
	
	//定位（可后续使用）
	LocationListener mLocationListener = null;
	MyLocationOverlay mMyLocationOverlay = null;
	
	/**
	 * 用MKSearch类来发起各种搜索请求，搜索结果或者错误信息会异步通过MKSearchListener接口的回调函数返回 。
	 */
	MKSearch mMKSearch = null;
	
	//参数
	private ImageButton btn_back;
	private TextView head_title;
	/**
	 * Read from the "key" extra; the header text comes from the "title" extra.
	 */
	String searchKey = "";
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v("myLog", "BaiduPoiSearchActivity oncreate");
		
		// All setup runs inside one try block, so an exception at any step, such as parseDouble on
		// a null or non-numeric hospital coordinate, is only logged, and the steps after it,
		// including the search, do not run.
		try
		{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.baidu_poisearch);
		
		//接收检索参数
		Intent intent = getIntent();
		
		head_title = (TextView)findViewById(R.id.head_title);
        btn_back = (ImageButton)findViewById(R.id.back_home);
        
        String title = intent.getStringExtra("title");
        // String concatenation turns a missing "title" extra into the text "null" after the fixed
        // prefix.
        head_title.setText("附近" + title);
        
        searchKey = intent.getStringExtra("key");
        
        btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
        
        //Initial mBMapMan
        HospitalMapManager hospitalMapManager = (HospitalMapManager)this.getApplication();
		// The map manager lives on the Application object, so it is created and initialised once,
		// and later activities reuse the same instance.
		if (hospitalMapManager.mBMapMan == null) {
			hospitalMapManager.mBMapMan = new BMapManager(getApplication());
			hospitalMapManager.mBMapMan.init(hospitalMapManager.mStrKey, new HospitalMapManager.MyGeneralListener());
		}
		bMapManager = hospitalMapManager.mBMapMan;
		bMapManager.start();
		// initMapActivity receives the manager after start() has been called on it.
		super.initMapActivity(bMapManager);
		
		//Initial MapView
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.setBuiltInZoomControls(true);
		mMapView.setDrawOverlayWhenZooming(true);
		mMapController=mMapView.getController();
		
		// The location overlay is added here but is removed when a non-empty search result clears
		// every overlay.
		mMyLocationOverlay = new MyLocationOverlay(this, mMapView);
		mMapView.getOverlays().add(mMyLocationOverlay);
		
		
		//Initial 标注点信息
		overlay_popView = View.inflate(this, R.layout.overlay_pop, null);
		map_nameText = (TextView) overlay_popView.findViewById(R.id.map_nameText);
		map_addressText = (TextView) overlay_popView.findViewById(R.id.map_addressText);
		map_phoneTextView = (TextView) overlay_popView.findViewById(R.id.map_phoneText);
		// 顶部对齐
		mMapView.addView(overlay_popView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null, Gravity.TOP));
		// Added to the map with a null point and top gravity, then hidden until onTap lays it out
		// again.
		overlay_popView.setVisibility(View.GONE);
		
		//缩放控件
		mMapView.setBuiltInZoomControls(true);
		
		//启动进度条
		showCustomProgressDialog();
        
        //检索设置
  		mMKSearch = new MKSearch();
  		// An inner-class listener lets the result callbacks reach this activity's map view,
  		// controller and dialog.
  		mMKSearch.init(bMapManager, new MySearchListener());
		
  		//设置定位医院坐标
		pt = new GeoPoint((int)(Double.parseDouble(Constant.HOSPITAL_LATITUDE) * 1E6), (int)(Double.parseDouble(Constant.HOSPITAL_LONGITUDE)* 1E6));
		mMapController.animateTo(pt);
		mMapController.setCenter(pt);
		mMapController.setZoom(16);
		
		//发起POI检索
		mMKSearch.poiSearchNearBy(searchKey, pt, 5000);
		}
		catch(Exception e)
		{
			Log.v("myLog", "BaiduPoiSearchActivity error:"+e.getMessage());
		}
		
	}
	
	/**
	 * 隐藏进度条 
	 */
	public void hideCustomProgressDialog() {

		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
			customProgressDialog = null;
		}
	}
	
	/** 
	 * 显示Dialog 
	 */
	public void showCustomProgressDialog() {
		// Dismissing the current dialog first means a repeated call replaces it instead of opening
		// a second one.
		hideCustomProgressDialog();
		customProgressDialog = CustomProgressDialog.createDialog(this);
		customProgressDialog.setCancelable(true);
		
		customProgressDialog.setMessage("加载中，请稍候...");
		customProgressDialog.show();
	}
	
	/**
	 * 根据两点经纬度计算距离（米），保留4位小数
	 * @return double
	 */
	public static double getGeoPointDistance ( double lat_a, double lng_a, double lat_b, double lng_b )
	{
		// 角度转换为弧度
		double radLat1 = Math.PI * lat_a / 180.0;
		double radLat2 = Math.PI * lat_b / 180.0;
		// 纬度差
		double a = radLat1 - radLat2;
		// 经度差
		double b = (lng_a - lng_b) * Math.PI / 180.0;
		
		// Haversine great-circle distance on a sphere of radius 6378137 m. Example: two points
		// 0.001° of latitude apart on the same meridian give a = 1.745329e-5 rad and b = 0, so the
		// result is about 2·asin(sin(a/2))·R = a·R ≈ 111.3195 m.
		double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b/2), 2)))*6378137.0;
		// Rounds to four decimals: 111.319490… becomes round(1113194.90…) / 10000.0 = 111.3195.
		distance = Math.round(distance * 10000)/10000.0;
		return distance;
	} 
	
	/**
	 * 检索监听
	 *
	 */
	public class MySearchListener implements MKSearchListener
	{
		@Override
		public void onGetAddrResult(MKAddrInfo arg0, int arg1) {
			
		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
			
		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
			
		}

		@Override
		public void onGetPoiDetailSearchResult(int arg0, int arg1) {
			
		}

		@Override
		public void onGetPoiResult(MKPoiResult result, int arg1, int arg2) {
			
			// The dialog is hidden before the result is checked, so it also closes when nothing is
			// found.
			hideCustomProgressDialog();
			
			// With no result or zero POIs, the map keeps its existing overlays, including the
			// location overlay, and its current centre.
			if (result == null || result.getCurrentNumPois() <= 0)
				return;
			
			//建立覆盖层
			PoiOverlayTest poiOverlay = new PoiOverlayTest(BaiduPoiSearchActivity.this, mMapView);
			
			//向图层添加数据
			poiOverlay.setData(result.getAllPoi());
			
			//清除旧覆盖层
			mMapView.getOverlays().clear();
			//新加覆盖层
			mMapView.getOverlays().add(poiOverlay);
			//刷新地图
			mMapView.invalidate();
			
			// Index 0 exists because the count was checked above; the map recentres on the first
			// POI.
			MKPoiInfo poiInfo = result.getPoi(0);
			GeoPoint geoPoint = poiInfo.pt;
			mMapController.animateTo(geoPoint);
			mMapController.setCenter(geoPoint);
		}

		@Override
		public void onGetRGCShareUrlResult(String arg0, int arg1) {
			
		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
			
		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
			
		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
			
		}
		
	}
	
	///////////////////定位（可选）////////////////////
	@Override
	protected void onPause() {
		// The null check covers an onCreate that failed before the manager was assigned; location
		// and compass are turned off before the manager stops.
		if(bMapManager!=null)
		{
			//定位停止（可选）
			mMyLocationOverlay.disableMyLocation();
			mMyLocationOverlay.disableCompass();
			
			bMapManager.stop();
		}
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Reverses onPause: location and compass are turned back on, then the manager restarts.
		if(bMapManager!=null)
		{
			//定位启动（可选）
			mMyLocationOverlay.enableMyLocation();
			mMyLocationOverlay.enableCompass();
			
			bMapManager.start();
		}
		
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected boolean isRouteDisplayed() {
		// Tells the map activity base class that no route is shown on this screen.
		return false;
	}
	
	
	/**
	 * Extends the standard POI overlay only to handle marker taps.
	 */
	public class PoiOverlayTest extends PoiOverlay
	{
		public PoiOverlayTest(Activity activity, MapView mapView) {
			super( activity, mapView);
		}

		@Override
		protected final boolean onTap(int index) {
			// The index refers to the list given to setData in onGetPoiResult.
			MKPoiInfo poiInfo = getPoi(index);
			GeoPoint geoPoint = poiInfo.pt;
			BaiduPoiSearchActivity.this.map_nameText.setText(poiInfo.name);
			BaiduPoiSearchActivity.this.map_addressText.setText("地址: " + poiInfo.address);
			BaiduPoiSearchActivity.this.map_phoneTextView.setText("电话:" + poiInfo.phoneNum);
			
			// 底部居中
			BaiduPoiSearchActivity.this.mMapView.updateViewLayout(BaiduPoiSearchActivity.this.overlay_popView, new MapView.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, geoPoint,
			Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
			// Before it is shown, the popup was laid out again, anchored at the tapped POI's point
			// and aligned bottom-centre.
			BaiduPoiSearchActivity.this.overlay_popView.setVisibility(View.VISIBLE);
			// Returning true marks the tap as handled.
			return true;
		}
	}
}
