package com.zj.fkjt.vivo;

/** 计费点：支付 id 从 1 起，对应下标 id - 1 */
public final class PayConfig {
    /** 商品价格，单位为元 */
    public static final int[] GOODS_PRICE = {6, 12, 30};
    /** 商品描述 */
    public static final String[] GOODS_INFO = {"600金币", "1300金币", "3500金币"};
    /** 服务端下单接口 */
    public static String ORDER_URL = "https://pay.vivo.com.cn/vcoin/trade";
}
