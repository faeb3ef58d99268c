/*
 * An empty entity that moves children on attach and takes part in touch handling without ever
 * reporting a hit, since contains and onAreaTouched both return false.
 */
package com.xy.kom.baidu.scenes;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class SmartEntity extends Entity  implements Scene.ITouchArea {

    public SmartEntity() {
        super(0, 0);
    }


    public SmartEntity(final float pX, final float pY) {
        super(pX, pY);
    }
    
    @Override
    public synchronized void attachChild(final IEntity pEntity) {
        // Detaching first moves an entity that is already attached elsewhere, so it never ends up
        // with two parents.
        pEntity.detachSelf();
        super.attachChild(pEntity);
    }

    @Override
    public synchronized boolean attachChild(final IEntity pEntity, final int pIndex) {
        pEntity.detachSelf();
        return super.attachChild(pEntity, pIndex);
    }
    
    @Override
    public boolean contains(final float pX, final float pY) {
        // A touch area built on this never registers a hit, so it never receives touches.
        return false;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return false;
    }
    
    
}
