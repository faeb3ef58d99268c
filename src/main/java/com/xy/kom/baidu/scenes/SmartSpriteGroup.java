/*
 * A batched sprite group on one texture with a capacity fixed at construction; both attach methods
 * first detach the child from any current parent, so re-adding a sprite moves it.
 */
package com.xy.kom.baidu.scenes;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.batch.SpriteGroup;
import org.anddev.andengine.opengl.texture.ITexture;

public class SmartSpriteGroup extends SpriteGroup {

	public SmartSpriteGroup(ITexture pTexture, int pCapacity) {
		super(pTexture, pCapacity);
	}	
	
    @Override
    public synchronized void attachChild(final BaseSprite pSprite) {
        pSprite.detachSelf();
        super.attachChild(pSprite);
    }
    
    @Override
    public synchronized boolean attachChild(final IEntity pEntity, final int pIndex) {
        pEntity.detachSelf();
        return super.attachChild(pEntity, pIndex);
    }
}
