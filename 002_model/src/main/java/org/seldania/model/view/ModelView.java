package org.seldania.model.view;

/**
 * Basic model view. <br/>
 *
 */
public abstract class ModelView extends BasicModelView<Long> {

}
