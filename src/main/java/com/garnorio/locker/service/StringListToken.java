/*
 * Subclasses Gson's TypeToken so that getType reports ArrayList<String>, the type KeyguardService
 * reads its theme list as.
 */
package com.garnorio.locker.service;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListToken extends TypeToken<ArrayList<String>> {

    final KeyguardService service;

    StringListToken(KeyguardService keyguardService) {
        super();
        service = keyguardService;
    }
}
