/*
 * Plain mutable holder of seven string fields describing one doctor, each exposed through a getter
 * and setter that store and return the value unchanged, with no validation, so any field may be
 * null.
 */
package zoe.mobile.mhpublic.BEAN;

/**
 * No constructor is declared, so a new instance has every field null until its setter is called.
 */
public class DoctorInfo{
	private  String doctorName ; 
	private  String doctorID ; 
	private  String shanchang;
	private  String menzhenshijian ; 
	private  String menzhendidian ; 
	private  String guahaofei ; 
	private  String zhicheng ; 
	
	public String getDoctorName(){
		return doctorName;
	}

	public void setDoctorName(String doctorName){
		this.doctorName = doctorName;
	}
	
	public String getDoctorID(){
		return doctorID;
	}
	
	public void setDoctorID(String doctorID){
		this.doctorID = doctorID;
	}
	
	public String getShanchang(){
		return shanchang;
	}
	
	public void setShanchang(String shanchang){
		this.shanchang = shanchang;
	}
	
	public String getMenzhenshijian(){
		return menzhenshijian;
	}
	
	public void setMenzhenshijian(String menzhenshijian){
		this.menzhenshijian = menzhenshijian;
	}
	
	public String getMenzhendidian(){
		return menzhendidian;
	}
	
	public void setMenzhendidian(String menzhendidian){
		this.menzhendidian = menzhendidian;
	}
	
	public String getGuahaofei(){
		return guahaofei;
	}
	
	public void setGuahaofei(String guahaofei){
		this.guahaofei = guahaofei;
	}
	
	public String getZhicheng(){
		return zhicheng;
	}
	
	public void setZhicheng(String zhicheng){
		this.zhicheng = zhicheng;
	}
}
