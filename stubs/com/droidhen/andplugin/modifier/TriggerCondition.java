/* Small working replacement for the maker's plug-in library (TriggerCondition), written for this project. */
package com.droidhen.andplugin.modifier;

public interface TriggerCondition {

	boolean satisfied();
}
