/*
 * Tests the rules under the scenes. They cover prefs for settings and records, the checked integer
 * store, upgrade costs, card placement and font choice by locale. They also cover the scene switch
 * that swaps atlases, how smart entities take children and how a sprite turns with a host. A Probe
 * scene lets the switch be watched without real content.
 */
package com.xy.kom.baidu.scenes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.view.KeyEvent;

import com.xy.kom.baidu.AppContext;
import com.xy.kom.baidu.CCPrefs;
import com.xy.kom.baidu.Calculator;
import com.xy.kom.baidu.GameActivity;
import com.xy.kom.baidu.GameHarness;
import com.xy.kom.baidu.units.Card;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RulesTest extends GameHarness {

	/**
	 * Static, so every test cuts its regions from the same atlas; the switch test also uses it as
	 * the second probe's own atlas.
	 */
	private static final BitmapTextureAtlas ATLAS = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR);

	@Test
	public void prefsKeepSettingsAndRecords() {
		final Context context = RuntimeEnvironment.getApplication();
		// Sound starts enabled, an unset card slot reads null, and level records default to 0.
		assertTrue(CCPrefs.isSoundEnabled(context));
		CCPrefs.enableSound(context, false);
		assertFalse(CCPrefs.isSoundEnabled(context));
		assertNull(CCPrefs.getCard(context, 3));
		CCPrefs.setCard(context, 3, "0,1,1");
		assertEquals("0,1,1", CCPrefs.getCard(context, 3));
		CCPrefs.setAchieved(context, 5);
		assertTrue(CCPrefs.isAchieved(context, 5));
		CCPrefs.setLevelPassed(context, 1, 7);
		assertEquals(7, CCPrefs.getLevelPassed(context, 1));
		assertEquals(0, CCPrefs.getLevelPassed(context, 0));
	}

	@Test
	public void safeIntKeepsMatchingValueAndResetsOthersToDefault() {
		final Context context = RuntimeEnvironment.getApplication();
		CCPrefs.setSafeInt(context, CCPrefs.TOTAL_COIN, 1200);
		assertEquals(1200, CCPrefs.getSafeInt(context, CCPrefs.TOTAL_COIN));
		// The check value is the lowercase MD5 hex of a fixed prefix joined with the number,
		// stored under the key plus "_md5".
		assertEquals(CCPrefs.md5("InfiniteWar1200"), CCPrefs.getString(context, CCPrefs.TOTAL_COIN + "_md5"));
		// Changing the number without its check makes getSafeInt return the default and write it
		// back with a fresh check: 1000 for coins, 0 for crystals.
		CCPrefs.saveInt(context, CCPrefs.TOTAL_COIN, 99999);
		assertEquals(1000, CCPrefs.getSafeInt(context, CCPrefs.TOTAL_COIN));
		assertEquals(1000, CCPrefs.getInt(context, CCPrefs.TOTAL_COIN));
		assertEquals(CCPrefs.md5("InfiniteWar1000"), CCPrefs.getString(context, CCPrefs.TOTAL_COIN + "_md5"));
		CCPrefs.saveInt(context, CCPrefs.TOTAL_CRYSTAL, 7);
		assertEquals(0, CCPrefs.getSafeInt(context, CCPrefs.TOTAL_CRYSTAL));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", CCPrefs.md5(""));
		assertTrue(CCPrefs.md5("InfiniteWar1200").matches("[0-9a-f]{32}"));
	}

	@Test
	public void calculatorCostsAndCardPosition() {
		assertEquals(1000, Calculator.fortUpgrade(1));
		assertEquals(1400, Calculator.fortUpgrade(3));
		assertEquals(4000, Calculator.catapultUpgrade(3));
		assertEquals(158, Calculator.mineralsUpgrade(38));
		assertEquals(160, Calculator.mineralsUpgrade(39));
		assertEquals(6, Calculator.mineralsUpgrade(0));
		start();
		final Card card = new Card(0, 15, 16);
		// For a card at (100, 50) the result is (52, 90), and the unit's own x is left at 0.
		assertArrayEquals(new float[] { 52, 90 }, Calculator.fixCardPos(100, 50, card), 0);
		assertEquals(0, card.getUnit().getX(), 0);
	}

	@Test
	public void typeFaceFollowsLocaleThenType() {
		start();
		// Locale 2 uses the system sans serif for every type. Locale 1 uses it only when the flag
		// is true. An unknown type 7 gives null.
		AppContext.setLocale(2);
		assertSame(Typeface.SANS_SERIF, AppContext.getTypeFace(AppContext.FontType.CONSTAN, false));
		AppContext.setLocale(1);
		assertSame(Typeface.SANS_SERIF, AppContext.getTypeFace(AppContext.FontType.CONSTAN, true));
		assertNotEquals(Typeface.SANS_SERIF, AppContext.getTypeFace(AppContext.FontType.CONSTAN, false));
		AppContext.setLocale(0);
		assertSame(Typeface.SANS_SERIF, AppContext.getTypeFace(AppContext.FontType.SYSTEM_SANS_SERIF, true));
		assertNotNull(AppContext.getTypeFace(AppContext.FontType.ArnoPro, true));
		assertNull(AppContext.getTypeFace(7, false));
	}

	/** A scene with given atlases that records what the switch does to it. */
	static class Probe extends SmartScene {
		boolean mAllowIn = true;
		int mLoadDone;
		SmartScene mSwitchedOutTo;

		Probe(final GameActivity pActivity, final BitmapTextureAtlas... pAtlases) {
			super(pActivity);
			// mTexturesAL is the list the switch loads and unloads.
			mTexturesAL = new ArrayList<BitmapTextureAtlas>(Arrays.asList(pAtlases));
		}

		protected void initTextures() {}
		protected void initTextureRegions() {}
		protected void createBGAndSprites() {}
		protected void attachEverything() {}
		protected void registerTouchAreas() {}
		protected void registerHandlers() {}

		public boolean IsTexturesLoaded() {
			return mTexturesAL.stream().allMatch(BitmapTextureAtlas::isLoadedToHardware);
		}

		public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
			return false;
		}

		public boolean onSwitchIn(final SmartScene pFrom) {
			// Returning false makes the switch refuse to enter this scene.
			return mAllowIn;
		}

		public void onSwitchOut(final SmartScene pTo) {
			mSwitchedOutTo = pTo;
		}

		public void onLoadDone() {
			mLoadDone++;
		}
	}

	@Test
	public void switchSwapsAtlasesShowsSceneAndRunsLoadDoneOnce() {
		start();
		final BitmapTextureAtlas shared = new BitmapTextureAtlas(8, 8, TextureOptions.BILINEAR);
		final BitmapTextureAtlas own = new BitmapTextureAtlas(8, 8, TextureOptions.BILINEAR);
		final Probe first = new Probe(mActivity, shared, own);
		final Probe second = new Probe(mActivity, shared, ATLAS);
		// The first probe loads shared and own, and onLoadDone runs after the idle. Switching to
		// the second unloads own, keeps shared, sets the engine scene at once and tells the first
		// where it went. The second's onLoadDone waits for the looper and runs once.
		first.switchToScene();
		idle();
		assertEquals(1, first.mLoadDone);
		second.switchToScene();
		assertFalse(own.isLoadedToHardware());
		assertTrue(shared.isLoadedToHardware());
		assertSame(second, mActivity.getEngine().getScene());
		assertSame(second, first.mSwitchedOutTo);
		assertEquals(0, second.mLoadDone);
		idle();
		assertEquals(1, second.mLoadDone);
		assertEquals(1, first.mLoadDone);
		first.mAllowIn = false;
		// A refused switch leaves the second probe current with its atlases loaded.
		first.switchToScene();
		assertSame(second, GameActivity.sCurrentScene);
		assertTrue(ATLAS.isLoadedToHardware());
		first.mAllowIn = true;
		// back() returns to the first probe, which loads own again.
		second.back();
		idle();
		assertSame(first, GameActivity.sCurrentScene);
		assertTrue(own.isLoadedToHardware());
	}

	@Test
	public void smartEntitiesTakeChildrenFromOtherParents() {
		final Entity child = new Entity();
		final Entity other = new Entity();
		other.attachChild(child);
		final SmartEntity entity = new SmartEntity();
		// A child that has another parent is detached from it first. This holds for SmartEntity
		// and SmartSpriteGroup alike, with or without an index.
		entity.attachChild(child);
		assertSame(entity, child.getParent());
		assertEquals(0, other.getChildCount());
		final Sprite sprite = new Sprite(0, 0, new TextureRegion(ATLAS, 0, 0, 4, 4));
		entity.attachChild(sprite, 0);
		final SmartSpriteGroup group = new SmartSpriteGroup(ATLAS, 4);
		group.attachChild(sprite);
		assertSame(group, sprite.getParent());
		group.attachChild(child, 0);
		assertEquals(0, entity.getChildCount());
	}

	@Test
	public void freeRotationTurnsAboutSecondCentreFirst() {
		final List<String> calls = new ArrayList<String>();
		// A proxy GL10 logs every call with its arguments, so the order of transforms can be
		// compared.
		final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					calls.add(method.getName() + Arrays.toString(args));
					return null;
				});
		final SpriteFreeRotation sprite = new SpriteFreeRotation(0, 0, new TextureRegion(ATLAS, 0, 0, 10, 10));
		final Sprite host = new Sprite(0, 0, new TextureRegion(ATLAS, 0, 0, 10, 10));
		sprite.setHostSprite(host);
		sprite.setRotationCenter2(10, 20);
		sprite.setRotation(45);
		host.setRotation(30);
		sprite.applyRotation(gl);
		// The sprite's own rotation turns about its centre, (5, 5) for a 10x10 region. The host's
		// 30 degrees about the second centre (10, 20) is applied before it.
		final List<String> own = Arrays.asList("glTranslatef[5.0, 5.0, 0.0]", "glRotatef[45.0, 0.0, 0.0, 1.0]",
				"glTranslatef[-5.0, -5.0, 0.0]");
		final List<String> turned = new ArrayList<String>(Arrays.asList("glTranslatef[10.0, 20.0, 0.0]",
				"glRotatef[30.0, 0.0, 0.0, 1.0]", "glTranslatef[-10.0, -20.0, 0.0]"));
		turned.addAll(own);
		assertEquals(turned, calls);
		calls.clear();
		host.setRotation(0);
		// With the host at 0 degrees, the host step is left out.
		sprite.applyRotation(gl);
		assertEquals(own, calls);
	}
}
