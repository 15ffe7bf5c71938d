/*
 * Action names for the register, forgot, sign-in, change and phone-binding flows, plus a code
 * resend interval and a flag key. The fields are not final, so any code can reassign them.
 */
package com.jalvitra.welreno_atk4.common;

public class UserConstants {


   // 注册、找回密码、登录、修改密码
   public static String REGISTER_ACTION = "register";
   public static String FORGET_ACTION = "forget";
   public static String SIGNIN_ACTION = "signin";
   public static String CHANGE_ACTION = "change";

   //微信一键注册
   public static String BIND_PHONE_ACTION = "wxbind";

   //验证码重新获取最小时间
   public static int MIN_GET_CODE_TIME = 60;

   //码是邀请码还是邀请码+返回金额
   public static String IS_REGISTER_FROM_PACKET = "isRegisterFromRedPacket";

}
