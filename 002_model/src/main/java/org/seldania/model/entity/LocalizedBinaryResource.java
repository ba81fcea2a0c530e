/*
 * Localized map holding one BinaryResource Long id per language code.
 */
package org.seldania.model.entity;

public class LocalizedBinaryResource extends LocalizedModel<BinaryResource> {

	private static final long serialVersionUID = 1L;

}
