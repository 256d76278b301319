/*
 * Serializable holder pairing the codeBase64 string with a cookiesKey string; it has no logic.
 */
package com.telbevio.drivecar.data;

import java.io.Serializable;

public class CodeData implements Serializable {
    public String codeBase64;
    public String cookiesKey;
}
