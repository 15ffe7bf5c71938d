/*
 * Declares an empty class with no fields or methods.
 */
package com.welreno.im.common;

public class ImCommonUtils {
}
