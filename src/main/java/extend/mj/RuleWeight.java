package extend.mj;

@SuppressWarnings("unused")
public class RuleWeight {
	/**
	 * Operation weights; KONG and SELFKONG share the value 4.
	 */
	public static final int CHOW = 1; // 吃
	public static final int PONG = 2; // 碰
	public static final int KONG = 4; // 杠
	public static final int SELFKONG = 4; // 自摸杠 拆分 暗杠、补杠
	public static final int WIN = 8; // 胡

	public static final int SELF_WIN = 16; // 自摸胡

	// 操作结果的类型
	public static final int TYPE_CHOW = 1; // 吃
	public static final int TYPE_PONG = 2; // 碰
	public static final int TYPE_KONG = 3; // 杠
	public static final int TYPE_SELF_KONG = 4; // 暗杠
	public static final int TYPE_PONG_KONG = 5; // 碰杠
	public static final int TYPE_WIN = 6; // 胡
	
	
}
