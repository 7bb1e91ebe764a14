/*
 * Bean for one hospital's map position: a name plus longitude and latitude. The coordinates are
 * stored and returned as text, not numbers.
 */
package mycom.widget.Baidu;

/**
 * 医院坐标（百度坐标）
 */
public class HospitalLocation {
	private String hospitalName;
	private String longitude;
	private String latitude;

	public String getHospitalName() {
		return hospitalName;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
}
