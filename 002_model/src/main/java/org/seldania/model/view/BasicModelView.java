package org.seldania.model.view;

import org.seldania.model.BasicModel;

/**
 * Base of the Blaze-Persistence entity views of model entities.
 *
 * @param <ID_TYPE>
 */
public abstract class BasicModelView<ID_TYPE> implements BasicModel<ID_TYPE> {

}
