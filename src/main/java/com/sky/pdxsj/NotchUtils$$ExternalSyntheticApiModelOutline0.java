/*
 * Declares an empty final class with no fields or methods.
 */
package com.sky.pdxsj;

public final class NotchUtils$$ExternalSyntheticApiModelOutline0 {}
