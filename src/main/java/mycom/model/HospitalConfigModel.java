/*
 * Plain mutable holder for one hospital's server address and identity. All four fields are
 * strings, the port included, and the setters store values as given, null included. WebActivity
 * fills one from page-supplied values and hands it to the global config.
 */
package mycom.model;

/**
 * 医院服务器配置
 *
 */
public class HospitalConfigModel {
	//医院编号
	private String hospitalCode;
	//医院服务器IP
	private String hospitalIp;
	//医院名称
	private String hospitalName;
	//医院服务器端口
	private String hospitalPort;

	public String getHospitalCode() {
		return hospitalCode;
	}
	public void setHospitalCode(String hospitalCode) {
		this.hospitalCode = hospitalCode;
	}
	public String getHospitalIp() {
		return hospitalIp;
	}
	public void setHospitalIp(String hospitalIp) {
		this.hospitalIp = hospitalIp;
	}
	public String getHospitalName() {
		return hospitalName;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	public String getHospitalPort() {
		return hospitalPort;
	}
	public void setHospitalPort(String hospitalPort) {
		this.hospitalPort = hospitalPort;
	}
}
