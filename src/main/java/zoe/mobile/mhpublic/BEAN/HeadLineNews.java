/*
 * Bean for one headline. It holds text fields for the title, picture URL, link URL and picture
 * file name, plus a boolean toLocal and a Bitmap. The boolean is read through getToLocal rather
 * than isToLocal. The Bitmap keeps the decoded image in memory for as long as the bean is
 * referenced.
 */
package zoe.mobile.mhpublic.BEAN;

import android.graphics.Bitmap;

public class HeadLineNews {
	private String title;
	private String picUrl;
	private String linkUrl;
	private String picFileName;
	private boolean toLocal;
	private Bitmap map;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public String getPicFileName() {
		return picFileName;
	}
	public void setPicFileName(String picFileName) {
		this.picFileName = picFileName;
	}
	public boolean getToLocal() {
		return toLocal;
	}
	public void setToLocal(boolean toLocal) {
		this.toLocal = toLocal;
	}
	public Bitmap getMap() {
		return map;
	}
	public void setMap(Bitmap map) {
		this.map = map;
	}
}
