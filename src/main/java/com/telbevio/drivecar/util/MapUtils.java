/*
 * Declares an empty utility class with no members.
 */
package com.telbevio.drivecar.util;

public class MapUtils {
}
