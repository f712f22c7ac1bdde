/*
 * Runs each calculation screen and the widget under Robolectric. Helpers build a screen, type into
 * fields, pick dates and seed one position's source, and each test then checks the numbers and
 * toasts shown and what was stored. State is shared through SharedPreferences: the common "MyPref"
 * file and one "MyPref"+N file per position, which screens read when built, so seeding must be
 * committed before a screen starts. A screen opened by another is rebuilt from the intent popped
 * by next, so chained flows such as Tolschv to Focusv run as on a device.
 */
package com.rendadex.raschetrgk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The six screens and the widget, each from typed and tapped input. */
@RunWith(RobolectricTestRunner.class)
public class EkranyTest {
	/**
	 * Robolectric gives each test a fresh application, so every preference file starts empty and
	 * no test sees another's saves.
	 */
	Context context = RuntimeEnvironment.getApplication();

	SharedPreferences pref(String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * setup() runs create, start and resume; idling the main looper then runs whatever those
	 * callbacks posted before the test asserts.
	 */
	static <T extends Activity> T start(Class<T> ekran) {
		T activity = Robolectric.buildActivity(ekran).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The screen that the activity started last, built from its intent. */
	static <T extends Activity> T next(Activity activity, Class<T> ekran) {
		// Pops a started intent and returns null when none is queued, so asserting null elsewhere
		// proves no screen was opened.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ekran.getName(), intent.getComponent().getClassName());
		// Building from the intent hands its extras to the next screen, as a real start would.
		T sleduyuschiy = Robolectric.buildActivity(ekran, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return sleduyuschiy;
	}

	/**
	 * setText fires the field's text watchers, so screens that recompute while typing update at
	 * once.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * A negative count gives a future date.
	 */
	static Calendar daysAgo(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -days);
		return calendar;
	}

	/**
	 * Calendar and DatePicker both count months from 0, so the month passes through unchanged.
	 */
	static void pick(DatePicker picker, Calendar date) {
		picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));
	}

	/**
	 * Stores one position's source the way the screens keep it: activity and spot as strings, and
	 * the date split into Years, Months and Days; commit makes it readable by a screen built right
	 * after.
	 */
	void saveSource(int position, String aktivperv, String pyatno, Calendar date) {
		pref("MyPref" + position).edit().putString("saved_nazva", "Ir-192").putString("saved_aktivperv", aktivperv)
				.putString("saved_pyatno", pyatno).putInt("Years", date.get(Calendar.YEAR))
				.putInt("Months", date.get(Calendar.MONTH)).putInt("Days", date.get(Calendar.DATE)).commit();
	}

	@Test
	public void menuclassRecomputesWhileTypingAndSavesOnlyFilledForm() {
		Menuclass menu = start(Menuclass.class);
		type(menu, R.id.nazva, "Ir-192");
		type(menu, R.id.aktivperv, "100");
		// The source is dated 74 days back with activity 100, so the screen should show 74 elapsed
		// days and 50.19 current activity without any button press.
		pick(menu.datePicker, daysAgo(74));
		assertEquals("74", text(menu, R.id.proshlo));
		assertEquals("50.19", text(menu, R.id.aktivteku));
		// A leading point is rewritten in the field itself as 0.5.
		type(menu, R.id.aktivperv, ".5");
		assertEquals("0.5", text(menu, R.id.aktivperv));

		// The spot size F is still empty, so saving is refused with a toast, nothing lands in
		// position 0 and no screen opens.
		menu.findViewById(R.id.sohr).performClick();
		assertEquals(menu.getString(R.string.zapolnite), ShadowToast.getTextOfLatestToast());
		assertFalse(pref("MyPref0").contains("saved_nazva"));
		assertNull(shadowOf(menu).getNextStartedActivity());

		// With F filled the save goes to MyPref0, because no Position is stored yet; the elapsed
		// days are kept as text too.
		type(menu, R.id.F, "3");
		menu.findViewById(R.id.sohr).performClick();
		assertEquals("0.5", pref("MyPref0").getString("saved_aktivperv", ""));
		assertEquals("3", pref("MyPref0").getString("saved_pyatno", ""));
		assertEquals("74", pref("MyPref0").getString("saved_proshlo", ""));
	}

	@Test
	public void menuclassShowsAndStoresInChosenUnit() {
		// In unit 2 the stored 2.5 shows as 92.5 and a typed 370 is stored as 10.0, so display
		// multiplies by 37 and saving divides by 37.
		pref("MyPref").edit().putInt("edinica_aktivnosti", 2).putString("saved_koefperesch", "0.55").commit();
		saveSource(0, "2.5", "3", daysAgo(0));
		Menuclass menu = start(Menuclass.class);
		assertEquals("92.5", text(menu, R.id.aktivperv));
		assertEquals(menu.getString(R.string.gbk), text(menu, R.id.perakm));
		type(menu, R.id.aktivperv, "370");
		menu.findViewById(R.id.sohr).performClick();
		assertEquals("10.0", pref("MyPref0").getString("saved_aktivperv", ""));
	}

	@Test
	public void nastroikiEnablesFactorShowsAttenuationAndNeedsFactor() {
		Nastroiki nastroiki = start(Nastroiki.class);
		EditText koef = nastroiki.findViewById(R.id.koefperesch);
		// The default unit 0 disables the conversion factor; unit 1 enables it with attenuation
		// 0.05, and material 5 changes that to 0.152.
		assertFalse(koef.isEnabled());
		((Spinner) nastroiki.findViewById(R.id.ea)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(koef.isEnabled());
		assertEquals("0.05", text(nastroiki, R.id.koefoslab));
		((Spinner) nastroiki.findViewById(R.id.material)).setSelection(5);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0.152", text(nastroiki, R.id.koefoslab));

		// An empty factor blocks saving, so no setting is written; with 0.6 all three are stored
		// and the launcher opens.
		koef.setText("");
		nastroiki.findViewById(R.id.sohr).performClick();
		assertEquals(nastroiki.getString(R.string.zapolnite), ShadowToast.getTextOfLatestToast());
		assertFalse(pref("MyPref").contains("edinica_aktivnosti"));

		koef.setText("0.6");
		nastroiki.findViewById(R.id.sohr).performClick();
		next(nastroiki, MainActivity.class);
		assertEquals(1, pref("MyPref").getInt("edinica_aktivnosti", 0));
		assertEquals(5, pref("MyPref").getInt("material", 0));
		assertEquals("0.6", pref("MyPref").getString("saved_koefperesch", ""));
	}

	@Test
	public void nastroikiCancelDropsChanges() {
		Nastroiki nastroiki = start(Nastroiki.class);
		((Spinner) nastroiki.findViewById(R.id.ea)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		// Cancel finishes the screen without writing the unit picked on the spinner.
		nastroiki.findViewById(R.id.otmena).performClick();
		assertTrue(nastroiki.isFinishing());
		assertFalse(pref("MyPref").contains("edinica_aktivnosti"));
	}

	@Test
	public void tolschvGivesThicknessAndSensitivityThenFocusvComputesFocus() {
		Tolschv tolschv = start(Tolschv.class);
		type(tolschv, R.id.nomtolsch, "6");
		type(tolschv, R.id.diam, "57");
		tolschv.findViewById(R.id.btnA).performClick();
		tolschv.findViewById(R.id.rbk1).performClick();
		assertEquals("I", text(tolschv, R.id.rbk1));
		assertEquals("6.0", text(tolschv, R.id.radtolsch));
		assertEquals("0.2", text(tolschv, R.id.chuvstvo));

		// Without a spot size for position 0, Focusv still opens but leaves the focus blank; once
		// MyPref0 holds spot 3, the same save yields focus 309.0 and the film values with the
		// scheme A picture.
		tolschv.findViewById(R.id.sohr).performClick();
		assertEquals("", text(next(tolschv, Focusv.class), R.id.fokus));
		pref("MyPref0").edit().putString("saved_pyatno", "3").commit();
		tolschv.findViewById(R.id.sohr).performClick();
		Focusv focusv = next(tolschv, Focusv.class);
		assertEquals("Ø57x6", text(focusv, R.id.Diam));
		assertEquals("309.0", text(focusv, R.id.fokus));
		assertEquals("252.0", text(focusv, R.id.fokusf));
		assertEquals("6", text(focusv, R.id.N));
		assertEquals("29.8", text(focusv, R.id.L));
		assertEquals("35.8", text(focusv, R.id.Lplenki));
		assertEquals(R.drawable.pictureaa, shadowOf(focusv.shema.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void tolschvClassModeAndDoubledThickness() {
		Tolschv tolschv = start(Tolschv.class);
		((Spinner) tolschv.findViewById(R.id.spinnerd)).setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", text(tolschv, R.id.rbk1));
		type(tolschv, R.id.nomtolsch, "5");
		type(tolschv, R.id.diam, "108");
		tolschv.findViewById(R.id.btnG).performClick();
		tolschv.findViewById(R.id.rbk2).performClick();
		assertEquals("10.0", text(tolschv, R.id.radtolsch));
		assertEquals("0.3", text(tolschv, R.id.chuvstvo));
	}

	@Test
	public void tolschvChecksRefuseWithToasts() {
		Tolschv tolschv = start(Tolschv.class);
		// Each refusal is checked in turn by its toast: no diameter, no scheme, no category for
		// evaluation, wall 30 on diameter 57, wall 3, then diameter 20 under scheme A and under
		// scheme G.
		type(tolschv, R.id.nomtolsch, "10");
		tolschv.findViewById(R.id.sohr).performClick();
		assertEquals(tolschv.getString(R.string.zapolnite), ShadowToast.getTextOfLatestToast());
		type(tolschv, R.id.diam, "159");
		// The thickness shows as soon as both sizes are typed, here 20.0 for wall 10 before any
		// scheme is chosen.
		assertEquals("20.0", text(tolschv, R.id.radtolsch));
		tolschv.findViewById(R.id.sohr).performClick();
		assertEquals(tolschv.getString(R.string.vyberite_shemu), ShadowToast.getTextOfLatestToast());
		tolschv.findViewById(R.id.ocenka).performClick();
		assertEquals(tolschv.getString(R.string.vyberite_kategoriyu_sv), ShadowToast.getTextOfLatestToast());
		type(tolschv, R.id.nomtolsch, "30");
		type(tolschv, R.id.diam, "57");
		tolschv.findViewById(R.id.btnA).performClick();
		tolschv.findViewById(R.id.sohr).performClick();
		assertEquals(tolschv.getString(R.string.diametr_ne), ShadowToast.getTextOfLatestToast());
		type(tolschv, R.id.nomtolsch, "3");
		tolschv.findViewById(R.id.sohr).performClick();
		assertEquals(tolschv.getString(R.string.pri_prosvetke), ShadowToast.getTextOfLatestToast());
		type(tolschv, R.id.nomtolsch, "6");
		type(tolschv, R.id.diam, "20");
		tolschv.findViewById(R.id.rbk1).performClick();
		tolschv.findViewById(R.id.sohr).performClick();
		assertEquals(tolschv.getString(R.string.dlya_shemy_ab), ShadowToast.getTextOfLatestToast());
		tolschv.findViewById(R.id.btnG).performClick();
		tolschv.findViewById(R.id.sohr).performClick();
		assertEquals(tolschv.getString(R.string.dlya_shemy_gd), ShadowToast.getTextOfLatestToast());
		((Spinner) tolschv.findViewById(R.id.spinnerd)).setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		tolschv.findViewById(R.id.ocenka).performClick();
		assertEquals(tolschv.getString(R.string.vyberite_kategoriyu_sv), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tolschv).getNextStartedActivity());
	}

	@Test
	public void ocenkaShowsTabulatedValuesForCategoryAndThickness() {
		Tolschv tolschv = start(Tolschv.class);
		type(tolschv, R.id.nomtolsch, "3.5");
		type(tolschv, R.id.diam, "57");
		tolschv.findViewById(R.id.rbk2).performClick();
		tolschv.findViewById(R.id.ocenka).performClick();
		Ocenka ocenka = next(tolschv, Ocenka.class);
		assertEquals("II", text(ocenka, R.id.kategoriya));
		assertEquals("Ø57x3.5", text(ocenka, R.id.size));
		int[] ids = {R.id.dnrv, R.id.dnrs, R.id.dv, R.id.ds, R.id.dnr, R.id.dnsh, R.id.dch};
		String[] values = {"0.6", "1.0", "11.0", "1.7", "4.0", "0.6", "1.0"};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(values[i], text(ocenka, ids[i]));
		}
	}

	@Test
	public void aktivvShowsDecayAndProjectsToPickedDate() {
		pref("MyPref").edit().putInt("edinica_aktivnosti", 2).putString("saved_koefperesch", "0.55").commit();
		// Source 80 stored 149 days ago in unit 2 shows a first activity of 2960.0, which is 80
		// times 37, and 738.62 now.
		saveSource(0, "80", "3", daysAgo(149));
		Aktivv aktivv = start(Aktivv.class);
		assertEquals("Ir-192", text(aktivv, R.id.nomernazva));
		assertEquals(aktivv.getString(R.string.gbk), text(aktivv, R.id.tekak));
		assertEquals("2960.0", text(aktivv, R.id.aktivpervki));
		assertEquals("738.62", text(aktivv, R.id.aktivtekuki));
		// The projection date lies 223 days after the source date, 74 days ahead of today; the
		// elapsed count shows 223, so it runs from the source date.
		Calendar later = daysAgo(149);
		later.add(Calendar.DATE, 223);
		pick(aktivv.datePicker2, later);
		assertEquals("223", text(aktivv, R.id.proshlodney));
		assertEquals("370.69", text(aktivv, R.id.aktivbuduki));
	}

	@Test
	public void aktivvWithoutSourceShowsZero() {
		// With no saved source, the first activity reads 0.0 and no projection appears, even for a
		// future date.
		Aktivv aktivv = start(Aktivv.class);
		pick(aktivv.datePicker2, daysAgo(-10));
		assertEquals("0.0", text(aktivv, R.id.aktivpervki));
		assertEquals("", text(aktivv, R.id.aktivbuduki));
	}

	@Test
	public void widgetShowsSelectedPositionAndDropsKeysOnRemoval() {
		// The widget shows the source of the stored Position, here position 1 with activity 80.
		pref("MyPref").edit().putInt("Position", 1).commit();
		saveSource(1, "80", "3", daysAgo(0));
		int id = shadowOf(AppWidgetManager.getInstance(context)).createWidget(MyWidget.class, R.layout.widget);
		assertEquals("80.0", ((TextView) shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id)
				.findViewById(R.id.tv)).getText().toString());

		// The deleted broadcast carrying this id should drop its widget_color_ key from
		// widget_pref.
		pref("widget_pref").edit().putString("widget_color_" + id, "x").commit();
		new MyWidget().onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		assertFalse(pref("widget_pref").contains("widget_color_" + id));
	}
}
