package org.cocos2dx.lua;

import android.util.Log;

import com.huosdk.huounion.sdk.user.HuoUnionUser;
import com.huosdk.huounion.sdk.user.HuoUnionUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

class SendUserInfo implements IHandler{
    @Override
    public String handle(final AppInterface app, String cmd, String arg1, String arg2) throws Exception {
    	
    	// Parsing and submission happen later on the UI thread, so handle always returns an empty
    	// string immediately.
    	app._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            AppActivity activity = (AppActivity) AppInterface.getActivity();
            
            try {
				JSONObject json_obj = new JSONObject(arg1);
				Log.e("json_obj_SendUserInfo=", json_obj.toString());
				
				HuoUnionUserInfo unionDataInfo = new HuoUnionUserInfo();
				// data_type maps to event codes: "0" to "2", "3" to "3" and "2" to "1". Any other
				// value submits nothing.
				if(json_obj.getString("data_type").equals("0")){
					unionDataInfo.setEvent("2");
				}else if(json_obj.getString("data_type").equals("3")){
					unionDataInfo.setEvent("3");
				}else if(json_obj.getString("data_type").equals("2")){
					unionDataInfo.setEvent("1");
				}else{
					 return ;
				}
				unionDataInfo.setServerId(json_obj.getString("zone_id"));//服务器id
				unionDataInfo.setServerName(json_obj.getString("server_name"));//服务器名称
				// Numeric fields arrive as strings. A non-numeric value throws
				// NumberFormatException, which is caught below like a missing key.
				unionDataInfo.setOnlineTime(Long.valueOf(json_obj.getString("role_createtime")));		//用户角色创建时间
				unionDataInfo.setRoleId(json_obj.getString("role_id"));//角色id
				unionDataInfo.setRoleName(json_obj.getString("role_name"));//角色名称
				unionDataInfo.setRoleLevel(Integer.valueOf(json_obj.getString("role_level")));//角色等级
				unionDataInfo.setRoleVip(Integer.valueOf(json_obj.getString("vip_level")));	//角色vip等级
				HuoUnionUser.getInstance().submitRoleEvent(unionDataInfo);
				
			} catch (JSONException | NumberFormatException e) {
				// A missing key, malformed JSON or a non-numeric number is only printed, and
				// nothing is submitted.
				e.printStackTrace();
			}
            
            }
        });
    	return "";
    }
}
