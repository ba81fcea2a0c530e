package org.seldania.model;

/**
 * Use this interface to identify model packages.
 *
 */
public interface PackageMarker { }
