/*
 * Empty class; it holds no state and has no behaviour.
 */
package com.meldaza.delikabeads;

public class DataBindingInfo {
    public DataBindingInfo() {
    }
}
