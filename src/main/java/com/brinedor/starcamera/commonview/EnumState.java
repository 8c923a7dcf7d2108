/*
 * Share targets; toEnum goes by valueOf, so a name no constant has throws
 * IllegalArgumentException.
 */
package com.brinedor.starcamera.commonview;

public class EnumState {

	public enum ShareState {
		WECHAT, INSTAGRAM, FACEBOOK, SINA, TWITTER, QQ, LINE, MOMENT, MORE;

		/** The value whose toString() is str. */
		public static ShareState toEnum(String str) {
			return valueOf(str);
		}
	}
}
