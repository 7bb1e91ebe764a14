/*
 * Bean for one hospital department: its code and display name. In the tests
 * JsonTransfer.jsonToDepartmentList fills it from DEPT_CODE and DEPT_NAME.
 */
package zoe.mobile.mhpublic.BEAN;

public class DepartmentList {
	private String departmentCode;
	private String departmentName;

	public String getDepartmentCode() {
		return departmentCode;
	}
	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}
	public String getDepartmentName() {
		return departmentName;
	}
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
}
