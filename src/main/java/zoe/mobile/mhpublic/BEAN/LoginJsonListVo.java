/*
 * Login response wrapper: an int success flag, a message, the user name and password, and the
 * nested user record in data. WebActivity treats success == 1 as a login and shows msg otherwise.
 * The password is written through setLoginUserPwd and read through getLoginPwd.
 */
package zoe.mobile.mhpublic.BEAN;

public class LoginJsonListVo {
	private int success;
	private String msg;
	private String loginUserName;
	private String loginPwd;
	private LoginJsonVo data;

	public int getSuccess() {
		return success;
	}
	public void setSuccess(int success) {
		this.success = success;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getLoginUserName() {
		return loginUserName;
	}
	public void setLoginUserName(String loginUserName) {
		this.loginUserName = loginUserName;
	}
	public String getLoginPwd() {
		return loginPwd;
	}
	public void setLoginUserPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}
	public LoginJsonVo getData() {
		return data;
	}
	public void setData(LoginJsonVo data) {
		this.data = data;
	}
}
