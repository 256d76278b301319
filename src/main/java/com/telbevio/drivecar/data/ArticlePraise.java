/*
 * Declares no fields, so an instance carries no data.
 */
package com.telbevio.drivecar.data;

public class ArticlePraise {
}
