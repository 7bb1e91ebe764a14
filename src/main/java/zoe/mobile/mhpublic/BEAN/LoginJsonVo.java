/*
 * Bean for a user record whose fields are all strings. pwd, name, sex and icCardNo have setters
 * but no getters. Code using this class can read back only userId, idCard, sickId and mobileNo.
 */
package zoe.mobile.mhpublic.BEAN;

public class LoginJsonVo {
	private String userId;
	private String idCard;
	private String pwd;
	private String name;
	private String sickId;
	private String mobileNo;
	private String sex;
	private String icCardNo;

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getIdCard() {
		return idCard;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSickId() {
		return sickId;
	}
	public void setSickId(String sickId) {
		this.sickId = sickId;
	}
	public String getMobileNo() {
		return mobileNo;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setIcCardNo(String icCardNo) {
		this.icCardNo = icCardNo;
	}
}
