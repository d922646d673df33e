package com.lanvonia.lanvonia.bean.user;

import android.text.TextUtils;

import java.io.Serializable;

/**********
 * 用户登录信息
 */
public class UserAccount extends BaseUserBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**********
	 * id
	 */
	public long id;
	/********
	 * 手机设备唯一编号
	 */
	public String uuuid = "";
	/********
	 * 微信id
	 */
	public String wid = "";
	/*********
	 * 用户昵称
	 */
	public String nickname = "";
	/********
	 * 姓名
	 */
	public String u_name = "";
	/********
	 * 简介
	 */
	public String u_signature = "";
	/*******
	 * 用户头像
	 */
	public String u_icon_url = "";
	/********
	 * 头像大图
	 */
	public String u_icon_url_big = "";
	/********
	 * 背景
	 */
	public String u_background_url = "";
	/*********
	 * 手机号
	 */
	public String mobile_number = "";
	/************
	 * 生日
	 */
	public String birthday = "";
	/************
	 * 性别
	 */
	public int sex;

	/************
	 * 密钥
	 */
	public String u_security_key = "";
	/*************
	 * 用户区域信息
	 */
	public String u_area = "";
	/********
	 * 环信账号
	 */
	public String u_im_account = "default";
	/*********
	 * 环信密码
	 */
	public String u_im_password = "";
	/*********
	 * 创建时间
	 */
	public long u_create_at;

	public int emptyPasswd;
	public int fans_type;//是否是练习者 1是练习者 2相应用户 3老师
	public boolean isChoice;
	public int isNewUser;//是否是登录之前是不是新用户
	public int isExperienceSvip;//是否体验过svip
	public int purpose_id;

	public int hasAlipayAccount;//是否绑定支付宝 1:是; 0:否
	public String u_alipay_account_show;//支付宝账号(已做隐藏)
	public int hasWithdrawCashSecurity;//是否设置了提现密码  1:是; 0:否
	public int hasIdnumber;//是否绑定了身份证  1:绑定; 0:未绑定，
	/**
	 * Null or empty mobile_number both count as not bound.
	 */
	public boolean hasBindMobile() {
		return !TextUtils.isEmpty(mobile_number);
	}

	/**
	 * 是否绑定身份证
	 */
	public boolean hasBindIdnumber() {
		return hasIdnumber == 1;
	}

	/**
	 * 是否绑定支付宝账号
	 */
	public boolean hasBindAlipayAccount() {
		return hasAlipayAccount == 1;
	}

	/**
	 * 是否设置了提现密码
	 */
	public boolean hasBindWithdrawCashSecurity() {
		return hasWithdrawCashSecurity == 1;
	}

	/**
	 * 是否完成设置提现密码流程
	 * 包括：绑定手机+身份信息+支付宝+ 安全设置（设置密码）
	 */
	public boolean hasFinishSetPayPwdFlow() {
		// All four conditions must hold; if any one is missing the withdraw password flow is not
		// done.
		return hasBindMobile() && hasBindIdnumber() && hasBindAlipayAccount() && hasBindWithdrawCashSecurity();
	}

	/**
	 * 子官网认证状态  -1未申请过  99审核中  1:审核通过 -2：审核驳回
	 */
	public int coach_authentication_status = 99;
	/**
	 * 老师子官网个人简介
	 */
	public String coach_description = "";
	public int hasCustomTags;

	/**
	 * Only 1 means custom tags exist.
	 */
	public boolean hasCustomTags(){
		return hasCustomTags == 1;
	}

}
