/*
 * A checked exception that carries an optional reason message.
 */
package com.talmelix.app.android.encoding;

public class CryptoException extends Exception {

    public CryptoException(String reason) {
        super(reason);
    }

    public CryptoException() {
        super();
    }

}
