package cn.com.drasalor.mybody.constants;

public class Constants {

	// 微信授权回来的 code
	public static String WX_CODE;
	// 最近一次分享的类型
	public static String SHARE_TYPE;
	// 是否发起了微信分享
	public static boolean WX_SHARE;
}
