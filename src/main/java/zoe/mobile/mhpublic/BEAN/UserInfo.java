/*
 * Mutable holder for one user's identity and login fields, stored as given with no validation or
 * defaulting, so each getter returns null until its setter runs.
 */
package zoe.mobile.mhpublic.BEAN;

public class UserInfo  {
	private String guid;
	private String name;
	private String nickName;
	private String idCard;
	private String sickId;
	private String visitNo;
	private String pwd ;

	public String getGuid(){
		return this.guid;
	}
	
	public String getName(){
		return this.name;
	}

	public String getNickName(){
		return this.nickName;
	}
	
	public String getIdCard(){
		return this.idCard;
	}
	public String getSickId(){
		return this.sickId;		
	}
	public String getVisitNo(){
		return this.visitNo;
	}
	public String getPwd(){
		return this.pwd;
	}
	public void setGuid(String guid){
		this.guid = guid;
	}
	
	public void setName(String name){
		this.name = name;
	}

	public void setNickName(String nickName){
		this.nickName = nickName;
	}
	
	public void setIdCard(String idCard){
		this.idCard = idCard;
	}
	public void setSickId(String sickId){
		this.sickId = sickId;		
	}
	/**
	 * The last two setters are named setvisitNo and setpwd, with a lower-case letter after "set",
	 * so callers must use these exact names.
	 */
	public void setvisitNo(String visitNo){
		this.visitNo = visitNo;
	}
	public void setpwd(String pwd){
		this.pwd = pwd;
	}

}
