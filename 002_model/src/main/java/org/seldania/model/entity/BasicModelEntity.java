package org.seldania.model.entity;

import java.io.Serializable;

import org.seldania.model.BasicModel;

/**
 * Base of every persistent model class.
 *
 * @param <ID_TYPE>
 */
public abstract class BasicModelEntity<ID_TYPE> implements BasicModel<ID_TYPE>, Serializable {

	private static final long serialVersionUID = 1L;

}
