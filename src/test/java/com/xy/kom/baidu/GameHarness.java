/*
 * Base for the scene tests. Before each test it resets the game's static state. It starts
 * GameActivity through its lifecycle on a landscape 800x480 screen and drives it with touches and
 * back presses on the engine's view. After each input it idles the main looper so posted work
 * runs. Reflection helpers read and write private fields, searching up the superclasses.
 */
package com.xy.kom.baidu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.duoku.alone.ssp.DuoKuAdSDK;
import com.duoku.platform.single.DKPlatform;
import com.xy.kom.baidu.scenes.GiftBagDlg;
import com.xy.kom.baidu.scenes.UnitSelectScene;
import com.xy.kom.baidu.stages.StageData;

import cn.cmgame.billing.api.GameInterface;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Starts the game as the host would and drives it through touches and keys on its view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameHarness {

	protected ActivityController<GameActivity> mController;
	protected GameActivity mActivity;

	/** A new process: its statics start over; the stand-ins answer unpaid. */
	@Before
	public void newProcess() throws Exception {
		set(CCPrefs.class, null, "_preferences", null);
		// getField is used only to learn the field's enum type; its first constant becomes the
		// starting gift type.
		Field giftType = GiftBagDlg.class.getField("mGiftType");
		set(GiftBagDlg.class, null, "mGiftType", giftType.getType().getEnumConstants()[0]);
		UnitSelectScene.mHasAutoShowGiftBagDlg = false;
		GiftBagDlg.mCard = null;
		GiftBagDlg.mCard4Daily = null;
		GameActivity.bHasBoughtLuckyGift = false;
		StageData.mTotalTimeSlot = 0;
		// Closing the gift bag never turns into paying unless a test says so.
		GameActivity.n10CrystalsRate = -1;
		DKPlatform.getInstance().setPayAnswerForTest(null);
		GameInterface.setBillingResultForTest(GameInterface.UNPAID);
		DuoKuAdSDK.setAnswerForTest(null);
	}

	protected void start() {
		// setup() runs create, start and resume and makes the window visible; the idle then lets
		// the engine's posted work bring up the first scene.
		mController = Robolectric.buildActivity(GameActivity.class).setup();
		mActivity = mController.get();
		idle();
	}

	/** The game run again; what was kept in prefs stays. */
	protected void restart() {
		mController.pause().stop().destroy();
		start();
	}

	protected void idle() {
		// Moves the paused main looper's clock 300 ms ahead and runs every task due by then, so a
		// tap's handlers or a scene switch finish before the test checks.
		shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
	}

	protected void tap(final float pX, final float pY) {
		final View view = ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0);
		final long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pX, pY, 0));
		// A down and an up at one point, 50 ms apart, make a tap; at mdpi a pixel equals a dp, so
		// coordinates match the 800x480 layout.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, pX, pY, 0));
		idle();
	}

	protected void pressBack() {
		// Only the key-down is sent, and the back handling acts on it alone.
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** Play on the start menu, to the status scene. */
	protected void play() {
		tap(400, 359);
	}

	/** On to the unit selection for a stage battle, past the gift bag shown on the first entry. */
	protected void toUnitSelect(final boolean pCloseGiftBag) {
		play();
		tap(260, 240);
		if (pCloseGiftBag) {
			tap(670, 120);
		}
	}

	/** The digits a NumberSprite shows. */
	protected static String digits(final Entity pNumber) {
		// Hidden digit sprites are skipped, so a number with unused slots yields only what shows,
		// such as "5". Each visible tile index is read as one digit.
		final StringBuilder shown = new StringBuilder();
		for (int i = 0; i < pNumber.getChildCount(); i++) {
			final AnimatedSprite digit = (AnimatedSprite) pNumber.getChild(i);
			if (digit.isVisible()) {
				shown.append(digit.getCurrentTileIndex());
			}
		}
		return shown.toString();
	}

	@SuppressWarnings("unchecked")
	protected static <T> T get(final Object pObject, final String pField) throws Exception {
		final Field field = find(pObject.getClass(), pField);
		return (T) field.get(pObject);
	}

	protected static void set(final Class<?> pClass, final Object pObject, final String pField, final Object pValue)
			throws Exception {
		find(pClass, pField).set(pObject, pValue);
	}

	private static Field find(Class<?> pClass, final String pField) throws Exception {
		// Climbs from the given class through its superclasses; once past the top, the last
		// NoSuchFieldException is rethrown.
		while (true) {
			try {
				final Field field = pClass.getDeclaredField(pField);
				field.setAccessible(true);
				return field;
			} catch (final NoSuchFieldException e) {
				pClass = pClass.getSuperclass();
				if (pClass == null) {
					throw e;
				}
			}
		}
	}
}
