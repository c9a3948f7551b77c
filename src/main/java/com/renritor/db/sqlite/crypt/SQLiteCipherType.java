/*
 * Catalogues the cipher presets offered for an encrypted SQLite connection. Each constant pairs a
 * cipher id with a display name, a description and a list of default parameter values. Parameter
 * values are kept as strings in ParamValue pairs, whatever type they were declared with.
 * getDefaultParameter looks a parameter up in a preset's list, and for a preset with an empty list
 * it falls back to the parameter's own default in SQLiteCryptParam. SQLiteCryptDataSource sends a
 * chosen preset's cipher id, not these defaults.
 */
package com.renritor.db.sqlite.crypt;

import org.jkiss.utils.CommonUtils;

/**
 * Cipher type enum.
 * Contains names and default parameters.
 */
public enum SQLiteCipherType {
    
    /**
     * Presets with no kdf_iter entry, such as this one and RC4, make getDefaultParameter(kdf_iter)
     * return null rather than the SQLiteCryptParam default.
     */
    AES128CBC("aes128cbc", "AES 128", "AES 128 Bit CBC - No HMAC (wxSQLite3)",
        new ParamValue(SQLiteCryptParam.legacy, 0),
        new ParamValue(SQLiteCryptParam.legacy_page_size, 0)
    ),
    AES256CBC("aes256cbc", "AES 256", "AES 256 Bit CBC - No HMAC (wxSQLite3)",
        new ParamValue(SQLiteCryptParam.kdf_iter, 4001),
        new ParamValue(SQLiteCryptParam.legacy, 0),
        new ParamValue(SQLiteCryptParam.legacy_page_size, 0)
    ),
    CHACHA20("chacha20", "ChaCha20", "ChaCha20 - Poly1305 HMAC (sqleet)",
        new ParamValue(SQLiteCryptParam.kdf_iter, 64007),
        new ParamValue(SQLiteCryptParam.legacy, 0),
        new ParamValue(SQLiteCryptParam.legacy_page_size, 4096)
    ),
    SQLCIPHER("sqlcipher", "SQLCipher", "AES 256 Bit CBC - SHA1/SHA256/SHA512 HMAC (SQLCipher)",
        new ParamValue(SQLiteCryptParam.kdf_iter, 256000),
        new ParamValue(SQLiteCryptParam.fast_kdf_iter, 2),
        new ParamValue(SQLiteCryptParam.hmac_use, 1),
        new ParamValue(SQLiteCryptParam.hmac_pgno, 1),
        new ParamValue(SQLiteCryptParam.hmac_salt_mask, "0x3a"),
        new ParamValue(SQLiteCryptParam.legacy, 0),
        new ParamValue(SQLiteCryptParam.legacy_page_size, 4096),
        new ParamValue(SQLiteCryptParam.kdf_algorithm, 2),
        new ParamValue(SQLiteCryptParam.hmac_algorithm, 2),
        new ParamValue(SQLiteCryptParam.plaintext_header_size, 0)
    ),
    /**
     * SQLCIPHER1 to SQLCIPHER4 share the cipher id "sqlcipher" with SQLCIPHER and differ only in
     * their parameters, with legacy set to 1 to 4. Only the id is sent as the cipher property, so
     * choosing any one of them alone yields the same cipher property.
     */
    SQLCIPHER1("sqlcipher", "SQLCipher v1", "SQLCipher Legacy v1",
        new ParamValue(SQLiteCryptParam.kdf_iter, 4000),
        new ParamValue(SQLiteCryptParam.fast_kdf_iter, 2),
        new ParamValue(SQLiteCryptParam.hmac_use, 0),
        new ParamValue(SQLiteCryptParam.legacy, 1),
        new ParamValue(SQLiteCryptParam.legacy_page_size, 1024),
        new ParamValue(SQLiteCryptParam.kdf_algorithm, 0),
        new ParamValue(SQLiteCryptParam.hmac_algorithm, 0)
    ),
    SQLCIPHER2("sqlcipher", "SQLCipher v2", "SQLCipher Legacy v2",
        new ParamValue(SQLiteCryptParam.kdf_iter, 4000),
        new ParamValue(SQLiteCryptParam.fast_kdf_iter, 2),
        new ParamValue(SQLiteCryptParam.hmac_use, 1),
        new ParamValue(SQLiteCryptParam.hmac_pgno, 1),
        new ParamValue(SQLiteCryptParam.hmac_salt_mask, "0x3a"),
        new ParamValue(SQLiteCryptParam.legacy, 2),
        new ParamValue(SQLiteCryptParam.legacy_page_size, 1024),
        new ParamValue(SQLiteCryptParam.kdf_algorithm, 0),
        new ParamValue(SQLiteCryptParam.hmac_algorithm, 0)
    ),
    SQLCIPHER3("sqlcipher", "SQLCipher v3", "SQLCipher Legacy v3",
        new ParamValue(SQLiteCryptParam.kdf_iter, 64000),
        new ParamValue(SQLiteCryptParam.fast_kdf_iter, 2),
        new ParamValue(SQLiteCryptParam.hmac_use, 1),
        new ParamValue(SQLiteCryptParam.hmac_pgno, 1),
        new ParamValue(SQLiteCryptParam.hmac_salt_mask, "0x3a"),
        new ParamValue(SQLiteCryptParam.legacy, 3),
        new ParamValue(SQLiteCryptParam.legacy_page_size, 1024),
        new ParamValue(SQLiteCryptParam.kdf_algorithm, 0),
        new ParamValue(SQLiteCryptParam.hmac_algorithm, 0),
        new ParamValue(SQLiteCryptParam.plaintext_header_size, 0)
    ),
    SQLCIPHER4("sqlcipher", "SQLCipher v4", "SQLCipher Legacy v4",
        new ParamValue(SQLiteCryptParam.kdf_iter, 256000),
        new ParamValue(SQLiteCryptParam.fast_kdf_iter, 2),
        new ParamValue(SQLiteCryptParam.hmac_use, 1),
        new ParamValue(SQLiteCryptParam.hmac_pgno, 1),
        new ParamValue(SQLiteCryptParam.hmac_salt_mask, "0x3a"),
        new ParamValue(SQLiteCryptParam.legacy, 4),
        new ParamValue(SQLiteCryptParam.legacy_page_size, 4096),
        new ParamValue(SQLiteCryptParam.kdf_algorithm, 2),
        new ParamValue(SQLiteCryptParam.hmac_algorithm, 2),
        new ParamValue(SQLiteCryptParam.plaintext_header_size, 0)
    ),
    RC4("rc4", "RC4", "System.Data.SQLite: RC4",
        new ParamValue(SQLiteCryptParam.legacy, 1),
        new ParamValue(SQLiteCryptParam.legacy_page_size, 0)
    ),
    
    /**
     * Has no defaults, so getDefaultParameter returns each parameter's SQLiteCryptParam default.
     * The data source also sends no cipher property for this preset.
     */
    CUSTOM("custom", "Custom", "Custom Cipher parameters"),
    
    ;
    
    private String cipherId;
    private String displayName;
    private String description;
    /**
     * Varargs array from the constructor. It is empty only for CUSTOM, which is the case
     * getDefaultParameter checks for first.
     */
    private ParamValue[] defaultParameters;

    /**
     * One parameter/value pair of a preset. The int constructor converts its value to a decimal
     * string, so getValue always returns text; for example, 4001 becomes "4001".
     */
    public static class ParamValue {
        SQLiteCryptParam param;
        String value;

        ParamValue(SQLiteCryptParam param, int value) {
            this.param = param;
            this.value = String.valueOf(value);
        }

        ParamValue(SQLiteCryptParam param, String value) {
            this.param = param;
            this.value = value;
        }

        public SQLiteCryptParam getParam() {
            return param;
        }

        public String getValue() {
            return value;
        }
    }
    
    SQLiteCipherType(String cipherId, String displayName, String description, ParamValue...defaultParameters) {
        this.cipherId = cipherId;
        this.displayName = displayName;
        this.description = description;
        this.defaultParameters = defaultParameters;
    }
    
    public String getCipherId() {
        return cipherId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public ParamValue[] getDefaultParameters() {
        return defaultParameters;
    }

    /**
     * Returns default setting for cipher parameter
     */
    public String getDefaultParameter(SQLiteCryptParam param) {
        // An empty list means the preset supplies no values at all, so the parameter's own default
        // is converted to text; for example, CUSTOM with kdf_iter gives "256000".
        if (defaultParameters.length == 0) {
            return CommonUtils.toString(param.getDefaultValue());
        }
        // A linear scan by identity, where the first matching pair wins; for example, AES256CBC
        // with kdf_iter gives "4001". A parameter absent from a non-empty list yields null below,
        // not the SQLiteCryptParam default.
        for (ParamValue pv : defaultParameters) {
            if (pv.param == param) {
                return pv.value;
            }
        }
        return null;
    }
}
