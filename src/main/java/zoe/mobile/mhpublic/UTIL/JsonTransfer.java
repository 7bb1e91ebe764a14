/*
 * Converts server JSON text into VersionInfo, DoctorInfo and DepartmentList beans. Each method
 * parses on its own, with no shared state. A JSON parse failure gives null, not a partial result.
 */
package zoe.mobile.mhpublic.UTIL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zoe.mobile.mhpublic.BEAN.DepartmentList;
import zoe.mobile.mhpublic.BEAN.DoctorInfo;
import zoe.mobile.mhpublic.BEAN.VersionInfo;

/*************************************
 *
 * 公共类：JsonTransfer
 * 数据封装和转换
 */
public class JsonTransfer {

    //JSON转化成VERSION对象
    public VersionInfo JsonToVersion(String json)  {
        VersionInfo info = null;
        JSONObject jsonObject = null;

        try {
            // Reads Code, UpdateMsg and ForcibleUpdating. org.json's getBoolean also accepts the
            // strings "true" and "false", and a missing key throws JSONException, which leads to
            // null.
            jsonObject = new JSONObject(json);
            info = new VersionInfo();
            info.setVersionCode(jsonObject.getString("Code"));
            info.setVersionInfo(jsonObject.getString("UpdateMsg"));
            info.setForcibleUpdating(jsonObject.getBoolean("ForcibleUpdating"));
        } catch (JSONException e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }
    /****
     *JSON数组转化为DoctorInfo对象
     */
    public List<DoctorInfo> jsonToDoctorList(String json){
        // Expects an object holding a "doctorList" array whose elements have STAFF_NO, NAME and
        // TITLE_NAME. A missing key or a non-object element makes the whole call return null; an
        // empty array returns an empty list.
        List<DoctorInfo> doctorInfos = new ArrayList<DoctorInfo>();
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray jsonArray = obj.getJSONArray("doctorList");
            for(int i = 0;i<jsonArray.length();i++){
                JSONObject jsonObject = (JSONObject)jsonArray.opt(i);
                DoctorInfo doctorInfo = new DoctorInfo();
                doctorInfo.setDoctorID(jsonObject.getString("STAFF_NO"));
                doctorInfo.setDoctorName(jsonObject.getString("NAME"));
                doctorInfo.setZhicheng(jsonObject.getString("TITLE_NAME"));
                doctorInfos.add(doctorInfo);
            }
            return doctorInfos;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }
    //JSON转化为DoctorInfo
    public DoctorInfo jsonToDoctorInfo(String json){
        // Reads the same three keys as jsonToDoctorList, but from the top-level object itself.
        // Only JSONException is caught, and it turns the result into null.
        DoctorInfo doctorInfo = new DoctorInfo();
        try{
            JSONObject jsonObject = new JSONObject(json);
            doctorInfo.setDoctorID(jsonObject.getString("STAFF_NO"));
            doctorInfo.setDoctorName(jsonObject.getString("NAME"));
            doctorInfo.setZhicheng(jsonObject.getString("TITLE_NAME"));
        }catch (JSONException ex){
            ex.printStackTrace();
            doctorInfo = null;
        }
        return doctorInfo;
    }

    //JSON转化为科室信息
    public List<DepartmentList> jsonToDepartmentList(String json){
        // Same pattern as jsonToDoctorList, over a "departmentList" array with DEPT_CODE and
        // DEPT_NAME per element. Any exception, including a bad cast, returns null for the whole
        // list.
        List<DepartmentList> departmentLists = new ArrayList<DepartmentList>();
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray jsonArray = obj.getJSONArray("departmentList");
            for(int i = 0;i<jsonArray.length();i++){
                JSONObject jsonObject = (JSONObject)jsonArray.opt(i);
                DepartmentList departmentListBean = new DepartmentList();
                departmentListBean.setDepartmentCode(jsonObject.getString("DEPT_CODE"));
                departmentListBean.setDepartmentName(jsonObject.getString("DEPT_NAME"));
                departmentLists.add(departmentListBean);
            }
            return departmentLists;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }
}
