// Stand-in for the iFlytek speech SDK (not served by the registries reached here).
package com.iflytek.cloud;

/**
 * Empty here; the SDK's interface declares onInit(int).
 */
public interface InitListener {
}
