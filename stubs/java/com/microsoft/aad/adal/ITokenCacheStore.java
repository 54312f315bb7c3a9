// Stand-in for ADAL's ITokenCacheStore: the tokens kept from earlier sign-ins.
package com.microsoft.aad.adal;

public interface ITokenCacheStore {
    void removeAll();
}
