/*
 * Three placement choices: top, bottom and center.
 */
package org.calrera.utils;

public enum Position {
    TOP, BOTTOM, CENTER
}
