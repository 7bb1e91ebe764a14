/*
 * Fetches headline news from URL_HEADLINE_NEWS_JSON as raw text, and separately turns a JSON array
 * into HeadLineNews objects; the caller passes the fetched text on to JsonToHeadLineNewsList.
 */
package zoe.mobile.mhpublic.UTIL;

import java.util.ArrayList;
import java.util.List;

import mycom.db.MyHttpConnection;

import org.json.JSONArray;
import org.json.JSONObject;

import zoe.mobile.mhpublic.BEAN.HeadLineNews;

public class HeadLineNewsInfo {

    //从在线获取头条信息JSON
    public static String GetOnlineHeadLineNewsJson(){
        String json = null;

        try{
            String webUrl =  Constant.URL_HEADLINE_NEWS_JSON ;
            MyHttpConnection httpcon=new MyHttpConnection();

            // If the request throws, or returns null so that trim throws, the exception is caught
            // and null is returned.
            String result =httpcon.finalConnect(webUrl, null);
            json=result.trim();
        }catch(Exception ex){
            ex.printStackTrace();
            return json;
        }
        return json;
    }

    //从JSON获取头条信息列表
    public static List<HeadLineNews>JsonToHeadLineNewsList(String data){
        try{
            // Needs a top-level array whose objects each carry all four keys. One bad element or a
            // non-array input returns null instead of a partial list; an empty array gives an
            // empty list.
            List<HeadLineNews> headLineNewsList = new ArrayList<HeadLineNews>();
            JSONArray jsonArray = new JSONArray(data);
            for(int i = 0; i < jsonArray.length(); i++){
                JSONObject jobj = (JSONObject) jsonArray.opt(i);
                HeadLineNews headLineNews = new HeadLineNews();
                headLineNews.setTitle(jobj.getString("TITLE"));
                headLineNews.setPicUrl(jobj.getString("PICURL"));
                headLineNews.setLinkUrl(jobj.getString("LINKURL"));
                headLineNews.setPicFileName(jobj.getString("PICFILENAME"));
                headLineNews.setToLocal(false);
                headLineNewsList.add(headLineNews);
            }
            return headLineNewsList;
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return null;
    }

}
