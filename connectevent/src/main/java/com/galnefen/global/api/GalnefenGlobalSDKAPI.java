/*
 * Lazily builds one shared GalnefenGlobalClientImp on the first request and returns that same
 * instance on every later call.
 */
package com.galnefen.global.api;

import com.galnefen.global.api.business.GalnefenGlobalClientImp;

public class GalnefenGlobalSDKAPI {

    private static GalnefenGlobalClientImp globalImp = null;

    public GalnefenGlobalSDKAPI() {
    }

    public static GalnefenGlobalClientImp createGlobalClient() {
        if (globalImp == null) {
            globalImp = new GalnefenGlobalClientImp();
        }
        return globalImp;
    }

}
