package com.xy.kom.baidu.layer;

import com.xy.kom.baidu.scenes.SmartEntity;

/**
 * A dialog layer: an entity that is a touch area of the scene it lies over.
 */
public class Layer extends SmartEntity {
}
