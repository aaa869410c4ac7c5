/*
 * Shared constants for the mahjong game: fixed scores, keys for the room's settings, keys of each
 * player's settlement tally, bird-draw types, and the string codes of client requests and server
 * messages. EXPlayer seeds its SettleLog with the five SETTLE_ keys at zero. EXGameController
 * binds its two request handlers to GAME_ACTION and GAME_DIS_CARD, and tags each message it sends
 * to clients with a GAME_EVT_ code.
 */
package extend.mj;

public class Config {

    public static final int HONGZHONG = 412; // 红中
    
    public static final int XIPAI_SCORE = 10; // 洗牌分数  
    public static final int ANCHOU_SCORE = 10; //暗抽的分数
    
    /**
     * Settings are looked up by these string values, so a value must stay as it is for existing
     * settings to be found.
     */
    public static final String ROOM_CONFIG_DIANPAO = "dianpao"; //是否点炮
    
    public static final String ROOM_CONFIG_ZHUANGXIAN = "zhuangxian"; //庄闲分
    
    public static final String ROOM_CONFIG_FENGDING = "fengding"; // 封顶
    public static final String ROOM_CONFIG_FENGDING_SCORE = "fengding_score"; // 封顶分
    public static final String ROOM_CONFIG_PIAO_NIAO = "piao_niao"; // 飘鸟
    public static final String ROOM_CONFIG_PIAO_NIAO_AUTO = "auto_piao"; // 自动飘鸟
    public static final String ROOM_CONFIG_PIAO_NIAO_OPT = "piao_niao_opt"; // 飘几
    public static final String ROOM_CONFIG_QIDUI = "qidui"; // 七对
    public static final String ROOM_CONFIG_NIAO = "niao"; // 抓鸟
    public static final String ROOM_CONFIG_NIAO_OPT = "niao_opt"; // 抓几
    public static final String ROOM_CONFIG_NIAO_OPT_SCORE = "niao_opt_score"; // 鸟马分数
    /**
     * The constant name and the value differ here: ROOM_CONFIG_HONGZHONG holds "laizi" and
     * ROOM_CONFIG_HONGZHONG8 holds "laizi8", so search for the string when tracing where a setting
     * is read.
     */
    public static final String ROOM_CONFIG_HONGZHONG = "laizi"; // 赖子
    public static final String ROOM_CONFIG_WUGUI_JIABEI = "wuguijiabei"; // 5鬼加倍
    public static final String ROOM_CONFIG_WUGUI_ZHUOPAO_JIABEI = "wuguizhuopaojiabei"; // 5鬼捉炮加倍
    public static final String ROOM_CONFIG_QIANGKONG = "qiangkong"; // 抢空
    public static final String ROOM_CONFIG_QIANGKONG_NIAO = "qiangkong_niao"; // 抢空抓鸟
    public static final String ROOM_CONFIG_HONGZHONG8 = "laizi8"; // 8张赖子
    public static final String ROOM_CONFIG_NONEALL = "none_is_all";
    public static final String ROOM_CONFIG_NIAO_SCORE = "niao_score"; // 鸟马分数转换
    public static final String ROOM_CONFIG_QG_TYPE = "qianggang_type"; // 抢杠类型
    public static final String ROOM_CONFIG_JIANGMA = "jiangma"; // 将马
    public static final String ROOM_CONFIG_HZ_HU = "hz_hu"; // 红中可以当赖子
    public static final String ROOM_CONFIG_XIPAI = "xi_pai"; //洗牌
    public static final String ROOM_CONFIG_XIPAI_SCORE = "xi_pai_score";
    public static final String ROOM_CONFIG_ANCHOU_SCORE = "an_chou_score";
    public static final String ROOM_CONFIG_DI_FEN = "di_fen"; //底分
    public static final String ROOM_CONFIG_LAIZI4_HU = "laizi4_hu"; //四个赖子可以直接胡
    
    /**
     * Keys of the per-player SettleLog tally; EXPlayer puts all five at 0 in its constructor, and
     * roomTotalResult sends the whole log as settle_log.
     */
    public static final String SETTLE_DIAN_PAO = "dian_pao";
    public static final String SETTLE_JIE_PAO = "jie_pao";
    public static final String SETTLE_ZIMO = "zimo";
    public static final String SETTLE_AN_KONG = "an_kong";
    public static final String SETTLE_MING_KONG = "ming_kong";
    
    public static final int NIAO_TYPE_159 = 1;
    public static final int NIAO_TYPE_ALL = 2;
    public static final int NIAO_TYPE_WOWO = 3;
    
    /** **麻将游戏***/
    public static final String GAME_EVT_PLAYER_DEAL = "811"; // 发牌
    public static final String GAME_DIS_CARD = "611"; // 出牌
    public static final String GAME_EVT_DISCARD = "812"; //出牌通知
    public static final String GAME_EVT_DISCARD_TIP = "813"; //出牌提示
    public static final String GAME_EVT_FZTIPS = "814"; //吃碰杠胡提示
    public static final String GAME_ACTION = "612"; // 吃碰杠胡
    public static final String GAME_EVT_ACTION = "815"; //吃碰杠胡成交通知
    public static final String GAME_EVT_HU = "816"; //胡牌通知
    /**
     * roomResult and roomTotalResult both send on GAME_EVT_RESULT1 and tell the cases apart by a
     * type field of 0, 1 or 2.
     */
    public static final String GAME_EVT_RESULT1 = "817"; //结算通知
    public static final String GAME_EVT_RESULT2 = "818";
    public static final String GAME_EVT_DRAW = "819"; //摸牌通知
    public static final String GAME_EVT_CHANGE_ACTIVE_PLAYER = "820";  //有效玩家改变
    public static final String GAME_EVT_NIAO = "821"; //抓鸟或者扯鸟结果通知
    /**
     * The tip goes only to the player being asked; the notice is broadcast to the room with that
     * player's seat and piaoNiao value.
     */
    public static final String GAME_EVT_PIAONIAO_TIP ="833"; //飘鸟提示
    public static final String GAME_EVT_PIAONIAO = "834"; //飘鸟通知
}
