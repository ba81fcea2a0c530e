/*
 * Receives each Model after ModelEntityListener sees persist, update or remove.
 */
package org.seldania.model.entity;

public interface ModelEntityListenerHelper {

	public void onPostPersist(final Model m);

	public void onPostUpdate(final Model m);

	public void onPostRemove(final Model m);

}
