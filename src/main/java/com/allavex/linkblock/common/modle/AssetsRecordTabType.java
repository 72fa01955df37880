/*
 * Integer codes for the two asset-record tabs; deposits are 1 and withdrawals are 0.
 */
package com.allavex.linkblock.common.modle;

/**
 * 资产tab类型
 */
public class AssetsRecordTabType {

    public static final int TYPE_TAB_CHARGE = 1; //充币记录
    public static final int TYPE_TAB_WITHDRAW = 0; //提币记录

}
