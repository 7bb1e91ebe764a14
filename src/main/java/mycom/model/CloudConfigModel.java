/*
 * Holds the app's startup configuration as plain fields with getters and setters: the server IP
 * and port as strings, the index of the module configuration being shown, version and update text,
 * a developer key and a nested HospitalConfigModel.
 */
package mycom.model;

/**
 * 云初始化配置
 *
 */
public class CloudConfigModel {
	//云服务器IP
	private String cloudIp;
	//云服务器端口
	private String cloudPort;
	//当前展示的模块配置Index
	private int currentIndex;
	//当前版本号
	private String appVersionCode;
	//版本信息
	private String appVersionInfo;
	//更新信息
	private String updateInfo;
	//医院服务器配置信息
	private HospitalConfigModel hCModel;
	//开发码
	private String devKey;
	
	public String getCloudIp() {
		return cloudIp;
	}
	public void setCloudIp(String cloudIp) {
		this.cloudIp = cloudIp;
	}
	public String getCloudPort() {
		return cloudPort;
	}
	public void setCloudPort(String cloudPort) {
		this.cloudPort = cloudPort;
	}
	public int getCurrentIndex() {
		return currentIndex;
	}
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}
	public String getAppVersionCode() {
		return appVersionCode;
	}
	public void setAppVersionCode(String appVersionCode) {
		this.appVersionCode = appVersionCode;
	}
	public String getAppVersionInfo() {
		return appVersionInfo;
	}
	public void setAppVersionInfo(String appVersionInfo) {
		this.appVersionInfo = appVersionInfo;
	}
	public String getUpdateInfo() {
		return updateInfo;
	}
	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}
	/**
	 * Returns the stored HospitalConfigModel reference itself, so changes made through it also
	 * show in this model; it is null until sethCModel is called.
	 */
	public HospitalConfigModel gethCModel() {
		return hCModel;
	}
	public void sethCModel(HospitalConfigModel hCModel) {
		this.hCModel = hCModel;
	}
	public String getDevKey() {
		return devKey;
	}
	public void setDevKey(String devKey) {
		this.devKey = devKey;
	}
}
