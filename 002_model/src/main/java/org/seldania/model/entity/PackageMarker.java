package org.seldania.model.entity;

/**
 * Use this interface to identify entity packages.
 *
 */
public interface PackageMarker { }
