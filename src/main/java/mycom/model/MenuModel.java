/*
 * Holds one home-screen module entry as read from JSON: its code, name, image URL, activity class
 * name, web view URL and two flags for top placement and validity.
 */
package mycom.model;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 首页模块表
 *
 */
public class MenuModel {
	
	@JsonProperty("Code")
	private String Code;//模块编号
	
	@JsonProperty("Name")
	private String Name;//模块名称
	
	@JsonProperty("ImageUrl")
	private String ImageUrl;//模块图片URL
	
	@JsonProperty("AndroidActivity")
	private String AndroidActivity;//Android页面类名称(实现类名称)
	
	@JsonProperty("WebViewUrl")
	private String WebViewUrl;//对应模块显示内容Url
	
	@JsonProperty("IsTop")
	private boolean IsTop;//是否显示在菜单TOP
	
	@JsonProperty("ValidFlag")
	private boolean ValidFlag;//有效标志
	
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	public String getAndroidActivity() {
		return AndroidActivity;
	}
	public void setAndroidActivity(String androidActivity) {
		AndroidActivity = androidActivity;
	}
	public String getWebViewUrl() {
		return WebViewUrl;
	}
	public void setWebViewUrl(String webViewUrl) {
		WebViewUrl = webViewUrl;
	}
	/**
	 * The getter is named isIsTop because the boolean field is IsTop; JSON still uses the key
	 * IsTop, taken from the field annotation.
	 */
	public boolean isIsTop() {
		return IsTop;
	}
	public void setIsTop(boolean isTop) {
		IsTop = isTop;
	}
	public boolean isValidFlag() {
		return ValidFlag;
	}
	public void setValidFlag(boolean validFlag) {
		ValidFlag = validFlag;
	}
}
