/*
 * Maps text to a boolean, ignoring case: true, on, yes and 1 give true; false, off, no and 0 give
 * false; anything else gives the fallback, which parseBoolean fixes at false.
 */
package com.valvilia.sexy;

public abstract class BooleanParser {
   static boolean parseBoolean(String value) {
      return parseBooleanOr(value, false);
   }

   static boolean parseBooleanOr(String value, boolean fallback) {
      // Spaces are not trimmed, so " yes" yields the fallback, and a null value throws
      // NullPointerException.
      if (value.compareToIgnoreCase("true") == 0) {
         return true;
      } else if (value.compareToIgnoreCase("on") == 0) {
         return true;
      } else if (value.compareToIgnoreCase("yes") == 0) {
         return true;
      } else if (value.compareToIgnoreCase("1") == 0) {
         return true;
      } else if (value.compareToIgnoreCase("false") == 0) {
         return false;
      } else if (value.compareToIgnoreCase("off") == 0) {
         return false;
      } else if (value.compareToIgnoreCase("no") == 0) {
         return false;
      } else if (value.compareToIgnoreCase("0") == 0) {
         return false;
      } else {
         return fallback;
      }
   }
}
