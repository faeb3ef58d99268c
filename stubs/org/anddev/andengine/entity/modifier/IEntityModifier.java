/* Stand-in for AndEngine's (GLES1) IEntityModifier, written for this project: a change run on an entity's updates. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public interface IEntityModifier {

	void onUpdate(float pSecondsElapsed, IEntity pItem);

	boolean isFinished();

	void reset();
}
