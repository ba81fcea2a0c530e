package org.seldania.model.search;

/**
 * This interface acts as a marker that indicates to other modules using packages that this module is needed to be added for scanning.
 * <p>
 * If you create a new module with model classes that needs to be persisted to a database, then place an interface extending this marker in the root package of the module.
 *
 */
public interface PackageMarker {

}
