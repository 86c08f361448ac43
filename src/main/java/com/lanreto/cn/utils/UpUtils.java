/*
 * Fetches the list of available app versions from the update server and parses it. The URL uses
 * the host and port from ShareUtil.getIP read through UpdateManager.mContext, so
 * UpdateManager.onCreate must have run first. The reply is text with records separated by '|' and
 * URL-decoded fields separated by '$'; only records whose type equals smt, ignoring case, are
 * kept.
 */
package com.lanreto.cn.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.lanreto.cn.model.VerInfo;
import com.lanreto.cn.model.VerInfo.VerInfoList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 *向服务器发送请求取的当前的版本信息
 */
public class UpUtils{
	
	private static String update_uri = "http://%s/WebAppUpdate/UpList.aspx";
	/**
	 * One client shared by all calls, with connection and socket timeouts of 10000 ms set once in
	 * the static block.
	 */
	private static DefaultHttpClient httpClient = new DefaultHttpClient();
	private static int timeOutValue = 10000;
	static {
		httpClient.getParams().setParameter("http.connection.timeout", timeOutValue);
		httpClient.getParams().setParameter("http.socket.timeout", timeOutValue);
	}
	
	public static String getUri(){
		return String.format(update_uri, ShareUtil.getIP(UpdateManager.mContext).ip+":"+ShareUtil.getIP(UpdateManager.mContext).port);
	}
	
	public static VerInfoList update() throws Exception{
		VerInfoList mVerInfoList = new VerInfoList();
		try{
			HttpPost httpPost = new HttpPost(getUri());
			HttpResponse httpResponse = httpClient.execute(httpPost);// 发送请求
			// Only status 200 is parsed, and an empty 200 body gives an empty list; any other
			// status releases the body and throws an exception naming the URL.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				HttpEntity outputEntity = httpResponse.getEntity();
				String sValue = EntityUtils.toString(outputEntity);
				if (!TextUtils.isEmpty(sValue)){
					mVerInfoList = getVerInfoList(sValue);
				}
			}else{
				if (httpResponse.getEntity() != null) {
					httpResponse.getEntity().consumeContent();
				}
				throw new Exception(String.format("错误的更新地址:%s", getUri()));
			}
		}catch(Exception e){			
			throw e;
		}
		return mVerInfoList;
	}

	private static VerInfoList getVerInfoList(String sValue) {
		VerInfoList mVerInfoList = new VerInfoList();
		if (!TextUtils.isEmpty(sValue)){
			String[] entries = sValue.split("\\|");
			if (entries != null && entries.length > 0){
				for (String entry : entries){
					if (!TextUtils.isEmpty(entry)){
						VerInfo verInfo = null;
						String[] fields = entry.split("\\$");
						if (fields != null && fields.length > 0){
							verInfo = new VerInfo();
														
							// Fields map by position: 0 type, 1 file name, 2 version name, 3
							// summary, 4 download URL; a sixth field is ignored and missing
							// trailing ones keep VerInfo's defaults.
							for (int i = 0; i < fields.length; i++) {
								String field = Uri.decode(fields[i]);

								switch(i)
								{
								case 0:
									verInfo.VersionTypeName = field;
									break;
								case 1:
									verInfo.VersionFileName = field;
									break;
								case 2:
									verInfo.VersionName = field;
									break;
								case 3:
									verInfo.VersionSummary = field;
									break;
								case 4:
									verInfo.VersionDownloadUrl = field;
									break;
								}								
							}
						}
						if (verInfo.VersionTypeName.equalsIgnoreCase("smt"))
						{
							mVerInfoList.add(verInfo);
						}																				
					}				
				}
			}
		}
		return mVerInfoList;
	}

}
