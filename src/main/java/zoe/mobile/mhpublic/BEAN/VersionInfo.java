/*
 * Bean for a version answer: a version code kept as a string, an update message and a
 * forced-update flag. In the tests JsonTransfer.JsonToVersion fills it from Code, UpdateMsg and
 * ForcibleUpdating.
 */
package zoe.mobile.mhpublic.BEAN;

public class VersionInfo {
	private String versionCode;
	private String versionInfo;
	private boolean forcibleUpdating;

	public String getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
	public String getVersionInfo() {
		return versionInfo;
	}
	public void setVersionInfo(String versionInfo) {
		this.versionInfo = versionInfo;
	}
	public boolean isForcibleUpdating() {
		return forcibleUpdating;
	}
	public void setForcibleUpdating(boolean forcibleUpdating) {
		this.forcibleUpdating = forcibleUpdating;
	}
}
