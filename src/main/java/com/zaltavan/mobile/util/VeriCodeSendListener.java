/*
 * Callback that both countdown classes call from start, after showing their waiting state.
 */
package com.zaltavan.mobile.util;

/**
 * 倒计时开始时发送验证码
 */
public interface VeriCodeSendListener {
	void sendCode();
}
