// Stand-in for the MSA OAID SDK's result callback (vendor SDK with native code, not served).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupported, IdSupplier idSupplier);
}
