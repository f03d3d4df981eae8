/*
 * Empty Serializable type with a public no-argument constructor and no fields.
 */
package com.garnorio.locker.bean;

import java.io.Serializable;

public class SerializableObject implements Serializable {

    public SerializableObject() {

    }

}
