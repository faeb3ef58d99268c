/* Stand-in for AndEngine's (GLES1) IEntity, written for this project from its callers. */
package org.anddev.andengine.entity;

public interface IEntity {

	float getX();

	float getY();

	void setPosition(float pX, float pY);

	boolean hasParent();

	IEntity getParent();

	void setParent(IEntity pEntity);

	void attachChild(IEntity pEntity);

	boolean attachChild(IEntity pEntity, int pIndex);

	boolean detachChild(IEntity pEntity);

	boolean detachSelf();

	void onAttached();

	void onDetached();

	void onUpdate(float pSecondsElapsed);
}
