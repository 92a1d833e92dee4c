// Stand-in for vivo's union SDK (not served): hears how a payment ended.
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(String transNo, boolean isPaySucc, String bizParam);
}
