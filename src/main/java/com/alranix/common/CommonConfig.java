/*
 * Shared constants: two channel identifiers, callback result codes numbered 1 to 5 and ad
 * placement types numbered 1 to 4.
 */
package com.alranix.common;

/**
 * 接口配置参数
 */
public class CommonConfig {
	
	//唯一标识
	public final static String CHANNEL_GP = "GooglePlay";
	
	//唯一标识
	public final static String CHANNEL_9APP = "9app";
	
	public final static int CALL_SUCCESS = 1;
	public final static int CALL_FALIED = 2;
	public final static int CALL_SURE = 3;
	public final static int CALL_CANCEL = 4;
	public final static int CALL_GO = 5;
	
	public static final int AT_Banner_Top = 1;
	public static final int AT_Banner_Bottom = 2;
	public static final int AT_Interstitial = 3;
	public static final int AT_RewardVideo = 4;
}
