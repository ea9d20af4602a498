/*
 * Empty abstract class with only a public no-argument constructor.
 */
package com.valvilia.sexy;

public abstract class PlaceholderV {
    public PlaceholderV(){
    }
}
