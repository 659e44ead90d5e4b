package com.common.utils.proguard;

/**
 * Marks a class whose members keep their names (they are read and written by name, e.g. as JSON).
 */
public interface IMembers {
}
