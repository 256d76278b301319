/*
 * Declares no fields, so an instance carries no data.
 */
package com.telbevio.drivecar.data.upgrade;

public class UpgradeInfoBean {
}
