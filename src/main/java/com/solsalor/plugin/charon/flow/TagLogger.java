/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.solsalor.plugin.charon.flow;

class TagLogger {}
