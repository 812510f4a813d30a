/*
 * Holds the app's shared values in static fields: request and status codes, fixed Chinese label
 * strings, log and fragment tags, timing and sensor numbers, and the addresses of the web-service
 * endpoints. Most endpoints come as a pair of fields: a bare method-path segment, and the full
 * address made by appending that segment to one of two bases, basicurl or basicurltaoren. The
 * final String fields are built only from literals and other constants, so they are compile-time
 * constants. Java copies their values into every class that reads them, so changing one means
 * rebuilding its readers. Three static fields are not final and act as state shared by the whole
 * process.
 */
package com.zenrolia.android.worker.func.app;

/**
 * This class is for global constants.
 * 
 */
public class Constants {

	public static final String DESCRIPTOR = "com.umeng.share";

	// 选择图片后，点击相机図标，而从照相机获取图片时的标识
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
	// 选择图片后，点击相册図标，而从相册获取图片标识
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
	
	/**
	 * 上传图片时的状态标识
	 */
	public static final int TO_UPLOAD_FILE = 1000;
	/**
	 * The upload status codes are spaced by 1000 and differ from each other and from the two
	 * picture-selection codes above. A single switch over an int can therefore tell every case
	 * apart; a new code must avoid all of these values.
	 */
	public static final int UPLOAD_FILE_DONE =2000;
	public static final int TO_SELECT_PHOTO = 3000;
	public static final int UPLOAD_INIT_PROCESS = 4000;
	public static final int UPLOAD_IN_PROCESS = 5000;
	public static final int UPLOAD_FILE_FAILURE = 6000;
	/**
	 * 选择图片类型，正面、反面、手持
	 */
	public static final String FRONT_PIC = "zhengmian_zhaopian";
	/**
	 * The three photo-type keys are distinct strings. Code that picks a photo slot by comparing
	 * against them should use equals, since two equal strings built at run time need not be the
	 * same object.
	 */
	public static final String OPPOSITE_PIC = "fanmian_zhaopian";
	public static final String HOLD_PIC = "shouchi_zhaopian";
	
	/**
	 * 技能类型
	 */
	public static final int SKILLONE = 1;
	/**
	 * Skill types run from 1 to 5 with no gap, so any value outside 1..5 matches none of these
	 * constants.
	 */
	public static final int SKILLTWO = 2;
	public static final int SKILLTHREE = 3;
	public static final int SKILLFOUR = 4;
	public static final int SKILLFIVE = 5;
	
	/**
	 * 订单状态，待确认、待评价、待付款、进行中、未完成、已完成
	 */
	public static final String CONFIRMED="待确认";
	/**
	 * Each order status is a full Chinese label rather than a numeric code, so matching a status
	 * means comparing text exactly; a change to a label's wording changes what it matches.
	 */
	public static final String EVALUATION="待评价";
	public static final String PAYMENT="待付款";
	public static final String CHECKIN="进行中";
	public static final String UNFINISHED="未完成";
	public static final String COMPLETED="已完成";
	
	/**
	 * 甲方、乙方
	 */
	public static final String JIAFANG = "甲方";
	public static final String YIFANG = "乙方";
	
	/**
	 * 认证状态标识
	 */
	public static final String CERTIFIED_SUCCESS="认证通过";
	/**
	 * The four certification states follow the same rule as the order statuses: they are matched
	 * by exact text, and each label differs from the others.
	 */
	public static final String CERTIFIED_FAILURE="认证失败";
	public static final String CERTIFICATION="认证中";
	public static final String NOT_CERTIFIED="未认证";
	
	
	/**
	 * The general debug tag is kept apart from the two IO tags, so log output for IO traces and IO
	 * exceptions can be filtered separately from everything else.
	 */
	public static final String LOG_TAG_DEBUG = "housekeeping";
	
	public static final String LOG_TAG_IO_DEBUG = "IO_DEBUG";
	public static final String LOG_TAG_IO_EXCEPTION = "IO_EXCEPTION";

	

	/**
	 * SPLASH_TIME, SHAKING_INTERVAL and VIBRATION_TIME are declared long, while
	 * ACCELERATION_THRESHOLD and MAP_VIEW_DEFAULT_ZOOM are ints. No unit is given here, so each
	 * caller decides how to read these numbers.
	 */
	public static final long SPLASH_TIME = 2000;
	public static final String CITY = "北京";
	public static final long SHAKING_INTERVAL = 5000;
	public static final int ACCELERATION_THRESHOLD = 15;
	public static final long VIBRATION_TIME = 500;
	public static final int MAP_VIEW_DEFAULT_ZOOM = 12;
	/**
	 * UPDATE, gengxin and PHOTOGALLERYFLAG are not final. They are static fields shared by the
	 * whole process, and any class can overwrite them. Unlike the constants, they are not copied
	 * into readers at compile time: each read sees whatever value was written last, starting from
	 * the declared initial value.
	 */
	public static int UPDATE = 0;
	public static String gengxin = "";
	public static boolean PHOTOGALLERYFLAG = false;

	/**
	 * The five fragment tags are distinct strings. Keeping them distinct is what lets a lookup by
	 * tag return exactly one of them.
	 */
	public static final String FRAGMENT_TAG_LOGIN = "login";
	public static final String FRAGMENT_TAG_NEARBY = "near";
	public static final String FRAGMENT_TAG_SEARCH_AUNT = "search";
	public static final String FRAGMENT_TAG_MY_DATA = "my";
	public static final String FRAGMENT_TAG_MORE = "more";
	/**
	 * tuisong标识
	 */
	public static final String FRAGMENT_TAG_TUISONG_MY_HOME = "0";// 我的主页
	/**
	 * The push tags are digit strings, not ints, so comparing them with a number means parsing
	 * first or comparing as text. The digit 1 is not assigned to any of them.
	 */
	public static final String FRAGMENT_TAG_TUISONG_MY_ORDER = "2";// 我的预约
	public static final String FRAGMENT_TAG_TUISONG_MY_DATA = "3";// 我的账户
	
	/**
	 * basicurl ends with a slash, so every segment is appended with no separator. A segment that
	 * begins with its own slash would produce a doubled slash in the joined address.
	 */
	public static final String basicurl = "http://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/";

	/**
	 * basicurltaoren also ends with a slash but has a different host from basicurl. Pairing a
	 * segment with the wrong base sends the request to the other address, even when the path
	 * segment is correct.
	 */
	public static final String basicurltaoren = "http://203.0.113.10/wcftaoren/apptaoren.svc/";

	/**
	 * Returns its argument unchanged, so null in gives null out. Because the method is not static,
	 * calling it needs a Constants instance made through the default constructor.
	 */
	public String getStringurl(String string) {
		return string;
	}
	
	// 自动更新
	public static final String autoupdate_basic_url = "i_g_zidonggengxin";
	/**
	 * Every joined address refers only to fields declared above it; a simple-name reference to a
	 * field declared later would not compile. For example, basicurltaoren plus i_g_zidonggengxin
	 * gives that base followed directly by the segment. The field is spelled autonpdate_url and
	 * must be referenced with that spelling.
	 */
	public static final String autonpdate_url = basicurltaoren + autoupdate_basic_url;

	// 轮播图片
	public static final String huoqulunbo_url = "i_g_lunbo";
	/**
	 * This address is built on basicurl, unlike most of its neighbours, which use basicurltaoren.
	 * Each joined field names its base explicitly, so a new endpoint needs its base chosen on
	 * purpose.
	 */
	public static final String huoqulunbo_info_url = basicurl + huoqulunbo_url;

	// 我的钱包
	public static final String i_g_wodeqianbao = "i_g_wodeqianbao";
	/**
	 * From here on, most pairs name the segment field after the segment text itself and add
	 * _info_url for the joined address.
	 */
	public static final String i_g_wodeqianbao_info_url = basicurltaoren
			+ i_g_wodeqianbao;

	// 马上提现
	public static final String i_p_tixian = "i_p_tixian";
	public static final String i_p_tixian_info_url = basicurltaoren
			+ i_p_tixian;

	// 账户设置
	// 获取银行卡列表
	public static final String i_g_yinhangkaliebiao = "i_g_yinhangkaliebiao";
	public static final String i_g_yinhangkaliebiao_info_url = basicurltaoren
			+ i_g_yinhangkaliebiao;

	// 账户设置
	// 增加银行卡
	public static final String i_p_tianjiayinhangka = "i_p_tianjiayinhangka";
	public static final String i_p_tianjiayinhangka_info_url = basicurltaoren
			+ i_p_tianjiayinhangka;

	// 账户设置
	// 删除银行卡
	public static final String i_p_shanchuyinhangka = "i_p_shanchuyinhangka";
	public static final String i_p_shanchuyinhangka_info_url = basicurltaoren
			+ i_p_shanchuyinhangka;

	// 账户设置
	// 设置支付密码
	public static final String i_p_shezhizhifumima = "i_p_shezhizhifumima";
	public static final String i_p_shezhizhifumima_info_url = basicurltaoren
			+ i_p_shezhizhifumima;

	// 账户设置
	// 支付密码
	// 重置支付密码
	public static final String i_p_chongzhizhifumima = "i_p_chongzhizhifumima";
	public static final String i_p_chongzhizhifumima_info_url = basicurltaoren
			+ i_p_chongzhizhifumima;

	// 账户设置
	// 获取验证码后缀
	public static final String huoquyanzhengmahouzui_url = "i_p_yanzhengmamingcheng";
	public static final String huoquyanzhengmahouzui_info_url = basicurltaoren
			+ huoquyanzhengmahouzui_url;

	// 我擅长的技能
	// 编辑技能
	public static final String i_p_bianjijineng = "i_p_bianjijineng";
	public static final String i_p_bianjijineng_info_url = basicurltaoren
			+ i_p_bianjijineng;

	// 我擅长的技能
	// 修改技能状态
	public static final String i_p_gaibianjinengzhuangtai = "i_p_gaibianjinengzhuangtai";
	public static final String i_p_gaibianjinengzhuangtai_info_url = basicurltaoren
			+ i_p_gaibianjinengzhuangtai;

	// 系统备注
	public static final String i_g_xitongbeizhu = "i_g_xitongbeizhu";
	public static final String i_g_xitongbeizhu_info_url = basicurltaoren
			+ i_g_xitongbeizhu;

	// 退款信息
	public static final String tuikuaixinxi_url = "i_g_xitongbeizhu";
	/**
	 * tuikuaixinxi_url holds the same segment as i_g_xitongbeizhu and uses the same base. The two
	 * joined addresses are therefore equal strings, yet they are separate fields: editing one does
	 * not change the other.
	 */
	public static final String tuikuaixinxi_info_url = basicurltaoren
			+ tuikuaixinxi_url;

	// 修改支付密码
	public static final String i_p_xiugaizhifumima = "i_p_xiugaizhifumima";
	public static final String i_p_xiugaizhifumima_info_url = basicurltaoren
			+ i_p_xiugaizhifumima;

	// 修改密码
	public static final String i_p_xiugaimima = "i_p_xiugaimima";
	public static final String i_p_xiugaimima_info_url = basicurltaoren
			+ i_p_xiugaimima;

	// 资料修改
	public static final String i_p_xiugaiziliao = "i_p_xiugaiziliao";
	public static final String i_p_xiugaiziliao_info_url = basicurltaoren
			+ i_p_xiugaiziliao;

	// 昵称修改
	public static final String i_p_xiugainicheng = "i_p_xiugainicheng";
	public static final String i_p_xiugainicheng_info_url = basicurltaoren
			+ i_p_xiugainicheng;

	// 性别修改
	public static final String i_p_xiugaixingbie = "i_p_xiugaixingbie";
	public static final String i_p_xiugaixingbie_info_url = basicurltaoren
			+ i_p_xiugaixingbie;

	// 提现记录查询
	public static final String i_g_tixianmingxi = "i_g_tixianmingxi";
	public static final String i_g_tixianmingxi_info_url = basicurltaoren
			+ i_g_tixianmingxi;

	// 我的评价
	public static final String i_g_huoqupingjialiebiao = "i_g_huoqupingjialiebiao";
	public static final String i_g_huoqupingjialiebiao_info_url = basicurltaoren
			+ i_g_huoqupingjialiebiao;

	// 我的评价
	// 甲方评价列表
	public static final String i_g_jiafangpingjialiebiao = "i_g_jiafangpingjialiebiao";
	public static final String i_g_jiafangpingjialiebiao_info_url = basicurltaoren
			+ i_g_jiafangpingjialiebiao;

	// 订单评价
	public static final String dingdanpingjia_url = "i_p_jiafangpingjia";
	/**
	 * The segment here is i_p_jiafangpingjia, so dingdanpingjia_info_url points at that path and
	 * not at any segment spelled like the field name.
	 */
	public static final String dingdanpingjia_info_url = basicurltaoren
			+ dingdanpingjia_url;

	// 我的钱包
	// 钱包明细列表
	public static final String i_g_qianbaomingxi = "i_g_qianbaomingxi";
	public static final String i_g_qianbaomingxi_info_url = basicurltaoren
			+ i_g_qianbaomingxi;

	// 乙方发布信息列表
	public static final String i_g_yifangfabuxinxiliebiao = "i_g_yifangfabuxinxiliebiao";
	public static final String i_g_yifangfabuxinxiliebiao_info_url = basicurltaoren
			+ i_g_yifangfabuxinxiliebiao;

	// 发布
	// 获取标签类型
	public static final String fabu_huoqubiaoqianleixing_url = "i_g_biaoqian";
	public static final String fabu_huoqubiaoqianleixing_info_url = basicurltaoren
			+ fabu_huoqubiaoqianleixing_url;

	// 发布
	// 乙方发布信息
	public static final String fabu_wancheng_url = "i_p_yifangfabuxinxi";
	public static final String fabu_wancheng_info_url = basicurltaoren
			+ fabu_wancheng_url;

	// 个人认证
	public static final String i_p_gerenrenzheng = "i_p_gerenrenzheng";
	public static final String i_p_gerenrenzheng_info_url = basicurltaoren
			+ i_p_gerenrenzheng;

	// 个人中心
	public static final String i_g_gerenzhongxin = "i_g_gerenzhongxin";
	public static final String i_g_gerenzhongxin_info_url = basicurltaoren
			+ i_g_gerenzhongxin;

	// 意见反馈
	public static final String i_p_yijianfankui = "i_p_yijianfankui";
	public static final String i_p_yijianfankui_info_url = basicurltaoren
			+ i_p_yijianfankui;

	// 常见问题
	public static final String i_g_changjianwenti = "i_g_changjianwenti";
	public static final String i_g_changjianwenti_info_url = basicurltaoren
			+ i_g_changjianwenti;

	// 提交头像
	public static final String i_p_shangchuantouxiang = "i_p_shangchuantouxiang";
	public static final String i_p_shangchuantouxiang_info_url = basicurltaoren
			+ i_p_shangchuantouxiang;

	// 提交专业技能图片
	public static final String i_p_shangchuantupian = "i_p_shangchuantupian";
	public static final String i_p_shangchuantupian_info_url = basicurltaoren
			+ i_p_shangchuantupian;

	// 删除技能图片
	public static final String i_p_shanchujinengtupian = "i_p_shanchujinengtupian";
	public static final String i_p_shanchujinengtupian_info_url = basicurltaoren
			+ i_p_shanchujinengtupian;

	// 我的订单列表
	public static final String i_g_dingdanliebiao = "i_g_dingdanliebiao";
	public static final String i_g_dingdanliebiao_info_url = basicurltaoren
			+ i_g_dingdanliebiao;

	// 甲方订单列表
	public static final String jiafang_dingdanliebiao_url = "i_g_dingdanliebiao";
	/**
	 * jiafang_dingdanliebiao_url, yifang_dingdanliebiao_url and i_g_dingdanliebiao all hold the
	 * same segment on the same base. All three joined addresses are equal, so nothing in the
	 * address tells the lists apart.
	 */
	public static final String jiafang_dingdanliebiao_info_url = basicurltaoren
			+ jiafang_dingdanliebiao_url;

	// 乙方订单列表
	public static final String yifang_dingdanliebiao_url = "i_g_dingdanliebiao";
	public static final String yifang_dingdanliebiao_info_url = basicurltaoren
			+ yifang_dingdanliebiao_url;

	// 订单处理
	public static final String i_p_dingdanchuli = "i_p_dingdanchuli";
	public static final String i_p_dingdanchuli_info_url = basicurltaoren
			+ i_p_dingdanchuli;

	// 取消订单操作
	public static final String quxiaodingdancaozuo_url = "i_p_dingdanchuli";
	/**
	 * quxiaodingdancaozuo_url repeats the i_p_dingdanchuli segment, so its joined address equals
	 * i_p_dingdanchuli_info_url.
	 */
	public static final String quxiaodingdancaozuo_info_url = basicurltaoren
			+ quxiaodingdancaozuo_url;

	// 订单详情图片
	public static final String dingdanxiangqingtupian_url = "i_g_huoquxinxitupian";
	public static final String dingdanxiangqingtupian_info_url = basicurltaoren
			+ dingdanxiangqingtupian_url;

	// 下单
	public static final String xiadan_url = "i_p_xiadan";
	public static final String xiadan_info_url = basicurltaoren
			+ xiadan_url;

	// 支付
	public static final String zhifu_url = "i_p_zhifu";
	public static final String zhifu_info_url = basicurltaoren
			+ zhifu_url;

	// 首页列表
	public static final String shouye_liebiao_url = "i_g_maijialiebiao";
	public static final String shouye_liebiao_info_url = basicurltaoren
			+ shouye_liebiao_url;

	// 首页列表详情
	public static final String shouye_xiangqing_url = "i_g_yuyuexiangqing";
	public static final String shouye_liebiao_xiangqing_info_url = basicurltaoren
			+ shouye_xiangqing_url;

	// 首页列表详情--工作记录
	public static final String shouye_xiangqing_gongzuojilu_url = "i_g_huoqugongzuojilu";
	public static final String shouye_liebiao_xiangqing_gongzuojilu_info_url = basicurltaoren
			+ shouye_xiangqing_gongzuojilu_url;

	// 首页列表详情--评价
	public static final String shouye_xiangqing_pingjia_url = "i_g_huoqupingjialiebiao";
	/**
	 * shouye_xiangqing_pingjia_url repeats the i_g_huoqupingjialiebiao segment on basicurltaoren,
	 * so this address equals i_g_huoqupingjialiebiao_info_url.
	 */
	public static final String shouye_liebiao_xiangqing_pingjia_info_url = basicurltaoren
			+ shouye_xiangqing_pingjia_url;

	// 密码登录
	public static final String mima_login_user_login_basic_url = "i_p_mimadenglu";
	public static final String mima_login_user_login_info_url = basicurltaoren
			+ mima_login_user_login_basic_url;

	// 忘记密码
	public static final String wangji_mima_login_user__url = "i_p_wangjimima";
	public static final String wangji_mima_login_user_info_url = basicurltaoren
			+ wangji_mima_login_user__url;

	// 注册
	public static final String zhuce_url = "i_p_zhuce";
	public static final String zhuce_info_url = basicurltaoren
			+ zhuce_url;

	// 获取最近分公司
	public static final String after_login_userinfo_getshop_basic_url = "i_g_huoquzuijinfengongsi";
	/**
	 * This pair switches back to basicurl. The remaining customer-side endpoints below mostly use
	 * that base, with a few basicurltaoren exceptions.
	 */
	public static final String after_login_userinfo_getshop_info_url = basicurl
			+ after_login_userinfo_getshop_basic_url;

	// 小时工类别首页
	public static final String aunthome_url = basicurl + "category";
	public static final String aunthome_basic_url = "category";

	// 我收藏的阿姨
	public static final String mycollect_url = "i_g_wodeshoucang";
	public static final String mycollect_info_url = basicurl + mycollect_url;

	// 找阿姨 list 展示
	public static final String auntlist_url = basicurl
			+ "i_g_ayiliebiaoxiangsi";
	public static final String auntlist_basic_url = "i_g_ayiliebiaoxiangsi";

	// 查看小时工详情
	public static final String aunt_deatail_info_url = basicurl
			+ "i_g_ayixiangqing";
	public static final String aunt_deatail_info_basic_url = "i_g_ayixiangqing";

	// 是否收藏该阿姨
	public static final String is_collect_url = "i_g_wodeshoucangayi";
	/**
	 * is_collect_url and mycollect_url differ only in their final characters and are both joined
	 * onto basicurl. Each resolves to its own path.
	 */
	public static final String iscollect_info_url = basicurl + is_collect_url;

	// 开关状态获取
	public static final String more_bro_button_basic_info = "i_g_kaiguanzhuangtai";
	public static final String more_bro_button_info_url = basicurl
			+ more_bro_button_basic_info;

	// 给阿姨打标签
	public static final String add_biaoqian_url = "i_p_geiayidabiaoqian";
	public static final String add_biaoqian_info_url = basicurl + add_biaoqian_url;

	// 设置通知开关
	public static final String more_set_bro_button_basic_info = "i_p_kaiguangtongzhi";
	public static final String more_set_bro_button_info_url = basicurl
			+ more_set_bro_button_basic_info;

	// 用户反馈
	public static final String advise_retroaction_basic_url = "i_p_yonghufankui";
	public static final String advise_retroaction_info_url = basicurl
			+ advise_retroaction_basic_url;

	// 我的预约
	public static final String my_data_my_appoint_basic_url = "myreservation";
	public static final String my_data_my_appoint_info_url = basicurl
			+ my_data_my_appoint_basic_url;

	// 用户中心
	public static final String my_data_info_center_info_url = "http://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/mycenter";
	public static final String my_data_info_center_basic_url = "mycenter";

	// 我的合同
	public static final String my_data_my_compact_info_url = "http://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/mycontract";
	public static final String my_data_my_compact_basic_url = "mycontract";

	// 我的订单
	public static final String hour_work_orders_basic_url = "i_g_wodedingdan";
	public static final String hour_work_orders_info_url = basicurl
			+ hour_work_orders_basic_url;

	// 用户的登录页面
	public static final String reg_login_user_login_basic_url = "i_p_denglukehuduan";
	public static final String reg_login_user_login_info_url = basicurl
			+ reg_login_user_login_basic_url;

	// 快速登录页面
	public static final String reg_login_quilk_login_basic_url = "i_p_kuaisudenglu";
	/**
	 * Quick login uses basicurltaoren, while the password login, verification-code and
	 * supplementary-info endpoints around it use basicurl.
	 */
	public static final String reg_login_quilk_login_info_url = basicurltaoren
			+ reg_login_quilk_login_basic_url;

	// 获取验证码
	public static final String reg_login_get_pass_basic_url = "i_g_huoquyanzhengma";
	public static final String reg_login_get_pass_info_url = basicurl
			+ reg_login_get_pass_basic_url;

	// 注册和其它登陆补充信息
	public static final String reg_login_user_login_userinf_basic_info = "i_p_zhucebuchong";
	public static final String reg_login_user_login_userinf_info_url = basicurl
			+ reg_login_user_login_userinf_basic_info;

	// 我的资料-基本资料修改
	public static final String revamp_jbzl_url = "i_p_xiugaiziliao";
	/**
	 * revamp_jbzl_url holds the same segment as i_p_xiugaiziliao, but on basicurl. The two joined
	 * addresses differ only in their base.
	 */
	public static final String revamp_jbzl_info_url = basicurl
			+ revamp_jbzl_url;

	// 修改密码
	public static final String revamppassword_url = "changepassword";
	public static final String revamppassword_info_url = basicurl
			+ revamppassword_url;

	// 阿姨列表
	public static final String aunt_deataic_ayxs_info_basic_url = "i_g_ayiliebiaoxiangsi";
	/**
	 * aunt_deataic_ayxs_info joins the same base and segment as auntlist_url, so the two fields
	 * are equal strings.
	 */
	public static final String aunt_deataic_ayxs_info = basicurl
			+ aunt_deataic_ayxs_info_basic_url;

	// 阿姨上户记录
	public static final String aunt_deataic_work_info_basic_url = "i_g_ayishanghujilu";
	public static final String aunt_deatail_work_info = basicurl
			+ aunt_deataic_work_info_basic_url;

	// @查看阿姨详情-阿姨评价
	public static final String aunt_deataic_comments_basic_url = "i_g_ayipingjiajilu";
	public static final String aunt_deatail_comments_info = basicurl
			+ aunt_deataic_comments_basic_url;

	// 阿姨培训记录
	public static final String aunt_deataic_train_history_basic_url = "i_g_ayipeixunjilu";
	public static final String aunt_deatail_train_history_info_url = basicurl
			+ aunt_deataic_train_history_basic_url;

	// 小时工预约
	public static final String appointment_hour_work_basic_url = "i_p_xiaoshigongyuyue";
	public static final String appointment_hour_work_info_url = basicurl
			+ appointment_hour_work_basic_url;

	// 通过搜索查找阿姨
	public static final String auntlist_basic_url_search = "listhousemaid";
	public static final String auntlist_info_url_search = basicurl
			+ auntlist_basic_url_search;

	// 关于我们
	public static final String about_us_content_baseic_url = "sendbaseinfo";
	public static final String about_us_content_info_url = basicurl
			+ about_us_content_baseic_url;

	// 阿姨证件照
	public static final String ayi_zhengjianzhao_url = "i_g_huoquayitupian";
	public static final String ayi_zhengjianzhao_info_url = basicurl
			+ ayi_zhengjianzhao_url;

	// 小时工评价
	public static final String pingjia_url = "i_p_xiaoshigongpingjia";
	public static final String pingjia_info_url = basicurl
			+ pingjia_url;

	// 附近
	public static final String nearby_url = "i_g_fujin";
	public static final String nearby_info_url = basicurl
			+ nearby_url;

	/*分享地址*/
	public static final String ay_h5 =  "http://m.housekeeping.example/ayiInfor.html?id=";
		
	//优惠码兑换
	public static final String youhuiquanduihuan_url="i_p_youhuimaduihuan";
	/**
	 * Below this point every pair is joined onto basicurl, except the three address endpoints at
	 * the end, which use basicurltaoren.
	 */
	public static final String youhuiquanduihuan_info_url= basicurl+youhuiquanduihuan_url;
	//优惠券最大面值
	public static final String zuidayouhuiquanmianzhi_url="i_g_youhuiquanxiangqing";
	public static final String zuidayouhuiquanmianzhi_info_url= basicurl+zuidayouhuiquanmianzhi_url;	
	//搜索
	public static final String duobianhaosousuoay_url="i_g_ayisousuo";
	public static final String duobianhaosousuoay_info_url= basicurl+duobianhaosousuoay_url;	
	//筛选标签
	public static final String chaxunbiaoqian_info_url="http://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_g_biaoqiansousuo";
	public static final String chaxunbiaoqian_url="i_g_biaoqiansousuo";
	//获取所有标签
	public static final String huoqusuoyoubiaoqian_url="i_g_huoqusuoyoubiaoqian";
	public static final String huoqusuoyoubiaoqian_info_url= basicurl+huoqusuoyoubiaoqian_url;	
	//查询时间点阿姨是否有空
	public static final String guiji_info_url="http://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_g_ayiguiji";
	/**
	 * As with the tag search above, guiji_url has to match the last part of the literal
	 * guiji_info_url; nothing derives one from the other.
	 */
	public static final String guiji_url="i_g_ayiguiji";
	//提交预约信息
	public static final String quilk_appoint_mess_basic_url = "i_p_yuyue";
	public static final String quilk_appoint_mess_info_url = basicurl+quilk_appoint_mess_basic_url;
	//分公司列表
	public static final String quilk_appoint_shops_basic_url = "i_g_fengongsiliebiao";
	public static final String quilk_appoint_shops_info_url = basicurl+quilk_appoint_shops_basic_url;
	//储值支付
	public static final String huiyuantaocanzhifu_url = "i_p_chuzhizhifu";
	public static final String huiyuantaocanzhifu_info_url = basicurl+huiyuantaocanzhifu_url;	
	//储值下单
	public static final String huiyuantaocanxinxi_url = "i_p_chuzhixiadan";
	public static final String huiyuantaocanxinxi_info_url = basicurl+huiyuantaocanxinxi_url;
	
	//储值列表
	public static final String huiyuantaocan_url = "i_g_chuzhiliebiao";
	/**
	 * The stored-value pairs follow the usual pattern. For example, basicurl plus
	 * i_g_chuzhiliebiao gives that base followed by i_g_chuzhiliebiao.
	 */
	public static final String huiyuantaocan_info_url = basicurl+huiyuantaocan_url;	
	//我的储值卡明细
	public static final String chuzhikamingxiliebiao_url = "i_g_wodechuzhika";
	public static final String chuzhikamingxiliebiao_info_url = basicurl+chuzhikamingxiliebiao_url;
	//我的浏览历史
	public static final String bmliulanlishi_url = "i_g_wodeliulan";
	public static final String bmliulanlishi_info_url = basicurl+bmliulanlishi_url;	
	
	//我的保险
	public static final String mybaoxian_url = "i_g_wodebaoxian";
	public static final String mybaoxian_info_url = basicurl+mybaoxian_url;	
	//我的优惠券
	public static final String my_youhuijuan_url = "i_g_wodeyouhuiquan";
	public static final String my_youhuijuan_info_url = basicurl+my_youhuijuan_url;
	//排行榜
	public static final String paihangbang_url = "i_g_paihangbang";
	public static final String paihangbang_info_url = basicurl+paihangbang_url;

	//储值卡激活
	public static final String chuzhikajihuo_url = "i_p_chuzhikajihuo";
	public static final String chuzhikajihuo_info_url = basicurl+chuzhikajihuo_url;
	
	//收藏阿姨
	public static final String shoucangayi_url = "i_p_shoucangayi";
	public static final String shoucangayi_info_url = basicurl+shoucangayi_url;
	//我取消收藏的阿姨
	public static final String quxiao_shoucangayi_url = "i_p_shoucangayiquxiao";
	public static final String quxiao_shoucangayi_info_url = basicurl+quxiao_shoucangayi_url;	
	//阿姨标签
	public static final String pingjiaayi_biaoqian_url = "i_g_huoquayibiaoqian";
	public static final String pingjiaayi_biaoqian_info_url = basicurl+pingjiaayi_biaoqian_url;	
	//雇主评价
	public static final String pingjiaay_url = "i_p_ayipingjia";
	public static final String pingjiaay_info_url = basicurl+pingjiaay_url;	
	//我评价过阿姨列表
	public static final String pingjiaaylist_url = "i_g_wodeayipingjia";
	public static final String pingjiaaylist_info_url = basicurl+pingjiaaylist_url;	
	//评价客服人员
	public static final String pingjiakefu_url = "i_p_pingjiakefurenyuan";
	public static final String pingjiakefu_info_url = basicurl+pingjiakefu_url;	
	//我评价过平台客服列表
	public static final String pingjiakefulist_url = "i_g_wodepingjiakefurenyuanjilu";
	public static final String pingjiakefulist_info_url = basicurl+pingjiakefulist_url;

	//小时工取消订单
	public static final String quxiaodingdan_url = "i_p_xiaoshigongquxiao";
	/**
	 * The hourly-worker cancel, rating, payment and caregiver booking endpoints all use basicurl,
	 * so changing that base moves all of them together.
	 */
	public static final String quxiaodingdan_info_url = basicurl+quxiaodingdan_url;
	//我的小时工评价
	public static final String huoqupingjia_url = "i_g_wodexiaoshigongpingjia";
	public static final String huoqupingjia_info_url = basicurl+huoqupingjia_url;	
	//小时工支付
	public static final String xiaoshigongzhifubao_url = "i_p_xiaoshigongzhifu";
	public static final String xiaoshigongzhifubao_info_url = basicurl+xiaoshigongzhifubao_url;
	//护工预约
	public static final String hugongyuyue_url = "i_p_hugongyuyue";
	public static final String hugongyuyue_info_url = basicurl+hugongyuyue_url;
	//余额支付
	public static final String yuezhifu_url = "i_p_yuezhifu";
	public static final String yuezhifu_info_url = basicurl+yuezhifu_url;
	//工资计算器
	public static final String gongzijisuanqi_url = "i_p_gongzijisuanqi";
	public static final String gongzijisuanqi_info_url = basicurl+gongzijisuanqi_url;
	//消息通知
	public static final String xiaoxitongzhi_url = "i_g_wodetongzhi";
	public static final String xiaoxitongzhi_info_url = basicurl+xiaoxitongzhi_url;

	//扫描支付下单
	public static final String saomiaozhifu_url = "i_p_fagongzizhifudingdan";
	/**
	 * The scan-to-pay flow has two endpoints with two segments, one for creating the order and one
	 * for paying after the scan. The order of these calls is not set here.
	 */
	public static final String saomiaozhifu_info_url = basicurl+saomiaozhifu_url;
	//扫一扫支付后, 付费
	public static final String saomiaozhifusucceed_url = "i_p_fagongzizhifu";
	public static final String saomiaozhifusucceed_info_url = basicurl+saomiaozhifusucceed_url;
	//订单详情
	public static final String huoquyue_url = "i_g_dingdanxiangqing";
	public static final String huoquyue_info_url = basicurl+huoquyue_url;

    //我的地址
	public static final String dizhi_url = "i_g_wodedizhi";
	/**
	 * dizhi_url and i_g_wodedizhi hold the same segment, but dizhi_info_url uses basicurl while
	 * i_g_wodedizhi_info_url uses basicurltaoren. The addresses differ only in their base.
	 */
	public static final String dizhi_info_url = basicurl+dizhi_url;
	//添加地址
	public static final String tianjiadizhi_url = "i_p_wodedizhixinzeng";
	/**
	 * tianjiadizhi_url and i_p_wodedizhixinzeng also share one segment across the two bases.
	 * Choosing the field therefore chooses the host.
	 */
	public static final String tianjiadizhi_info_url = basicurl+tianjiadizhi_url;
	//我的地址
	public static final String i_g_wodedizhi = "i_g_wodedizhi";
	public static final String i_g_wodedizhi_info_url = basicurltaoren+i_g_wodedizhi;
	//新增地址
	public static final String i_p_wodedizhixinzeng = "i_p_wodedizhixinzeng";
	public static final String i_p_wodedizhixinzeng_info_url = basicurltaoren+i_p_wodedizhixinzeng;
	//删除地址
	public static final String i_p_wodedizhishanchu = "i_p_wodedizhishanchu";
	/**
	 * The delete-address segment exists only on basicurltaoren; this class holds no basicurl
	 * counterpart for it.
	 */
	public static final String i_p_wodedizhishanchu_info_url = basicurltaoren+i_p_wodedizhishanchu;

}
