/*
 * Stand-in for the CUBA platform: marks an entity class whose setters have been enhanced to
 * notify property change listeners.
 */
package com.haulmont.cuba.core.sys;

public interface CubaEnhanced {
}
