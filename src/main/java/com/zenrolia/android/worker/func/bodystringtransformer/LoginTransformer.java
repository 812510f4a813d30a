/*
 * Turns a login response body into a LoginResult. RespTransformer parses the body into a
 * RespProtocol, whose status and message are copied. When the status is the one a method accepts,
 * the first row of the data result goes through buildProfile into a UserCustomer profile, which is
 * wrapped in a Session. transform accepts status 1 and transform1 accepts status 0; transform1
 * also writes the row's CHENGSHI into the shared SingletonHolder.DEFAULT_CITY. An empty row list
 * turns into status Integer.MIN_VALUE with an error message, and a body that does not parse gives
 * null.
 */
package com.zenrolia.android.worker.func.bodystringtransformer;

import android.util.Log;

import com.zenrolia.android.worker.func.conn.BodyStringTransformer;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.data.UserCustomer;
import com.zenrolia.android.worker.func.util.SingletonHolder;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class LoginTransformer implements BodyStringTransformer<LoginTransformer.LoginResult> {
	private static final String DEBUG_TAG = "TRANSFORMER";
	private static LoginTransformer instance;

	private static final QueryResultTransformer QUERY_RESULT_TRANSFORMER =
			QueryResultTransformer.getInstance();

	private LoginTransformer() {
	}

	/**
	 * Creates a new instance on every call and replaces the one kept in the static field; the
	 * object holds no instance state, so any instance behaves the same.
	 */
	public static LoginTransformer getInstance() {
		instance = new LoginTransformer();
		return instance;
	}
	@Override
	public LoginResult transform(String bodyString) {
		// Returns null when RespTransformer yields no protocol. Otherwise the result always
		// carries the response's status and message, and it carries a session only when the status
		// is 1 and at least one row came back.
		RespProtocol respProtocol = RespTransformer.getInstance().transform(bodyString);
		LoginResult loginResult = null;
		if(null != respProtocol) {
			loginResult = new LoginResult();
			loginResult.status = respProtocol.getStatus();
			loginResult.message = respProtocol.getMessage();
			
			Log.e("AAAAAA", "status" + loginResult.status);
			// Only status 1 leads to profile mapping here. If the data result itself is null, the
			// result keeps status 1 with a null session, which callers must handle.
			if(1 == loginResult.status) {
			QueryResult<Map<String, Object>> sessionString = respProtocol.getDataResult();
			System.out.println("sessionString===>" + sessionString);
			if(null != sessionString) {
				List<Map<String, Object>> baomuList = sessionString.getDataInfo();
				System.out.println("baomuList===>" + baomuList);
				// A null or empty row list replaces the server status with Integer.MIN_VALUE and a
				// user-facing error message, so callers can tell a missing user apart from the
				// server's own status 1.
				if(null != baomuList && !baomuList.isEmpty()) {
					// Only the first row is used; any further rows are ignored.
					Map<String, Object> baomu = baomuList.get(0);
					System.out.println("baomu===>" + baomu);
					Session session = new Session();
					UserCustomer user = new UserCustomer();
					
					UserCustomer.Profile profile = buildProfile(baomu);
					user.setProfile(profile);
					
					session.setUserCustomer(user);
					// The token is a fixed string, not one read from the response.
					session.setToken("blabla");
					// profile.getId() here is the ID formatted in buildProfile's last step, not
					// SHENFENZHENGHAO, because that step overwrites the id.
					user.setId(profile.getId());
					Log.e("aaaaa", "session" + session.toString());

					loginResult.session = session;
				} else {
					loginResult.status = Integer.MIN_VALUE;
					loginResult.message = "系统没有找到用户信息！";
				}
			}
		}
		}

		return loginResult;
	}

	/**
	 * Copies the columns of one result row into a Profile. A plain (String) cast lets a missing
	 * key through as null, but a non-string value throws ClassCastException, and that exception is
	 * not caught anywhere in transform.
	 */
	private UserCustomer.Profile buildProfile(Map<String, Object> baomu) {
		UserCustomer.Profile profile = new UserCustomer.Profile();

		String xingming = (String)baomu.get("XINGMING");
		Log.e("aaaaaaaa", "xingming" + xingming);
		String shenfenzhenghao = (String)baomu.get("SHENFENZHENGHAO");
		String zhuzhi =(String)baomu.get("ZHUZHI");
		String imgurl = (String)baomu.get("IMGURL");

		profile.setName(xingming);
		profile.setId(shenfenzhenghao);
		profile.setAddress(zhuzhi);
		
		profile.setImgUrl(imgurl);
		
		// DecimalFormat("0") prints a number with no fraction digits and no grouping, rounding
		// half-even: 12345.0 becomes "12345" and 2.5 becomes "2". A null or non-Number value makes
		// format throw IllegalArgumentException, and this call has no try around it.
		String shoujihao=new DecimalFormat("0").format(baomu.get("SHOUJIHAO"));
		profile.setShoujihao(shoujihao);
		 
		String yonghuming = (String)baomu.get("YONGHUMING");
		profile.setYonghuming(yonghuming);
		
		String last_login_time = (String)baomu.get("LAST_LOGIN_TIME");
		profile.setLast_login_time(last_login_time);
		
		// ID becomes bh in the same way; this unguarded call is where a missing or non-numeric ID
		// fails.
		String bh=new DecimalFormat("0").format(baomu.get("ID"));
		profile.setBh(bh);
		
		String xuyaobaomuleixing = (String)baomu.get("XUYAOBAOMULEIXING");
		profile.setXuyaobaomuleixing(xuyaobaomuleixing);
		
		String xuyaofuwuxiangmu = (String)baomu.get("XUYAOFUWUXIANGMU");
		profile.setXuyaofuwuxiangmu(xuyaofuwuxiangmu);
		
		String nianlingyaoqiu = (String)baomu.get("NIANLINGYAOQIU");
		profile.setNianlingyaoqiu(nianlingyaoqiu);
		
		// These fields may arrive either as text or as a number
		try{
			// Only String and Double are converted. Any other type, such as Integer or Long, or a
			// missing key leaves the field null, and any exception is logged so the remaining
			// fields still get filled.
			String qiwanggongzi=null;
			if((baomu.get("QIWANGGONGZI") instanceof String)){
				 qiwanggongzi=(String)baomu.get("QIWANGGONGZI");
			}else if((baomu.get("QIWANGGONGZI") instanceof Double)){
				 // A Double such as 3500.0 is printed as "3500", so it matches the text form.
				 qiwanggongzi=new DecimalFormat("0").format(baomu.get("QIWANGGONGZI"));
			}
			profile.setQiwanggongzi(qiwanggongzi);
		}catch(Exception e){
			Log.e("zenrolia", e.getMessage(), e);
		}
		
		try{
			// Uses the same String-or-Double handling as QIWANGGONGZI.
			String zhufangmianji=null;
			if((baomu.get("ZHUFANGMIANJI") instanceof String)){
				zhufangmianji=(String)baomu.get("ZHUFANGMIANJI");
			}else if((baomu.get("ZHUFANGMIANJI") instanceof Double)){
				zhufangmianji=new DecimalFormat("0").format(baomu.get("ZHUFANGMIANJI"));
			}
			profile.setZhufangmianji(zhufangmianji);
		}catch(Exception e){
			Log.e("zenrolia", e.getMessage(), e);
		}
		
		try{
			String jiatingrenshu=null;
			if((baomu.get("JIATINGRENSHU") instanceof String)){
				jiatingrenshu=(String)baomu.get("JIATINGRENSHU");
			}else if((baomu.get("JIATINGRENSHU") instanceof Double)){
				jiatingrenshu=new DecimalFormat("0").format(baomu.get("JIATINGRENSHU"));
			}
			profile.setJiatingrenshu(jiatingrenshu);
		}catch(Exception e){
			Log.e("zenrolia", e.getMessage(), e);
		}
		
		try{
			String haizinianling=null;
			if((baomu.get("HAIZINIANLING") instanceof String)){
				haizinianling=(String)baomu.get("HAIZINIANLING");
			}else if((baomu.get("HAIZINIANLING") instanceof Double)){
				haizinianling=new DecimalFormat("0").format(baomu.get("HAIZINIANLING"));
			}
			profile.setHaizinianling(haizinianling);
		}catch(Exception e){
			Log.e("zenrolia", e.getMessage(), e);
		}
		
		String beizhu = (String)baomu.get("BEIZHU");
		profile.setBeizhu(beizhu);
		
		String chengshi = (String)baomu.get("CHENGSHI");
		profile.setChengshi(chengshi);
		String suozaiqu = (String)baomu.get("SUOZAIQU");
		profile.setSuozaiqu(suozaiqu);
		String suozaidi = (String)baomu.get("SUOZAIDI");
		profile.setSuozaidi(suozaidi);

		String lianxiren = (String)baomu.get("LIANXIREN");
		profile.setLianxiren(lianxiren);
		
		try{
			// Uses the same String-or-Double handling, so a numeric value arrives without a
			// trailing ".0".
			String lianxirenshouji=null;
			if((baomu.get("LIANXIRENSHOUJI") instanceof String)){
				lianxirenshouji=(String)baomu.get("LIANXIRENSHOUJI");
			}else if((baomu.get("LIANXIRENSHOUJI") instanceof Double)){
				lianxirenshouji=new DecimalFormat("0").format(baomu.get("LIANXIRENSHOUJI"));
			}
			profile.setLianxirenshouji(lianxirenshouji);
		}catch(Exception e){
			Log.e("zenrolia", e.getMessage(), e);
		}
		
		String suoshugongsi = (String)baomu.get("SUOSHUGONGSI");
		profile.setSuoshugongsi(suoshugongsi);
		
		String jiguanyaoqiu = (String)baomu.get("JIGUANYAOQIU");
		profile.setJiguanyaoqiu(jiguanyaoqiu);
		
		String jiatingdizhi = (String)baomu.get("JIATINGDIZHI");
		profile.setJiatingdizhi(jiatingdizhi);
		
		String update_on =(String) baomu.get("UPDATED_ON");
		profile.setUpdate_on(update_on);
		
		try{
			// Runs last, so the numeric ID replaces the SHENFENZHENGHAO value set earlier as the
			// profile id; transform and transform1 then copy it to the user.
			String id = new DecimalFormat("0").format(baomu.get("ID"));
			profile.setId(id);
		}catch(Exception e){
			Log.e("zenrolia", e.getMessage(), e);
		}

		return profile;
	}

	@Override
	public LoginResult transform1(String bodyString) {
		RespProtocol respProtocol = RespTransformer.getInstance().transform(bodyString);
		LoginResult loginResult = null;
		if(null != respProtocol) {
			loginResult = new LoginResult();
			loginResult.status = respProtocol.getStatus();
			loginResult.message = respProtocol.getMessage();
			
			if(0 == loginResult.status) {
			
			QueryResult<Map<String, Object>> sessionString = respProtocol.getDataResult();
			// A null data result or a null row list skips mapping and leaves status 0 with a null
			// session. Only an empty list reaches the MIN_VALUE branch.
			if(null != sessionString && null != sessionString.getDataInfo()) {
				List<Map<String, Object>> baomuList = sessionString.getDataInfo();
				if(null != baomuList && !baomuList.isEmpty()) {  // 查询用户信息
					Map<String, Object> baomu = baomuList.get(0);
					SingletonHolder.DEFAULT_CITY=(String)baomu.get("CHENGSHI");

					Session session = new Session();
					UserCustomer user = new UserCustomer();
					UserCustomer.Profile profile = buildProfile(baomu);
					profile.setChengshi(SingletonHolder.DEFAULT_CITY);
					
					user.setProfile(profile);
					
					session.setUserCustomer(user);
					session.setToken("blabla");
					user.setId(profile.getId());

					loginResult.session = session;
				} else {
					loginResult.status = Integer.MIN_VALUE;
					loginResult.message = "系统没有找到用户信息！";
				}
			}
		}
		}

		return loginResult;
	}

	/**
	 * Filled only by the enclosing transformer, which writes the private fields directly; callers
	 * read them through the getters.
	 */
	public static class LoginResult{
		private Session session;
		private int status;
		private String message;
		private String shifouzhuce;
		public Session getSession() {
			return session;
		}
		public int getStatus() {
			return status;
		}
		public String getMessage() {
			return message;
		}
		public String getShifouzhuce() {
			return shifouzhuce;
		}
	}
}
