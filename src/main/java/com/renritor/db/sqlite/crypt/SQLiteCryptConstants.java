/*
 * Holds the property names for the chosen cipher and the encryption key.
 */
package com.renritor.db.sqlite.crypt;

public class SQLiteCryptConstants {

    public static final String PROP_CIPHER = "cipher";

    static final String PROP_KEY = "key";

}
