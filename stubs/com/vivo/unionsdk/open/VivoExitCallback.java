// Stand-in for vivo's union SDK (not served): hears the answer of the exit confirmation.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
