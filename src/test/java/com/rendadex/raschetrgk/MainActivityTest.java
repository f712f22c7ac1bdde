/*
 * Tests the launcher with the helpers of EkranyTest. The checks cover which row is checked, how a
 * tapped row becomes the position the other screens use, and the title font. They also check how a
 * language saved in Nastroiki and results saved by Menuclass and Focusv appear once MainActivity
 * is rebuilt. The shared "MyPref" file carries Position, language and results between screens, so
 * each test either seeds it or reads it.
 */
package com.rendadex.raschetrgk;

import static com.rendadex.raschetrgk.EkranyTest.next;
import static com.rendadex.raschetrgk.EkranyTest.start;
import static com.rendadex.raschetrgk.EkranyTest.text;
import static com.rendadex.raschetrgk.EkranyTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher: positions, the four screens, the saved language and the saved results. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * This is the same file MainActivity holds as sPref, so the test reads and seeds what the
	 * launcher shows.
	 */
	SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

	/**
	 * Returns the row text as the adapter built it in onResume.
	 */
	static String row(MainActivity main, int position) {
		return ((ListView) main.findViewById(R.id.pozicii)).getItemAtPosition(position).toString();
	}

	@Test
	public void launcherStartsMainAndTappedRowBecomesThePositionOfEveryScreen() {
		Context context = RuntimeEnvironment.getApplication();
		// The manifest's launcher intent must point at MainActivity.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = start(MainActivity.class);
		ListView pozicii = main.findViewById(R.id.pozicii);
		// With no Position saved, onResume checks row 0; tapping row 2 commits it at once.
		assertEquals(0, pozicii.getCheckedItemPosition());
		shadowOf(pozicii).performItemClick(2);
		assertEquals(2, pref.getInt("Position", 0));

		main.findViewById(R.id.dannye).performClick();
		Menuclass menu = next(main, Menuclass.class);
		// Menuclass shows the stored 0-based position 2 as 3, and a new launcher checks row 2
		// again.
		assertEquals("3", text(menu, R.id.positionteku));
		assertEquals(2, ((ListView) start(MainActivity.class).findViewById(R.id.pozicii)).getCheckedItemPosition());
	}

	@Test
	public void titleUsesTheAssetFont() {
		MainActivity main = start(MainActivity.class);
		ViewGroup content = main.findViewById(android.R.id.content);
		// The title is the first child of the first layout child; a typeface other than the
		// default shows the font was loaded.
		TextView title = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertTrue(title instanceof MyTextView);
		assertNotEquals(Typeface.DEFAULT, title.getTypeface());
	}

	@Test
	public void savedLanguageShowsOnThisAndLaterScreens() {
		MainActivity main = start(MainActivity.class);
		// Language index 0 is Russian. Choosing index 1 and saving reopens MainActivity, whose
		// onCreate applies the locale before inflating, so it and the Menuclass opened from it use
		// English labels.
		assertEquals("Данные источника", text(main, R.id.dannye));
		main.findViewById(R.id.nastroiki).performClick();
		Nastroiki nastroiki = next(main, Nastroiki.class);
		((Spinner) nastroiki.findViewById(R.id.yazyk)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		nastroiki.findViewById(R.id.sohr).performClick();

		main = next(nastroiki, MainActivity.class);
		assertEquals("Source data", text(main, R.id.dannye));
		main.findViewById(R.id.dannye).performClick();
		assertEquals("Ci", text(next(main, Menuclass.class), R.id.tekakm));
	}

	@Test
	public void saveDeleteAndFocusComeBackToTheList() {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.dannye).performClick();
		Menuclass menu = next(main, Menuclass.class);
		type(menu, R.id.nazva, "Ir-192");
		type(menu, R.id.aktivperv, "80");
		type(menu, R.id.F, "3");
		menu.findViewById(R.id.sohr).performClick();
		main = next(menu, MainActivity.class);
		// Rows follow the onResume format: a named position reads "1. Ir-192", and an empty one
		// shows only its number.
		assertEquals("1. Ir-192", row(main, 0));
		assertEquals("2", row(main, 1));

		main.findViewById(R.id.dannye).performClick();
		menu = next(main, Menuclass.class);
		// The negative dialog button keeps the data. The positive one clears position 0 and
		// finishes Menuclass, and the list then shows a bare number.
		menu.findViewById(R.id.udalit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("80", menu.sPref0.getString("saved_aktivperv", ""));
		menu.findViewById(R.id.udalit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(menu.sPref0.contains("saved_aktivperv"));
		assertTrue(menu.isFinishing());
		main = next(menu, MainActivity.class);
		assertEquals("1", row(main, 0));

		// Focusv reads thickness, sensitivity and diameter from MyPref and the spot from MyPref0;
		// its save stores focus 309.0, which the launcher shows beside them.
		pref.edit().putString("saved_tolschrad", "6.0").putString("saved_chuvstvo", "0.2").putString("saved_diam", "57")
				.putInt("Koef", 1).commit();
		menu.sPref0.edit().putString("saved_pyatno", "3").commit();
		Focusv focusv = start(Focusv.class);
		focusv.findViewById(R.id.sohr).performClick();
		main = next(focusv, MainActivity.class);
		assertEquals("309.0", text(main, R.id.fokus));
		assertEquals("6.0", text(main, R.id.tolschrad));
		assertEquals("0.2", text(main, R.id.chuvstvo));
	}
}
