/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.fenviza.launcher;

public abstract class LauncherBase {
}
