/*
 * Holds int codes that tell operations apart. The codes run from 1 to 9 but skip 5 and 8.
 */
package com.allavex.linkblock.common.constant;

public class Type {

    /**
     * 注册 修改登录密码 修改交易密码 验证 提现申请 重置密码
     */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_MODIFY_PWD = 2;
    public static final int TYPE_MODIFY_TRADE_PWD = 3;
    public static final int TYPE_VERIFY = 4;
    public static final int TYPE_APPLY_WITHDRAW = 6;
    public static final int TYPE_RESET_PWD = 7;

    /** 推送 */
    public static final int TYPE_PUSH = 9;
}
