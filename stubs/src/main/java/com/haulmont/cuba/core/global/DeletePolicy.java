/*
 * Stand-in for the CUBA platform: the deletion policies that the entities name.
 */
package com.haulmont.cuba.core.global;

public enum DeletePolicy {
    CASCADE,
    UNLINK
}
