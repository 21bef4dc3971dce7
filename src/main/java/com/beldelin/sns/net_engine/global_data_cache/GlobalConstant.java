/*
 * Shared SDK constants: the app name, which the disk cache uses as its preferences file name,
 * string flag values, a version string and three enums that map integer codes to constants. Each
 * enum's valueOfCode scans values() in order and returns the first constant whose code matches.
 */
package com.beldelin.sns.net_engine.global_data_cache;

public final class GlobalConstant {

	/** 允许外界直接访问此类中的成员变量*/
	private GlobalConstant () {
		
	};
	
	public static final String APP_NAME = "KalendsSNSSDK";
	
	public static enum ActionTypeEnum {
		SEND(1), ASK(2), INVIT(3), FEED(4);

		private final int code;

		private ActionTypeEnum(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		public static ActionTypeEnum valueOfCode(int code) {
			for (ActionTypeEnum ate : ActionTypeEnum.values()) {
				if (code == ate.getCode()) {
					return ate;
				}
			}

			// An unmatched code such as 0 or 5 yields null, so callers must check the result
			// before using it.
			return null;
		}
	}
	
	public static enum GiftRankStateEnum {
		UNREACH(0), UNRECEIVE(1), RECEIVE(2);

		private final int code;

		private GiftRankStateEnum(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		public static GiftRankStateEnum valueOfCode(int code) {
			for (GiftRankStateEnum grse : GiftRankStateEnum.values()) {
				if (code == grse.getCode()) {
					return grse;
				}
			}

			// Unlike the other two enums, an unknown code does not give null: valueOfCode(7)
			// returns UNRECEIVE.
			return UNRECEIVE;
		}
	}
	
	public static enum OperateStatusEnum {
		HAS_REQUESTED(1), HAS_RESPONDED(2), HAS_RECEIVED(3);

		private final int code;

		private OperateStatusEnum(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		public static OperateStatusEnum valueOfCode(int code) {
			for (OperateStatusEnum ose : OperateStatusEnum.values()) {
				if (code == ose.getCode()) {
					return ose;
				}
			}

			// Returns null for any code outside 1 to 3.
			return null;
		}
	}

	public static final String FALSE = "1";
	public static final String TRUE = "0";
	public static final String SDK_VERSION = "3.0";
	
}
